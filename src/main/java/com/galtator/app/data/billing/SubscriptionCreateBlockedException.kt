package com.galtator.app.data.billing

/**
 * Thrown by [SubscriptionCreateAccess] when creating new content is not allowed
 * under the current subscription status.
 */
class SubscriptionCreateBlockedException(
    message: String = CREATE_BLOCKED_MESSAGE_FA,
) : SecurityException(message)
