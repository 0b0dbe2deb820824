/*
 * Compose UI tests for SubscriptionExpiryBanner and SubscriptionCreateBlockedDialog. Each test
 * keeps its inputs in mutableStateOf, so changing the variable recomposes the same content, and
 * the test can check how one composition reacts to successive states. The click callbacks only
 * count calls.
 */
package com.galtator.app.ui.components

import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.galtator.app.data.billing.SubscriptionState
import com.galtator.app.domain.billing.AppSubscription
import com.galtator.app.domain.billing.AppSubscriptionStatus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionUiTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * A fixed clock, passed as nowMillis, so the days-left text doesn't depend on when the test
     * runs.
     */
    private val now = 1_700_000_000_000L
    private val day = 86_400_000L

    /**
     * Builds a synced state with a start 30 days before the fixed clock and the given end.
     */
    private fun synced(status: AppSubscriptionStatus, endsAt: Long) =
        SubscriptionState(subscription = AppSubscription(status, "pro", now - 30 * day, endsAt), everSynced = true)

    @Test
    fun expiryBannerShowsTheDaysLeftThenTheEndedPeriod() {
        var state by mutableStateOf(SubscriptionState())
        var renewals = 0
        rule.setContent { SubscriptionExpiryBanner(state, onRenew = { renewals++ }, nowMillis = now) }
        // The default state has never synced, so no banner and no renew label are expected.
        rule.onNodeWithText("تمدید اشتراک").assertDoesNotExist()

        // The end is three days after the fixed clock, so the banner is expected to read 3 days
        // left.
        state = synced(AppSubscriptionStatus.ACTIVE, now + 3 * day)
        rule.onNodeWithText("3 روز تا پایان دوره").assertExists()

        // An expired status with an end one day back switches the banner to the ended wording,
        // whose button must call onRenew once.
        state = synced(AppSubscriptionStatus.EXPIRED, now - day)
        rule.onNodeWithText("دوره شما پایان یافته است").assertExists()
        rule.onNodeWithText("تمدید و بازکردن افزودن موارد جدید").performClick()
        assertEquals(1, renewals)
    }

    @Test
    fun createBlockedDialogOffersRenewalOrAFirstSubscription() {
        var hadPaid by mutableStateOf(true)
        var renewals = 0
        var dismissals = 0
        rule.setContent { SubscriptionCreateBlockedDialog(hadPaid, onRenew = { renewals++ }, onDismiss = { dismissals++ }) }

        rule.onNodeWithText("اشتراک پایان یافته").assertExists()
        // performScrollTo runs before each click because dialog content may extend past the
        // viewport. Both counters must read 1 afterwards.
        rule.onNodeWithText("تمدید اشتراک").performScrollTo().performClick()
        rule.onNodeWithText("بازگشت به اطلاعات قبلی").performScrollTo().performClick()
        assertEquals(1 to 1, renewals to dismissals)

        // Flipping hadPaid changes the same dialog's title and button to the first-subscription
        // wording.
        hadPaid = false
        rule.onNodeWithText("دوره آزمایشی پایان یافته").assertExists()
        rule.onNodeWithText("تهیه اشتراک").assertExists()
    }
}
