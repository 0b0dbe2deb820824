/*
 * Holds the details of an attachment being prepared for a case, with flags for upload,
 * confirmation, review and client visibility.
 */
package com.galtator.app.domain.casefile

/**
 * The original-value defaults copy the localUri, sizeBytes and checksumSha256 given in the same
 * call, so passing only localUri = x also sets originalLocalUri = x; callers must pass the
 * originals themselves when they differ.
 */
data class CaseAttachmentDraft(
    val caseId: Long,
    val clientId: Long? = null,
    val displayName: String = "",
    val originalFileName: String = "",
    val mimeType: String = "",
    val sizeBytes: Long? = null,
    val attachmentType: String = "Document",
    val localUri: String = "",
    val checksumSha256: String = "",
    val originalLocalUri: String = localUri,
    val originalSizeBytes: Long? = sizeBytes,
    val originalChecksumSha256: String = checksumSha256,
    val optimizationMode: String = "ORIGINAL_ONLY",
    val optimizationSavingsBytes: Long = 0L,
    val requestedRemoteUpload: Boolean = false,
    val userConfirmedOwnership: Boolean = false,
    val userConfirmedNoMalware: Boolean = false,
    val requiresReview: Boolean = false,
    val note: String = "",
    val sourceKind: String = "",
    val importedLocally: Boolean = false,
    val verifiedByAttorney: Boolean = false,
    val visibleToClient: Boolean = false,
    val originalPreserved: Boolean = false,
    val caseFileVersionId: String? = null
)
