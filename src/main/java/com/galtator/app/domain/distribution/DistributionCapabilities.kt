/*
 * Immutable record of one channel's permissions. serverLedgerRequired defaults to true, and no
 * shown factory overrides it.
 */
package com.galtator.app.domain.distribution

data class DistributionCapabilities(
    val distributionChannel: DistributionChannel,
    val purchaseChannel: PurchaseChannel,
    val storeBillingEnabled: Boolean,
    val externalWebPurchaseAllowed: Boolean,
    val cashReferralEnrollmentAllowed: Boolean,
    val serverLedgerRequired: Boolean = true
)
