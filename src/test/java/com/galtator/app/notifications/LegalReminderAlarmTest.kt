/*
 * Exercises LegalReminderScheduler against Robolectric's shadow AlarmManager and
 * NotificationManager. Reminders are inserted through the Room DAO and scheduled, and then the
 * test fires the scheduled PendingIntent itself to check the posted notification text. Other tests
 * check that past or cancelled reminders leave no alarm and no unfinished backup work, that two
 * reminders whose alarms could collide both keep their own alarm, and that a boot broadcast sets
 * saved alarms again. setUp must run before any scheduler call: it installs the keystore helper,
 * starts a test WorkManager and grants the notification permission.
 */
package com.galtator.app.notifications

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.data.reminder.LegalReminderEntity
import com.galtator.stubserver.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LegalReminderAlarmTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The shadows wrap the app's own system services, so alarms and notifications created by the
     * code under test can be inspected here.
     */
    private val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Inserts a reminder that notifies notifyInMillis from now and falls due one hour after that.
     * It then reads the row back, so the entity carries the generated id. For example, 3_600_000
     * gives a notify time one hour ahead and a due time two hours ahead, while -60_000 gives a
     * notify time a minute ago and a due time 59 minutes ahead.
     */
    private fun saved(notifyInMillis: Long, dual: Boolean = false): LegalReminderEntity = runBlocking {
        val dao = GaltaTorDatabase.getInstance(context).legalReminderDao()
        val now = System.currentTimeMillis()
        val id = dao.insert(
            LegalReminderEntity(
                kind = "Hearing", title = "جلسه", clientName = "رضایی", leadTime = "OneHourBefore",
                dueAtEpochMillis = now + notifyInMillis + 3_600_000, notifyAtEpochMillis = now + notifyInMillis,
                smsEnabled = false, dualScheduleEnabled = dual, hourReminderOffsetHours = 1,
            )
        )
        dao.findById(id)!!
    }

    /**
     * single() throws if no alarm, or more than one, is set for that exact millisecond, so this
     * both finds the alarm and checks it.
     */
    private fun alarmAt(triggerAt: Long) = alarms.scheduledAlarms.single { it.triggerAtMs == triggerAt }

    /**
     * Polls for up to ten seconds and idles the main looper each round, because broadcast
     * receivers and posted callbacks run there. The final assert turns a timeout into a failure.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun aSavedReminderRingsAtItsTimeAndPostsItsNotification() {
        val reminder = saved(notifyInMillis = 3_600_000)
        assertTrue(LegalReminderScheduler(context).schedule(reminder).hasFutureDelivery)

        // Sending the PendingIntent stands in for the alarm going off, without advancing any
        // clock. operation is null for listener alarms, so !! also requires a PendingIntent alarm.
        alarmAt(reminder.notifyAtEpochMillis).operation!!.send()
        // Delivery happens asynchronously, so the test waits for the notification before reading
        // it.
        awaitUntil { notifications.allNotifications.isNotEmpty() }
        val posted = notifications.allNotifications.single()
        assertEquals("یادآوری موعد | موکل: رضایی", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun aPastOrCancelledReminderRingsNever() {
        val scheduler = LegalReminderScheduler(context)
        // The notify time is a minute in the past, so the test expects no future delivery.
        assertFalse(scheduler.schedule(saved(notifyInMillis = -60_000)).hasFutureDelivery)
        val cancelled = saved(notifyInMillis = 3_600_000)
        scheduler.schedule(cancelled)
        // Cancelling right after scheduling must remove both the alarm and the WorkManager backup
        // job.
        scheduler.cancel(cancelled)

        assertTrue(alarms.scheduledAlarms.isEmpty())
        // The backup tag is built from the sourceId of the reminder's single slot. A finished
        // state, whether cancelled or done, counts as removed.
        val backups = WorkManager.getInstance(context).getWorkInfosByTag(
            "galtator-reminder-local-backup:${ReminderDeliveryPlan.slots(cancelled).single().sourceId}"
        ).get()
        assertTrue(backups.all { it.state.isFinished })
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun aSingleSlotReminderAndAnotherRemindersDaySlotBothRing() {
        val now = System.currentTimeMillis()
        // The due time is three days ahead and the day offset is 1, so the day slot falls at due
        // minus one day, which is two days from now.
        val dual = LegalReminderEntity(
            id = 7, kind = "Hearing", title = "جلسه", clientName = "رضایی", leadTime = "OneHourBefore",
            dueAtEpochMillis = now + 3 * 86_400_000L, notifyAtEpochMillis = now + 2 * 86_400_000L,
            smsEnabled = false, dualScheduleEnabled = true, dayReminderOffsetDays = 1, hourReminderOffsetHours = 1,
        )
        // A second reminder with its own id and a single slot one hour out. Both alarmAt lookups
        // below must find exactly one alarm each, so neither schedule may overwrite or duplicate
        // the other.
        val single = dual.copy(id = 71, dualScheduleEnabled = false, notifyAtEpochMillis = now + 3_600_000)
        val scheduler = LegalReminderScheduler(context)
        scheduler.schedule(dual)
        scheduler.schedule(single)

        alarmAt(dual.dueAtEpochMillis - 86_400_000L)
        alarmAt(single.notifyAtEpochMillis)
    }

    @Test
    fun bootReconcileSetsTheSavedRemindersAlarmAgain() {
        // Saved as the form saves reminders (day and hour slots): reconcile reschedules every row of the shared
        // database, and a legacy single-slot row's alarm id can equal another row's slotted one.
        val reminder = saved(notifyInMillis = 3_600_000, dual = true)

        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // The wait covers the receiver's asynchronous database read and the rescheduling.
        awaitUntil { alarms.scheduledAlarms.any { it.triggerAtMs == reminder.notifyAtEpochMillis } }
    }
}
