package com.galtator.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.galtator.app.data.auth.LocalAuthRepository

/**
 * Shown at start when the stored acceptance is older than the current terms. Accepting records the
 * current versions and goes on to the PIN lock when a local credential exists, else home. Backing
 * out ends the central session and returns to welcome.
 */
@Composable
fun TermsReacceptScreen(
    localAuth: LocalAuthRepository,
    lockCredentialAvailable: Boolean,
    navController: NavHostController,
    onCentralSessionChanged: (Boolean) -> Unit
) {
    LegalTermsScreen(
        onBack = {
            onCentralSessionChanged(false)
            navController.navigate("welcome") { popUpTo("terms_reaccept") { inclusive = true } }
        },
        onAccept = {
            localAuth.acceptUpdatedTerms(LEGAL_TERMS_VERSION, LEGAL_NON_BROKERAGE_CONSENT_VERSION, "1.0.8")
            navController.navigate(if (lockCredentialAvailable) "returning_login" else "home_dashboard") {
                popUpTo("terms_reaccept") { inclusive = true }
            }
        }
    )
}
