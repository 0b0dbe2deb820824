/*
 * Renders a right-aligned panel for linking the selected portal member to a legal client. It only
 * reads the passed ClientPortalManagementUiState. Chip selection, revoke and link go out through
 * the callbacks. The reason text lives in a MutableState held by the caller and is read when the
 * link button is pressed.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.clientportal.ClientPortalLinkStatus
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.viewmodel.ClientPortalManagementUiState

internal class ClientPortalLinkContent(
    private val state: ClientPortalManagementUiState,
    private val onSelectLegalClient: (Long) -> Unit,
    private val linkReason: MutableState<String>,
    private val onRevokeLink: () -> Unit,
    private val onLink: (String) -> Unit
) {
    @Composable
    fun Content() {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.End
        ) {
            // The member line is left out when no member is selected.
            state.selectedMember?.let {
                DetailLine("عضو", it.displayName + " • " + it.contact)
            }
            // With no selected link, a fixed fallback message replaces the status and linked-by
            // details.
            val status = state.selectedLink?.let { "وضعیت اتصال: ${it.statusTitle} • ثبت‌کننده: ${it.linkedByTitle}" }
                ?: "هنوز اتصال پرتال ثبت نشده است."
            // Success color is used only for an ACTIVE link; any other status, or no link, gets
            // the secondary text color.
            GaltaTorText(
                status,
                color = if (state.selectedLink?.status == ClientPortalLinkStatus.ACTIVE) GaltaTorColors.success else GaltaTorColors.textSecondary,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodyMedium
            )
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
                // Items are keyed by client id, so ids must be unique within legalClients. A chip
                // shows as selected when its id equals selectedLegalClientId.
                items(items = state.legalClients, key = { it.id }) { client ->
                    SelectionChip(client.displayName, client.mobile, state.selectedLegalClientId == client.id) {
                        onSelectLegalClient(client.id)
                    }
                }
            }
            // Each edit is written back into the caller's state, so the text outlives
            // recomposition of this content.
            GaltaTorTextField(
                linkReason.value,
                { linkReason.value = it },
                "دلیل اتصال یا یادداشت داخلی",
                minLines = 3,
                singleLine = false
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Revoking is possible only while the selected link is ACTIVE.
                GaltaTorSecondaryButton(
                    "لغو اتصال",
                    onRevokeLink,
                    modifier = Modifier.weight(1f),
                    enabled = state.selectedLink?.status == ClientPortalLinkStatus.ACTIVE
                )
                // The reason is read at click time. The button is enabled only when both
                // selectedClientMemberId and selectedLegalClientId are non-null.
                GaltaTorPrimaryButton(
                    "ثبت/فعال‌سازی اتصال",
                    { onLink(linkReason.value) },
                    modifier = Modifier.weight(1f),
                    enabled = state.selectedClientMemberId != null && state.selectedLegalClientId != null
                )
            }
        }
    }
}
