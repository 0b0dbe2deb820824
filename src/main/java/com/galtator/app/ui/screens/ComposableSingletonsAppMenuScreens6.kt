/*
 * Shows the app menu's back icon through the shared back glyph.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.Composable

import com.galtator.app.ui.components.GaltaTorBackGlyph

@Composable
internal fun AppMenuBackIcon() {
    GaltaTorBackGlyph()
}
