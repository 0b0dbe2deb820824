/*
 * Carries one client portal submission for display, with size and optimization already formatted
 * as text labels.
 */
package com.galtator.app.ui.model

import com.galtator.app.domain.clientportal.ClientPortalSubmissionStatus

/**
 * status keeps the enum value alongside its statusTitle text, and approvedAttachmentId may be
 * null.
 */
data class PortalSubmissionUi(
    val id: Long,
    val requestId: Long,
    val clientMemberId: Long,
    val caseId: Long,
    val displayName: String,
    val mimeType: String,
    val sizeLabel: String,
    val optimizationLabel: String,
    val status: ClientPortalSubmissionStatus,
    val statusTitle: String,
    val reviewNote: String,
    val approvedAttachmentId: Long?
)
