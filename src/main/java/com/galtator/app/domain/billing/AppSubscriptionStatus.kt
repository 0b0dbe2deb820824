/*
 * Lists the subscription states; only ACTIVE can pass the policy's activity check.
 */
package com.galtator.app.domain.billing

enum class AppSubscriptionStatus {
    ACTIVE,
    EXPIRED,
    NONE,
}
