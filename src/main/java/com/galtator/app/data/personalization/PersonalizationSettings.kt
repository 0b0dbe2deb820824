/*
 * Holds all personalization choices as one immutable value, with a default for every field.
 * PersonalizationSettings() yields the Persian, NavyGold baseline, and changes go through copy().
 */
package com.galtator.app.data.personalization

data class PersonalizationSettings(
    val languageId: GaltaTorLanguageId = GaltaTorLanguageId.Persian,
    val themeId: GaltaTorThemeId = GaltaTorThemeId.NavyGold,
    val textColorId: GaltaTorTextColorId = GaltaTorTextColorId.ClassicIvory,
    val fontFamilyId: GaltaTorFontFamilyId = GaltaTorFontFamilyId.SystemDefault,
    val textScaleId: GaltaTorTextScaleId = GaltaTorTextScaleId.Standard,
    val contrastId: GaltaTorContrastId = GaltaTorContrastId.Standard,
    val reduceDecorativeGlow: Boolean = false,
    val compactCards: Boolean = false
)
