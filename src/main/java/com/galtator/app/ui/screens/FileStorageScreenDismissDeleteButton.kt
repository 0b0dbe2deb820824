/*
 * Renders a cancel text button whose only effect is setting confirmDelete to false, which closes
 * the delete confirmation.
 */
package com.galtator.app.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun FileStorageScreenDismissDeleteButton(confirmDelete: MutableState<Boolean>) {
    TextButton(onClick = { confirmDelete.value = false }) {
        androidx.compose.material3.Text("انصراف")
    }
}
