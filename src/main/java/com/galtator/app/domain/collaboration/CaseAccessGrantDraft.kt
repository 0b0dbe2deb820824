/*
 * Holds the input for granting one member access to one case: an access level, five opt-in flags
 * that default to false, an optional expiry time and a reason.
 */
package com.galtator.app.domain.collaboration

data class CaseAccessGrantDraft(
    val memberId: Long,
    val caseId: Long,
    val accessLevel: CaseAccessLevel,
    val allowAttachmentDownload: Boolean = false,
    val allowReminderEdit: Boolean = false,
    val allowAiRequest: Boolean = false,
    val allowAiReview: Boolean = false,
    val allowAiApply: Boolean = false,
    val expiresAtEpochMillis: Long? = null,
    val reason: String = "",
)
