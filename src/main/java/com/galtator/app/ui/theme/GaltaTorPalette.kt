package com.galtator.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Every depth, accent, text, glass and border color must be passed in. The status, extra accent
 * and premium cream colors default to fully opaque values (alpha 0xFF), and every flag defaults to
 * false, including isLight. As a data class, copy() can change single fields.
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
)
