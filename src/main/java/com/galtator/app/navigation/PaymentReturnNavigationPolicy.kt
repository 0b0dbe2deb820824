/*
 * Decides whether a pending payment-return URI should be acted on now. It only does so when the
 * URI has text and the current route is known and is not a splash, sign-in or onboarding route.
 */
package com.galtator.app.navigation

object PaymentReturnNavigationPolicy {
    private val protectedEntryRoutes = setOf(
        GaltaTorRoutes.Splash,
        GaltaTorRoutes.AuthBootstrap,
        GaltaTorRoutes.Welcome,
        GaltaTorRoutes.IdentityVerification,
        GaltaTorRoutes.LawyerQuickSignup,
        GaltaTorRoutes.ReferralCode,
        GaltaTorRoutes.BiometricSetup,
        GaltaTorRoutes.InvitationLogin,
        GaltaTorRoutes.ReturningLogin,
        GaltaTorRoutes.TermsReaccept,
    )

    /**
     * A URI with route Clients gives true, while the same URI with route Welcome, or with a null
     * route, gives false.
     */
    fun shouldHandle(paymentReturnUri: String?, currentRoute: String?): Boolean =
        !paymentReturnUri.isNullOrBlank() &&
            currentRoute != null &&
            currentRoute !in protectedEntryRoutes
}
