/*
 * Holds one share of an attachment in a case: display details, optional MIME type and size, and
 * share timestamps.
 */
package com.galtator.app.data.clientportal

data class ClientPortalSharedAttachmentRow(
    val shareId: Long,
    val attachmentId: Long,
    val caseId: Long,
    val displayName: String,
    val attachmentType: String,
    val mimeType: String?,
    val sizeBytes: Long?,
    val shareCreatedAtEpochMillis: Long,
    val shareExpiresAtEpochMillis: Long?,
)
