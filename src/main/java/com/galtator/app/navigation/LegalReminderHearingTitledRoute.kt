/*
 * Opens the reminder editor with a Hearing draft that already carries a fixed note. Back, save and
 * rule review map to the same NavHostController calls as the other editor routes.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galtator.app.ui.model.LegalReminderDraft
import com.galtator.app.ui.model.LegalReminderKind
import com.galtator.app.ui.screens.LegalReminderRoute

internal class LegalReminderHearingTitledRoute(
    private val navController: NavHostController
) {
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Prefills a fixed note alongside the Hearing kind; the draft is built anew on each
        // composition, not remembered.
        val draft = LegalReminderDraft(
            note = "پیگیری موکل",
            kind = LegalReminderKind.Hearing
        )
        val onBack: () -> Unit = { navController.popBackStack() }
        val onReminderList: () -> Unit = {
            navController.navigate("legal_reminder_list") {
                // Because inclusive is false, home_dashboard itself stays, so a saved reminder
                // leaves the stack as dashboard then list, with this editor removed.
                popUpTo("home_dashboard") { inclusive = false }
                launchSingleTop = true
            }
        }
        // Review is pushed above the editor, which stays on the stack to return to.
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
