/*
 * Builds the client consent screen as one scrolling column from a consent record, its history and
 * an active flag. The caller owns all state: this composable only hands the five callbacks to
 * child sections. Granting, revoking or navigating changes the screen only once the caller updates
 * consent, history or isActive.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galtator.app.data.clientportal.ClientConsentEntity
import com.galtator.app.data.clientportal.ClientConsentHistoryEntity
import com.galtator.app.ui.theme.GaltaTorClientTokens

@Composable
internal fun ClientConsentContent(
    consent: ClientConsentEntity?,
    history: List<ClientConsentHistoryEntity>,
    isActive: Boolean,
    onGrantOrRenew: (String) -> Unit,
    onRevoke: () -> Unit,
    onRequestDocuments: () -> Unit,
    onBack: () -> Unit,
    onHome: () -> Unit,
) {
    // The system-bar paddings keep content clear of the status and navigation bars, while
    // contentPadding sits inside the scroll area and moves with the items.
    LazyColumn(
        modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding(),
        contentPadding = PaddingValues(
            horizontal = GaltaTorClientTokens.screenHorizontalPadding,
            vertical = GaltaTorClientTokens.screenVerticalPadding,
        ),
        verticalArrangement = Arrangement.spacedBy(GaltaTorClientTokens.sectionSpacing),
    ) {
        // ── Header ────────────────────────────────────────────────────────────
        item {
            ConsentHeader(onBack = onBack, onHome = onHome)
        }

        // ── Status Card ───────────────────────────────────────────────────────
        item {
            ConsentStatusCard(isActive = isActive)
        }

        // ── Secure Document Request Card (only when active) ───────────────────
        if (isActive) {
            item {
                SecureDocumentRequestCard(onRequestDocuments = onRequestDocuments)
            }
        }

        // ── Consent Details and History ───────────────────────────────────────
        item {
            // consent may be null and is passed on as is; ConsentDetailsCard decides how to show a
            // missing record.
            ConsentDetailsCard(consent = consent, history = history)
        }

        // ── Action Buttons ────────────────────────────────────────────────────
        item {
            // The same isActive flag drives the status card and this row, so the two always agree.
            ConsentActionsRow(
                isActive = isActive,
                onGrantOrRenew = onGrantOrRenew,
                onRevoke = onRevoke,
            )
        }
    }
}
