/*
 * Upload lifecycle states. Only LOCAL_ONLY and UPLOADED pass the extraction gate's readiness
 * check.
 */
package com.galtator.app.domain.casefile

enum class AttachmentUploadStatus {
    LOCAL_ONLY,
    WAITING_FOR_UPLOAD,
    UPLOAD_IN_PROGRESS,
    UPLOADED,
    UPLOAD_FAILED,
    QUARANTINED
}
