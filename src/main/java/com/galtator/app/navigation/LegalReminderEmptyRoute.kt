/*
 * Opens the legal reminder editor with no draft passed in. Its save path matches the date-based
 * route: the reminder list on top of the dashboard, with back and rule review unchanged.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.LegalReminderRoute

@Composable
internal fun LegalReminderEmptyRoute(
    entry: NavBackStackEntry,
    navController: NavHostController,
    animatedContentScope: AnimatedContentScope
) {
    LegalReminderRoute(
        onBack = { navController.popBackStack() },
        onSaved = {
            navController.navigate("legal_reminder_list") {
                popUpTo("home_dashboard") { inclusive = false }
                launchSingleTop = true
            }
        },
        onReviewRuleUpdates = { navController.navigate("deadline_rule_sync_review") }
    )
}
