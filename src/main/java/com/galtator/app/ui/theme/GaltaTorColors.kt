/*
 * Serves the app's colours from one swappable palette: each getter reads activePalette on every
 * access, so after applyPalette all later reads return the new colours. A few values are derived
 * rather than stored: blends between the palette's text colours, a dialog surface composited over
 * a depth colour, and a paler accent lerped toward white. The four light-navy home colours are
 * fixed and ignore the palette. The capitalised aliases at the end return the same values, and
 * JvmName keeps each pair of spellings from colliding as JVM getters.
 */
package com.galtator.app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.lerp

import com.galtator.app.data.personalization.PersonalizationSettings

@Suppress("TooManyFunctions")
object GaltaTorColors {
    /**
     * Built from default PersonalizationSettings, so the getters return colours even before
     * applyPalette is first called.
     */
    private var activePalette: GaltaTorPalette =
        GaltaTorPalettes.from(PersonalizationSettings())

    /**
     * Only replaces the reference. activePalette is a plain field, not Compose state, so the swap
     * by itself does not schedule a recomposition.
     */
    fun applyPalette(palette: GaltaTorPalette) {
        activePalette = palette
    }

    val navy950: Color get() = activePalette.depth950
    val navy900: Color get() = activePalette.depth900
    val navy850: Color get() = activePalette.depth850
    val navy800: Color get() = activePalette.depth800
    val navy700: Color get() = activePalette.depth700
    val navy650: Color get() = activePalette.depth650

    val gold600: Color get() = activePalette.accent600
    val gold500: Color get() = activePalette.accent500
    val gold400: Color get() = activePalette.accent400
    val gold300: Color get() = activePalette.accent300
    /** A paler step above gold300, a third of the way to white. */
    val gold200: Color get() = lerp(activePalette.accent300, Color.White, .33f)

    val whiteSoft: Color get() = activePalette.whiteSoft
    val textPrimary: Color get() = activePalette.textPrimary
    val textSecondary: Color get() = activePalette.textSecondary
    /**
     * lerp at fraction t moves t of the way from start to stop. A light palette's muted text moves
     * 12 percent toward textSecondary, and a dark palette's moves 18 percent.
     */
    val textMuted: Color get() = lerp(
        activePalette.textMuted,
        activePalette.textSecondary,
        if (activePalette.isLight) .12f else .18f
    )
    val textOnSurfaceSecondary: Color get() = activePalette.textSecondary
    /**
     * Forwards to textOnSurfaceMuted, so the two always match.
     */
    val textTertiary: Color get() = textOnSurfaceMuted
    /**
     * A bigger step toward textSecondary than textMuted takes: 52 percent on light palettes and 44
     * percent on dark ones. This keeps this text closer to the secondary colour.
     */
    val textOnSurfaceMuted: Color get() = lerp(
        activePalette.textMuted,
        activePalette.textSecondary,
        if (activePalette.isLight) .52f else .44f
    )

    val glassSurface: Color get() = activePalette.glassSurface
    val glassSurfaceStrong: Color get() = activePalette.glassSurfaceStrong
    /**
     * compositeOver paints the strong glass colour onto depth900 weighted by the glass colour's
     * alpha. The result is opaque whenever depth900 is opaque, even when the glass colour is
     * translucent.
     */
    val dialogSurface: Color get() =
        activePalette.glassSurfaceStrong.compositeOver(activePalette.depth900)

    val borderSoft: Color get() = activePalette.borderSoft
    val borderStrong: Color get() = activePalette.borderStrong
    val borderGold: Color get() = activePalette.borderAccent

    val accentInfo: Color get() = activePalette.accentInfo
    val accentTeal: Color get() = activePalette.accentTeal
    val accentViolet: Color get() = activePalette.accentViolet

    val premiumCreamSurface: Color get() = activePalette.premiumCreamSurface
    val premiumCreamSurfaceStrong: Color get() = activePalette.premiumCreamSurfaceStrong
    val premiumCreamContent: Color get() = activePalette.premiumCreamContent
    val premiumCreamContentSecondary: Color get() = activePalette.premiumCreamContentSecondary
    val premiumCreamBorder: Color get() = activePalette.premiumCreamBorder
    val usePremiumCreamSurfaces: Boolean get() = activePalette.usesPremiumCreamSurfaces
    val useGoldPlusGlyph: Boolean get() = activePalette.usesGoldPlusGlyph
    /**
     * True for every light palette whatever usesLightNavyHomeDock holds. Only dark palettes depend
     * on the flag.
     */
    val useLightNavyHomeDock: Boolean
        get() = activePalette.isLight || activePalette.usesLightNavyHomeDock
    /**
     * These four home colours are fixed ARGB values, so they do not change when applyPalette swaps
     * the palette.
     */
    val lightNavyHomeSurface: Color get() = Color(0xFF24577B)
    val lightNavyHomeSurfaceDeep: Color get() = Color(0xFF163D5D)
    val lightNavyHomeContent: Color get() = Color(0xFFF3E3C8)
    val lightNavyHomePlusGold: Color get() = Color(0xFFF1C96E)
    val useTealHomeWorkMetrics: Boolean get() = activePalette.usesTealHomeWorkMetrics

