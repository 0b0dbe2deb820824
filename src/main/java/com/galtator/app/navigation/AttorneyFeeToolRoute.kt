/*
 * Renders the attorney fee tool screen for its destination, with back wired to popping the
 * navigation stack and a bar membership derived from the profile's issuer by barMembershipOf.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.ui.screens.legaltools.AttorneyFeeToolScreen

class AttorneyFeeToolRoute internal constructor(
    private val navController: NavHostController,
    private val lawyerProfileState: State<LawyerProfile>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Reading lawyerProfileState.value during composition means an issuer change recomposes
        // the screen with a new membership.
        AttorneyFeeToolScreen(
            onBackTap = remember(navController) { { navController.popBackStack() } },
            barMembership = barMembershipOf(lawyerProfileState.value.issuer),
        )
    }
}
