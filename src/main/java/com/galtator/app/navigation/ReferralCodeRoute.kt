package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.ReferralCodeScreen

/** Destination content for entering a referral code; any submitted code continues to biometric setup. */
internal fun referralCodeRoute(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ReferralCodeScreen(
        { navController.popBackStack() },
        { navController.navigate("biometric_setup") },
    )
}
