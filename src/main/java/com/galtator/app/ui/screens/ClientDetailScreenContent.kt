/*
 * Builds the client detail screen as one scrolling column of fixed sections, in a set order, from
 * data and callbacks the caller supplies. The caller also owns the MutableState flags for the
 * archive dialog, delete dialog and delete guidance. This composable only switches those flags on,
 * from the footer and delete buttons, and reads them to decide whether the guidance card appears.
 * The delete button's behaviour depends on whether the client still has linked cases or reminders.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Archive
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Unarchive
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.model.ReminderListItemUi
import com.galtator.app.ui.theme.GaltaTorClientTokens
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Apart from the hoisted MutableState objects, this holds no state of its own, so every
 * recomposition rebuilds the list from the parameters. A non-null deleteBlockedCount is enough to
 * show the guidance card, even when the client has no linked items.
 */
@Composable
internal fun ClientDetailScreenContent(
    onBack: () -> Unit,
    client: LegalClientUi,
    clientCases: List<LegalCaseUi>,
    clientReminders: List<ReminderListItemUi>,
    onCall: (String) -> Unit,
    onNewCase: () -> Unit,
    onNewReminder: () -> Unit,
    onOpenRelatedCases: () -> Unit,
    onCaseClick: (Long) -> Unit,
    onOpenRelatedReminders: () -> Unit,
    onReminderClick: (Long) -> Unit,
    onOpenConsent: () -> Unit,
    onEdit: () -> Unit,
    onSetArchived: (Boolean) -> Unit,
    showArchiveDialog: MutableState<Boolean>,
    showDeleteDialog: MutableState<Boolean>,
    showDeleteGuidance: MutableState<Boolean>,
    deleteBlockedCount: MutableState<Int?>,
    deleteGuidanceRequester: BringIntoViewRequester,
) {
    // The system-bar insets go on the modifier, which is outside contentPadding, so the token
    // padding starts below the status bar and ends above the navigation bar; spacedBy puts the
    // same gap between every item.
    LazyColumn(
        modifier =
        Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
        contentPadding = PaddingValues(horizontal = GaltaTorClientTokens.screenHorizontalPadding, vertical = GaltaTorClientTokens.screenVerticalPadding),
        verticalArrangement = Arrangement.spacedBy(GaltaTorClientTokens.sectionSpacing),
    ) {
        item { ClientDetailHeader(onBack) }
        item { ClientIdentity(client, clientCases, clientReminders) }
        item { ClientQuickActions(client, onCall, onNewCase, onNewReminder) }
        item { ClientInformation(client, onCall) }
        item { ClientRelatedCases(clientCases, onOpenRelatedCases, onCaseClick) }
        item { ClientRelatedReminders(clientReminders, onOpenRelatedReminders, onReminderClick) }
        item { ClientConsentButton(onOpenConsent) }
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(GaltaTorClientTokens.quickActionGap),
                verticalAlignment = Alignment.Top,
            ) {
                // The label, icon and tone all depend on isArchived, so they always switch
                // together: an archived client sees the restore variant with the Unarchive icon
                // and the success tone.
                val label = if (client.isArchived) "بازگردانی موکل" else "بایگانی موکل"
                val icon = if (client.isArchived) Icons.Outlined.Unarchive else Icons.Outlined.Archive
                val tone = if (client.isArchived) GaltaTorColors.success else GaltaTorColors.accentTeal

                // Editing is turned off while the client is archived, so an archived client has to
                // be restored before its details can be changed.
                ClientFooterAction(
                    label = "ویرایش اطلاعات",
                    icon = Icons.Outlined.Edit,
                    tone = GaltaTorColors.gold400,
                    enabled = !client.isArchived,
                    modifier = Modifier.weight(1f),
                    onClick = onEdit,
                )
                ClientFooterAction(
                    label = label,
                    icon = icon,
                    tone = tone,
                    enabled = true,
                    modifier = Modifier.weight(1f),
                    // Restoring applies at once; archiving asks for confirmation first.
                    onClick = if (client.isArchived) {
                        { onSetArchived(false) }
                    } else {
                        { showArchiveDialog.value = true }
                    },
                )
            }
        }
        item { ClientDetailSectionBeforeDelete() }
        item {
            // Deletion is allowed only when the client has no cases and no reminders. For example,
            // one case and zero reminders gives canDelete false, so a tap opens the guidance
            // instead of the confirmation dialog.
            val canDelete = clientCases.isEmpty() && clientReminders.isEmpty()
            DeleteClientAction(
                canDelete = canDelete,
                onClick = {
                    if (canDelete) {
                        showDeleteDialog.value = true
                    } else {
                        showDeleteGuidance.value = true
                    }
                },
            )
        }
        // In Kotlin && binds tighter than ||, so this reads as (guidance flag and any linked
        // items) or a non-null blocked count. If the flag is true but both lists are empty, the
        // card stays hidden unless deleteBlockedCount is set. A blocked count of 3 shows the card
        // even when the flag is false.
        if (showDeleteGuidance.value &&
            (clientCases.isNotEmpty() || clientReminders.isNotEmpty()) ||
            deleteBlockedCount.value != null
        ) {
            // The card gets the same state objects that the footer and delete button use, so it
            // works on the same dialog and guidance flags.
            item {
                ClientDeleteGuidance(
                    deleteGuidanceRequester = deleteGuidanceRequester,
                    clientCases = clientCases,
                    clientReminders = clientReminders,
                    onOpenRelatedCases = onOpenRelatedCases,
                    onOpenRelatedReminders = onOpenRelatedReminders,
                    showDeleteGuidance = showDeleteGuidance,
                    client = client,
                    showArchiveDialog = showArchiveDialog,
                    deleteBlockedCount = deleteBlockedCount,
                )
            }
        }
        // This section always comes last, after the guidance card when that card is shown.
        item { ClientDetailTrailingSection() }
    }
}
