/*
 * Navigation destination that shows the referral rewards screen with a backend API from the
 * service locator. Its back callback pops this entry.
 */
package com.galtator.app.navigation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.ui.screens.ReferralRewardsScreen

internal class ReferralRewardsRoute(
    private val context: Context,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(_entry: NavBackStackEntry) {
        // The API is looked up on each recomposition instead of being held by the route.
        val api = GaltaTorServiceLocator.backendApi(context)
        ReferralRewardsScreen(api) { navController.popBackStack() }
    }
}
