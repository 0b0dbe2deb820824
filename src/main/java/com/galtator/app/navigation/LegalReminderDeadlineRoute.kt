/*
 * Shows the reminder editor preset to the Deadline kind as a navigation destination. Its callbacks
 * become NavHostController calls: back pops one entry, save moves to the reminder list, and rule
 * review pushes the sync review screen. The backStackEntry parameter is never read.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galtator.app.ui.model.LegalReminderDraft
import com.galtator.app.ui.model.LegalReminderKind
import com.galtator.app.ui.screens.LegalReminderRoute

internal class LegalReminderDeadlineRoute(
    private val navController: NavHostController
) {
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        val draft = LegalReminderDraft(kind = LegalReminderKind.Deadline)
        val onBack: () -> Unit = { navController.popBackStack() }
        val onReminderList: () -> Unit = {
            navController.navigate("legal_reminder_list") {
                // Clears every entry above home_dashboard but keeps it, so Back from the list
                // after saving lands on the dashboard, not on this editor.
                popUpTo("home_dashboard") { inclusive = false }
                launchSingleTop = true
            }
        }
        val onSyncReview: () -> Unit = {
            navController.navigate("deadline_rule_sync_review")
        }
        LegalReminderRoute(
            onBack = onBack,
            onSaved = onReminderList,
            onReviewRuleUpdates = onSyncReview,
            initialDraft = draft
        )
    }
}
