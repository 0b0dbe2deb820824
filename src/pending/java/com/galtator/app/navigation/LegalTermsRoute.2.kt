/*
 * Gates the app on re-accepting updated legal terms. Accepting records the new terms through local
 * auth and leaves the gate; declining keeps the user on it.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.data.auth.LocalAuthRepository
import com.galtator.app.ui.screens.LegalTermsScreen

@Composable
internal fun LegalTermsRoute(
    entry: NavBackStackEntry,
    navController: NavHostController,
    animatedContentScope: AnimatedContentScope,
    localAuth: LocalAuthRepository,
    centralSessionActive: MutableState<Boolean>,
    lockCredentialAvailable: Boolean
) {
    LegalTermsScreen(
        onAccept = {
            localAuth.acceptUpdatedTerms("1.8", "1.2", "1.0.8")
            val target = when {
                // Order sets priority: a stored lock credential sends the user to login even when
                // a central session is active. Only without one does an active session go straight
                // to the dashboard; otherwise the user goes to welcome.
                lockCredentialAvailable -> "returning_login"
                centralSessionActive.value -> "home_dashboard"
                else -> "welcome"
            }
            navController.navigate(target) {
                // Removing terms_reaccept itself means back from the target cannot return to the
                // gate.
                popUpTo("terms_reaccept") { inclusive = true }
            }
        },
        onDecline = { /* Stays on the re-acceptance gate. */ }
    )
}
