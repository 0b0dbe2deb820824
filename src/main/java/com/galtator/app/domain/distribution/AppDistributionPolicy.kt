/*
 * Turns a distribution channel into a fixed set of capability flags. The active policy is built
 * once, on first access, from the build value "DIRECT" with store billing off. It is passed
 * through distributionCapabilities, which pairs each channel with its purchase channel and
 * permissions.
 */
package com.galtator.app.domain.distribution

object AppDistributionPolicy {
    val active: DistributionCapabilities by lazy {
        distributionCapabilities(
            DistributionChannel.fromBuildValue("DIRECT"),
            false
        )
    }
}

// Store channels never allow external web purchases or cash referral enrollment.
fun distributionCapabilities(
    channel: DistributionChannel,
    storeBillingEnabled: Boolean
): DistributionCapabilities = when (channel) {
    // DIRECT always reports store billing as false and ignores the storeBillingEnabled argument.
    DistributionChannel.DIRECT -> DistributionCapabilities(
        distributionChannel = channel,
        purchaseChannel = PurchaseChannel.DIRECT_WEB,
        storeBillingEnabled = false,
        externalWebPurchaseAllowed = true,
        cashReferralEnrollmentAllowed = true
    )
    // Store channels pass the caller's storeBillingEnabled through unchanged.
    DistributionChannel.MYKET -> DistributionCapabilities(
        distributionChannel = channel,
        purchaseChannel = PurchaseChannel.MYKET,
        storeBillingEnabled = storeBillingEnabled,
        externalWebPurchaseAllowed = false,
        cashReferralEnrollmentAllowed = false
    )
    DistributionChannel.CAFE_BAZAAR -> DistributionCapabilities(
        distributionChannel = channel,
        purchaseChannel = PurchaseChannel.CAFE_BAZAAR,
        storeBillingEnabled = storeBillingEnabled,
        externalWebPurchaseAllowed = false,
        cashReferralEnrollmentAllowed = false
    )
}
