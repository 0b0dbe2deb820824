/*
 * Renders a cancel text button whose only effect is setting confirmDownload to false, which closes
 * the download confirmation.
 */
package com.galtator.app.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun FileStorageScreenDismissDownloadButton(confirmDownload: MutableState<Boolean>) {
    TextButton(onClick = { confirmDownload.value = false }) {
        androidx.compose.material3.Text("انصراف")
    }
}
