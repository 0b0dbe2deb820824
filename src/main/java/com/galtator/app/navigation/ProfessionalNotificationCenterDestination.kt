/*
 * Builds a compliance summary from the current lawyer profile and shows it on the notification
 * center screen, which can go back or open the reminder list.
 */
package com.galtator.app.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.notifications.ProfessionalComplianceState
import com.galtator.app.ui.screens.ProfessionalNotificationCenterScreen

class ProfessionalNotificationCenterDestination(
    private val context: Context,
    private val navController: NavHostController,
    private val lawyerProfile: State<LawyerProfile>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Reading lawyerProfile.value during composition means a profile change recomposes this
        // destination and recomputes the summary, with a new ProfessionalComplianceState created
        // each time.
        val summary = ProfessionalComplianceState(context).summary(lawyerProfile.value)
        // The reminders action uses the literal "legal_reminder_list" route, which must match its
        // registered name.
        ProfessionalNotificationCenterScreen(
            summary = summary,
            onBack = { navController.popBackStack() },
            onOpenReminders = {
                navController.navigate("legal_reminder_list")
            },
        )
    }
}
