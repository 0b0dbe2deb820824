/*
 * Hosts the quick lawyer signup screen. It prefills the mobile number from the verified OTP state,
 * using an empty string when that state is null. On completion it stores the result in the shared
 * pending signup state and moves on to the referral code route. Back pops the stack, and the terms
 * link opens the legal terms route.
 */
package com.galtator.app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.LawyerQuickSignupResult
import com.galtator.app.ui.screens.LawyerQuickSignupScreen

@Composable
internal fun LawyerQuickSignupRouteContent(
  navController: NavHostController,
  backStackEntry: NavBackStackEntry,
  pendingLawyerQuickSignup: MutableState<LawyerQuickSignupResult?>,
  verifiedOtpMobile: MutableState<String?>,
) {
  val onBack = remember(navController) { { navController.popBackStack(); Unit } }
  val onOpenLegalTerms = remember(navController) { { navController.navigate("legal_terms") } }
  val onSignedUp =
    remember(navController) {
      { signup: LawyerQuickSignupResult ->
        pendingLawyerQuickSignup.value = signup
        navController.navigate("referral_code")
      }
    }
  LawyerQuickSignupScreen(
    onBack = onBack,
    onTermsClick = onOpenLegalTerms,
    onCompleted = onSignedUp,
    initialMobile = verifiedOtpMobile.value.orEmpty(),
  )
}
