/*
 * Describes a file staged for the client portal, holding the delivered copy and the original side
 * by side, each with its own MIME type, size, private URI and SHA-256 checksum.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.domain.media.ImageOptimizationMode

/**
 * Optimized width and height default to null, so callers may leave them out; savings are given
 * both in bytes and as a whole-number percent.
 */
data class StagedClientPortalFile(
    val displayName: String,
    val originalFileName: String,
    val mimeType: String,
    val sizeBytes: Long,
    val portalPrivateUri: String,
    val checksumSha256: String,
    val originalMimeType: String,
    val originalSizeBytes: Long,
    val originalPrivateUri: String,
    val originalChecksumSha256: String,
    val optimizationMode: ImageOptimizationMode,
    val optimized: Boolean,
    val savingsBytes: Long,
    val savingsPercent: Int,
    val optimizedWidth: Int? = null,
    val optimizedHeight: Int? = null
)
