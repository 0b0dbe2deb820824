/*
 * Posts one reminder notification for a LegalReminderEntity and returns a NotificationPostResult
 * that tells the caller whether it was posted or which check stopped it. show first checks the
 * runtime permission and the app-wide notification switch. It then makes sure the reminder channel
 * exists and confirms the user has not blocked it before it builds anything. buildMessage turns
 * the slot and the reminder's optional fields into one pipe-separated line, used as both the
 * collapsed and the expanded text. The notification id comes from
 * LegalReminderNotificationIds.notificationId, so posting again for the same reminder and slot
 * replaces the earlier notification instead of adding another.
 */
package com.galtator.app.notifications

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.galtator.app.R
import com.galtator.app.data.reminder.LegalReminderEntity
import com.galtator.app.data.reminder.LegalReminderMapper

class LegalReminderNotificationFactory(
    private val context: Context,
) {
    /**
     * It is safe to call this repeatedly. For an existing channel id the system keeps the user's
     * importance choice, so this cannot re-enable a channel the user has turned down.
     */
    fun ensureChannel() {
        val channel = NotificationChannel(
            LegalReminderNotificationIds.CHANNEL_ID_REMINDERS,
            LegalReminderNotificationIds.CHANNEL_NAME_REMINDERS,
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            description =
                "اعلان جلسات رسیدگی، مهلت‌های قانونی و رفع نقص پرونده‌ها"
            enableVibration(true)
            lockscreenVisibility = android.app.Notification.VISIBILITY_PUBLIC
        }

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
    }

    fun show(reminder: LegalReminderEntity, slot: Int = LegalReminderNotificationIds.SLOT_LEGACY): NotificationPostResult {
        // Below API 33 this check always passes, because POST_NOTIFICATIONS is not a runtime
        // permission there.
        if (!hasRuntimePermission()) {
            Log.w(TAG, "notification runtime permission denied")
            return NotificationPostResult.RUNTIME_PERMISSION_DENIED
        }
        val compatManager = NotificationManagerCompat.from(context)
        if (!compatManager.areNotificationsEnabled()) {
            Log.w(TAG, "app notifications disabled")
            return NotificationPostResult.APP_NOTIFICATIONS_DISABLED
        }
        // This must run before getNotificationChannel below, so that the very first post finds the
        // channel instead of returning CHANNEL_DISABLED.
        ensureChannel()

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = manager.getNotificationChannel(LegalReminderNotificationIds.CHANNEL_ID_REMINDERS)
        // IMPORTANCE_NONE is what the channel reports when the user has blocked it in system
        // settings.
        if (channel == null || channel.importance == NotificationManager.IMPORTANCE_NONE) {
            Log.w(TAG, "reminder notification channel disabled")
            return NotificationPostResult.CHANNEL_DISABLED
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            return NotificationPostResult.RUNTIME_PERMISSION_DENIED
        }

        // Any exception thrown while building or posting becomes FAILED and is logged; it never
        // propagates to the caller.
        return runCatching {
            val message = buildMessage(reminder, slot)

            val builder = NotificationCompat.Builder(
                context,
                LegalReminderNotificationIds.CHANNEL_ID_REMINDERS,
            )
                .setSmallIcon(R.drawable.ic_galtator_notification)
                .setContentTitle(with(LegalReminderMapper) { reminder.toDisplayTitle() })
                .setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)

            val notification = builder.build()
            compatManager.notify(LegalReminderNotificationIds.notificationId(reminder.id, slot), notification)
            NotificationPostResult.POSTED
        }.getOrElse { throwable ->
            Log.e(TAG, "notification post failed", throwable)
            NotificationPostResult.FAILED
        }
    }

    private fun hasRuntimePermission(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            true
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * With SLOT_DAY, only the officer name and the archive number set, the text is the day label,
     * the client segment, the officer segment and the archive segment, joined by " | ".
     */
    private fun buildMessage(reminder: LegalReminderEntity, slot: Int): String {
        val slotLabel = when (slot) {
            LegalReminderNotificationIds.SLOT_DAY -> "یادآوری روزانه"
            LegalReminderNotificationIds.SLOT_HOUR -> "یادآوری ساعتی"
            else -> "یادآوری موعد"
        }
        // A null field contributes an empty string, so a missing field leaves no stray separator.
        val branch = reminder.branchName?.let { " | شعبه: $it" } ?: ""
        val enforcement = listOfNotNull(
            reminder.enforcementOfficerName?.let { "دادورز: $it" },
            reminder.enforcementDeskNumber?.let { "میز: $it" },
        ).joinToString(" | ")
        // When both enforcement fields are null the joined string is empty, and this skips the
        // leading " | ".
        val enforcementSegment = if (enforcement.isBlank()) "" else " | $enforcement"
        val archiveSegment = reminder.archiveNumber?.let { " | بایگانی: $it" } ?: ""
        return "$slotLabel | موکل: ${reminder.clientName}$branch$enforcementSegment$archiveSegment"
    }

    private companion object {
        const val TAG = "LegalReminderNotify"
    }
}
