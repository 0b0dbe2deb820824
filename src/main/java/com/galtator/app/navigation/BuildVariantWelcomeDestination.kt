/*
 * Registers the welcome route in a navigation graph with two exits, each pushing a new route
 * through the given controller.
 */
package com.galtator.app.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.galtator.app.ui.components.GaltaTorTextButton
import com.galtator.app.ui.screens.WelcomeScreenContent

/**
 * Opcja uwierzytelnienia na ekranie powitalnym → etap weryfikacji tożsamości.
 */
fun NavGraphBuilder.registerBuildVariantWelcomeDestination(navController: NavHostController) {
    composable("welcome") {
        WelcomeScreenContent({ navController.navigate("identity_verification") }) {
            // The trailing lambda gives WelcomeScreenContent extra content: a text button that
            // opens the invitation login route.
            GaltaTorTextButton("ورود با کد دعوت", { navController.navigate(GaltaTorRoutes.InvitationLogin) })
        }
    }
}
