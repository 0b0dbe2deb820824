/*
 * Pairs each renewal warning level with its day threshold, taken from AppSubscriptionPolicy
 * constants.
 */
package com.galtator.app.domain.billing

enum class SubscriptionExpiryWarningLevel(val thresholdDays: Int) {
    FIVE_DAYS(AppSubscriptionPolicy.RENEWAL_WARNING_DAYS),
    ONE_DAY(AppSubscriptionPolicy.URGENT_RENEWAL_WARNING_DAYS),
}
