/*
 * Decides whether a portal member may download a shared attachment. Checks run in order: the share
 * exists and is active, unrevoked and unexpired; the actor holds the shared-attachment permission
 * and has an issue-free case context; the attachment exists, belongs to the share's case, is
 * approved, clean and uploaded, and has a remote object key. The first failed check throws
 * IllegalArgumentException.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import com.galtator.app.domain.clientportal.ClientPortalDownloadAuthorization
import com.galtator.app.domain.collaboration.GaltaTorPermission

internal suspend fun ClientPortalRepository.authorizeSharedAttachmentDownload(
    share: ClientPortalAttachmentShareEntity?,
    actor: WorkspaceMemberEntity,
    attachmentId: Long,
): ClientPortalDownloadAuthorization {
    val activeShare = share
    require(activeShare != null) {
        "این سند برای موکل جاری به اشتراک گذاشته نشده است."
    }
    require(activeShare.status == "ACTIVE" && activeShare.revokedAtEpochMillis == null) {
        "اشتراک سند فعال نیست."
    }
    val expiresAtEpochMillis = activeShare.expiresAtEpochMillis
    // A null expiry never expires; an expiry equal to the current time counts as expired.
    require(expiresAtEpochMillis == null || expiresAtEpochMillis > System.currentTimeMillis()) {
        "اشتراک سند منقضی شده است."
    }
    requirePortalPermission(
        actor,
        GaltaTorPermission.PORTAL_SHARED_ATTACHMENT_VIEW,
        caseId = activeShare.caseId,
        targetType = "CLIENT_PORTAL_ATTACHMENT",
        targetId = attachmentId.toString(),
    )
    val context = requireClientCaseContext(actor.id, activeShare.caseId)
    require(context.accessIssues.isEmpty()) {
        context.accessIssues.joinToString(" ") { it.message }
    }
    val attachment = portalDao.findAttachment(attachmentId)
    require(attachment != null) { "سند پیدا نشد." }
    // Matching case ids keeps a share for one case from authorizing an attachment in another.
    require(attachment.caseId == activeShare.caseId) {
        "اشتراک با پرونده سند تطابق ندارد."
    }
    require(
        attachment.reviewStatus == "APPROVED" &&
            attachment.virusScanStatus == "CLEAN" &&
            attachment.uploadStatus == "UPLOADED",
    ) {
        "سند هنوز شرایط امنیتی دریافت از پرتال را ندارد."
    }
    require(attachment.remoteObjectKey.isNullOrBlank().not()) {
        "کلید امن Backend برای سند ثبت نشده است."
    }
    return ClientPortalDownloadAuthorization(attachment.id, true)
}
