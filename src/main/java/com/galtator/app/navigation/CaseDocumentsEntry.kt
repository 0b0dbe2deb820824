/*
 * Builds the case documents screen for a single case. It reads caseId from the back stack entry
 * and finds the matching case, and that case's client, in the lists collected from
 * CaseFileViewModel. Their text fields go to CaseDocumentsRoute along with a set of callbacks.
 * Callbacks that use caseId are remembered with it as a key, and the rest depend only on
 * navController or the documents view model. Deleting a document is the only callback that calls
 * CaseDocumentsViewModel directly; every other callback navigates to another route.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.CaseDocumentsRoute
import com.galtator.app.ui.viewmodel.CaseDocumentsViewModel
import com.galtator.app.ui.viewmodel.CaseFileViewModel

/** Case documents destination; resolves the case and its client from the `caseId` argument. */
internal class CaseDocumentsEntry(
    private val caseFileViewModel: CaseFileViewModel,
    private val caseDocumentsViewModel: CaseDocumentsViewModel,
    private val navController: NavHostController,
    private val documentsBackedUp: Boolean,
) {

    @Composable
    operator fun invoke(contentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If arguments is null, the elvis falls back to 0L, and Bundle.getLong also returns 0 for
        // an absent key. With 0L, caseUi stays null unless a case with id 0 exists, and every text
        // field below is then empty.
        val caseId = backStackEntry.arguments?.getLong("caseId") ?: 0L
        // collectAsState makes this composable recompose whenever the case or client list emits,
        // so the lookups below run again on each update.
        val cases by caseFileViewModel.cases.collectAsState()
        val clients by caseFileViewModel.clients.collectAsState()
        val caseUi = cases.firstOrNull { it.id == caseId }
        // The client is looked up only when a case matched, using that case's clientId; if no
        // client matches, the result is null.
        val clientUi = caseUi?.let { uiCase -> clients.firstOrNull { it.id == uiCase.clientId } }
        // orEmpty turns a missing case, a missing client or a null field into an empty string, so
        // the route always receives non-null text.
        val caseNumber = caseUi?.caseNumber.orEmpty()
        val clientName = clientUi?.displayName.orEmpty()
        val caseTitle = caseUi?.title.orEmpty()
        val caseBranch = caseUi?.branchName.orEmpty()
        val caseArchive = caseUi?.archiveNumber.orEmpty()
        val caseStatus = caseUi?.lastStatusNote.orEmpty()
        val onBack = remember(navController) {
            {
                navController.popBackStack()
                // The trailing Unit gives each lambda a Unit result, whatever the navigation call
                // itself returns.
                Unit
            }
        }
        // Keying on caseId rebuilds the lambda when this entry recomposes with a different id, so
        // it never navigates with a stale id.
        val onUpload = remember(navController, caseId) {
            {
                navController.navigate(GaltaTorRoutes.documentUpload(caseId))
                Unit
            }
        }
        val onClientPortalInvite = remember(navController, caseId) {
            {
                navController.navigate(GaltaTorRoutes.clientPortalInviteForCase(caseId))
                Unit
            }
        }
        // The Long passed in is ignored and the route's own caseId is used. For example, route
        // caseId 42 opens caseFileDetail(42) whatever id the screen reports.
        val onCaseDetail = remember(navController, caseId) {
            { _: Long ->
                navController.navigate(GaltaTorRoutes.caseFileDetail(caseId))
                Unit
            }
        }
        // Deletion stays on this screen: it calls the view model instead of navigating, so the
        // view model is the only key.
        val onDeleteDocument = remember(caseDocumentsViewModel) {
            { documentId: Long ->
                caseDocumentsViewModel.deleteDocument(documentId)
                Unit
            }
        }
        // Destinations with fixed routes take no arguments, so navController is their only key.
        val onDocumentsHub = remember(navController) {
            {
                navController.navigate("documents_hub")
                Unit
            }
        }
        val onEdit = remember(navController, caseId) {
            {
                navController.navigate(GaltaTorRoutes.caseEdit(caseId))
                Unit
            }
        }
        val onCaseFileDashboard = remember(navController) {
            {
                navController.navigate("case_file_dashboard")
                Unit
            }
        }
        val onWorkspaceCollaboration = remember(navController) {
            {
                navController.navigate("workspace_collaboration")
                Unit
            }
        }
        val onClients = remember(navController) {
            {
                navController.navigate("clients")
                Unit
            }
        }
        val onHome = remember(navController) {
            {
                navController.navigate("home_dashboard")
                Unit
            }
        }
        val onCloudBackup = remember(navController) {
            {
                navController.navigate("cloud_backup")
                Unit
            }
        }
        // documentsBackedUp is the constructor value, fixed for this instance; no state is read
        // for it here.
        CaseDocumentsRoute(
            viewModel = caseDocumentsViewModel,
            caseId = caseId,
            caseNumber = caseNumber,
            onBack = onBack,
            onUpload = onUpload,
            onClientPortalInvite = onClientPortalInvite,
            onCaseDetail = onCaseDetail,
            onDeleteDocument = onDeleteDocument,
            onDocumentsHub = onDocumentsHub,
            clientName = clientName,
            caseTitle = caseTitle,
            caseBranch = caseBranch,
            caseArchive = caseArchive,
            caseStatus = caseStatus,
            onEdit = onEdit,
            onCaseFileDashboard = onCaseFileDashboard,
            onWorkspaceCollaboration = onWorkspaceCollaboration,
            onClients = onClients,
            onHome = onHome,
            onCloudBackup = onCloudBackup,
            documentsBackedUp = documentsBackedUp,
        )
    }
}
