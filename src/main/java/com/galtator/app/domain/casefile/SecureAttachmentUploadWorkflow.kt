/*
 * Holds the size limits, the MIME allow list, the high-risk attachment types and the checksum
 * pattern that SecureAttachmentUploadPolicy checks against.
 */
package com.galtator.app.domain.casefile

import kotlin.text.Regex

/**
 * Both limits are 5 × 1024 × 1024 = 5,242,880 bytes.
 */
internal const val maxStandardUploadBytes = 5L * 1024L * 1024L
internal const val maxHighConfidentialUploadBytes = 5L * 1024L * 1024L

internal val allowedMimeTypes = setOf(
    "application/pdf",
    "image/jpeg",
    "image/png",
    "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
)

internal val highRiskAttachmentTypes = setOf(
    "Notice",
    "Judgment",
    "Evidence",
    "PowerOfAttorney"
)

/**
 * The pattern is anchored at both ends, so a 65-character hex string fails.
 */
internal val sha256Regex = Regex("^[a-fA-F0-9]{64}$")
