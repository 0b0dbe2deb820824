/*
 * Gathers the fixed dp and sp sizes and the alpha fractions for the home dashboard in one object,
 * grouped by the widget they size. Every value is a constant, and none is read from settings or
 * computed from another token.
 */
package com.galtator.app.ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Compact mobile metric scale for the client application's home dashboard.
 */
internal object GaltaTorClientTokens {
    /**
     * Dp values scale with screen density, while sp values also follow the user's font-size
     * setting, so text tokens can grow while the padding around them stays fixed.
     */
    val ScreenHorizontalPadding = 18.dp
    val ScreenVerticalPadding = 14.dp
    val SectionSpacing = 10.dp
    val ListItemSpacing = 8.dp

    // Cards and tiles.
    val CardPadding = 14.dp
    val CardInnerGap = 12.dp
    val QuickActionGap = 9.dp
    val CardRadius = 18.dp
    val TileRadius = 16.dp
    val IconTileRadius = 11.dp
    val BorderThin = 1.dp
    val BorderEmphasis = 1.5.dp

    // Hero identity.
    val AvatarSize = 64.dp
    val AvatarRing = 2.dp
    val AvatarLetterSize = 26.sp
    val IdentityGap = 12.dp
    val IdentityLineGap = 5.dp
    val NameSize = 21.sp
    val PillTextSize = 11.sp
    val IdentityMetaSize = 12.sp

    // Quick actions.
    val QuickActionHeight = 65.dp
    val QuickActionIconTile = 34.dp
    val QuickActionIconSize = 19.dp
    val QuickActionLabelGap = 7.dp
    val QuickActionLabelSize = 11.sp

    // Info rows.
    val InfoIconCircle = 56.dp
    val InfoIconSize = 24.dp
    val InfoLabelGap = 3.dp
    val LabelSize = 11.sp
    val ValueSize = 17.sp

    // Section blocks.
    val SectionIconCircle = 52.dp
    val SectionIconSize = 22.dp
    val SectionTitleSize = 15.sp
    val SectionBodySize = 11.sp
    val BadgeTextSize = 10.sp

    // Buttons.
    val PrimaryActionHeight = 58.dp
    val ButtonIconCircle = 34.dp
    val ButtonIconSize = 18.dp
    val ButtonTextSize = 15.sp
    val FooterActionHeight = 46.dp
    val FooterTextSize = 13.sp
    val InlineIconSize = 18.dp
    val ChevronSize = 18.dp
    val FootnoteSize = 11.sp

    // Consents block.
    val ConsentStatusIconCircle = 48.dp
    val ConsentStatusIconSize = 24.dp
    val ConsentRowIconTile = 34.dp
    val ConsentRowIconSize = 17.dp
    val ConsentRowSpacing = 4.dp
    val ConsentRowTextSize = 12.sp
    val ConsentActionHeight = 52.dp
    val ConsentDotSize = 7.dp

    // Alphas for status cards and icon backgrounds.
    const val StatusCardAlpha = 0.12f
    const val IconTileAlpha = 0.16f
    const val IconCircleAlpha = 0.14f

    // The same tokens under the names that the screens read.
    @get:JvmName("aliasBorderThin") val borderThin get() = BorderThin
    @get:JvmName("aliasCardPadding") val cardPadding get() = CardPadding
    @get:JvmName("aliasCardRadius") val cardRadius get() = CardRadius
    @get:JvmName("aliasQuickActionGap") val quickActionGap get() = QuickActionGap
    @get:JvmName("aliasScreenHorizontalPadding") val screenHorizontalPadding get() = ScreenHorizontalPadding
    @get:JvmName("aliasScreenVerticalPadding") val screenVerticalPadding get() = ScreenVerticalPadding
    @get:JvmName("aliasSectionBodySize") val sectionBodySize get() = SectionBodySize
    @get:JvmName("aliasSectionSpacing") val sectionSpacing get() = SectionSpacing
    @get:JvmName("aliasSectionTitleSize") val sectionTitleSize get() = SectionTitleSize
}
