/*
 * Holds the fixed dimensions and text sizes for the tools hub and its calculators, plus colors and
 * brushes derived from GaltaTorColors. Sizes are plain vals set once when the object loads. Colors
 * and brushes are getters, so each read builds a fresh Color or Brush from the palette. Layered
 * surfaces stack an opaque gradient fill, then glow and sheen brushes that fade to transparent,
 * then a border color. An alias block near the end exposes many tokens under a second spelling,
 * each with its own JVM getter name.
 */
package com.galtator.app.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sizing and surface tokens for the tools hub and embedded calculators.
 *
 * All dimensions/weights live here so the Tools screen never re-declares them.
 * Colors are derived from [GaltaTorColors].
 */
object GaltaTorToolsTokens {
    // Page rhythm
    val ScreenHorizontalPadding = 18.dp
    val ScreenTopPadding = 18.dp
    val BottomBarContentInset = 94.dp
    val SectionSpacing = 11.dp
    val CardInnerSpacing = 10.dp

    // Brand header
    val BrandMarkSize = 48.dp
    val BrandTitleSize = 19.sp
    val BrandSubtitleSize = 11.sp

    // Notification bell
    val NotificationBellSize = 44.dp
    val NotificationIconSize = 27.dp
    val BadgeSize = 19.dp
    val BadgeTextSize = 10.sp

    // Crafted brand divider
    val BrandDividerWidth = 58.dp
    val BrandDividerThickness = 1.dp
    val BrandDiamondSize = 5.dp

    // Section header
    val SectionTitleSize = 17.sp

    // Tool tile
    val ToolTileRadius = 20.dp
    val ToolTileMinHeight = 184.dp
    val ToolTilePadding = 14.dp
    val ToolTileGap = 11.dp
    val ToolIconSize = 42.dp
    /**
     * The halo is 20dp wider than ToolIconSize, which leaves a 10dp ring of halo on each side of a
     * centered 42dp icon.
     */
    val ToolIconHaloSize = 62.dp
    val ToolTitleSize = 14.sp
    val ToolSubtitleSize = 11.sp
    val ToolDividerWidth = 34.dp
    val ToolDividerThickness = 1.dp
    val ToolBadgeRadius = 7.dp
    val ToolBadgeTextSize = 9.sp

    // Shared tool tile palette
    val tilePanel get() = GaltaTorColors.glassSurface
    /**
     * These palette values use get(), so GaltaTorColors is read again on every access. They
     * follow its current values instead of being fixed when this object first loads.
     */
    val tilePanelBorder get() = GaltaTorColors.borderGold.copy(alpha = 0.45f)
    /**
     * At 10% alpha the halo only tints the tile behind it, so the tile fill still shows through.
     */
    val iconHalo get() = GaltaTorColors.gold400.copy(alpha = 0.10f)

    // Pro utility bar
    val UtilityBarRadius = 20.dp
    val UtilityBarHeight = 74.dp
    val UtilityIconSize = 24.dp
    val UtilityTitleSize = 11.sp
    /**
     * A 32dp divider centered in the 74dp bar leaves 21dp clear above and below it.
     */
    val UtilityDividerHeight = 32.dp

    // Result value card
    val ResultValueSize = 34.sp
    val ResultUnitSize = 14.sp
    val ResultLabelSize = 13.sp
    val ResultCardRadius = 22.dp
    val ResultCardPadding = 18.dp

    // Stage split
    val StageSplitRadius = 14.dp
    val StageSplitDotSize = 7.dp
    val StageSplitLabelSize = 12.sp
    val StageSplitValueSize = 19.sp
    val StageSplitUnitSize = 11.sp
    val StageSplitNoteSize = 11.sp
    val StageSplitBadgeRadius = 8.dp
    val StageSplitBadgeTextSize = 10.sp
    val StageSplitGap = 7.dp

    // Assumption / basis strip
    val BasisStripRadius = 12.dp
    val BasisTextSize = 12.sp
    val basisStrip get() = GaltaTorColors.navy850.copy(alpha = 0.55f)

    // Breakdown bars
    val BreakdownRowHeight = 6.dp
    /**
     * A radius of 3dp is half of BreakdownRowHeight, so a 6dp bar gets fully round ends; keep the
     * two in step if the height changes.
     */
    val BreakdownRowRadius = 3.dp
    val BreakdownLabelSize = 14.sp
    val BreakdownValueSize = 14.sp
    /**
     * The track is drawn at half alpha so a filled breakdown bar on top of it stands out.
     */
    val breakdownTrack get() = GaltaTorColors.borderSoft.copy(alpha = 0.5f)

    // Embedded calculator inputs
    val MoneyFieldTextSize = 19.sp
    val MoneyFieldLabelSize = 13.sp
    val ChoiceChipRadius = 14.dp
    val ChoiceChipTextSize = 12.sp
    val ChoiceChipVerticalPadding = 10.dp

    // Tools search bar
    val SearchBarHeight = 50.dp
    val SearchBarRadius = 15.dp
    val SearchIconSize = 20.dp
    val SearchTextSize = 13.sp

