/*
 * Places the share-attachment form in a full-width glass card and forwards the reason state, UI
 * state and share callback unchanged.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.viewmodel.ClientPortalManagementUiState

@Composable
fun ShareAttachmentItem(shareReason: MutableState<String>, state: ClientPortalManagementUiState, onShareAttachment: (String) -> Unit) : Unit {
    // Because the caller owns shareReason, the typed reason survives this card's recompositions.
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) { ShareAttachmentCardContent(shareReason, state, onShareAttachment) }
}
