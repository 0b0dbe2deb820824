/*
 * Describes an existing case grant with its level, opt-in flags and optional expiry and revocation
 * times.
 */
package com.galtator.app.domain.collaboration

data class CaseAccessGrantSnapshot(
    val caseId: Long,
    val level: CaseAccessLevel,
    val allowAttachmentDownload: Boolean = false,
    val allowReminderEdit: Boolean = false,
    val allowAiRequest: Boolean = false,
    val allowAiReview: Boolean = false,
    val allowAiApply: Boolean = false,
    val expiresAtEpochMillis: Long? = null,
    val revokedAtEpochMillis: Long? = null,
) {
    /**
     * Any revocation time makes the grant inactive, whatever now is; a grant expiring exactly at
     * now is already inactive.
     */
    fun isActive(now: Long): Boolean = revokedAtEpochMillis == null && (expiresAtEpochMillis == null || expiresAtEpochMillis > now)
}
