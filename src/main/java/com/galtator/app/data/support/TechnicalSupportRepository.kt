/*
 * Gathers app, device, notification, storage, session, local reminder and sync diagnostics and
 * sends them with a user-written support report to the backend. preview builds a compact summary
 * to show before sending. submit requires a session and rejects a recent identical report. It then
 * assembles the payload from buildSnapshot, buildSyncSnapshot and the event store's recent HTTP
 * events. Both public methods run on Dispatchers.IO, and most database and system reads are
 * wrapped in runCatching so a failure becomes 0, null or an empty list. The duplicate-guard state
 * lives in its own preferences file and is written only after a successful send.
 */
package com.galtator.app.data.support

import android.Manifest
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.PowerManager
import android.os.StatFs
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.galtator.app.BuildConfig
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.backend.TechnicalSupportReceipt
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.domain.backend.BackendError
import com.galtator.app.domain.backend.BackendErrorCategory
import com.galtator.app.domain.backend.BackendResult
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * submit sends an identical literal instead of referencing this constant, so changing only this
 * value does not alter the payload.
 */
const val TECHNICAL_SUPPORT_PRIVACY_VERSION = "technical-support-diagnostics-v1-2026-08-08"

class TechnicalSupportRepository(
    private val context: Context,
    private val api: GaltaTorBackendApi,
    private val eventStore: TechnicalSupportEventStore,
) {
    private val appContext = context.applicationContext
    /**
     * Holds the fingerprint and time of the last successful submission for the duplicate guard.
     */
    private val submissionPrefs = appContext.getSharedPreferences(
        "galtator_support_submission_guard",
        Context.MODE_PRIVATE,
    )

    /**
     * Counts only: up to 80 stored HTTP events, the recent sync operation list size, and whether a
     * crash snapshot exists.
     */
    suspend fun preview(): TechnicalSupportDiagnosticPreview = withContext(Dispatchers.IO) {
        val session = api.currentSession()
        val db = GaltaTorDatabase.getInstance(appContext)
        // Yields 0 when there is no session, no workspace id, or the query throws.
        val recentOperationCount = session?.workspaceId?.let { workspaceId ->
            runCatching {
                // first() takes only the Flow's current emission instead of observing further
                // changes.
                db.backendSyncDao().observeRecentOperations(workspaceId, 40).first().size
            }.getOrDefault(0)
        } ?: 0
        val network = networkSnapshot()
        // Blank manufacturer or model parts are dropped before joining, so an empty part adds no
        // stray space.
        TechnicalSupportDiagnosticPreview(
            appVersion = "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})",
            buildType = "release",
            device = listOf(Build.MANUFACTURER, Build.MODEL)
                .filter { it.isNotBlank() }
                .joinToString(" ")
                .trim(),
            android = "Android ${Build.VERSION.RELEASE} / API ${Build.VERSION.SDK_INT}",
            networkSummary = when {
                // Validation is checked first, so a validated network reports the strongest of the
                // three states.
                network.optBoolean("networkValidated", false) -> "اینترنت تأییدشده"
                network.optBoolean("networkConnected", false) -> "شبکه متصل، اینترنت تأییدنشده"
                else -> "بدون اتصال فعال"
            },
            recentNetworkEvents = eventStore.recent(80).length(),
            recentSyncEvents = recentOperationCount,
            hasCrashSnapshot = TechnicalSupportCrashRecorder.latest(appContext) != null,
        )
    }

    /**
     * Returns the backend result unchanged, or a local failure for a missing session or a
     * duplicate.
     */
    suspend fun submit(
        draft: TechnicalSupportDraft,
    ): BackendResult<TechnicalSupportReceipt> = withContext(Dispatchers.IO) {
        // Without a session, this returns an UNAUTHORIZED failure before any data is gathered or
        // sent.
        val session = api.currentSession() ?: return@withContext BackendResult.Failure(
            BackendError(
                category = BackendErrorCategory.UNAUTHORIZED,
                code = "SUPPORT_LOGIN_REQUIRED",
                messageFa = "برای ساخت گزارش فنی ابتدا وارد حساب GaltaTor شوید.",
                retryable = false,
            ),
        )
        // Only the category, the trimmed summary and the trimmed user reference feed
        // String.hashCode. A report that differs only in priority, frequency or expected result
        // therefore counts as the same report.
        val fingerprint = listOf(
            draft.category.wire,
            draft.summary.trim(),
            draft.userReference.trim(),
        ).joinToString("|").hashCode().toString()
        // The defaults are null and 0, so the first ever submission never matches the guard.
        val recentFingerprint = submissionPrefs.getString(KEY_LAST_FINGERPRINT, null)
        val recentTimestamp = submissionPrefs.getLong(KEY_LAST_SUBMITTED_AT, 0L)
        // Reject an identical report resubmitted within 90 seconds of a successful one.
        if (fingerprint == recentFingerprint && System.currentTimeMillis() - recentTimestamp < 90_000L) {
            return@withContext BackendResult.Failure(
                BackendError(
                    category = BackendErrorCategory.VALIDATION,
                    code = "SUPPORT_DUPLICATE_GUARD",
                    messageFa = "این گزارش همین لحظه ثبت شده است؛ نیازی به ارسال دوباره نیست.",
                    retryable = false,
                ),
            )
        }

        // This one timestamp serves as the snapshot capture time, the consent time and the stored
        // guard time.
        val now = System.currentTimeMillis()
        val snapshot = buildSnapshot(now = now)
        val syncSnapshot = buildSyncSnapshot(session.workspaceId)
        // Text fields are trimmed and capped (summary 3,000, expected result 1,600, reference 160
        // characters). A blank optional field becomes JSON null rather than an empty string.
        val payload = JSONObject()
            .put("workspaceId", session.workspaceId)
            .put("category", draft.category.wire)
            .put("priority", draft.priority.wire)
            .put("summary", draft.summary.trim().take(3_000))
            .put("expectedResult", draft.expectedResult.trim().take(1_600).ifBlank { null } ?: JSONObject.NULL)
            .put("reproductionFrequency", draft.frequency.wire)
            .put("userReference", draft.userReference.trim().take(160).ifBlank { null } ?: JSONObject.NULL)
            .put("occurredAtEpochMillis", draft.occurredAtEpochMillis ?: JSONObject.NULL)
            .put("clientSnapshot", snapshot)
            .put("clientEvents", eventStore.recent(80))
            .put("clientSync", syncSnapshot)
            .put("privacyVersion", "technical-support-diagnostics-v1-2026-08-08")
            .put("consentAtEpochMillis", now)
        // A failed send leaves the guard untouched, so the user can retry at once.
        val result = api.submitTechnicalSupportDiagnostics(payload.toString())
        if (result is BackendResult.Success) {
            submissionPrefs.edit()
                .putString(KEY_LAST_FINGERPRINT, fingerprint)
                .putLong(KEY_LAST_SUBMITTED_AT, now)
                .apply()
        }
        result
    }

    /**
     * Both reminder counts look back 86,400,000 ms (24 hours) from now, and a failing query counts
     * as 0.
     */
    private suspend fun buildSnapshot(now: Long): JSONObject {
        val session = api.currentSession()
        val db = GaltaTorDatabase.getInstance(appContext)
        val scheduledReminders = runCatching {
            db.legalReminderDao().remindersToSchedule(fromEpochMillis = now - 86_400_000L).size
        }.getOrDefault(0)
        val unsyncedReminders = runCatching {
            db.legalReminderDao().remindersNeedingDeliverySync(fromEpochMillis = now - 86_400_000L).size
        }.getOrDefault(0)
        // A null result makes the install and update times JSON null.
        val packageInfo = runCatching {
            appContext.packageManager.getPackageInfo(appContext.packageName, 0)
        }.getOrNull()
        // Free and total bytes describe the volume that holds the app's files directory.
        val statFs = StatFs(appContext.filesDir.absolutePath)
        val powerManager = appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This is null when the channel was never created. The snapshot then reports importance 0
        // and the channel as disabled.
        val reminderChannel = notificationManager.getNotificationChannel("galtator_legal_reminders")
        val network = networkSnapshot()
        // Below API 31 exact alarms are reported as allowed, and below API 28 background
        // restriction is reported as false. A missing session gives a workspace count of 0 and
        // null token expiries.
        return JSONObject()
            .put("schema", "galtator-client-diagnostic-v1")
            .put("capturedAtEpochMillis", now)
            .put("appVersion", BuildConfig.VERSION_NAME)
            .put("appVersionCode", BuildConfig.VERSION_CODE)
            .put("applicationId", "com.galtator.app")
            .put("buildType", "release")
            .put("debuggable", false)
            .put("lowRamDevice", activityManager.isLowRamDevice)
            .put("packageFirstInstallAt", packageInfo?.firstInstallTime ?: JSONObject.NULL)
            .put("packageLastUpdateAt", packageInfo?.lastUpdateTime ?: JSONObject.NULL)
            .put("deviceManufacturer", Build.MANUFACTURER.take(80))
            .put("deviceBrand", Build.BRAND.take(80))
            .put("deviceModel", Build.MODEL.take(120))
            .put("androidRelease", Build.VERSION.RELEASE.take(40))
            .put("androidSdk", Build.VERSION.SDK_INT)
            .put("locale", Locale.getDefault().toLanguageTag())
            .put("timezone", TimeZone.getDefault().id.take(100))
            .put("notificationsEnabled", NotificationManagerCompat.from(appContext).areNotificationsEnabled())
            .put("reminderNotificationChannelExists", reminderChannel != null)
            .put("reminderNotificationChannelImportance", reminderChannel?.importance ?: 0)
            .put("reminderNotificationChannelEnabled", (reminderChannel?.importance ?: 0) > NotificationManager.IMPORTANCE_NONE)
            .put("postNotificationsPermission", postNotificationsGranted())
            .put("exactAlarmAllowed", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) alarmManager.canScheduleExactAlarms() else true)
            .put("batteryOptimizationIgnored", powerManager.isIgnoringBatteryOptimizations(appContext.packageName))
            .put("backgroundRestricted", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) activityManager.isBackgroundRestricted else false)
            .put("storageFreeBytes", statFs.availableBytes)
            .put("storageTotalBytes", statFs.totalBytes)
            .put("workspaceCount", session?.workspaceIds?.size ?: 0)
            .put("accessTokenExpiresAtEpochMillis", session?.accessTokenExpiresAtEpochMillis ?: JSONObject.NULL)
            .put("refreshTokenExpiresAtEpochMillis", session?.refreshTokenExpiresAtEpochMillis ?: JSONObject.NULL)
            .put("localScheduledReminderCount", scheduledReminders)
            .put("localReminderDeliverySyncCount", unsyncedReminders)
            .put("latestCrash", TechnicalSupportCrashRecorder.latest(appContext) ?: JSONObject.NULL)
            .put("networkConnected", network.optBoolean("networkConnected", false))
            .put("networkValidated", network.optBoolean("networkValidated", false))
            .put("networkTransports", network.optJSONArray("networkTransports") ?: JSONArray())
    }

    /**
     * Returns one array: up to 50 API audit rows followed by up to 40 sync operations, told apart
     * by "kind". Either query failing contributes nothing. Ids are cut to 80 characters, codes to
     * 100, and endpoint paths are sanitised.
     */
    private suspend fun buildSyncSnapshot(workspaceId: String): JSONArray {
        val db = GaltaTorDatabase.getInstance(appContext)
        val audits = runCatching {
            db.backendSyncDao().observeRecentApiAudit(workspaceId, 50).first()
        }.getOrDefault(emptyList())
        val operations = runCatching {
            db.backendSyncDao().observeRecentOperations(workspaceId, 40).first()
        }.getOrDefault(emptyList())
        return JSONArray().apply {
            audits.forEach { entry ->
                put(
                    JSONObject()
                        .put("kind", "API_AUDIT")
                        .put("requestId", entry.requestId.take(80))
                        .put("endpointPath", sanitizeEndpointPath(entry.endpointPath))
                        .put("httpMethod", entry.httpMethod.take(12))
                        .put("outcome", entry.outcome.take(40))
                        .put("httpStatus", entry.httpStatus ?: JSONObject.NULL)
                        .put("errorCode", entry.errorCode?.take(100) ?: JSONObject.NULL)
                        .put("retryable", entry.retryable)
                        .put("durationMillis", entry.durationMillis)
                        .put("occurredAtEpochMillis", entry.occurredAtEpochMillis),
                )
            }
            // Operations are appended after all audit rows, so consumers must not assume time
            // order across the two kinds.
            operations.forEach { operation ->
                put(
                    JSONObject()
                        .put("kind", "SYNC_OPERATION")
                        .put("operationType", operation.operationType.take(80))
                        .put("aggregateType", operation.aggregateType.take(80))
                        .put("endpointPath", sanitizeEndpointPath(operation.endpointPath))
                        .put("httpMethod", operation.httpMethod.take(12))
                        .put("status", operation.status.take(40))
                        .put("attemptCount", operation.attemptCount)
                        .put("maxAttempts", operation.maxAttempts)
                        .put("remoteRequestId", operation.remoteRequestId?.take(80) ?: JSONObject.NULL)
                        .put("lastHttpStatus", operation.lastHttpStatus ?: JSONObject.NULL)
                        .put("lastErrorCode", operation.lastErrorCode?.take(100) ?: JSONObject.NULL)
                        .put("createdAtEpochMillis", operation.createdAtEpochMillis)
                        .put("updatedAtEpochMillis", operation.updatedAtEpochMillis),
                )
            }
        }
    }

    // Masks UUIDs and long opaque tokens in the path and drops the query string.
    private fun sanitizeEndpointPath(path: String): String =
        path
            .replace(Regex("/[0-9a-fA-F]{8}-[0-9a-fA-F-]{27,36}"), "/{id}")
            .replace(Regex("/[A-Za-z0-9_-]{28,}"), "/{ref}")
            .substringBefore('?')
            .take(220)

    /**
     * Reflects only the active network. With no active network, both flags are false and the
     * transport list is empty. Several transports can appear together, such as ["WIFI","VPN"] over
     * a VPN on Wi-Fi.
     */
    private fun networkSnapshot(): JSONObject {
        val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val active = manager.activeNetwork
        val capabilities = active?.let(manager::getNetworkCapabilities)
        val transports = JSONArray().apply {
            if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) put("WIFI")
            if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) put("CELLULAR")
            if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) put("VPN")
            if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true) put("ETHERNET")
        }
        return JSONObject()
            .put("networkConnected", capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
            .put("networkValidated", capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true)
            .put("networkTransports", transports)
    }

    /**
     * Below API 33 there is no runtime notification permission, so the result is true.
     */
    private fun postNotificationsGranted(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

    private companion object {
        const val KEY_LAST_FINGERPRINT = "last_fingerprint"
        const val KEY_LAST_SUBMITTED_AT = "last_submitted_at"
    }
}