    // Glass medallion — fixed 64dp, gradient fill with an embossed icon
    val MedallionSize = 64.dp
    /**
     * A 33dp icon centered in the 64dp medallion leaves 15.5dp of glass on each side.
     */
    val MedallionIconSize = 33.dp
    val MedallionRimWidth = 1.dp
    val EmbossOffset = 1.dp

    // Gold rivets on the tool tiles (radial mini-gradient circles)
    val TileRivetSize = 5.dp
    val TileRivetInset = 9.dp

    // Calculator keypad geometry and display text size hierarchy
    val CalculatorKeySize = 56.dp
    /**
     * Each extra key in a row adds 64dp of width, the 56dp key plus one 8dp gap.
     */
    val CalculatorKeyGap = 8.dp
    val CalculatorKeyRadius = 18.dp
    val CalculatorKeyTextSize = 22.sp
    /**
     * The three display sizes step down from 36sp to 28sp to 22sp, so callers can pick a smaller
     * size when the display has less room.
     */
    val CalculatorDisplaySize = 36.sp
    val CalculatorDisplaySizeCompact = 28.sp
    val CalculatorDisplaySizeTiny = 22.sp
    val CalculatorPendingSize = 14.sp
    val CalculatorTomanSize = 13.sp
    val CalculatorDisplayMinHeight = 104.dp

    // Calculator method switcher chips
    val CalculatorChipRadius = 13.dp
    val CalculatorChipTextSize = 12.sp
    val CalculatorChipCaptionSize = 9.sp

    // Calculator display surface
    val calculatorDisplaySurface
        get() = Brush.verticalGradient(
            listOf(
                GaltaTorColors.navy950.copy(alpha = 0.92f),
                GaltaTorColors.navy850.copy(alpha = 0.78f),
            ),
        )

    // Calculator keys — dark digit / teal operator / gold equals
    val calculatorDigitKey
        get() = Brush.verticalGradient(
            listOf(
                GaltaTorColors.navy800.copy(alpha = 0.92f),
                GaltaTorColors.navy900.copy(alpha = 0.92f),
            ),
        )
    /**
     * compositeOver flattens the translucent teal onto the navy base, so each stop is already a
     * blended color. When the navy base is opaque, the result is opaque too, and the key looks the
     * same over any background.
     */
    val calculatorOperatorKey
        get() = Brush.verticalGradient(
            listOf(
                GaltaTorColors.accentTeal.copy(alpha = 0.34f)
                    .compositeOver(GaltaTorColors.navy850),
                GaltaTorColors.accentTeal.copy(alpha = 0.12f)
                    .compositeOver(GaltaTorColors.navy950),
            ),
        )
    /**
     * The equals key alone uses a gold gradient, which sets it apart from the navy digit keys and
     * the teal operator keys.
     */
    val calculatorEqualsKey
        get() = Brush.verticalGradient(
            listOf(GaltaTorColors.gold300, GaltaTorColors.gold500),
        )
    /**
     * The white highlight fades to clear by the halfway point. The second transparent stop at 1f
     * keeps the whole lower half clear.
     */
    val calculatorKeySheen
        get() = Brush.verticalGradient(
            0f to GaltaTorColors.whiteSoft.copy(alpha = 0.13f),
            0.5f to Color.Transparent,
            1f to Color.Transparent,
        )
    val calculatorKeyBorder get() = GaltaTorColors.borderSoft.copy(alpha = 0.75f)
    val calculatorOperatorBorder get() = GaltaTorColors.accentTeal.copy(alpha = 0.5f)

    /** Number of columns in the tool grid. */
    const val ToolGridColumns = 2

    // Tool tile glass: gradient fill, top glow and specular sheen
    val tileGlass
        get() = Brush.linearGradient(
            listOf(
                GaltaTorColors.accentTeal.copy(alpha = 0.30f)
                    .compositeOver(GaltaTorColors.navy850),
                GaltaTorColors.accentTeal.copy(alpha = 0.09f)
                    .compositeOver(GaltaTorColors.navy950),
            ),
        )
    /**
     * Teal at 20% alpha fades out by 55% of the height, so only the upper part of a tile is
     * tinted.
     */
    val tileTopGlow
        get() = Brush.verticalGradient(
            0f to GaltaTorColors.accentTeal.copy(alpha = 0.20f),
            0.55f to Color.Transparent,
            1f to Color.Transparent,
        )
    /**
     * No start or end points are given, so Compose's linearGradient runs diagonally from the
     * top-left corner. The white sheen is gone by 30% of that diagonal.
     */
    val tileSheen
        get() = Brush.linearGradient(
            0f to GaltaTorColors.whiteSoft.copy(alpha = 0.16f),
            0.3f to Color.Transparent,
            1f to Color.Transparent,
        )
    val tileGlassBorder get() = GaltaTorColors.gold300.copy(alpha = 0.46f)
    /**
     * Compose's radialGradient centers on the drawn area by default, so each rivet shades from
     * light gold at its center to deeper gold at its rim.
     */
    val tileRivet
        get() = Brush.radialGradient(
            listOf(GaltaTorColors.gold300, GaltaTorColors.gold600),
        )

