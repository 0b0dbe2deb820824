@file:JvmName("SmsReminderGatewayKt")

package com.galtator.app.sms

import com.galtator.app.domain.backend.BackendError
import com.galtator.app.domain.backend.BackendErrorCategory

/**
 * Only validation errors with status 400 or 422 lead to a retry with the legacy payload.
 */
fun shouldRetryReminderSmsWithLegacyPayload(error: BackendError): Boolean =
    error.category == BackendErrorCategory.VALIDATION &&
        (error.httpStatus == 400 || error.httpStatus == 422)
