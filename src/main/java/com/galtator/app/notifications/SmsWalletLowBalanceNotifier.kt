/*
 * Builds and posts a quiet warning that the SMS wallet is low, opening the payment-result screen
 * through a deep link into MainActivity. notify checks permission first, makes sure the channel
 * exists, and then builds the Persian text from the balance converted to toman. It returns whether
 * posting worked so the caller can decide whether to count the warning.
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
import com.galtator.app.MainActivity
import com.galtator.app.R
import com.galtator.app.sms.SmsWalletRepository

internal class SmsWalletLowBalanceNotifier(context: Context) {
    private val appContext = context.applicationContext

    fun notify(availableRial: Long): Boolean {
        // Returning before the channel is created means nothing at all is touched when posting is
        // not allowed.
        if (!canPost()) return false
        ensureChannel()
        val deepLink = Uri.parse("galtator://sms-wallet/payment-result?source=low-balance")
        val intent = Intent(Intent.ACTION_VIEW, deepLink, appContext, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Reusing NOTIFICATION_ID as the request code together with FLAG_UPDATE_CURRENT keeps a
        // single PendingIntent slot that each warning refreshes.
        val pendingIntent = PendingIntent.getActivity(
            appContext,
            NOTIFICATION_ID,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Integer division drops any remainder, so the text shows whole toman rounded down.
        val tomanEquivalent = availableRial / SmsWalletRepository.RIAL_PER_TOMAN
        val body = buildString {
            append("موجودی پنل پیامک شما ")
            append(tomanEquivalent.toFaGrouped())
            append(" تومان و کمتر از حد لازم است. برای جلوگیری از توقف پیامک‌های یادآوری، پنل را شارژ کنید.")
        }
        val notification = NotificationCompat.Builder(appContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_galtator_notification)
            .setContentTitle("اعتبار پیامکی کافی نیست")
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .addAction(0, "شارژ پنل پیامک", pendingIntent)
            .build()
        // Any exception thrown while posting becomes false instead of crashing the worker.
        return runCatching {
            // A fixed ID means a second warning replaces the first on screen instead of stacking.
            NotificationManagerCompat.from(appContext).notify(NOTIFICATION_ID, notification)
        }.isSuccess
    }

    private fun ensureChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            "اعتبار پنل پیامک",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = "هشدار غیرمزاحم کاهش اعتبار پنل پیامک GaltaTor"
            // Vibration is off and the sound is cleared so the channel stays silent at default
            // importance.
            enableVibration(false)
            setSound(null, null)
        }
        val manager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
    }

    private fun canPost(): Boolean {
        // The runtime permission exists only from API 33; on older versions, only the app-wide
        // enabled switch is checked.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        return NotificationManagerCompat.from(appContext).areNotificationsEnabled()
    }

    private companion object {
        const val CHANNEL_ID = "galtator_sms_wallet_balance"
        const val NOTIFICATION_ID = 1_248_941_313
    }
}
