/*
 * Collects the dp sizes, sp text sizes, colours and brushes that the document screens use, in one
 * singleton with no mutable state. Sizes are stored once as constant vals. Colours and brushes are
 * getters that read GaltaTorColors or GaltaTorToolsTokens on each access, so they follow whatever
 * those objects return. typeChipColor maps a document-type key to an accent colour. The lowercase
 * properties at the end return the same tokens under camel-case names.
 */
package com.galtator.app.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object GaltaTorDocumentTokens {
    /**
     * Spacing and radii are dp values, which Compose scales by screen density;
     * ScreenHorizontalPadding and CardPadding are both 14 dp but are separate vals, so changing
     * one leaves the other as it is.
     */
    val ScreenHorizontalPadding = 14.dp
    val ScreenVerticalPadding = 16.dp
    val SectionSpacing = 14.dp
    val ListItemSpacing = 10.dp
    val CardPadding = 14.dp
    val CardPaddingCompact = 10.dp
    val CardRadius = 18.dp
    val CategoryTileRadius = 14.dp
    val ActionRadius = 16.dp
    val IconBoxRadius = 12.dp
    val StatusChipRadius = 8.dp

    /**
     * DocumentIconSize (22 dp) inside DocumentIconBox (44 dp) leaves 11 dp on each side when
     * centred; ThumbnailWidth 46 by ThumbnailHeight 34 gives a landscape box.
     */
    val PrimaryActionHeight = 58.dp
    val SearchBarHeight = 44.dp
    val CategoryTileHeight = 74.dp
    val CategoryTileWidth = 72.dp
    val DocumentIconBox = 44.dp
    val DocumentIconSize = 22.dp
    val InlineIconSize = 14.dp
    val CategoryBadgeSize = 22.dp
    val ThumbnailWidth = 46.dp
    val ThumbnailHeight = 34.dp
    val ClientAvatarSize = 52.dp
    val QuickActionHeight = 52.dp
    val StorageRingSize = 78.dp
    /**
     * The ring stroke is 7 dp on a 78 dp ring, so about 9% of its diameter.
     */
    val StorageRingStroke = 7.dp
    val StorageBarHeight = 8.dp

    /**
     * BorderEmphasis is fractional: at density 2.0 it is 3 px, against 2 px for BorderThin.
     */
    val BorderThin = 1.dp
    val BorderEmphasis = 1.5.dp

    /**
     * Text sizes are sp, so unlike the dp tokens they also follow the user's font-scale setting.
     */
    val TitleSize = 24.sp
    val CaseNumberSize = 17.sp
    val MetricValueSize = 19.sp
    val MetricLabelSize = 10.sp
    val DocumentTitleSize = 14.sp
    val DocumentNumberSize = 11.sp
    val DateLabelSize = 9.sp
    val DateValueSize = 10.sp
    val CategoryTitleSize = 10.sp
    val StatusChipSize = 9.sp
    val ActionPrimarySize = 15.sp
    val ActionSecondarySize = 10.sp
    /**
     * Line heights exceed their font sizes: 20 sp over DocumentTitleSize 14 sp, and 14 sp over
     * DateValueSize 10 sp, which adds 6 and 4 sp of leading.
     */
    val DocumentTitleLineHeight = 20.sp
    val DateValueLineHeight = 14.sp

    val BottomBarHeight = 68.dp
    val BottomBarRadius = 24.dp
    val BottomBarIconSize = 23.dp
    val BottomBarLabelSize = 11.sp
    val BottomBarFabSize = 56.dp
    val BottomBarFabIconSize = 30.dp
    /**
     * BottomBarContentInset (104 dp) exceeds BottomBarHeight plus BottomBarFabLift (68 + 22 = 90
     * dp).
     */
    val BottomBarFabLift = 22.dp
    val BottomBarContentInset = 104.dp

    val SummaryDividerHeight = 30.dp
    val SummaryDividerWidth = 1.dp

    /**
     * Same geometry as the storage ring (78 dp, 7 dp stroke), but kept as separate vals, so each
     * ring can be resized alone.
     */
    val CountdownRingSize = 78.dp
    val CountdownRingStroke = 7.dp
    val CountdownRingLabelSize = 12.sp

    /**
     * The mix bar radius of 4 dp is more than half of its 7 dp height.
     */
    val DocumentMixBarHeight = 7.dp
    val DocumentMixBarRadius = 4.dp

    val TimelineDotSize = 9.dp
    val TimelineConnectorWidth = 2.dp
    val TimelineRowMinHeight = 42.dp

    val HeaderTitleSize = 21.sp
    val HeaderSubtitleSize = 11.sp
    val HeaderMarkSize = 42.dp
    val HeaderActionSize = 40.dp

    val CaseContextAvatarSize = 46.dp
    val CaseContextNameSize = 13.sp
    val CaseFieldLabelSize = 11.sp
    val CaseFieldValueSize = 14.sp
    val FormFieldLabelSize = 13.sp
    val FormFieldTextSize = 16.sp
    val GhostActionHeight = 34.dp
    val GhostActionRadius = 10.dp
    val GhostActionTextSize = 11.sp
    val CaseContextDividerInset = 12.dp

    /**
     * Tabs use 11 sp text in a 36 dp-high box with 14 dp side padding and 8 dp between tabs.
     */
    val TabHeight = 36.dp
    val TabRadius = 10.dp
    val TabTextSize = 11.sp
    val TabHorizontalPadding = 14.dp
    val TabSpacing = 8.dp

    /**
     * Colours are getters rather than stored vals, so each read resolves GaltaTorColors anew.
     * Each copy(alpha) returns a new Color that keeps the base RGB and replaces only the alpha.
     */
    val CategoryStripBackground: Color
        get() = GaltaTorColors.WhiteSoft.copy(alpha = 0.93f)

    val CategoryTileBackground: Color
        get() = GaltaTorColors.WhiteSoft

    val CategoryTileContent: Color
        get() = GaltaTorColors.Navy900

    /**
     * Gold at 30% alpha, so the badge tints whatever is drawn beneath it.
     */
    val CategoryBadgeBackground: Color
        get() = GaltaTorColors.Gold400.copy(alpha = 0.30f)

    val DocumentCardBackground: Color
        get() = GaltaTorColors.GlassSurface

    val DocumentCardBorder: Color
        get() = GaltaTorColors.BorderSoft

    // Document rows reuse the glass styling of the tools tiles.
    val DocumentRowGlass: Brush
        get() = GaltaTorToolsTokens.TileGlass

    /**
     * Each read returns what GaltaTorToolsTokens yields at that moment, so tool tiles and document
     * rows keep the same glow.
     */
    val DocumentRowTopGlow: Brush
        get() = GaltaTorToolsTokens.TileTopGlow

    val DocumentRowSheen: Brush
        get() = GaltaTorToolsTokens.TileSheen

    val DocumentRowBorder: Color
        get() = GaltaTorToolsTokens.TileGlassBorder

    /**
     * Icon box fill and border use alpha 0.62 and 0.55, while DocumentIconTint uses the same teal
     * at full opacity.
     */
    val DocumentIconBackground: Color
        get() = GaltaTorColors.Navy950.copy(alpha = 0.62f)

    val DocumentIconBorder: Color
        get() = GaltaTorColors.AccentTeal.copy(alpha = 0.55f)

    val DocumentIconTint: Color
        get() = GaltaTorColors.AccentTeal

    val DocumentRowTitle: Color
        get() = GaltaTorColors.WhiteSoft

    /**
     * Title, subtitle and caption all use WhiteSoft and differ only by alpha: 1.0, 0.86 and 0.66.
     */
    val DocumentRowSubtitle: Color
        get() = GaltaTorColors.WhiteSoft.copy(alpha = 0.86f)

    val DocumentRowCaption: Color
        get() = GaltaTorColors.WhiteSoft.copy(alpha = 0.66f)

    val SearchBackground: Color
        get() = GaltaTorColors.Navy850.copy(alpha = 0.85f)

    val SearchPanel: Color
        get() = GaltaTorColors.GlassSurface

    /**
     * BorderGold at 45% alpha; SearchPanel uses the same GlassSurface as DocumentCardBackground.
     */
    val SearchPanelBorder: Color
        get() = GaltaTorColors.BorderGold.copy(alpha = 0.45f)

    val BottomBarBackground: Color
        get() = GaltaTorColors.Navy900

    /**
     * PanelBackground and TabIdleBackground compute the same Navy850 at 0.72, yet each has its own
     * getter, so editing one leaves the other unchanged.
     */
    val PanelBackground: Color
        get() = GaltaTorColors.Navy850.copy(alpha = 0.72f)

    val PanelBorder: Color
        get() = GaltaTorColors.BorderSoft

    val PanelDivider: Color
        get() = GaltaTorColors.BorderSoft.copy(alpha = 0.55f)

    val TabIdleBackground: Color
        get() = GaltaTorColors.Navy850.copy(alpha = 0.72f)

    val TabIdleBorder: Color
        get() = GaltaTorColors.BorderSoft

    val TabIdleContent: Color
        get() = GaltaTorColors.TextSecondary

    /**
     * The active tab is told apart from the idle tab by a 12% gold fill with a fully opaque gold
     * border and gold content.
     */
    val TabActiveBackground: Color
        get() = GaltaTorColors.Gold400.copy(alpha = 0.12f)

    val TabActiveBorder: Color
        get() = GaltaTorColors.Gold400

    val TabActiveContent: Color
        get() = GaltaTorColors.Gold400

    val AvatarBackground: Color
        get() = GaltaTorColors.WhiteSoft

    // Document file-format badge geometry.
    val FileBadgeWidth = 34.dp
    /**
     * A 34 by 42 dp badge is taller than it is wide, unlike the thumbnail tokens.
     */
    val FileBadgeHeight = 42.dp
    val FileBadgeRadius = 6.dp
    /**
     * TypeChipRadius equals FileBadgeRadius at 6 dp.
     */
    val TypeChipRadius = 6.dp
    val TypeChipTextSize = 9.sp
    val DocumentMetaSize = 10.sp
    /**
     * The minimum row height of 64 dp is 22 dp more than FileBadgeHeight (42 dp).
     */
    val DocumentRowMinHeight = 64.dp

    // Resolves a per-document-type accent colour. Unknown/custom types fall
    // back to a neutral tone.
    fun typeChipColor(storageKey: String): Color = when (storageKey) {
        "PETITION" -> GaltaTorColors.AccentTeal
        "NOTICE" -> GaltaTorColors.AccentInfo
        "JUDGMENT" -> GaltaTorColors.Success
        "CASE_EXHIBIT" -> GaltaTorColors.AccentViolet
        "EXPERT_OPINION" -> GaltaTorColors.Gold500
        else -> GaltaTorColors.TextMuted
    }

    // The same tokens under the names that the screens read.
    @get:JvmName("aliasActionPrimarySize") val actionPrimarySize get() = ActionPrimarySize
    /**
     * JvmName is needed because a property named actionPrimarySize and one named ActionPrimarySize
     * both compile to a JVM getter called getActionPrimarySize; without the rename the two would
     * clash. Each alias has an inferred type and returns the uppercase token.
     */
    @get:JvmName("aliasActionRadius") val actionRadius get() = ActionRadius
    @get:JvmName("aliasAvatarBackground") val avatarBackground get() = AvatarBackground
    @get:JvmName("aliasBorderThin") val borderThin get() = BorderThin
    @get:JvmName("aliasBottomBarBackground") val bottomBarBackground get() = BottomBarBackground
    @get:JvmName("aliasBottomBarContentInset") val bottomBarContentInset get() = BottomBarContentInset
    @get:JvmName("aliasBottomBarFabIconSize") val bottomBarFabIconSize get() = BottomBarFabIconSize
    @get:JvmName("aliasBottomBarFabLift") val bottomBarFabLift get() = BottomBarFabLift
    @get:JvmName("aliasBottomBarFabSize") val bottomBarFabSize get() = BottomBarFabSize
    @get:JvmName("aliasBottomBarHeight") val bottomBarHeight get() = BottomBarHeight
    @get:JvmName("aliasBottomBarIconSize") val bottomBarIconSize get() = BottomBarIconSize
    @get:JvmName("aliasBottomBarLabelSize") val bottomBarLabelSize get() = BottomBarLabelSize
    @get:JvmName("aliasBottomBarRadius") val bottomBarRadius get() = BottomBarRadius
    /**
     * Aliases carry no values of their own, so changing an uppercase token changes the alias that
     * reads it.
     */
    @get:JvmName("aliasCardPadding") val cardPadding get() = CardPadding
    @get:JvmName("aliasCardPaddingCompact") val cardPaddingCompact get() = CardPaddingCompact
    @get:JvmName("aliasCardRadius") val cardRadius get() = CardRadius
    @get:JvmName("aliasCaseContextAvatarSize") val caseContextAvatarSize get() = CaseContextAvatarSize
    @get:JvmName("aliasCaseContextDividerInset") val caseContextDividerInset get() = CaseContextDividerInset
    @get:JvmName("aliasCaseContextNameSize") val caseContextNameSize get() = CaseContextNameSize
    @get:JvmName("aliasCaseFieldLabelSize") val caseFieldLabelSize get() = CaseFieldLabelSize
    @get:JvmName("aliasCaseFieldValueSize") val caseFieldValueSize get() = CaseFieldValueSize
    @get:JvmName("aliasCategoryTileRadius") val categoryTileRadius get() = CategoryTileRadius
    @get:JvmName("aliasDateValueLineHeight") val dateValueLineHeight get() = DateValueLineHeight
    @get:JvmName("aliasDateValueSize") val dateValueSize get() = DateValueSize
    @get:JvmName("aliasDocumentMetaSize") val documentMetaSize get() = DocumentMetaSize
    @get:JvmName("aliasDocumentRowMinHeight") val documentRowMinHeight get() = DocumentRowMinHeight
    @get:JvmName("aliasDocumentTitleLineHeight") val documentTitleLineHeight get() = DocumentTitleLineHeight
    @get:JvmName("aliasDocumentTitleSize") val documentTitleSize get() = DocumentTitleSize
    @get:JvmName("aliasFileBadgeHeight") val fileBadgeHeight get() = FileBadgeHeight
    @get:JvmName("aliasFileBadgeRadius") val fileBadgeRadius get() = FileBadgeRadius
    @get:JvmName("aliasFileBadgeWidth") val fileBadgeWidth get() = FileBadgeWidth
    @get:JvmName("aliasGhostActionHeight") val ghostActionHeight get() = GhostActionHeight
    @get:JvmName("aliasGhostActionRadius") val ghostActionRadius get() = GhostActionRadius
    @get:JvmName("aliasGhostActionTextSize") val ghostActionTextSize get() = GhostActionTextSize
    /**
     * Colour aliases call the colour getters, so each read goes back through GaltaTorColors.
     */
    @get:JvmName("aliasPanelBackground") val panelBackground get() = PanelBackground
    @get:JvmName("aliasPanelBorder") val panelBorder get() = PanelBorder
    @get:JvmName("aliasPanelDivider") val panelDivider get() = PanelDivider
    @get:JvmName("aliasPrimaryActionHeight") val primaryActionHeight get() = PrimaryActionHeight
    @get:JvmName("aliasScreenHorizontalPadding") val screenHorizontalPadding get() = ScreenHorizontalPadding
    @get:JvmName("aliasScreenVerticalPadding") val screenVerticalPadding get() = ScreenVerticalPadding
    @get:JvmName("aliasSearchBackground") val searchBackground get() = SearchBackground
    @get:JvmName("aliasSearchBarHeight") val searchBarHeight get() = SearchBarHeight
    @get:JvmName("aliasSectionSpacing") val sectionSpacing get() = SectionSpacing
    @get:JvmName("aliasStatusChipRadius") val statusChipRadius get() = StatusChipRadius
    @get:JvmName("aliasStatusChipSize") val statusChipSize get() = StatusChipSize
    /**
     * The tab aliases are not in alphabetical order, unlike the block above them; the order has no
     * effect.
     */
    @get:JvmName("aliasTabSpacing") val tabSpacing get() = TabSpacing
    @get:JvmName("aliasTabTextSize") val tabTextSize get() = TabTextSize
    @get:JvmName("aliasTabHeight") val tabHeight get() = TabHeight
    @get:JvmName("aliasTabRadius") val tabRadius get() = TabRadius
    @get:JvmName("aliasTabHorizontalPadding") val tabHorizontalPadding get() = TabHorizontalPadding
    @get:JvmName("aliasBorderEmphasis") val borderEmphasis get() = BorderEmphasis
    /**
     * Active and idle pairs sit next to each other, so a selected flag can choose between them.
     */
    @get:JvmName("aliasTabActiveBackground") val tabActiveBackground get() = TabActiveBackground
    @get:JvmName("aliasTabIdleBackground") val tabIdleBackground get() = TabIdleBackground
    @get:JvmName("aliasTabActiveBorder") val tabActiveBorder get() = TabActiveBorder
    @get:JvmName("aliasTabIdleBorder") val tabIdleBorder get() = TabIdleBorder
    @get:JvmName("aliasTabActiveContent") val tabActiveContent get() = TabActiveContent
    @get:JvmName("aliasTabIdleContent") val tabIdleContent get() = TabIdleContent
    /**
     * The last aliases expose the type-chip geometry used with the colour from typeChipColor.
     */
    @get:JvmName("aliasTypeChipRadius") val typeChipRadius get() = TypeChipRadius
    @get:JvmName("aliasTypeChipTextSize") val typeChipTextSize get() = TypeChipTextSize
}
