/*
 * Renders the form for sharing the selected attachment: a text field bound to the caller-owned
 * shareReason state, and a button that sends the current text to onShareAttachment. The button
 * stays disabled until the UI state has both a selected attachment and an active selected link.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.clientportal.ClientPortalLinkStatus
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.viewmodel.ClientPortalManagementUiState

@Composable
fun ShareAttachmentCardContent(shareReason: MutableState<String>, state: ClientPortalManagementUiState, onShareAttachment: (String) -> Unit) : Unit {
    // Sharing needs a selected attachment and an active portal link.
    val canShare = state.selectedAttachmentId != null && state.selectedLink?.status == ClientPortalLinkStatus.ACTIVE
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.End
    ) {
        GaltaTorTextField(
            value = shareReason.value,
            onValueChange = { shareReason.value = it },
            label = "دلیل اشتراک سند"
        )
        // The reason is read when the button is clicked, so an empty field is passed on as an
        // empty string.
        GaltaTorPrimaryButton(
            text = "اشتراک فقط برای موکل انتخاب‌شده",
            onClick = { onShareAttachment(shareReason.value) },
            enabled = canShare
        )
    }
}
