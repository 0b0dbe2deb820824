/*
 * Keeps the user's personalization choices in a private SharedPreferences file and publishes them
 * as a StateFlow. The stored values are read once at construction. Each public update builds a
 * modified copy of the current settings, writes every field back to preferences and then publishes
 * the new value. reload re-reads the file and replaces whatever is held in memory. Enum choices
 * are stored by constant name and parsed back with per-field defaults.
 */
package com.galtator.app.data.personalization

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PersonalizationSettingsRepository(
    context: Context,
) {
    /**
     * Uses the application context so the repository does not hold on to the Context it was given.
     */
    private val preferences = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Property initializers run in order, so preferences must be declared above this line;
     * readSettings would otherwise see an uninitialized field.
     */
    private val _settings = MutableStateFlow(readSettings())
    val settings: StateFlow<PersonalizationSettings> = _settings.asStateFlow()

    /**
     * Replaces the published value with what is currently stored, discarding any in-memory state
     * that differs from the file.
     */
    fun reload() {
        _settings.value = readSettings()
    }

    fun updateTheme(themeId: GaltaTorThemeId) = update { it.copy(themeId = themeId) }

    fun updateLanguage(languageId: GaltaTorLanguageId) = update { it.copy(languageId = languageId) }

    fun updateTextColor(textColorId: GaltaTorTextColorId) = update { it.copy(textColorId = textColorId) }

    fun updateFontFamily(fontFamilyId: GaltaTorFontFamilyId) = update { it.copy(fontFamilyId = fontFamilyId) }

    fun updateTextScale(textScaleId: GaltaTorTextScaleId) = update { it.copy(textScaleId = textScaleId) }

    fun updateContrast(contrastId: GaltaTorContrastId) = update { it.copy(contrastId = contrastId) }

    fun updateReduceDecorativeGlow(enabled: Boolean) = update { it.copy(reduceDecorativeGlow = enabled) }

    fun updateCompactCards(enabled: Boolean) = update { it.copy(compactCards = enabled) }

    /**
     * Writes a default-constructed object through update, so every key is overwritten rather than
     * removed.
     */
    fun resetToDefault() = update { PersonalizationSettings() }

    /**
     * All eight keys are written on every change, not only the one that changed, so the file
     * always holds one complete settings object.
     */
    private fun update(transform: (PersonalizationSettings) -> PersonalizationSettings) {
        val next = transform(_settings.value)
        preferences.edit()
            .putString(KEY_LANGUAGE, next.languageId.name)
            .putString(KEY_THEME, next.themeId.name)
            .putString(KEY_TEXT_COLOR, next.textColorId.name)
            .putString(KEY_FONT_FAMILY, next.fontFamilyId.name)
            .putString(KEY_TEXT_SCALE, next.textScaleId.name)
            .putString(KEY_CONTRAST, next.contrastId.name)
            .putBoolean(KEY_REDUCE_GLOW, next.reduceDecorativeGlow)
            .putBoolean(KEY_COMPACT_CARDS, next.compactCards)
            .apply()
        // apply() only queues the disk write, so observers receive the new value before it is
        // necessarily on disk.
        _settings.value = next
    }

    /**
     * Keys that are absent fall back to the defaults passed here, which is what a fresh install
     * reads.
     */
    private fun readSettings(): PersonalizationSettings {
        return PersonalizationSettings(
            languageId = enumValue(KEY_LANGUAGE, GaltaTorLanguageId.Persian),
            themeId = enumValue(KEY_THEME, GaltaTorThemeId.NavyGold),
            textColorId = enumValue(KEY_TEXT_COLOR, GaltaTorTextColorId.ClassicIvory),
            fontFamilyId = enumValue(KEY_FONT_FAMILY, GaltaTorFontFamilyId.SystemDefault),
            textScaleId = enumValue(KEY_TEXT_SCALE, GaltaTorTextScaleId.Standard),
            contrastId = enumValue(KEY_CONTRAST, GaltaTorContrastId.Standard),
            reduceDecorativeGlow = preferences.getBoolean(KEY_REDUCE_GLOW, false),
            compactCards = preferences.getBoolean(KEY_COMPACT_CARDS, false),
        )
    }

    // Unknown or missing stored names resolve to the fallback.
    private inline fun <reified T : Enum<T>> enumValue(key: String, fallback: T): T {
        // A missing key returns fallback.name and resolves to the fallback; the elvis operator
        // covers a null stored string.
        val storedName = preferences.getString(key, fallback.name) ?: return fallback
        // Matching is exact and case-sensitive: "NavyGold" matches its constant, but "navygold" or
        // a renamed constant returns the fallback.
        return enumValues<T>().firstOrNull { it.name == storedName } ?: fallback
    }

    /**
     * These strings and the enum constant names form the stored format; renaming either makes
     * existing saved values read back as defaults.
     */
    private companion object {
        const val PREFS_NAME = "galtator_personalization_settings"
        const val KEY_LANGUAGE = "language"
        const val KEY_THEME = "theme"
        const val KEY_TEXT_COLOR = "text_color"
        const val KEY_FONT_FAMILY = "font_family"
        const val KEY_TEXT_SCALE = "text_scale"
        const val KEY_CONTRAST = "contrast"
        const val KEY_REDUCE_GLOW = "reduce_glow"
        const val KEY_COMPACT_CARDS = "compact_cards"
    }
}
