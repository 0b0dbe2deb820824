/*
 * Shows the SMS wallet route as a navigation destination. It passes the wallet view model straight
 * through, along with a back action that pops the stack.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.SmsWalletRoute
import com.galtator.app.ui.viewmodel.SmsWalletViewModel

internal class SmsWalletDestination(
    private val viewModel: SmsWalletViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Keyed on the controller, so the lambda is rebuilt only when a different controller
        // arrives.
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        SmsWalletRoute(viewModel = viewModel, onBack = onBack)
    }
}