    // Medallion surfaces — vertical teal glass, vertical sheen band, rim light
    val medallionGlass
        get() = Brush.verticalGradient(
            listOf(
                GaltaTorColors.accentTeal.copy(alpha = 0.44f)
                    .compositeOver(GaltaTorColors.navy850),
                GaltaTorColors.accentTeal.copy(alpha = 0.14f)
                    .compositeOver(GaltaTorColors.navy950),
            ),
        )
    /**
     * This band is stronger than the tile or key sheens (30% white), and it fades out by 45% of
     * the medallion height.
     */
    val medallionSheen
        get() = Brush.verticalGradient(
            0f to GaltaTorColors.whiteSoft.copy(alpha = 0.30f),
            0.45f to Color.Transparent,
            1f to Color.Transparent,
        )
    val medallionRim get() = GaltaTorColors.accentTeal.copy(alpha = 0.55f)
    val medallionIcon get() = GaltaTorColors.accentTeal
    /**
     * The emboss is a translucent dark navy, so it reads as a shadow behind the teal icon.
     */
    val medallionIconEmboss get() = GaltaTorColors.navy950.copy(alpha = 0.55f)

    // The same tokens under the names that the screens read.
    @get:JvmName("aliasTileGlass") val TileGlass get() = tileGlass
    /**
     * Kotlin would give TileGlass and tileGlass the same JVM getter name, getTileGlass, and the
     * two declarations would clash. JvmName gives each alias its own name. Every alias reads
     * through to its source token, so a change to the source reaches both spellings.
     */
    @get:JvmName("aliasTileGlassBorder") val TileGlassBorder get() = tileGlassBorder
    @get:JvmName("aliasTileSheen") val TileSheen get() = tileSheen
    @get:JvmName("aliasTileTopGlow") val TileTopGlow get() = tileTopGlow
    /**
     * The aliases hold no copies, so a caller may read breakdownLabelSize or BreakdownLabelSize
     * and always get the same value.
     */
    @get:JvmName("aliasBreakdownLabelSize") val breakdownLabelSize get() = BreakdownLabelSize
    @get:JvmName("aliasCalculatorChipCaptionSize") val calculatorChipCaptionSize get() = CalculatorChipCaptionSize
    @get:JvmName("aliasCalculatorChipRadius") val calculatorChipRadius get() = CalculatorChipRadius
    @get:JvmName("aliasCalculatorChipTextSize") val calculatorChipTextSize get() = CalculatorChipTextSize
    @get:JvmName("aliasCalculatorDisplayMinHeight") val calculatorDisplayMinHeight get() = CalculatorDisplayMinHeight
    @get:JvmName("aliasCalculatorDisplaySize") val calculatorDisplaySize get() = CalculatorDisplaySize
    @get:JvmName("aliasCalculatorDisplaySizeCompact") val calculatorDisplaySizeCompact get() = CalculatorDisplaySizeCompact
    @get:JvmName("aliasCalculatorDisplaySizeTiny") val calculatorDisplaySizeTiny get() = CalculatorDisplaySizeTiny
    @get:JvmName("aliasCalculatorKeyGap") val calculatorKeyGap get() = CalculatorKeyGap
    @get:JvmName("aliasCalculatorKeyRadius") val calculatorKeyRadius get() = CalculatorKeyRadius
    @get:JvmName("aliasCalculatorKeySize") val calculatorKeySize get() = CalculatorKeySize
    @get:JvmName("aliasCalculatorKeyTextSize") val calculatorKeyTextSize get() = CalculatorKeyTextSize
    @get:JvmName("aliasCalculatorPendingSize") val calculatorPendingSize get() = CalculatorPendingSize
    @get:JvmName("aliasCalculatorTomanSize") val calculatorTomanSize get() = CalculatorTomanSize
    /**
     * This alias reads CardInnerSpacing, the 10dp gap inside cards.
     */
    @get:JvmName("aliasCardInnerSpacing") val cardInnerSpacing get() = CardInnerSpacing
    @get:JvmName("aliasChoiceChipRadius") val choiceChipRadius get() = ChoiceChipRadius
    @get:JvmName("aliasResultCardPadding") val resultCardPadding get() = ResultCardPadding
    @get:JvmName("aliasResultCardRadius") val resultCardRadius get() = ResultCardRadius
    /**
     * Both page padding aliases resolve to 18dp, one for the sides and one for the top.
     */
    @get:JvmName("aliasScreenHorizontalPadding") val screenHorizontalPadding get() = ScreenHorizontalPadding
    @get:JvmName("aliasScreenTopPadding") val screenTopPadding get() = ScreenTopPadding
    @get:JvmName("aliasSectionSpacing") val sectionSpacing get() = SectionSpacing
    @get:JvmName("aliasToolDividerThickness") val toolDividerThickness get() = ToolDividerThickness

    // Gap under a tool page header and between the rows of a result summary.
    val headerBottomSpacing = 4.dp
    /**
     * At 8dp this matches CalculatorKeyGap.
     */
    val summaryGap = 8.dp
}
