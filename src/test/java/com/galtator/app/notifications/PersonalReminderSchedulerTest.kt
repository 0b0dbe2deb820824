/*
 * Checks that PersonalReminderScheduler turns a saved note into delayed unique work, and that
 * nothing is posted before that delay is met. The record is saved with PersonalReminderStore
 * before it is scheduled. The WorkManager test driver then ends the initial delay, and the test
 * polls until the note's text appears as the notification body.
 */
package com.galtator.app.notifications

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PersonalReminderSchedulerTest {
    @Test
    fun aSavedNoteIsPostedOnlyWhenItsTimeComes() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // The record is due one hour ahead, so the work is enqueued with a delay instead of
        // running at once.
        val record = PersonalReminderRecord(7L, "ارسال گزارش پرونده", System.currentTimeMillis() + 3_600_000, "1405/09/23", "10:00")
        PersonalReminderStore(context).save(record)
        PersonalReminderScheduler(context).schedule(record)
        assertTrue(notifications.allNotifications.isEmpty())

        // The unique work name ends in the record id, which is 7 here.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("galtator-personal-reminder-7").get().single()
        WorkManagerTestInitHelper.getTestDriver(context)!!.setInitialDelayMet(work.id)
        val deadline = System.currentTimeMillis() + 10_000
        // The worker may finish after setInitialDelayMet returns, so the test polls for up to ten
        // seconds.
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("ارسال گزارش پرونده", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TEXT))
    }
}
