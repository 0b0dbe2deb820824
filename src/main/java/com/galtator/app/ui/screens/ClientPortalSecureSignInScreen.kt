/*
 * Wraps IdentityVerificationScreen for the client portal invite flow and decides what follows a
 * successful check. Completion reports the mobile number, finishes the rest in a coroutine on the
 * passed scope, and pops back at once.
 */
package com.galtator.app.ui.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.galtator.app.data.backend.BackendSyncRepository
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.clientportal.ClientConsentRepository
import com.galtator.app.navigation.WorkspaceSyncAndBackfill
import com.galtator.app.ui.viewmodel.BackendIntegrationViewModel
import com.galtator.app.ui.viewmodel.ClientPortalInviteViewModel
import com.galtator.app.ui.viewmodel.LawyerProfileViewModel
import com.galtator.app.ui.viewmodel.SubscriptionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The lawyer's one-time mobile verification asked for by the client portal invite form. It ends
 * like identity_verification (session bound, backfilled and activated), then tells the invite
 * model that the secure session is active and returns to the form, whose pending send goes on.
 */
@Composable
fun ClientPortalSecureSignInScreen(
    backendApi: GaltaTorBackendApi,
    navController: NavHostController,
    lawyerProfileViewModel: LawyerProfileViewModel,
    backendIntegrationViewModel: BackendIntegrationViewModel,
    context: Context,
    subscriptionViewModel: SubscriptionViewModel,
    scope: CoroutineScope,
    backendSyncRepository: BackendSyncRepository,
    clientConsentRepository: ClientConsentRepository,
    inviteViewModel: ClientPortalInviteViewModel,
    onVerified: (String) -> Unit,
) {
    // The order matters here. onVerified runs synchronously first, then the coroutine starts, and
    // popBackStack runs without waiting for it, so the form can be back on screen before the
    // session is active.
    IdentityVerificationScreen(
        otpApi = backendApi,
        onBack = { navController.popBackStack() },
        onCompleted = { authentication ->
            onVerified(authentication.mobileE164)
            scope.launch {
                // runCatching swallows any failure from the sync and backfill, so session
                // activation and the steps after it still run.
                runCatching { WorkspaceSyncAndBackfill(backendSyncRepository, authentication, clientConsentRepository).run() }
                backendIntegrationViewModel.activateSession(authentication.session)
                subscriptionViewModel.refresh()
                // The invite model is told last, after activateSession and refresh in the same
                // coroutine.
                inviteViewModel.onSecureSessionActivated()
            }
            navController.popBackStack()
        },
    )
}
