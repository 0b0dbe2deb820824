/*
 * Immutable value holding an uploaded file's identifier, display name, type, local path and size.
 */
package com.galtator.app.domain.clientportal

data class ClientPortalDocumentPreview(
    val uploadId: String,
    val displayName: String,
    val mimeType: String,
    val localFilePath: String,
    val sizeBytes: Long,
)
