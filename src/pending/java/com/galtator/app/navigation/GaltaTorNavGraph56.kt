package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galtator.app.ui.screens.CaseFileDetailRoute
import com.galtator.app.ui.viewmodel.BaseProductivityViewModel
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import com.galtator.app.ui.viewmodel.CaseOverviewViewModel

/**
 * Renders the case file detail destination, wiring its navigation and delete callbacks to the
 * shared view models and controller.
 */
internal class GaltaTorNavGraph56(
    private val caseFileViewModel: CaseFileViewModel,
    private val caseOverviewViewModel: CaseOverviewViewModel,
    private val baseProductivityViewModel: BaseProductivityViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing arguments bundle falls back to case id 0, which is passed unchecked to the
        // route and to every navigation target below.
        val caseId = backStackEntry.arguments?.getLong("caseId") ?: 0L
        // Each callback is remembered with the values it captures, so its identity stays stable
        // across recompositions and is rebuilt only when the controller or case id changes.
        CaseFileDetailRoute(
            caseFileViewModel = caseFileViewModel,
            caseOverviewViewModel = caseOverviewViewModel,
            baseProductivityViewModel = baseProductivityViewModel,
            caseId = caseId,
            onBack = remember(navController) { { navController.popBackStack() } },
            onEdit = remember(navController, caseId) {
                { navController.navigate(GaltaTorRoutes.caseEdit(caseId)) }
            },
            onDocuments = remember(navController, caseId) {
                { navController.navigate(GaltaTorRoutes.caseDocuments(caseId)) }
            },
            onUpload = remember(navController, caseId) {
                { navController.navigate(GaltaTorRoutes.documentUpload(caseId)) }
            },
            onClientPortalInvite = remember(navController, caseId) {
                { navController.navigate(GaltaTorRoutes.clientPortalInviteForCase(caseId)) }
            },
            onDelete = remember(caseFileViewModel, caseId, navController) {
                { onCompleted: (Boolean, Int) -> Unit ->
                    caseFileViewModel.deleteCasePermanently(caseId) { success, remaining ->
                        onCompleted(success, remaining)
                        // The completion callback runs before any navigation so the screen can
                        // report the result; the back stack is popped only on success, so a failed
                        // delete leaves the user on this case.
                        if (success) {
                            navController.popBackStack()
                        }
                    }
                }
            },
            onReminderDetail = remember(navController) {
                { reminderId: Long ->
                    navController.navigate(GaltaTorRoutes.reminderDetail(reminderId))
                }
            },
            onNewReminder = remember(navController, caseId) {
                { navController.navigate(GaltaTorRoutes.caseNewReminder(caseId)) }
            },
            onClientDetail = remember(navController) {
                { clientId: Long ->
                    navController.navigate(GaltaTorRoutes.clientDetail(clientId))
                }
            },
            onTimelineDetail = remember(navController, caseId) {
                { navController.navigate(GaltaTorRoutes.caseTimelineDetail(caseId)) }
            },
            onActions = remember(navController, caseId) {
                { navController.navigate(GaltaTorRoutes.caseActions(caseId)) }
            },
            onFinance = remember(navController, caseId) {
                { navController.navigate(GaltaTorRoutes.caseFinance(caseId)) }
            },
            onPracticalBriefs = remember(navController, caseId) {
                { navController.navigate(GaltaTorRoutes.practicalBriefs(caseId)) }
            }
        )
    }
}
