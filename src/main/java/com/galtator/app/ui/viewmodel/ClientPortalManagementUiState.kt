/*
 * Immutable snapshot of the client portal management screen: the loaded lists plus the ids the
 * user has picked. The getters recompute the selected member, link and filtered options from those
 * lists on every read, so copying the state with a new id is enough to update them.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.ui.model.PortalAttachmentOptionUi
import com.galtator.app.ui.model.PortalAuditUi
import com.galtator.app.ui.model.PortalCaseOptionUi
import com.galtator.app.ui.model.PortalClientMemberUi
import com.galtator.app.ui.model.PortalLegalClientUi
import com.galtator.app.ui.model.PortalLinkUi
import com.galtator.app.ui.model.PortalRequestUi
import com.galtator.app.ui.model.PortalShareUi
import com.galtator.app.ui.model.PortalSubmissionUi

data class ClientPortalManagementUiState(
    val loading: Boolean = true,
    val clientMembers: List<PortalClientMemberUi> = emptyList(),
    val legalClients: List<PortalLegalClientUi> = emptyList(),
    val cases: List<PortalCaseOptionUi> = emptyList(),
    val shareableAttachments: List<PortalAttachmentOptionUi> = emptyList(),
    val links: List<PortalLinkUi> = emptyList(),
    val requests: List<PortalRequestUi> = emptyList(),
    val pendingSubmissions: List<PortalSubmissionUi> = emptyList(),
    val selectedClientMemberId: Long? = null,
    val selectedLegalClientId: Long? = null,
    val selectedCaseId: Long? = null,
    val selectedAttachmentId: Long? = null,
    val selectedClientShares: List<PortalShareUi> = emptyList(),
    val audit: List<PortalAuditUi> = emptyList(),
    val message: String? = null
) {
    /**
     * Null when no member is selected or the selected id is not in clientMembers.
     */
    val selectedMember: PortalClientMemberUi?
        get() = clientMembers.firstOrNull { it.id == selectedClientMemberId }
    /**
     * Matches on the link's clientMemberId, not its own id; if a member has several links, the
     * first one wins.
     */
    val selectedLink: PortalLinkUi?
        get() = links.firstOrNull { it.clientMemberId == selectedClientMemberId }
    // Only non-confidential cases of the selected legal client can be shared
    val availableCases: List<PortalCaseOptionUi>
        get() = cases.filter {
            // A null selectedLegalClientId matches no case that has a non-null clientId.
            it.clientId == selectedLegalClientId && it.confidentialityLevel == 0
        }
    /**
     * Filters on selectedCaseId alone and does not re-check the case against availableCases.
     */
    val availableAttachments: List<PortalAttachmentOptionUi>
        get() = shareableAttachments.filter { it.caseId == selectedCaseId }
}
