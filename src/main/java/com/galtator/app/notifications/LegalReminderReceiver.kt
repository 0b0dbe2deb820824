/*
 * Handles the reminder alarm broadcast. It checks the alarm's extras, then runs
 * ReminderDeliveryExecutor on an IO coroutine. goAsync keeps the broadcast alive after onReceive
 * returns, and a partial wake lock keeps the CPU awake while delivery runs. Both are released in
 * finally whether delivery succeeds or throws.
 */
package com.galtator.app.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LegalReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != LegalReminderNotificationIds.ACTION_FIRE_REMINDER) return

        val reminderId = intent.getLongExtra(LegalReminderNotificationIds.EXTRA_REMINDER_ID, -1L)
        val slot = intent.getIntExtra(LegalReminderNotificationIds.EXTRA_REMINDER_SLOT, LegalReminderNotificationIds.SLOT_LEGACY)
        val triggerAt = intent.getLongExtra(LegalReminderNotificationIds.EXTRA_TRIGGER_AT, -1L)
        // The -1 defaults mark missing extras. Any payload with a non-positive id or trigger time
        // is dropped after logging.
        if (reminderId <= 0L || triggerAt <= 0L) {
            Log.e(TAG, "invalid alarm payload reminderId=$reminderId slot=$slot trigger=$triggerAt")
            return
        }

        Log.i(TAG, "alarm received reminderId=$reminderId slot=$slot trigger=$triggerAt")
        val pendingResult = goAsync()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "${context.packageName}:legal-reminder-$reminderId-$slot",
        ).apply {
            // Without reference counting, the single release below frees the lock no matter how
            // often acquire was called.
            setReferenceCounted(false)
            // The timeout caps the lock at 60 seconds if delivery never finishes.
            acquire(WAKE_LOCK_TIMEOUT_MILLIS)
        }

        CoroutineScope(Dispatchers.IO).launch {
            try {
                ReminderDeliveryExecutor.execute(
                    context = context.applicationContext,
                    reminderId = reminderId,
                    slot = slot,
                    plannedTriggerAt = triggerAt,
                    source = "ALARM_MANAGER",
                )
            } catch (throwable: Throwable) {
                Log.e(TAG, "alarm delivery failed reminderId=$reminderId slot=$slot", throwable)
            } finally {
                // isHeld is checked because the timeout may already have released the lock.
                if (wakeLock.isHeld) wakeLock.release()
                pendingResult.finish()
            }
        }
    }

    private companion object {
        const val TAG = "LegalReminderReceiver"
        const val WAKE_LOCK_TIMEOUT_MILLIS = 60_000L
    }
}
