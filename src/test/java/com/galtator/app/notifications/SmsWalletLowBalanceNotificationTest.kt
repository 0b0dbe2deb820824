/*
 * Checks that SmsWalletLowBalanceNotificationScheduler.reconcile enqueues the wallet check as
 * unique work, and that running that work for a newly signed-in unpaid account posts the
 * low-balance warning. Nothing may be posted at reconcile time. The test driver then releases the
 * work, and the test polls up to ten seconds for the notification title.
 */
package com.galtator.app.notifications

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtator.app.ui.viewmodel.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmsWalletLowBalanceNotificationTest {
    @Test
    fun anEmptyWalletIsWarnedWhenTheDailyCheckRuns() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // A fresh account: its SMS wallet holds 0 rial.
        signIn(context, "09125550031", paid = false)

        // reconcile only enqueues the work; the check itself runs later, when the driver releases
        // it.
        SmsWalletLowBalanceNotificationScheduler(context).reconcile()
        val check = WorkManager.getInstance(context)
            .getWorkInfosForUniqueWork(SmsWalletLowBalanceNotificationScheduler.WORK_NAME).get().single()
        assertEquals(0, notifications.allNotifications.size)
        // Both calls are needed, because the work stays blocked while either its constraints or
        // its initial delay are unmet.
        WorkManagerTestInitHelper.getTestDriver(context)!!.run {
            setAllConstraintsMet(check.id)
            setInitialDelayMet(check.id)
        }
        val deadline = System.currentTimeMillis() + 10_000
        // The posted title is read from extras once a notification appears. single() also fails on
        // duplicates.
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("اعتبار پیامکی کافی نیست", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
    }
}
