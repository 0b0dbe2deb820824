/*
 * Handles alarms for periodic professional obligations and the user's confirmation that one is
 * done. A fire broadcast built by intent() posts a high-priority notification when allowed, then
 * sends a reminder SMS through the backend on an IO coroutine. The notification's action sends a
 * complete broadcast back to this same receiver. Completion records the kind and period in
 * ProfessionalComplianceState, asks ProfessionalComplianceScheduler to reconcile, and cancels the
 * notification. Cancelling works because notificationId yields the same number for the same kind
 * and period.
 */
package com.galtator.app.notifications

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.galtator.app.R
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.sms.ComplianceSmsTextFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfessionalComplianceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Both actions need a valid kind name and a period. An unknown or missing kind, or a
        // missing period, ends the broadcast with nothing done.
        val kind = runCatching {
            ComplianceKind.valueOf(intent.getStringExtra(EXTRA_KIND).orEmpty())
        }.getOrNull() ?: return
        val period = intent.getStringExtra(EXTRA_PERIOD) ?: return
        if (intent.action == ACTION_COMPLETE) {
            ProfessionalComplianceState(context).complete(kind, period)
            ProfessionalComplianceScheduler(context).reconcile()
            NotificationManagerCompat.from(context).cancel(
                notificationId(kind, period),
            )
            return
        }
        if (intent.action != ACTION_FIRE) return
        val state = ProfessionalComplianceState(context)
        // A fire for a period the user has already confirmed is dropped, so neither the
        // notification nor the SMS goes out.
        if (state.isCompleted(kind, period)) return
        val serious = intent.getBooleanExtra(EXTRA_SERIOUS, false)
        val dueDateFa = intent.getStringExtra(EXTRA_DUE_DATE).orEmpty()
        // Below API 33 no runtime permission is needed. Without the permission only the
        // notification is skipped, and the SMS below is still sent.
        if (
            Build.VERSION.SDK_INT < 33 ||
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            ensureChannel(context)
            val completeIntent = Intent(context, ProfessionalComplianceReceiver::class.java).apply {
                action = ACTION_COMPLETE
                putExtra(EXTRA_KIND, kind.name)
                putExtra(EXTRA_PERIOD, period)
            }
            // Using the notification id as the request code gives each kind and period its own
            // PendingIntent, so completion actions for different periods do not overwrite each
            // other's extras.
            val completePending = PendingIntent.getBroadcast(
                context, notificationId(kind, period), completeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            val reminderText = if (serious) {
                "هشدار نهایی: مهلت نزدیک است. اگر انجام داده‌اید، تأیید کنید تا اخطار بعدی متوقف شود."
            } else {
                "موعد این تعهد حرفه‌ای نزدیک است. پس از انجام، آن را تأیید کنید."
            }
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_galtator_notification)
                .setContentTitle(kind.title).setContentText(reminderText)
                .setStyle(NotificationCompat.BigTextStyle().bigText(reminderText))
                .setPriority(if (serious) NotificationCompat.PRIORITY_MAX else NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(false)
                .addAction(0, "انجام شد؛ توقف هشدارهای این دوره", completePending)
                .build()
            NotificationManagerCompat.from(context).notify(
                notificationId(kind, period),
                notification,
            )
        }

        sendSms(context, kind, period, serious, dueDateFa)
    }

    private fun sendSms(
        context: Context,
        kind: ComplianceKind,
        period: String,
        serious: Boolean,
        dueDateFa: String,
    ) {
        // goAsync() keeps the broadcast alive after onReceive returns. finish() in the finally
        // block releases it whether the network call succeeds or throws.
        val pendingResult = goAsync()
        val appContext = context.applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val smsText = ComplianceSmsTextFactory.create(kind, serious, dueDateFa)
                // sourceId gives the notice alert and the final alert of one period different ids.
                GaltaTorServiceLocator.backendApi(appContext).sendReminderSms(
                    workspaceId = "default_workspace",
                    sourceId = sourceId(kind, period, serious),
                    message = smsText,
                )
            } catch (error: Throwable) {
                // Failures are only logged, and nothing here retries the SMS.
                Log.w("ComplianceReceiver", "Compliance SMS step failed", error)
            } finally {
                pendingResult.finish()
            }
        }
    }

    companion object {
        const val ACTION_FIRE = "com.galtator.app.COMPLIANCE_FIRE"
        const val ACTION_COMPLETE =
            "com.galtator.app.COMPLIANCE_COMPLETE"
        private const val EXTRA_KIND = "kind"
        private const val EXTRA_PERIOD = "period"
        private const val EXTRA_SERIOUS = "serious"
        private const val EXTRA_DUE_DATE = "dueDate"
        private const val CHANNEL_ID = "professional_compliance"

        fun intent(context: Context, item: ComplianceOccurrence) =
            Intent(context, ProfessionalComplianceReceiver::class.java).apply {
                action = ACTION_FIRE
                putExtra(EXTRA_KIND, item.kind.name)
                putExtra(EXTRA_PERIOD, item.periodKey)
                putExtra(EXTRA_SERIOUS, item.serious)
                putExtra(EXTRA_DUE_DATE, item.dueDateFa)
            }

        /**
         * Masking with 0x7fffffff clears the sign bit, so the id is never negative; for example, a
         * hash of -5 becomes 2147483643.
         */
        private fun notificationId(kind: ComplianceKind, period: String) =
            "notice:${kind.name}:$period".hashCode().and(0x7fffffff)

        /**
         * For kind X, period P and serious true, this yields compliance-X-P-final.
         */
        fun sourceId(kind: ComplianceKind, period: String, serious: Boolean) =
            "compliance-${kind.name}-$period-${if (serious) "final" else "notice"}"

        /**
         * Called before every notify. Creating a channel whose id already exists leaves that
         * channel's importance unchanged, so repeat calls do not reset it.
         */
        private fun ensureChannel(context: Context) {
            val channel = NotificationChannel(
                CHANNEL_ID, "تعهدات دوره‌ای وکیل",
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                description = "تمدید پروانه، اظهارنامه مالیاتی و حق بیمه صندوق حمایت"
                enableVibration(true)
            }
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(channel)
        }
    }
}
