/*
 * Passes each personalization choice straight to the repository, with one update call per setting,
 * and exposes the repository's settings flow as the single thing readers observe. It keeps no
 * state itself, so the effect of any select, set, reset or reload call appears only as a new value
 * on settings, once the repository publishes it.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.personalization.GaltaTorContrastId
import com.galtator.app.data.personalization.GaltaTorFontFamilyId
import com.galtator.app.data.personalization.GaltaTorLanguageId
import com.galtator.app.data.personalization.GaltaTorTextColorId
import com.galtator.app.data.personalization.GaltaTorTextScaleId
import com.galtator.app.data.personalization.GaltaTorThemeId
import com.galtator.app.data.personalization.PersonalizationSettings
import com.galtator.app.data.personalization.PersonalizationSettingsRepository
import kotlinx.coroutines.flow.StateFlow

class PersonalizationSettingsViewModel(
    private val repository: PersonalizationSettingsRepository
) {
    val settings: StateFlow<PersonalizationSettings> = repository.settings

    fun selectTheme(themeId: GaltaTorThemeId) {
        repository.updateTheme(themeId)
    }

    fun selectLanguage(languageId: GaltaTorLanguageId) {
        repository.updateLanguage(languageId)
    }

    fun selectTextColor(textColorId: GaltaTorTextColorId) {
        repository.updateTextColor(textColorId)
    }

    fun selectFontFamily(fontFamilyId: GaltaTorFontFamilyId) {
        repository.updateFontFamily(fontFamilyId)
    }

    fun selectTextScale(textScaleId: GaltaTorTextScaleId) {
        repository.updateTextScale(textScaleId)
    }

    fun selectContrast(contrastId: GaltaTorContrastId) {
        repository.updateContrast(contrastId)
    }

    /**
     * The toggle takes the wanted value instead of flipping the current one, so callers must pass
     * the final state.
     */
    fun setReduceDecorativeGlow(enabled: Boolean) {
        repository.updateReduceDecorativeGlow(enabled)
    }

    fun setCompactCards(enabled: Boolean) {
        repository.updateCompactCards(enabled)
    }

    /**
     * Reset goes through the repository as well, so readers see the defaults only via settings.
     */
    fun resetToDefault() {
        repository.resetToDefault()
    }

    fun reload() {
        repository.reload()
    }
}
