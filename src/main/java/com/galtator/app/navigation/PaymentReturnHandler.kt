/*
 * Sends a payment return to the SMS wallet once PaymentReturnNavigationPolicy accepts it. It then
 * reports the return as consumed.
 */
package com.galtator.app.navigation

import androidx.navigation.NavHostController

import com.galtator.app.ui.viewmodel.SmsWalletViewModel

internal class PaymentReturnHandler(
    private val paymentReturnUri: String?,
    private val currentRoute: String,
    private val smsWalletViewModel: SmsWalletViewModel,
    private val navController: NavHostController,
    private val onPaymentReturnConsumed: () -> Unit,
) {
    fun run() {
        if (!PaymentReturnNavigationPolicy.shouldHandle(paymentReturnUri, currentRoute)) return
        // If the wallet is already showing, it is told about the return instead of being navigated
        // to again.
        if (currentRoute == "sms_wallet") {
            smsWalletViewModel.onReturnedFromPayment()
        } else {
            navController.navigate("sms_wallet") {
                launchSingleTop = true
            }
        }
        // Runs only after a handled return, so a return the policy rejects is not reported as
        // consumed.
        onPaymentReturnConsumed()
    }
}
