/*
 * Uses the same destination wiring as the deadline route, but the editor starts from a Hearing
 * draft. Back pops one entry, save resets the stack to the dashboard and reminder list, and rule
 * review pushes onto the editor.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galtator.app.ui.model.LegalReminderDraft
import com.galtator.app.ui.model.LegalReminderKind
import com.galtator.app.ui.screens.LegalReminderRoute

internal class LegalReminderHearingRoute(
    private val navController: NavHostController
) {
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        val draft = LegalReminderDraft(kind = LegalReminderKind.Hearing)
        val onBack: () -> Unit = { navController.popBackStack() }
        val onReminderList: () -> Unit = {
            navController.navigate("legal_reminder_list") {
                popUpTo("home_dashboard") { inclusive = false }
                // After the pop, launchSingleTop reuses the list entry if it is already on top
                // instead of adding a second one.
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
