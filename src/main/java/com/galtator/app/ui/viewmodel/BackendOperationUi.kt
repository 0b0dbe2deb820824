/*
 * Turns a stored sync operation into a display row, mapping its operation type and status codes to
 * Persian titles through two private lookups.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.backend.BackendSyncOperationEntity

data class BackendOperationUi(
    val id: String,
    val title: String,
    val aggregate: String,
    val status: String,
    val attemptCount: Int,
    val lastError: String?
) {
    companion object {
        /**
         * Joins aggregate type and local id with an em dash, skipping nulls: type "X" with a null
         * id yields just "X", and both null yield an empty string.
         */
        fun from(entity: BackendSyncOperationEntity): BackendOperationUi = BackendOperationUi(
            id = entity.id,
            title = entity.operationType.toBackendOperationTitle(),
            aggregate = listOfNotNull(entity.aggregateType, entity.aggregateLocalId).joinToString(" — "),
            status = entity.status.toBackendStatusTitle(),
            attemptCount = entity.attemptCount,
            lastError = entity.lastErrorMessage
        )

        /**
         * Any operation type not listed gets one generic backend sync title, so new types still
         * read cleanly; unlike statuses, the raw code never reaches the screen.
         */
        private fun String.toBackendOperationTitle(): String = when (this) {
            "DEADLINE_CATALOG_PULL" -> "همگام‌سازی قواعد و تقویم"
            "SMS_WALLET_PULL" -> "همگام‌سازی کیف پول پیامکی"
            "ATTACHMENT_UPLOAD" -> "آپلود امن پیوست"
            "OCR_EXTRACTION_REQUEST" -> "ارسال درخواست OCR/AI"
            "OCR_EXTRACTION_RESULT_PULL" -> "دریافت نتیجه OCR/AI"
            "CLIENT_PORTAL_SUBMISSION_UPLOAD" -> "آپلود سند پرتال موکل"
            else -> "همگام‌سازی Backend"
        }

        // Unknown status codes are shown as-is.
        private fun String.toBackendStatusTitle(): String = when (this) {
            "PENDING" -> "در صف"
            "IN_FLIGHT" -> "در حال اجرا"
            "RETRY_WAIT" -> "انتظار تلاش مجدد"
            "FAILED_PERMANENT" -> "ناموفق قطعی"
            "SUCCEEDED" -> "موفق"
            "CONFLICT" -> "نیازمند رفع تعارض"
            "CANCELLED" -> "لغوشده"
            else -> this
        }
    }
}
