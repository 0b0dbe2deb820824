/*
 * Builds Material 3 typography from a text-scale id and a font-family id. Each of the fifteen
 * styles multiplies its font size and line height by the same scale factor, while font weights and
 * the one letter spacing stay fixed. One font family serves most styles. The display styles can
 * take their own family, and for the formal choice that family is serif. The top-level value holds
 * the result for the default ids only.
 */
package com.galtator.app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.galtator.app.data.personalization.GaltaTorFontFamilyId
import com.galtator.app.data.personalization.GaltaTorTextScaleId

/**
 * Both parameters have defaults, so a call with no arguments gives the standard scale with the
 * system font.
 */
fun galtaTorTypography(
    textScaleId: GaltaTorTextScaleId = GaltaTorTextScaleId.Standard,
    fontFamilyId: GaltaTorFontFamilyId = GaltaTorFontFamilyId.SystemDefault,
): Typography {
    // One multiplier applies to every size and line height, so the ratios between styles stay the
    // same at every scale.
    val scale = textScaleId.multiplier
    // The formal choice still uses the default family for body, title and label text; only
    // titleFamily changes for it.
    val baseFamily = when (fontFamilyId) {
        GaltaTorFontFamilyId.SystemDefault -> FontFamily.Default
        GaltaTorFontFamilyId.FormalSerifLogo -> FontFamily.Default
        GaltaTorFontFamilyId.CleanModern -> FontFamily.SansSerif
    }
    // Only the display styles switch to serif for the formal font choice
    val titleFamily = when (fontFamilyId) {
        GaltaTorFontFamilyId.FormalSerifLogo -> FontFamily.Serif
        else -> baseFamily
    }
    // With a multiplier of 1.2, displayLarge becomes 30sp on a 37.2sp line. Its letterSpacing
    // stays 1.2sp because it is not multiplied by the scale.
    return Typography(
        displayLarge = TextStyle(fontFamily = titleFamily, fontWeight = FontWeight.SemiBold, fontSize = (25 * scale).sp, lineHeight = (31 * scale).sp, letterSpacing = 1.2.sp),
        displayMedium = TextStyle(fontFamily = titleFamily, fontWeight = FontWeight.SemiBold, fontSize = (22 * scale).sp, lineHeight = (28 * scale).sp),
        displaySmall = TextStyle(fontFamily = titleFamily, fontWeight = FontWeight.SemiBold, fontSize = (20 * scale).sp, lineHeight = (26 * scale).sp),
        headlineLarge = TextStyle(fontFamily = baseFamily, fontWeight = FontWeight.Bold, fontSize = (20 * scale).sp, lineHeight = (27 * scale).sp),
        headlineMedium = TextStyle(fontFamily = baseFamily, fontWeight = FontWeight.Bold, fontSize = (18 * scale).sp, lineHeight = (25 * scale).sp),
        headlineSmall = TextStyle(fontFamily = baseFamily, fontWeight = FontWeight.Bold, fontSize = (17 * scale).sp, lineHeight = (23 * scale).sp),
        titleLarge = TextStyle(fontFamily = baseFamily, fontWeight = FontWeight.Bold, fontSize = (15.5f * scale).sp, lineHeight = (22 * scale).sp),
        titleMedium = TextStyle(fontFamily = baseFamily, fontWeight = FontWeight.SemiBold, fontSize = (14 * scale).sp, lineHeight = (20 * scale).sp),
        titleSmall = TextStyle(fontFamily = baseFamily, fontWeight = FontWeight.SemiBold, fontSize = (12.5f * scale).sp, lineHeight = (18 * scale).sp),
        bodyLarge = TextStyle(fontFamily = baseFamily, fontWeight = FontWeight.Normal, fontSize = (13 * scale).sp, lineHeight = (19 * scale).sp),
        bodyMedium = TextStyle(fontFamily = baseFamily, fontWeight = FontWeight.Normal, fontSize = (11.5f * scale).sp, lineHeight = (17 * scale).sp),
        bodySmall = TextStyle(fontFamily = baseFamily, fontWeight = FontWeight.Normal, fontSize = (10.5f * scale).sp, lineHeight = (15.5f * scale).sp),
        labelLarge = TextStyle(fontFamily = baseFamily, fontWeight = FontWeight.SemiBold, fontSize = (13 * scale).sp, lineHeight = (18 * scale).sp),
        labelMedium = TextStyle(fontFamily = baseFamily, fontWeight = FontWeight.Medium, fontSize = (11 * scale).sp, lineHeight = (16 * scale).sp),
        labelSmall = TextStyle(fontFamily = baseFamily, fontWeight = FontWeight.Medium, fontSize = (9.5f * scale).sp, lineHeight = (14 * scale).sp),
    )
}

/**
 * This is built once from the default scale and font, so it never reflects a user's choice. Call
 * galtaTorTypography with the chosen ids for that.
 */
val GaltaTorTypography = galtaTorTypography()
