/*
 * Emits a fixed group of settings navigation rows from a class that implements @Composable () ->
 * Unit, so an instance can be passed wherever composable content is expected. Calling it emits the
 * rows in call order, and each row forwards its tap to the callback given at construction.
 */
package com.galtator.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.runtime.Composable

/**
 * Two fixed rows: personalization, then language and display. Neither sets highlighted, so
 * SettingsNavigationRow's defaults apply.
 */
internal class PreferencesRowsContent(
    private val onPersonalizationClick: () -> Unit,
    private val onLanguageDisplayClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SettingsNavigationRow(icon = Icons.Outlined.Palette, title = "شخصی‌سازی", subtitle = "تم، رنگ، فونت، اندازه متن و کنتراست", onClick = onPersonalizationClick)
        SettingsNavigationRow(icon = Icons.Outlined.Language, title = "زبان و نحوه نمایش", subtitle = "فارسی، انگلیسی، جهت نمایش، اعداد و تقویم", onClick = onLanguageDisplayClick)
    }
}
