/*
 * Describes a document a client is asked to upload for a case, defaulting to PDF, JPEG or PNG
 * files, a size cap and no due date.
 */
package com.galtator.app.domain.clientportal

data class ClientPortalDocumentRequestDraft(
    val clientMemberId: Long,
    val caseId: Long,
    val title: String,
    val instructions: String = "",
    val acceptedMimeTypes: Set<String> = DEFAULT_ACCEPTED_MIME_TYPES,
    val maxSizeBytes: Long = DEFAULT_MAX_FILE_SIZE_BYTES,
    val dueAtEpochMillis: Long? = null,
) {
    companion object {
        val DEFAULT_ACCEPTED_MIME_TYPES: Set<String> =
            setOf("application/pdf", "image/jpeg", "image/png")
        /**
         * 5 MiB, that is 5 × 1,048,576 bytes.
         */
        const val DEFAULT_MAX_FILE_SIZE_BYTES = 5_242_880L
        /**
         * 25 MiB (25 × 1,048,576 bytes), five times the default per-request cap.
         */
        const val MAX_SOURCE_FILE_SIZE_BYTES = 26_214_400L
    }
}
