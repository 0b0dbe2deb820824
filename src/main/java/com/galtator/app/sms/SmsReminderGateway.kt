/*
 * Defines sending one reminder SMS, a factory that builds BackendSmsReminderGateway from the
 * backend API, and a check for when a failed send should be retried with the legacy payload.
 */
@file:JvmName("SmsReminderGatewayKt")

package com.galtator.app.sms

import android.content.Context
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.reminder.LegalReminderEntity
import com.galtator.app.di.GaltaTorServiceLocator
import org.json.JSONException
import com.galtator.app.domain.backend.BackendError
import com.galtator.app.domain.backend.BackendErrorCategory

interface SmsReminderGateway {
    @Throws(JSONException::class)
    suspend fun sendReminderSms(reminder: LegalReminderEntity, sourceId: String): SmsSendResult

    companion object {
        fun create(context: Context): SmsReminderGateway {
            // The application context goes to the locator, so no activity context is passed on.
            val api: GaltaTorBackendApi = GaltaTorServiceLocator.backendApi(context.applicationContext)
            return BackendSmsReminderGateway(
                api,
            )
        }
    }
}

/**
 * True only for validation errors with HTTP status 400 or 422; a validation error with 500 returns
 * false.
 */
fun shouldRetryReminderSmsWithLegacyPayload(error: BackendError): Boolean =
    error.category == BackendErrorCategory.VALIDATION &&
        (error.httpStatus == 400 || error.httpStatus == 422)
