/*
 * Describes the client portal invite screen as one immutable value; changes are made by copying it
 * with new field values.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.domain.clientportal.ClientPortalDocumentPreview
import com.galtator.app.domain.clientportal.ClientPortalInviteSummary

/**
 * Defaults give an idle screen: nothing busy, no invites or preview, and the last SMS counted as
 * delivered.
 */
data class ClientPortalInviteUiState(
    val busy: Boolean = false,
    val invites: List<ClientPortalInviteSummary> = emptyList(),
    val message: String? = null,
    val requiresSecureSignIn: Boolean = false,
    val lastPortalUrl: String? = null,
    val lastInviteId: String? = null,
    val lastSmsDelivered: Boolean = true,
    val lastSmsFailureCode: String? = null,
    val lastSmsAttemptAtEpochMillis: Long? = null,
    val importingUploadId: String? = null,
    val previewingUploadId: String? = null,
    val preview: ClientPortalDocumentPreview? = null,
    val previewedUploadIds: Set<String> = emptySet(),
)
