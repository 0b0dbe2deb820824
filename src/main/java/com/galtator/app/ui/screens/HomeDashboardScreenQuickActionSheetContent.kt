/*
 * Wraps the dashboard's quick-action callbacks into the handlers HomeQuickActionSheet expects, so
 * that any choice in the sheet also closes it. The caller owns quickActionSheetOpen; every handler
 * here sets it to false before forwarding to the matching callback.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class HomeDashboardScreenQuickActionSheetContent(
    private val onNewCaseClick: () -> Unit,
    private val onNewClientClick: () -> Unit,
    private val onCreateReminderClick: () -> Unit,
    private val onDocumentsClick: () -> Unit,
    private val quickActionSheetOpen: MutableState<Boolean>,
    private val onReminderKindClick: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Each action clears the open flag first and then calls the outer callback, so the sheet
        // closes on any selection as well as on dismiss. The reminder kind's route string is
        // passed through unchanged.
        HomeQuickActionSheet(
            onDismiss = { quickActionSheetOpen.value = false },
            onNewCaseClick = {
                quickActionSheetOpen.value = false
                onNewCaseClick()
            },
            onNewClientClick = {
                quickActionSheetOpen.value = false
                onNewClientClick()
            },
            onCreateReminderClick = {
                quickActionSheetOpen.value = false
                onCreateReminderClick()
            },
            onDocumentsClick = {
                quickActionSheetOpen.value = false
                onDocumentsClick()
            },
            onReminderKindClick = { route ->
                quickActionSheetOpen.value = false
                onReminderKindClick(route)
            },
        )
    }
}
