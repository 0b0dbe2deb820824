package com.galtator.app.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.galtator.app.ui.screens.WelcomeScreen

/**
 * Opcja uwierzytelnienia na ekranie powitalnym → etap weryfikacji tożsamości.
 */
fun NavGraphBuilder.registerBuildVariantWelcomeDestination(navController: NavHostController) {
    // Routes must match registered destinations; navigate throws when "identity_verification" is
    // absent from the graph.
    composable("welcome") {
        WelcomeScreen({ navController.navigate("identity_verification") })
    }
}
