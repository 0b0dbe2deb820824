/*
 * notifyNewlyAvailable picks the AVAILABLE rewards whose ids are not yet in the announced set and
 * posts one summary notification for them. It adds their ids to the set only if posting did not
 * throw.
 */
package com.galtator.app.notifications

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.galtator.app.R
import com.galtator.app.domain.club.ReferralSummary

/**
 * Posts one notification when referral cash rewards become AVAILABLE. The ids already announced are
 * kept in private preferences, so each reward is announced once.
 */
class ReferralRewardNotifier(context: Context) {
    private val appContext = context.applicationContext
    private val prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Creating a channel that already exists only updates its name and description, so this can
     * run before every post.
     */
    fun ensureChannel() {
        val channel = NotificationChannel(CHANNEL_ID, "پاداش معرفی", NotificationManager.IMPORTANCE_DEFAULT)
            .apply { description = "اعلام آزاد شدن پاداش نقدی معرفی همکاران" }
        (appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .createNotificationChannel(channel)
    }

    fun notifyNewlyAvailable(summary: ReferralSummary) {
        val announced = prefs.getStringSet(KEY_ANNOUNCED, emptySet()).orEmpty()
        val fresh = summary.rewards.filter { it.status == "AVAILABLE" && it.id !in announced }
        if (fresh.isEmpty()) return
        // Without the Android 13 permission, the method returns before recording anything, so
        // these rewards are announced once the permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) return
        ensureChannel()
        // The body gives the count and the total in rials; two fresh rewards of 500000 and 300000
        // give 2 and 800000.
        val body = "${fresh.size} پاداش معرفی به مبلغ ${fresh.sumOf { it.amountRial }} ریال قابل برداشت شد."
        val notification = NotificationCompat.Builder(appContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_galtator_notification)
            .setContentTitle("پاداش معرفی آزاد شد")
            .setContentText(body)
            .setAutoCancel(true)
            .build()
        // The fixed NOTIFICATION_ID makes a new summary replace the old one. announced + ids
        // builds a new set, because the set returned by getStringSet must not be changed.
        runCatching { NotificationManagerCompat.from(appContext).notify(NOTIFICATION_ID, notification) }.onSuccess {
            prefs.edit().putStringSet(KEY_ANNOUNCED, announced + fresh.map { it.id }).apply()
        }
    }

    private companion object {
        const val PREFS = "galtator_referral_reward_notifications"
        const val KEY_ANNOUNCED = "announced_reward_ids"
        const val CHANNEL_ID = "galtator_referral_rewards"
        const val NOTIFICATION_ID = 1_248_950_001
    }
}
