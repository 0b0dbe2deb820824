/*
 * Creates or reactivates the share of one case attachment with a client member. It first runs a
 * fixed chain of checks, each of which throws before anything is written: the actor's
 * PORTAL_MANAGE permission on the case, a case context with no access issues, and an attachment
 * that belongs to that case and is approved, scanned clean and uploaded. Shares are keyed by
 * client member and attachment, so sharing the same pair again reuses the stored row. The function
 * returns the upsertShare result.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import com.galtator.app.domain.clientportal.ClientPortalAttachmentShareDraft
import com.galtator.app.domain.collaboration.GaltaTorPermission

suspend fun ClientPortalRepository.shareAttachmentAs(actor: WorkspaceMemberEntity, draft: ClientPortalAttachmentShareDraft): Long {
        requirePortalPermission(actor, GaltaTorPermission.PORTAL_MANAGE, draft.caseId, "CLIENT_PORTAL_ATTACHMENT_SHARE", draft.attachmentId.toString())
        val context = requireClientCaseContext(draft.clientMemberId, draft.caseId)
        // Joins all issue messages with spaces into one IllegalArgumentException, so the caller
        // sees every problem at once.
        require(context.accessIssues.isEmpty()) { context.accessIssues.joinToString(" ") { item -> item.message } }
        // A missing attachment throws the same IllegalArgumentException type as the require
        // checks.
        val attachment = portalDao.findAttachment(draft.attachmentId) ?: throw IllegalArgumentException("پیوست پیدا نشد.")
        require(attachment.caseId == draft.caseId) { "پیوست متعلق به پرونده انتخاب‌شده نیست." }
        // The status strings must match exactly, including case; any other review, scan or upload
        // value blocks the share.
        require(attachment.reviewStatus == "APPROVED") { "فقط سند تأییدشده قابل اشتراک با موکل است." }
        require(attachment.virusScanStatus == "CLEAN") { "سند بدون نتیجه پاک اسکن امنیتی قابل اشتراک نیست." }
        // An UPLOADED status alone is not enough; a blank or null remote key also blocks sharing.
        require(attachment.uploadStatus == "UPLOADED" && !attachment.remoteObjectKey.isNullOrBlank()) {
            "سند باید در فضای امن Backend بارگذاری شده باشد."
        }
        // The expiry must be strictly later than now, so an expiry equal to the current
        // millisecond fails.
        val expiry = draft.expiresAtEpochMillis
        // A null expiry skips this check and is stored as null.
        if (expiry != null) require(expiry > System.currentTimeMillis()) { "زمان انقضای اشتراک باید در آینده باشد." }
        // The lookup ignores caseId, so it finds the pair's row whatever case that row holds. A
        // reason that is blank after trimming is stored as null.
        val existing = portalDao.findShare(draft.clientMemberId, draft.attachmentId)
        // Only a brand-new share is checked against the creation limit. Re-sharing an existing
        // pair reuses its row, and a null createAccess skips the check.
        if (existing == null) createAccess?.requireCanCreate()
        // Upsert keeps the existing id and createdAt, so re-sharing reactivates a revoked share in
        // place. It sets ACTIVE, clears revokedAt and replaces expiry and reason.
        return portalDao.upsertShare(
            ClientPortalAttachmentShareEntity(
                id = existing?.id ?: 0,
                clientMemberId = draft.clientMemberId,
                caseId = draft.caseId,
                attachmentId = draft.attachmentId,
                status = "ACTIVE",
                sharedByTitle = actor.displayName,
                reason = draft.reason.trim().ifBlank { null },
                expiresAtEpochMillis = expiry,
                revokedAtEpochMillis = null,
                createdAtEpochMillis = existing?.createdAtEpochMillis ?: System.currentTimeMillis()
            )
        )
    }
