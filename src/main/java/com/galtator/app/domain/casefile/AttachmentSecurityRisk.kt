/*
 * Risk grades for an attachment, declared in order from LOW up to BLOCKED.
 */
package com.galtator.app.domain.casefile

enum class AttachmentSecurityRisk {
    LOW,
    MEDIUM,
    HIGH,
    BLOCKED
}
