package com.galtator.app.data.backup

/**
 * A signed upload session for one encrypted backup archive; the content key is wrapped with the
 * session's public key.
 */
data class BackendBackupUploadSession(
    val sessionId: String,
    val signedUploadUrl: String,
    val remoteObjectKey: String,
    val expiresAtEpochMillis: Long,
    val requiredHeaders: Map<String, String>,
    val wrappingKeyId: String,
    val wrappingPublicKeyBase64: String,
)
