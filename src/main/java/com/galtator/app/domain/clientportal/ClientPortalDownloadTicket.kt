/*
 * Carries an expiring download URL plus the file's display name, type, size and SHA-256 checksum.
 */
package com.galtator.app.domain.clientportal

data class ClientPortalDownloadTicket(
    val downloadUrl: String,
    val expiresAtEpochMillis: Long,
    val displayName: String,
    val mimeType: String,
    val sizeBytes: Long,
    val checksumSha256: String,
)