    val error: Color get() = activePalette.error
    /**
     * White on light palettes and the deepest depth colour on dark ones.
     */
    val errorContent: Color get() = if (activePalette.isLight) Color.White else activePalette.depth950
    val success: Color get() = activePalette.success
    val warning: Color get() = activePalette.warning

    val reduceDecorativeGlow: Boolean get() = activePalette.reduceDecorativeGlow
    val compactCards: Boolean get() = activePalette.compactCards
    val useThemeAccentForBrandMarks: Boolean get() = activePalette.syncAccentWithTextColor
    val isLightTheme: Boolean get() = activePalette.isLight
    val veil: Color get() = if (activePalette.isLight) Color.Black else Color.White

    // The same colours under the capitalised names that many screens read.
    @get:JvmName("aliasNavy950") val Navy950: Color get() = navy950
    @get:JvmName("aliasNavy900") val Navy900: Color get() = navy900
    @get:JvmName("aliasNavy850") val Navy850: Color get() = navy850
    @get:JvmName("aliasNavy800") val Navy800: Color get() = navy800
    @get:JvmName("aliasNavy700") val Navy700: Color get() = navy700
    @get:JvmName("aliasNavy650") val Navy650: Color get() = navy650
    @get:JvmName("aliasGold600") val Gold600: Color get() = gold600
    @get:JvmName("aliasGold500") val Gold500: Color get() = gold500
    @get:JvmName("aliasGold400") val Gold400: Color get() = gold400
    @get:JvmName("aliasGold300") val Gold300: Color get() = gold300
    @get:JvmName("aliasGold200") val Gold200: Color get() = gold200
    @get:JvmName("aliasWhiteSoft") val WhiteSoft: Color get() = whiteSoft
    @get:JvmName("aliasTextPrimary") val TextPrimary: Color get() = textPrimary
    @get:JvmName("aliasTextSecondary") val TextSecondary: Color get() = textSecondary
    @get:JvmName("aliasTextMuted") val TextMuted: Color get() = textMuted
    @get:JvmName("aliasTextOnSurfaceSecondary") val TextOnSurfaceSecondary: Color get() = textOnSurfaceSecondary
    @get:JvmName("aliasTextOnSurfaceMuted") val TextOnSurfaceMuted: Color get() = textOnSurfaceMuted
    @get:JvmName("aliasGlassSurface") val GlassSurface: Color get() = glassSurface
    @get:JvmName("aliasGlassSurfaceStrong") val GlassSurfaceStrong: Color get() = glassSurfaceStrong
    @get:JvmName("aliasBorderSoft") val BorderSoft: Color get() = borderSoft
    @get:JvmName("aliasBorderGold") val BorderGold: Color get() = borderGold
    @get:JvmName("aliasAccentInfo") val AccentInfo: Color get() = accentInfo
    /**
     * AccentBlue and ActiveBlue are further names for accentInfo, so all three always return the
     * same colour.
     */
    @get:JvmName("aliasAccentBlue") val AccentBlue: Color get() = accentInfo
    @get:JvmName("aliasActiveBlue") val ActiveBlue: Color get() = accentInfo
    @get:JvmName("aliasAccentTeal") val AccentTeal: Color get() = accentTeal
    @get:JvmName("aliasAccentViolet") val AccentViolet: Color get() = accentViolet
    @get:JvmName("aliasLightNavyHomeContent") val LightNavyHomeContent: Color get() = lightNavyHomeContent
    @get:JvmName("aliasError") val Error: Color get() = error
    @get:JvmName("aliasSuccess") val Success: Color get() = success
    @get:JvmName("aliasWarning") val Warning: Color get() = warning
    @get:JvmName("aliasVeil") val Veil: Color get() = veil
    /**
     * Card returns premiumCreamSurface whether or not usePremiumCreamSurfaces is true.
     */
    @get:JvmName("aliasCard") val Card: Color get() = premiumCreamSurface
}
