/*
 * Virus scan outcomes. The extraction gate requires CLEAN only for uploaded attachments.
 */
package com.galtator.app.domain.casefile

enum class AttachmentVirusScanStatus {
    NOT_SCANNED,
    SCAN_PENDING,
    CLEAN,
    SUSPICIOUS,
    INFECTED,
    SCAN_FAILED
}
