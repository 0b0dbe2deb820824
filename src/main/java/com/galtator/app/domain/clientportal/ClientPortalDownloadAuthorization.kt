/*
 * Names an attachment to download; by default a backend-signed URL is required.
 */
package com.galtator.app.domain.clientportal

data class ClientPortalDownloadAuthorization(
    val attachmentId: Long,
    val requiresBackendSignedUrl: Boolean = true,
)
