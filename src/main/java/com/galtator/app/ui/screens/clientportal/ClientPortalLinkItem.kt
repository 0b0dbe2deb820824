/*
 * Puts the client-portal link controls in a glass card as one item of a lazy list. The state and
 * all callbacks go unchanged to ClientPortalLinkContent, which draws the card's contents.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.galtator.app.domain.clientportal.ClientPortalLinkStatus
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.viewmodel.ClientPortalManagementUiState

    internal class ClientPortalLinkItem(
        private val state: ClientPortalManagementUiState,
        private val onSelectLegalClient: (Long) -> Unit,
        private val linkReason: MutableState<String>,
        private val onRevokeLink: () -> Unit,
        private val onLink: (String) -> Unit
    ) {
        @Composable
        operator fun invoke(scope: LazyItemScope) {
            val modifier = Modifier.fillMaxWidth()
            // The card is highlighted while the selected link is active.
            GaltaTorGlassCard(
                modifier,
                state.selectedLink?.status == ClientPortalLinkStatus.ACTIVE
            ) {
                // The same linkReason state object is passed on, so the text it holds survives
                // recomposition of this item and is not reset here.
                ClientPortalLinkContent(state, onSelectLegalClient, linkReason, onRevokeLink, onLink).Content()
            }
        }
    }
