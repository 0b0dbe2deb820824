/*
 * Holds one theme's full set of colours and rendering flags as an immutable value: twenty colours
 * have no default, while the status, extra accent and premium cream colours and the eight flags
 * fall back to fixed defaults. Two entry points build the same object. The primary constructor
 * takes every field by its own name. The secondary one takes an alternate naming and forwards each
 * argument to a primary field. Being a data class, it gets equality and copy(), so callers can
 * derive a variant by changing single fields without restating the rest.
 */
package com.galtator.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Each colour default in the secondary constructor equals the default of the field it feeds, so
 * leaving a colour out gives the same value whichever constructor is used. The secondary
 * constructor never sets usesLightNavyHomeDock, usesTealHomeWorkMetrics, reduceDecorativeGlow or
 * compactCards, so those four stay false unless the primary constructor or copy() sets them. Its
 * three cream flags are OR-ed into usesPremiumCreamSurfaces. For example, creamCards = false,
 * creamSheets = true and classicCreamSurfaces = false give true, while signatureTheme left at
 * false keeps usesGoldPlusGlyph false.
 */
data class GaltaTorPalette(
    val depth950: Color,
    val depth900: Color,
    val depth850: Color,
    val depth800: Color,
    val depth700: Color,
    val depth650: Color,

    val accent600: Color,
    val accent500: Color,
    val accent400: Color,
    val accent300: Color,

    val textPrimary: Color,
    val textSecondary: Color,
    val textMuted: Color,
    val whiteSoft: Color,

    val glassSurface: Color,
    val glassSurfaceStrong: Color,
    val borderSoft: Color,
    val borderStrong: Color,
    val borderAccent: Color,

    val error: Color = Color(0xFFFF6B6B),
    val success: Color = Color(0xFF7EDC8A),
    val warning: Color = Color(0xFFE8BE6A),
    val accentInfo: Color = Color(0xFF3B82F6),
    val accentTeal: Color = Color(0xFF2DD4BF),
    val accentViolet: Color = Color(0xFFA78BFA),

    val premiumCreamSurface: Color = Color(0xFFE8D2A4),
    val premiumCreamSurfaceStrong: Color = Color(0xFFDEC18A),
    val premiumCreamContent: Color = Color(0xFF092341),
    val premiumCreamContentSecondary: Color = Color(0xFF405064),
    val premiumCreamBorder: Color = Color(0xFFBE9347),

    val usesPremiumCreamSurfaces: Boolean = false,
    val usesGoldPlusGlyph: Boolean = false,
    val usesLightNavyHomeDock: Boolean = false,
    val usesTealHomeWorkMetrics: Boolean = false,
    val reduceDecorativeGlow: Boolean = false,
    val compactCards: Boolean = false,
    val syncAccentWithTextColor: Boolean = false,
    val isLight: Boolean = false
) {
    /**
     * The names GaltaTorPalettes' theme builders use: ink900 to ink400 are the depth slots from
     * depth950 to depth650, softFill and selectedFill the glass surfaces, handwrittenAccent the
     * accent border, danger and info the error and info colours, and the cream set the premium
     * cream colours. Cream cards, sheets or classic cream surfaces turn the premium cream surfaces
     * on; a signature theme shows the gold plus glyph.
     */
    constructor(
        ink900: Color, ink800: Color, ink700: Color, ink600: Color, ink500: Color, ink400: Color,
        accent600: Color, accent500: Color, accent400: Color, accent300: Color,
        textPrimary: Color, textSecondary: Color, textMuted: Color, whiteSoft: Color,
        softFill: Color, selectedFill: Color, borderSoft: Color, borderStrong: Color,
        handwrittenAccent: Color,
        danger: Color = Color(0xFFFF6B6B),
        success: Color = Color(0xFF7EDC8A),
        warning: Color = Color(0xFFE8BE6A),
        info: Color = Color(0xFF3B82F6),
        tealAccent: Color = Color(0xFF2DD4BF),
        violetAccent: Color = Color(0xFFA78BFA),
        creamSurface: Color = Color(0xFFE8D2A4),
        creamBorder: Color = Color(0xFFDEC18A),
        creamTextPrimary: Color = Color(0xFF092341),
        creamTextSecondary: Color = Color(0xFF405064),
        creamAccent: Color = Color(0xFFBE9347),
        creamCards: Boolean = false,
        creamSheets: Boolean = false,
        classicCreamSurfaces: Boolean = false,
        signatureTheme: Boolean = false,
        syncAccentWithTextColor: Boolean = false,
        isLight: Boolean = false,
    ) : this(
        depth950 = ink900, depth900 = ink800, depth850 = ink700,
        depth800 = ink600, depth700 = ink500, depth650 = ink400,
        accent600 = accent600, accent500 = accent500, accent400 = accent400, accent300 = accent300,
        textPrimary = textPrimary, textSecondary = textSecondary, textMuted = textMuted, whiteSoft = whiteSoft,
        glassSurface = softFill, glassSurfaceStrong = selectedFill,
        borderSoft = borderSoft, borderStrong = borderStrong, borderAccent = handwrittenAccent,
        error = danger, success = success, warning = warning,
        accentInfo = info, accentTeal = tealAccent, accentViolet = violetAccent,
        premiumCreamSurface = creamSurface, premiumCreamSurfaceStrong = creamBorder,
        premiumCreamContent = creamTextPrimary, premiumCreamContentSecondary = creamTextSecondary,
        premiumCreamBorder = creamAccent,
        usesPremiumCreamSurfaces = creamCards || creamSheets || classicCreamSurfaces,
        usesGoldPlusGlyph = signatureTheme,
        syncAccentWithTextColor = syncAccentWithTextColor,
        isLight = isLight,
    )
}
