package com.galtator.app.ui.screens.clientportal

import androidx.compose.runtime.Composable
import com.galtator.app.ui.components.GaltaTorBackGlyph

// Back navigation icon with all default parameters.
internal object PortalManagementBackIcon {
    /**
     * There is no LazyItemScope receiver, so it works outside lazy lists.
     */
    @Composable
    fun invoke(): kotlin.Unit = GaltaTorBackGlyph()
}
