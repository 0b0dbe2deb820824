/*
 * Carries an attachment upload grant: signed URL, headers to send, remote object key and expiry
 * time.
 */
package com.galtator.app.data.backend

data class BackendAttachmentUploadTicket(
    val backendRequestId: String,
    val signedUploadUrl: String,
    val remoteObjectKey: String,
    val expiresAtEpochMillis: Long,
    val requiredHeaders: Map<String, String>,
)
