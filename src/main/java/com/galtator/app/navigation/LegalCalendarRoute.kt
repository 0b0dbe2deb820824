/*
 * Shows the legal calendar screen using two state streams: reminders from the view model and the
 * holiday snapshot from the deadline rule repository's catalog. Both are collected as Compose
 * state, so any emission recomposes the screen. The screen's callbacks become navigation calls.
 * Back pops, home returns to the dashboard, and date or reminder taps open routes built by
 * GaltaTorRoutes.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.data.deadline.DeadlineRuleRepository
import com.galtator.app.ui.screens.LegalCalendarScreen
import com.galtator.app.ui.viewmodel.ReminderListViewModel

internal class LegalCalendarRoute(
    private val reminderListViewModel: ReminderListViewModel,
    private val deadlineRuleRepository: DeadlineRuleRepository,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        @Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        val reminders by reminderListViewModel.allReminders.collectAsState()
        // Only holidaySnapshot is passed on, but any change to the whole catalog state still
        // recomposes this route.
        val holidaySnapshot = deadlineRuleRepository.catalogState
            .collectAsState()
            .value
            .holidaySnapshot
        LegalCalendarScreen(
            reminders = reminders,
            holidaySnapshot = holidaySnapshot,
            onBack = { navController.popBackStack() },
            onHomeClick = {
                navController.navigate("home_dashboard") {
                    // Setting inclusive to false drops the entries above an existing
                    // home_dashboard and keeps that entry. launchSingleTop stops a second copy
                    // when home is already on top.
                    popUpTo("home_dashboard") { inclusive = false }
                    launchSingleTop = true
                }
            },
            onFileClick = { navController.navigate("case_file_dashboard") },
            onAddReminderForDate = { day ->
                navController.navigate(
                    GaltaTorRoutes.reminderFromCalendar(
                        day.year,
                        day.month,
                        day.day
                    )
                )
            },
            onNavigateToReminder = { entryId ->
                navController.navigate(GaltaTorRoutes.reminderDetail(entryId))
            }
        )
    }
}
