/*
 * Posts a high-importance notification warning that the Legal Plus trial or subscription is about
 * to end, with a tap target and an action that both open a checkout page. notify runs a chain of
 * early returns: notification permission and enablement, a known end time, a still-active
 * subscription, a current warning level, and a drop of a five-day request once the one-day window
 * has begun. A key built from the end time and the level, kept in private shared preferences,
 * stops the same warning being posted twice. The key is written only after posting succeeds.
 * cancelAll removes both warning notifications by their fixed IDs.
 */
package com.galtator.app.notifications

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.galtator.app.R
import com.galtator.app.domain.billing.AppSubscription
import com.galtator.app.domain.billing.AppSubscriptionPolicy
import com.galtator.app.domain.billing.SubscriptionExpiryWarningLevel

class SubscriptionExpiryNotifier(context: Context) {
    private val appContext = context.applicationContext
    private val prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * notify calls this again before every post, so callers need not call it first; re-creating a
     * channel with an existing ID keeps the importance the user chose.
     */
    fun ensureChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            "هشدار پایان اشتراک",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "هشدار ۵ روز و ۱ روز پیش از پایان دوره آزمایشی یا اشتراک Legal Plus"
            enableVibration(true)
        }
        appContext.getSystemService(Context.NOTIFICATION_SERVICE).let { it as NotificationManager }
            .createNotificationChannel(channel)
    }

    fun notify(level: SubscriptionExpiryWarningLevel, subscription: AppSubscription) {
        if (!canPost()) return

        // A subscription without an end time never gets a warning.
        val endsAt = subscription.endsAtEpochMillis ?: return
        if (!AppSubscriptionPolicy.isActive(subscription, System.currentTimeMillis())) return

        val currentLevel = AppSubscriptionPolicy.renewalWarningLevel(subscription, System.currentTimeMillis())
            ?: return
        // Only this one pairing is dropped. A ONE_DAY request still posts when the current level
        // is FIVE_DAYS.
        if (level == SubscriptionExpiryWarningLevel.FIVE_DAYS && currentLevel == SubscriptionExpiryWarningLevel.ONE_DAY) {
            return
        }

        // For example, endsAt 1000 with ONE_DAY gives "1000:ONE_DAY". Only the last key is stored,
        // so a renewal with a new end time produces new keys and warns again.
        val key = "$endsAt:${level.name}"
        if (prefs.getString(KEY_LAST_SENT, null) == key) return

        ensureChannel()
        val renewIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/checkout/"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The level's thresholdDays is the request code, so levels with different thresholds get
        // separate PendingIntents and FLAG_UPDATE_CURRENT on one leaves the other alone.
        val renewPendingIntent = PendingIntent.getActivity(
            appContext,
            level.thresholdDays,
            renewIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Clamped so the title never shows zero or negative days. A value of 0 becomes 1 and
        // selects the "tomorrow" title.
        val remainingDays = AppSubscriptionPolicy.remainingDays(
            subscription,
            System.currentTimeMillis()
        ).coerceAtLeast(1)
        val title = if (remainingDays <= 1) {
            "فردا دوره Legal Plus شما پایان می‌یابد"
        } else {
            "$remainingDays روز تا پایان دوره Legal Plus"
        }
        // The body follows the requested level, not the remaining days. Only ONE_DAY says that
        // adding new data stops.
        val body = if (level == SubscriptionExpiryWarningLevel.ONE_DAY) {
            "از فردا افزودن موکل، پرونده، یادآوری، سند و داده جدید تا تمدید متوقف می‌شود. اطلاعات قبلی و یادآوری‌های ثبت‌شده فعال می‌مانند."
        } else {
            "برای ادامه افزودن داده‌های جدید، اشتراک را پیش از پایان دوره تمدید کنید. مشاهده و ویرایش اطلاعات قبلی و یادآوری‌های ثبت‌شده قطع نمی‌شود."
        }

        val notification = NotificationCompat.Builder(appContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_galtator_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setAutoCancel(true)
            .setContentIntent(renewPendingIntent)
            .addAction(0, "تمدید اشتراک", renewPendingIntent)
            .build()

        // The permission check from canPost is repeated right before posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) return

        // If posting throws, no key is stored and a later call tries again.
        runCatching {
            NotificationManagerCompat.from(appContext).notify(
                notificationId(level),
                notification
            )
        }.onSuccess {
            prefs.edit().putString(KEY_LAST_SENT, key).apply()
        }
    }

    fun cancelAll() {
        // The stored key is not cleared, so a cancelled warning is not re-posted for the same end
        // time and level.
        NotificationManagerCompat.from(appContext).cancel(NOTIFICATION_ID_5D)
        NotificationManagerCompat.from(appContext).cancel(NOTIFICATION_ID_1D)
    }

    private fun canPost(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) return false
        return NotificationManagerCompat.from(appContext).areNotificationsEnabled()
    }

    private fun notificationId(level: SubscriptionExpiryWarningLevel): Int {
        // Any level other than ONE_DAY shares the five-day ID, so each post replaces the earlier
        // notification under that ID.
        return if (level == SubscriptionExpiryWarningLevel.ONE_DAY) NOTIFICATION_ID_1D else NOTIFICATION_ID_5D
    }

    private companion object {
        const val PREFS = "galtator_subscription_expiry_notifications"
        const val KEY_LAST_SENT = "last_sent_key"
        const val CHANNEL_ID = "galtator_subscription_expiry"
        const val NOTIFICATION_ID_5D = 1248920833
        const val NOTIFICATION_ID_1D = 1248919809
    }
}
