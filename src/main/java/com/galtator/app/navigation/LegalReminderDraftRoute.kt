/*
 * Opens the legal reminder editor for a date picked on a calendar, which arrives as Jalali year,
 * month and day arguments. After saving, the user lands on the reminder list, with the dashboard
 * kept beneath it.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.ui.model.LegalReminderDraft
import com.galtator.app.ui.screens.LegalReminderRoute

@Composable
internal fun LegalReminderDraftRoute(
    entry: NavBackStackEntry,
    navController: NavHostController,
    animatedContentScope: AnimatedContentScope
) {
    // Without an argument bundle, nothing is drawn at all, rather than an editor with a zero date.
    val arguments = entry.arguments ?: return
    val year = arguments.getInt("year")
    val month = arguments.getInt("month")
    val day = arguments.getInt("day")
    // The one formatted date fills both the hearing date and the deadline's action date.
    val calendarDate = JalaliDateConverter.format(JalaliDateConverter.JalaliDate(year, month, day))
    val initialDraft = LegalReminderDraft(
        hearingDate = calendarDate,
        actionDate = calendarDate
    )
    LegalReminderRoute(
        initialDraft = initialDraft,
        onBack = { navController.popBackStack() },
        onSaved = {
            navController.navigate("legal_reminder_list") {
                // Clears everything above home_dashboard, this editor included, so back from the
                // list returns to the dashboard. launchSingleTop stops a second copy of the list
                // from stacking if it is already on top.
                popUpTo("home_dashboard") { inclusive = false }
                launchSingleTop = true
            }
        },
        onReviewRuleUpdates = { navController.navigate("deadline_rule_sync_review") }
    )
}
