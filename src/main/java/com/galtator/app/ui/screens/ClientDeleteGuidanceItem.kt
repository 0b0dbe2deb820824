/*
 * Shows, as one lazy list item, the guidance card for a client whose deletion is blocked. The host
 * owns the MutableState holders passed in. The card's archive and delete actions write to them to
 * close the guidance, open the archive dialog or clear the blocked count. The requester lets the
 * host scroll this item into view.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.model.ReminderListItemUi

internal class ClientDeleteGuidanceItem(
    private val deleteGuidanceRequester: BringIntoViewRequester,
    private val clientCases: List<LegalCaseUi>,
    private val clientReminders: List<ReminderListItemUi>,
    private val onOpenRelatedCases: () -> Unit,
    private val onOpenRelatedReminders: () -> Unit,
    private val showDeleteGuidance: MutableState<Boolean>,
    private val client: LegalClientUi,
    private val showArchiveDialog: MutableState<Boolean>,
    private val deleteBlockedCount: MutableState<Int?>
) {
    @Composable
    fun LazyItemScope.Content() {
        // Attaching the requester to this full-width box is what lets the host bring the guidance
        // into view; without it, the card could stay off screen.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .bringIntoViewRequester(deleteGuidanceRequester),
            contentAlignment = Alignment.TopStart
        ) {
            // Closes the guidance, and opens the archive dialog only for a client not yet
            // archived; for an archived client, the guidance just closes.
            val onArchive = remember(showDeleteGuidance, client, showArchiveDialog) {
                {
                    showDeleteGuidance.value = false
                    if (!client.isArchived) {
                        showArchiveDialog.value = true
                    }
                }
            }
            // Closes the guidance and resets the stored blocked count to null.
            val onDelete = remember(showDeleteGuidance, deleteBlockedCount) {
                {
                    showDeleteGuidance.value = false
                    deleteBlockedCount.value = null
                }
            }
            // Example for the other count: 5 blocking items, 2 cases and 1 reminder give 2; a
            // blocked count of 2 with the same lists gives -1, which is clamped to 0.
            ClientDeleteGuidanceCard(
                relatedCasesCount = clientCases.size,
                relatedRemindersCount = clientReminders.size,
                // Blocking items that are neither cases nor reminders, never below zero
                otherRelatedItemsCount = (deleteBlockedCount.value.orZero() - clientCases.size - clientReminders.size).coerceAtLeast(0),
                onOpenRelatedCases = onOpenRelatedCases,
                onOpenRelatedReminders = onOpenRelatedReminders,
                onArchive = onArchive,
                onDelete = onDelete
            )
        }
    }
}
