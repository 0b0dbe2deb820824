/*
 * Drives SubscriptionExpiryNotificationScheduler against StandInBackendServer. A user signs in by
 * OTP and is granted a three-day annual subscription, and the repository is refreshed so its state
 * carries the period end. Reconciling must post one warning at once and leave the last-day warning
 * as enqueued unique work, which the test then releases through the WorkManager test driver to see
 * a second notification. The server, the test WorkManager and the permission are set up before the
 * locator's repository is used.
 */
package com.galtator.app.notifications

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.backend.BackendResult
import com.galtator.stubserver.StandInBackendServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscriptionExpiryNotificationTest {
    @Test
    fun threeDaysLeftWarnsNowAndKeepsTheLastDayWarningForItsDay() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The server must be running before the sign-in calls below reach it.
        StandInBackendServer.start()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        val repository = GaltaTorServiceLocator.subscriptionRepository(context)
        signIn(context, "09125550001")
        // The grant uses the international form of the number that signIn used in local form.
        StandInBackendServer.grantSubscription("+989125550001", "annual", days = 3)
        repository.refresh()

        // As the app does at start: the 5-day warning is due now, the last-day one in two days.
        SubscriptionExpiryNotificationScheduler(context).reconcile(repository.state.value.subscription)
        // The test waits for exactly one notification, so the last-day warning must not be posted
        // early.
        awaitUntil { notifications.allNotifications.size == 1 }
        assertEquals("3 روز تا پایان دوره Legal Plus", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
        // The test expects this unique work name for the last-day warning and expects it to be
        // waiting, not run.
        val lastDay = WorkManager.getInstance(context).getWorkInfosForUniqueWork("galtator_subscription_expiry_1d_v1").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, lastDay.state)

        WorkManagerTestInitHelper.getTestDriver(context)!!.setInitialDelayMet(lastDay.id)
        awaitUntil { notifications.allNotifications.size == 2 }
        // The locator's repository outlives this test: leave it unpaid for the next one.
        signIn(context, "09125550002")
        repository.refresh()
        // runBlocking returns its last expression. Unit keeps the test method void, which JUnit
        // requires.
        Unit
    }

    /**
     * Completes the OTP flow. It requests a challenge, reads the code the server recorded for the
     * number with its leading 0 replaced by +98, and verifies that code. The cast fails the test
     * if the request did not succeed.
     */
    private suspend fun signIn(context: Application, mobile: String) {
        val api = GaltaTorServiceLocator.backendApi(context)
        val challenge = (api.requestSignInOtp(mobile) as BackendResult.Success).value
        api.verifySignInOtp(challenge.challengeId, StandInBackendServer.sentCode("+98" + mobile.drop(1))!!)
    }

    /**
     * Polls with sleeps only, without idling the main looper. The final assert turns a timeout
     * into a failure.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(true, condition())
    }
}
