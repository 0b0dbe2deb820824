/*
 * Posts a high-priority notification when a fetched release is newer than the installed build, and
 * decides whether an in-app prompt should appear. Two throttles live in private preferences: one
 * for notifications, written after a successful post, and one for in-app prompts, written only by
 * markInAppShown. Both go through AppUpdatePromptPolicy, and a download link is used only if it is
 * https, on the update host or a subdomain, and without user info.
 */
package com.galtator.app.notifications

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.galtator.app.BuildConfig
import com.galtator.app.R
import java.net.URI
import java.util.Locale

class AppUpdateNotifier(context: Context) {
    private val appContext = context.applicationContext
    private val preferences = appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun ensureChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            "به‌روزرسانی Legal Plus",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "اعلام انتشار نسخه جدید APK رسمی Legal Plus"
            enableVibration(true)
        }
        appContext.getSystemService(Context.NOTIFICATION_SERVICE).let { it as NotificationManager }
            .createNotificationChannel(channel)
    }

    /**
     * The up-to-date case runs first, so a stale notification is removed even when posting is not
     * allowed.
     */
    fun notifyIfNeeded(release: GaltaTorAppRelease, now: Long = System.currentTimeMillis()) {
        // clear() wipes all four keys, in-app ones included, so a later newer release starts with
        // no history.
        if (BuildConfig.VERSION_CODE >= release.versionCode) {
            NotificationManagerCompat.from(appContext).cancel(NOTIFICATION_ID)
            preferences.edit().clear().apply()
            return
        }
        if (!canPost()) return
        val lastVersion = preferences.getInt(KEY_LAST_NOTIFIED_VERSION, 0)
        val lastAt = preferences.getLong(KEY_LAST_NOTIFIED_AT, 0L)
        // Example: version 12 notified one day ago gives false; three days ago, or a first 13,
        // gives true.
        if (!AppUpdatePromptPolicy.shouldPrompt(BuildConfig.VERSION_CODE, release.versionCode, lastVersion, lastAt, now, AppUpdatePromptPolicy.NOTIFICATION_INTERVAL_MILLIS)) return

        ensureChannel()
        // An unapproved link posts nothing and records nothing.
        val approvedUri = approvedDownloadUri(release.apkUrl) ?: return
        // The version code as request code gives each release its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes one already made for that version.
        val openUpdate = PendingIntent.getActivity(
            appContext,
            release.versionCode,
            Intent(Intent.ACTION_VIEW, approvedUri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(appContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_galtator_notification)
            .setContentTitle("نسخه جدید Legal Plus آماده است")
            .setContentText("نسخه ${release.versionName} منتشر شده است. برای دریافت نسخه رسمی روی اعلان بزنید.")
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(
                    "نسخه ${release.versionName} منتشر شده است. برای دریافت نسخه رسمی روی اعلان بزنید."
                )
            )
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setAutoCancel(true)
            .setContentIntent(openUpdate)
            .build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) return

        @SuppressLint("MissingPermission")
        fun notifyNow() = NotificationManagerCompat.from(appContext).notify(NOTIFICATION_ID, notification)

        // The throttle is written only when notify does not throw, so a failed post is retried on
        // the next call.
        runCatching { notifyNow() }.onSuccess {
            preferences.edit()
                .putInt(KEY_LAST_NOTIFIED_VERSION, release.versionCode)
                .putLong(KEY_LAST_NOTIFIED_AT, now)
                .apply()
        }
    }

    /**
     * Uses its own keys, so a notification does not hold back the in-app prompt or the reverse;
     * nothing is recorded until markInAppShown is called.
     */
    fun shouldShowInApp(release: GaltaTorAppRelease, now: Long = System.currentTimeMillis()): Boolean {
        val lastVersion = preferences.getInt(KEY_LAST_IN_APP_VERSION, 0)
        val lastAt = preferences.getLong(KEY_LAST_IN_APP_AT, 0L)
        return approvedDownloadUri(release.apkUrl) != null &&
            AppUpdatePromptPolicy.shouldPrompt(BuildConfig.VERSION_CODE, release.versionCode, lastVersion, lastAt, now, AppUpdatePromptPolicy.NOTIFICATION_INTERVAL_MILLIS)
    }

    fun markInAppShown(release: GaltaTorAppRelease, now: Long = System.currentTimeMillis()) {
        preferences.edit()
            .putInt(KEY_LAST_IN_APP_VERSION, release.versionCode)
            .putLong(KEY_LAST_IN_APP_AT, now)
            .apply()
    }

    fun approvedDownloadUri(release: GaltaTorAppRelease): Uri? = approvedDownloadUri(release.apkUrl)

    /**
     * On Android 13 and later the runtime permission must be granted, and on every version
     * notifications must be enabled for the app.
     */
    private fun canPost(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) return false
        return NotificationManagerCompat.from(appContext).areNotificationsEnabled()
    }

    /**
     * A link that does not parse also gives null; only a link passing every rule becomes an
     * Android Uri.
     */
    private fun approvedDownloadUri(raw: String): Uri? {
        val parsed = runCatching { URI(raw) }.getOrNull() ?: return null
        val host = parsed.host?.lowercase(Locale.ROOT) ?: return null
        val trusted = isTrustedUpdateHost(host)
        if (parsed.scheme != "https" || !trusted || !parsed.userInfo.isNullOrBlank()) return null
        return Uri.parse(raw)
    }

    companion object {
        private const val CHANNEL_ID = "galtator_app_updates"
        /**
         * One fixed ID means a newer release's notification replaces the earlier one, and cancel
         * removes whichever is shown.
         */
        private const val NOTIFICATION_ID = 1248919809
        private const val PREFERENCES = "galtator_app_update_notifications"
        private const val KEY_LAST_NOTIFIED_VERSION = "last_notified_version"
        private const val KEY_LAST_NOTIFIED_AT = "last_notified_at"
        private const val KEY_LAST_IN_APP_VERSION = "last_in_app_version"
        private const val KEY_LAST_IN_APP_AT = "last_in_app_at"
    }
}
