/*
 * Responds to boot, app-update, clock, time-zone and exact-alarm-permission-change broadcasts. For
 * each of these it queues a reminder reconcile and then calls rescheduleAll on a
 * PersonalReminderScheduler, in that order. Both calls use the application context.
 */
package com.galtator.app.notifications

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class BootCompletedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action, including a null one, returns here, so neither scheduler runs.
        if (intent.action !in SUPPORTED_ACTIONS) return
        Log.i(TAG, "reconcile requested action=${intent.action}")
        // Past the filter the action is never null, so orEmpty never substitutes anything.
        ReminderReconcileScheduler.enqueue(context.applicationContext, intent.action.orEmpty())
        PersonalReminderScheduler(context.applicationContext).rescheduleAll()
    }

    private companion object {
        const val TAG = "ReminderReconcile"
        val SUPPORTED_ACTIONS = setOf(
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED,
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_TIMEZONE_CHANGED,
            AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED,
        )
    }
}
