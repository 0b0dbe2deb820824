/*
 * Builds the legal tools hub from the current lawyer profile and turns each tap on it into a
 * navigation call. On every composition it computes a compliance summary from the profile to show
 * a pending notice count. Every callback except back pushes a destination route onto the
 * NavHostController's stack, while back pops the current entry.
 */
package com.galtator.app.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.notifications.ProfessionalComplianceState
import com.galtator.app.ui.screens.legaltools.LegalToolsHubScreen

/**
 * The context is used only to construct ProfessionalComplianceState; navController is the target
 * of every callback, and lawyerProfileState supplies the profile read on each composition.
 */
class LegalToolsHubRoute internal constructor(
    private val context: Context,
    private val navController: NavHostController,
    private val lawyerProfileState: State<LawyerProfile>,
) {
    /**
     * The hub passes the issuer value itself as barMembership, whereas the attorney fee and stamp
     * tax routes first convert it through barMembershipOf.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Not wrapped in remember, so the summary is rebuilt whenever this composable recomposes,
        // and because lawyerProfileState.value is read here the pending count follows profile
        // updates.
        val complianceSummary =
            ProfessionalComplianceState(context).summary(lawyerProfileState.value)
        // Each lambda is remembered with navController as its key, so the screen keeps receiving
        // the same instances across recompositions. All but practical briefs navigate to fixed
        // string routes; that one builds its route with GaltaTorRoutes.practicalBriefs(0L). Two
        // pairs share a target: the law library and law library search taps both open
        // "tool_law_library", and the documents and documents hub taps both open "documents_hub".
        // Plain navigate calls without options add a new back stack entry, so tapping home pushes
        // "home_dashboard" rather than returning to an existing one.
        LegalToolsHubScreen(
            pendingNoticeCount = complianceSummary.pendingCount,
            barMembership = lawyerProfileState.value.issuer,
            onNotificationsTap = remember(navController) {
                { navController.navigate("professional_notifications") }
            },
            onBackTap = remember(navController) { { navController.popBackStack() } },
            onLawyerProfileTap = remember(navController) {
                { navController.navigate("lawyer_profile") }
            },
            onAttorneyFeeTap = remember(navController) {
                { navController.navigate("tool_attorney_fee") }
            },
            onStampTaxTap = remember(navController) {
                { navController.navigate("tool_stamp_tax") }
            },
            onLatePaymentTap = remember(navController) {
                { navController.navigate("tool_late_payment") }
            },
            onDiyaTap = remember(navController) {
                { navController.navigate("tool_diya") }
            },
            onMahrTap = remember(navController) {
                { navController.navigate("tool_mahr") }
            },
            onExecutionFeeTap = remember(navController) {
                { navController.navigate("tool_execution_fee") }
            },
            onLawLibraryTap = remember(navController) {
                { navController.navigate("tool_law_library") }
            },
            onTehranCourtFinderTap = remember(navController) {
                { navController.navigate("tool_tehran_court_finder") }
            },
            onCourtCostsTap = remember(navController) {
                { navController.navigate("tool_court_costs") }
            },
            onCalculatorTap = remember(navController) {
                { navController.navigate("tool_calculator") }
            },
            onPracticalBriefsTap = remember(navController) {
                { navController.navigate(GaltaTorRoutes.practicalBriefs(0L)) }
            },
            onLawLibrarySearchTap = remember(navController) {
                { navController.navigate("tool_law_library") }
            },
            onCaseTimelineTap = remember(navController) {
                { navController.navigate("case_timeline_dashboard") }
            },
            onFileStorageTap = remember(navController) {
                { navController.navigate("file_storage") }
            },
            onDocumentsTap = remember(navController) {
                { navController.navigate("documents_hub") }
            },
            onNewCaseTap = remember(navController) {
                { navController.navigate("new_case") }
            },
            onNewClientTap = remember(navController) {
                { navController.navigate("new_client") }
            },
            onLegalReminderTap = remember(navController) {
                { navController.navigate("legal_reminder") }
            },
            onDocumentsHubTap = remember(navController) {
                { navController.navigate("documents_hub") }
            },
            onHomeTap = remember(navController) {
                { navController.navigate("home_dashboard") }
            },
            onCaseFileDashboardTap = remember(navController) {
                { navController.navigate("case_file_dashboard") }
            },
            onCalendarTap = remember(navController) {
                { navController.navigate("calendar") }
            },
            onAppSettingsTap = remember(navController) {
                { navController.navigate("app_settings") }
            },
            onArbitrationTap = remember(navController) {
                { navController.navigate("tool_arbitration") }
            },
        )
    }
}
