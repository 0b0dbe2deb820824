/*
 * ReminderDeliveryExecutor stores the name of each value in the delivery status.
 */
package com.galtator.app.notifications

/**
 * Outcome of one reminder notification post; only POSTED means a notification was shown.
 */
enum class NotificationPostResult {
    POSTED,
    RUNTIME_PERMISSION_DENIED,
    APP_NOTIFICATIONS_DISABLED,
    CHANNEL_DISABLED,
    FAILED,
}
