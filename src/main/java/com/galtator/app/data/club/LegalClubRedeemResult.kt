/*
 * Lists every outcome redeem can report, so callers can tell success apart from each reason a
 * redemption was refused.
 */
package com.galtator.app.data.club

sealed interface LegalClubRedeemResult {
    data object Success : LegalClubRedeemResult
    data object AlreadyRedeemed : LegalClubRedeemResult
    data object InsufficientPoints : LegalClubRedeemResult
    data object NotAvailable : LegalClubRedeemResult
    data object SubscriptionInactive : LegalClubRedeemResult
}
