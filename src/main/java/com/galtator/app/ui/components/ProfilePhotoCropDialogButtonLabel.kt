/*
 * Crop dialog button label that reads the shared isSaving state, so it recomposes to switch
 * between the saving text and the confirm-and-save text.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtator.app.ui.i18n.GaltaTorText

@Composable
private fun RowScope.ProfilePhotoCropDialogButtonLabel(isSaving: MutableState<Boolean>) {
    GaltaTorText(if (isSaving.value) "در حال ذخیره…" else "تأیید و ذخیره")
}
