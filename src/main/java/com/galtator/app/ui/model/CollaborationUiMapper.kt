/*
 * Maps collaboration entities (workspaces, members, case access grants, permission audit logs) and
 * legal cases into UI models whose labels are Persian text. Each extension function works alone
 * and keeps no shared state. Stored enum names are parsed inside runCatching, so a string that
 * matches no constant falls back to a fixed default instead of throwing. Grant mapping also reads
 * the system clock. The functions are members of the object, so callers must bring it into scope
 * before they can use them.
 */
package com.galtator.app.ui.model

import com.galtator.app.data.casefile.LegalCaseEntity
import com.galtator.app.data.collaboration.CaseAccessGrantEntity
import com.galtator.app.data.collaboration.PermissionAuditLogEntity
import com.galtator.app.data.collaboration.WorkspaceEntity
import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import com.galtator.app.domain.collaboration.CaseAccessLevel
import com.galtator.app.domain.collaboration.GaltaTorPermission
import com.galtator.app.domain.collaboration.PermissionDecision
import com.galtator.app.domain.collaboration.WorkspaceMemberRole
import com.galtator.app.domain.collaboration.WorkspaceMemberStatus

object CollaborationUiMapper {
    /**
     * Only the exact string "ACTIVE" gets a translated label; any other status string is shown as
     * stored.
     */
    fun WorkspaceEntity.toUi(): WorkspaceUi = WorkspaceUi(
        id = id,
        title = displayName,
        ownerTitle = ownerDisplayName,
        statusTitle = if (status == "ACTIVE") "فعال" else status
    )

    fun WorkspaceMemberEntity.toUi(): WorkspaceMemberUi {
        val roleEnum = runCatching { WorkspaceMemberRole.valueOf(role) }.getOrDefault(WorkspaceMemberRole.CLIENT)
        // An unrecognised role becomes CLIENT and an unrecognised status becomes REVOKED.
        val statusEnum = runCatching { WorkspaceMemberStatus.valueOf(status) }.getOrDefault(WorkspaceMemberStatus.REVOKED)
        return WorkspaceMemberUi(
            id = id,
            displayName = displayName,
            contact = listOfNotNull(mobile, email).joinToString(" • ").ifBlank { "اطلاعات تماس ثبت نشده" },
            role = roleEnum,
            roleTitle = roleEnum.titleFa,
            status = statusEnum,
            statusTitle = statusEnum.titleFa,
            isOwner = isOwner
        )
    }

    fun LegalCaseEntity.toCollaborationUi(): CollaborationCaseUi = CollaborationCaseUi(
        id = id,
        title = title,
        archiveNumber = archiveNumber.orEmpty(),
        confidentialityLevel = confidentialityLevel,
        confidentialityTitle = when (confidentialityLevel) {
            0 -> "عادی"
            1 -> "محرمانه"
            2 -> "بسیار محرمانه"
            else -> "سطح $confidentialityLevel"
        }
    )

    fun CaseAccessGrantEntity.toUi(): CaseAccessGrantUi {
        // An unrecognised access level falls back to VIEW_ONLY.
        val levelEnum = runCatching { CaseAccessLevel.valueOf(accessLevel) }.getOrDefault(CaseAccessLevel.VIEW_ONLY)
        // Labels follow this fixed order, one for each flag that is true; with no flags set, the
        // summary becomes a placeholder.
        val labels = buildList {
            if (allowAttachmentDownload) add("دانلود سند")
            if (allowReminderEdit) add("ویرایش یادآوری")
            if (allowAiRequest) add("درخواست پردازش")
            if (allowAiReview) add("بازبینی پردازش")
            if (allowAiApply) add("اعمال نتیجه پردازش")
        }
        val expiresAt = expiresAtEpochMillis
        val now = System.currentTimeMillis()
        // A grant is active only if it has not been revoked and has either no expiry or an expiry
        // strictly after now; an expiry equal to now counts as expired. The result is fixed at
        // mapping time.
        val active = revokedAtEpochMillis == null && (expiresAt == null || expiresAt > now)
        return CaseAccessGrantUi(
            id = id,
            caseId = caseId,
            levelTitle = levelEnum.titleFa,
            capabilitySummary = labels.joinToString("، ").ifBlank { "بدون قابلیت حساس اضافه" },
            isActive = active
        )
    }

    fun PermissionAuditLogEntity.toUi(): PermissionAuditUi {
        // An unknown decision becomes DENIED; an unknown action shows its raw string as the title.
        val decisionEnum = runCatching { PermissionDecision.valueOf(decision) }.getOrDefault(PermissionDecision.DENIED)
        return PermissionAuditUi(
            id = id,
            actionTitle = runCatching { GaltaTorPermission.valueOf(action).titleFa }.getOrDefault(action),
            decision = decisionEnum,
            decisionTitle = decisionEnum.titleFa,
            reason = reason,
            actorTitle = actorTitle,
            resourceTitle = listOfNotNull(resourceType, resourceId).joinToString(" • "),
            occurredAtEpochMillis = occurredAtEpochMillis
        )
    }
}
