/*
 * Gates the app's Compose UI behind a database startup check. On the IO dispatcher it opens the
 * database's writable connection, then sets a Compose-observed state to Ready, or to Blocked with
 * an error code taken from the exception's cause chain. Only after Ready, and after a 5.2 second
 * delay, does it ask for notification permission, create notification channels, reconcile the
 * schedulers and start backend sync. A screen-off broadcast counter and any matching payment deep
 * link are passed into the app UI. Prompts to open the exact-alarm settings are shown at most once
 * every seven days, tracked in shared preferences.
 */
package com.galtator.app

import android.Manifest
import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.data.security.DatabaseSecurityException
import com.galtator.app.data.support.TechnicalSupportCrashRecorder
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.navigation.GaltaTorApp
import com.galtator.app.notifications.AppUpdateNotificationScheduler
import com.galtator.app.notifications.AppUpdateNotifier
import com.galtator.app.notifications.GaltaTorAppRelease
import com.galtator.app.notifications.LegalReminderNotificationFactory
import com.galtator.app.notifications.ProfessionalComplianceScheduler
import com.galtator.app.notifications.ReferralRewardNotificationScheduler
import com.galtator.app.notifications.ReferralRewardNotifier
import com.galtator.app.notifications.ReminderReconcileScheduler
import com.galtator.app.notifications.SmsWalletLowBalanceNotificationScheduler
import com.galtator.app.notifications.SubscriptionExpiryNotificationScheduler
import com.galtator.app.notifications.SubscriptionExpiryNotifier
import com.galtator.app.notifications.fetchGaltaTorRelease
import com.galtator.app.notifications.galtatorReleaseManifestUrl
import com.galtator.app.ui.components.AppUpdateAvailableDialog
import com.galtator.app.ui.screens.DatabaseSecurityGateScreen
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : FragmentActivity() {
    /**
     * Bumped on every screen-off broadcast and passed to GaltaTorApp, so each screen-off gives the
     * UI a new value.
     */
    private var screenLockSignal by mutableIntStateOf(0)
    /**
     * Last matching payment-return URI from the launch intent or a new intent, held until the UI
     * calls its consumed callback.
     */
    private var paymentReturnUri by mutableStateOf<String?>(null)
    /**
     * Selects what setContent shows and starts at Checking until the database open in onCreate
     * finishes.
     */
    private var databaseStartupState by mutableStateOf<DatabaseStartupState>(DatabaseStartupState.Checking)
    /**
     * Set by refreshAppUpdatePrompt and cleared on dismiss or once an approved download link is
     * opened.
     */
    private var pendingAppUpdate by mutableStateOf<GaltaTorAppRelease?>(null)
    /**
     * Registered in onCreate and unregistered in onDestroy, so it counts screen-offs only while
     * this activity exists.
     */
    private val screenOffReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_SCREEN_OFF) {
                screenLockSignal++
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the window is created with it.
        setTheme(R.style.Theme_GaltaTor)
        super.onCreate(savedInstanceState)
        TechnicalSupportCrashRecorder.install(applicationContext)
        // Handles a payment link that launched the activity; links that arrive while it is running
        // come through onNewIntent.
        capturePaymentReturn(intent)

        // Registered as not exported, and the system still delivers ACTION_SCREEN_OFF to it.
        ContextCompat.registerReceiver(
            this,
            screenOffReceiver,
            IntentFilter(Intent.ACTION_SCREEN_OFF),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        setContent {
            when (val state = databaseStartupState) {
                // While checking, the gate screen shows with no error code, and closing it ends
                // the whole task.
                DatabaseStartupState.Checking -> DatabaseSecurityGateScreen(errorCode = null, onClose = ::finishAndRemoveTask)
                DatabaseStartupState.Ready -> {
                    GaltaTorApp(
                        screenLockSignal = screenLockSignal,
                        smsWalletPaymentReturnUri = paymentReturnUri,
                        onSmsWalletPaymentReturnConsumed = { paymentReturnUri = null }
                    )
                    // The update dialog is drawn over the app only in the Ready state.
                    pendingAppUpdate?.let { release ->
                        AppUpdateAvailableDialog(
                            release = release,
                            onUpdate = { openOfficialUpdate(release) },
                            onDismiss = { pendingAppUpdate = null }
                        )
                    }
                }
                is DatabaseStartupState.Blocked -> {
                    DatabaseSecurityGateScreen(onClose = ::finishAndRemoveTask, errorCode = state.code)
                }
            }
        }

        lifecycleScope.launch {
            // Reading writableDatabase forces the database to actually open, or throw, here and
            // off the main thread.
            val databaseResult = withContext(Dispatchers.IO) {
                try {
                    Result.success(GaltaTorDatabase.getInstance(applicationContext).openHelper.writableDatabase)
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Throwable) {
                    Result.failure(error)
                }
            }
            databaseResult.exceptionOrNull()?.let { error ->
                databaseStartupState = DatabaseStartupState.Blocked(databaseSecurityErrorCode(error))
                // On failure, none of the notification or backend setup below runs.
                return@launch
            }
            databaseStartupState = DatabaseStartupState.Ready
            // If the activity is destroyed during this wait, lifecycleScope cancels the coroutine
            // and nothing below runs.
            delay(5_200L)
            requestNotificationPermissionIfNeeded()
            // Channels are created before the schedulers that use them reconcile.
            LegalReminderNotificationFactory(this@MainActivity).ensureChannel()
            ReferralRewardNotifier(this@MainActivity).ensureChannel()
            AppUpdateNotifier(this@MainActivity).ensureChannel()
            SubscriptionExpiryNotifier(this@MainActivity).ensureChannel()
            // Uses the subscription state exactly as it stands at this moment.
            SubscriptionExpiryNotificationScheduler(this@MainActivity)
                .reconcile(GaltaTorServiceLocator.subscriptionRepository(this@MainActivity).state.value.subscription)
            AppUpdateNotificationScheduler(this@MainActivity).reconcile()
            // A failed release fetch only skips the prompt, and the startup steps after it still
            // run.
            refreshAppUpdatePrompt()
            GaltaTorServiceLocator.initializeBackend(this@MainActivity)
            SmsWalletLowBalanceNotificationScheduler(this@MainActivity).reconcile()
            ReminderReconcileScheduler.enqueue(this@MainActivity, "APP_START")
            // On API 33+ the permission request above is still pending here, so this may return
            // early; a grant triggers it again from onRequestPermissionsResult.
            requestExactAlarmAccessIfNeeded()
            GaltaTorServiceLocator.cloudBackupScheduler(this@MainActivity).scheduleAppOpenCheck()
            // Started with the activity's lifecycleScope, which is cancelled when the activity is
            // destroyed.
            GaltaTorServiceLocator.backendSyncOrchestrator(this@MainActivity).start(this@MainActivity.lifecycleScope)

            ProfessionalComplianceScheduler(this@MainActivity).reconcile()
            ReferralRewardNotificationScheduler(this@MainActivity).run {
                reconcile()
                checkNow()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later reads of intent return this one.
        setIntent(intent)
        capturePaymentReturn(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, because the request asks for a single permission.
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE &&
            grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
        ) {
            // After a grant, the exact-alarm prompt, reminder reconcile and update check are rerun
            // now that notifications are allowed.
            lifecycleScope.launch {
                requestExactAlarmAccessIfNeeded()
                ReminderReconcileScheduler.enqueue(this@MainActivity, "NOTIFICATION_PERMISSION_GRANTED")
                AppUpdateNotificationScheduler(this@MainActivity).checkNow()
            }
        }
    }

    private fun capturePaymentReturn(source: Intent?) {
        val data = source?.data ?: return
        if (data.scheme == "galtator" && data.host == "sms-wallet" && data.path == "/payment-result") {
            paymentReturnUri = data.toString()
        }
    }

    override fun onDestroy() {
        // runCatching absorbs the exception unregisterReceiver throws if the receiver is not
        // registered.
        runCatching { unregisterReceiver(screenOffReceiver) }
        super.onDestroy()
    }

    private suspend fun requestExactAlarmAccessIfNeeded() {
        // The exact-alarm checks below apply from API 31 onward, so older versions return here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        // On API 33+ it does not prompt while notifications are still denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) return

        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (alarmManager.canScheduleExactAlarms()) return

        // Any database error counts as having no future reminder, so no prompt is shown.
        val hasFutureReminder = runCatching {
            GaltaTorDatabase.getInstance(this)
                .legalReminderDao()
                .remindersToSchedule(System.currentTimeMillis())
                .isNotEmpty()
        }.getOrDefault(false)
        if (!hasFutureReminder) return

        val preferences = getSharedPreferences(EXACT_ALARM_PREFS, Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        // Example: with a last prompt 3 days ago, 3 days is less than 7, so it returns. With
        // nothing stored, the default of 0 makes the difference the whole current time, so the
        // first prompt goes ahead.
        if (now - preferences.getLong(EXACT_ALARM_LAST_PROMPT_AT, 0L) < EXACT_ALARM_PROMPT_COOLDOWN_MILLIS) {
            return
        }

        val intent = Intent(
            Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
            "package:$packageName".toUri()
        )
        // The timestamp is saved before startActivity, so a failed launch still starts the
        // seven-day cooldown.
        runCatching {
            preferences.edit { putLong(EXACT_ALARM_LAST_PROMPT_AT, now) }
            startActivity(intent)
        }
    }

    private fun requestNotificationPermissionIfNeeded() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        ) return
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            NOTIFICATION_PERMISSION_REQUEST_CODE
        )
    }

    private suspend fun refreshAppUpdatePrompt() {
        // Only a package with exactly this id checks for updates.
        if (packageName != "com.galtator.app") return
        val release = runCatching {
            fetchGaltaTorRelease(galtatorReleaseManifestUrl)
        }.getOrNull() ?: return
        val notifier = AppUpdateNotifier(this)
        notifier.notifyIfNeeded(release)
        // The notification and the in-app dialog are decided separately, and the dialog is marked
        // as shown before it is set to appear.
        if (notifier.shouldShowInApp(release)) {
            notifier.markInAppShown(release)
            pendingAppUpdate = release
        }
    }

    private fun openOfficialUpdate(release: GaltaTorAppRelease) {
        // Without an approved URI the dialog stays open and nothing is launched.
        val uri = AppUpdateNotifier(this).approvedDownloadUri(release) ?: return
        pendingAppUpdate = null
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, uri)) }
    }

    // Looks through at most 8 levels of the cause chain for a DatabaseSecurityException.
    private fun databaseSecurityErrorCode(error: Throwable?): String {
        var current: Throwable? = error
        repeat(8) {
            // Once the chain ends, the remaining iterations do nothing.
            if (current == null) return@repeat
            // Example: a wrapper whose cause is a DatabaseSecurityException returns that
            // exception's code on the second pass.
            if (current is DatabaseSecurityException) return current.code
            current = current.cause
        }
        // Reached when no DatabaseSecurityException turns up within the levels checked.
        return "DB_STARTUP_BLOCKED"
    }

    private companion object {
        const val NOTIFICATION_PERMISSION_REQUEST_CODE = 2301
        const val EXACT_ALARM_PREFS = "galtator_exact_alarm_access"
        const val EXACT_ALARM_LAST_PROMPT_AT = "last_prompt_at"
        /**
         * 7 × 24 × 60 × 60,000 ms = 604,800,000 ms, which is seven days.
         */
        const val EXACT_ALARM_PROMPT_COOLDOWN_MILLIS = 7L * 24L * 60L * 60_000L
    }

    /**
     * Checking shows the gate without a code, Ready shows the app, and Blocked carries the code
     * the gate displays.
     */
    private sealed interface DatabaseStartupState {
        data object Checking : DatabaseStartupState
        data object Ready : DatabaseStartupState
        data class Blocked(val code: String) : DatabaseStartupState
    }
}
