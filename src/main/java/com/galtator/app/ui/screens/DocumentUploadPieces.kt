/*
 * Holds a reusable confirm-button label for an error dialog. The label is bold gold text with a
 * RowScope receiver, which matches Material button content.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

internal object DocumentUploadPieces {

    /**
     * Declared as var, so other code may swap this lambda. Every reader gets whatever value is set
     * at that moment.
     */
    internal var errorDialogConfirmLabel: @Composable RowScope.() -> Unit = {
        GaltaTorText(
            text = "متوجه شدم",
            color = GaltaTorColors.Gold400,
            fontWeight = FontWeight.Bold,
        )
    }
}
