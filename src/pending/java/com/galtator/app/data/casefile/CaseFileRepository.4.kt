package com.galtator.app.data.casefile

import com.galtator.app.data.collaboration.CollaborationAuthorizationGateway
import com.galtator.app.domain.casefile.CaseDuplicateCandidate
import com.galtator.app.domain.casefile.DuplicateCaseException
import com.galtator.app.domain.casefile.DuplicateRecordPolicy
import com.galtator.app.domain.casefile.LegalCaseDraft
import com.galtator.app.domain.collaboration.GaltaTorPermission

class CaseFileRepository internal constructor(
    private val dao: CaseFileDao,
    private val accessGateway: CollaborationAuthorizationGateway? = null,
) {

    suspend fun createCase(draft: LegalCaseDraft): Long {
        // With no gateway the permission check is skipped; with one it runs before any read or
        // write.
        accessGateway?.require(GaltaTorPermission.CASE_CREATE, resourceType = "CASE", resourceId = null)
        // A duplicate throws before the insert, so no case or activity row is written.
        DuplicateRecordPolicy.findCaseDuplicate(
            archiveNumber = draft.archiveNumber,
            caseNumber = draft.caseNumber,
            existingCases = dao.findActiveCasesForDuplicateCheck().map { existing ->
                CaseDuplicateCandidate(
                    id = existing.id,
                    archiveNumber = existing.archiveNumber,
                    caseNumber = existing.caseNumber,
                )
            },
        )?.let { duplicate ->
            throw DuplicateCaseException(duplicate.reason)
        }

        // Blank optional text is stored as null, and the status timestamp is set only when a
        // non-blank status note is given.
        val id = dao.insertCase(
            LegalCaseEntity(
                clientId = draft.clientId,
                title = draft.title.trim(),
                caseNumber = draft.caseNumber.trim().ifBlank { null },
                archiveNumber = draft.archiveNumber.trim().ifBlank { null },
                opponentName = draft.opponentName.trim().ifBlank { null },
                courtComplex = draft.courtComplex.trim().ifBlank { null },
                branchName = draft.branchName.trim().ifBlank { null },
                caseType = draft.caseType.trim().ifBlank { null },
                status = draft.status,
                confidentialityLevel = draft.confidentialityLevel,
                isImportant = draft.isImportant,
                lastStatusNote = draft.lastStatusNote.trim().ifBlank { null },
                lastStatusUpdatedAtEpochMillis = draft.lastStatusNote.trim().ifBlank { null }
                    ?.let { System.currentTimeMillis() },
                note = draft.note.trim().ifBlank { null },
            ),
        )
        dao.insertActivity(
            CaseActivityEntity(
                caseId = id,
                clientId = draft.clientId,
                activityType = "CASE_CREATED",
                title = "پرونده ایجاد شد",
                description = draft.title,
            ),
        )
        return id
    }

    suspend fun updateCase(caseId: Long, draft: LegalCaseDraft) {
        accessGateway?.require(
            permission = GaltaTorPermission.CASE_EDIT,
            caseId = caseId,
            resourceType = "CASE",
            resourceId = caseId.toString(),
        )
        // An unknown id returns silently after the permission check, writing neither the case nor
        // an activity row.
        val current = dao.findCaseById(caseId) ?: return
        // Unlike createCase, the edited case's id is passed as updatingCaseId.
        DuplicateRecordPolicy.findCaseDuplicate(
            archiveNumber = draft.archiveNumber,
            caseNumber = draft.caseNumber,
            existingCases = dao.findActiveCasesForDuplicateCheck().map { existing ->
                CaseDuplicateCandidate(
                    id = existing.id,
                    archiveNumber = existing.archiveNumber,
                    caseNumber = existing.caseNumber,
                )
            },
            updatingCaseId = caseId,
        )?.let { duplicate ->
            throw DuplicateCaseException(duplicate.reason)
        }

        // copy keeps every field not listed here from the stored row, including its id.
        dao.updateCase(
            current.copy(
                clientId = draft.clientId,
                title = draft.title.trim(),
                caseNumber = draft.caseNumber.trim().ifBlank { null },
                archiveNumber = draft.archiveNumber.trim().ifBlank { null },
                opponentName = draft.opponentName.trim().ifBlank { null },
                courtComplex = draft.courtComplex.trim().ifBlank { null },
                branchName = draft.branchName.trim().ifBlank { null },
                caseType = draft.caseType.trim().ifBlank { null },
                status = draft.status,
                confidentialityLevel = draft.confidentialityLevel,
                isImportant = draft.isImportant,
                lastStatusNote = draft.lastStatusNote.trim().ifBlank { null },
                // Keep the previous timestamp when the status note did not change
                lastStatusUpdatedAtEpochMillis = if (draft.lastStatusNote.trim().ifBlank { null } == current.lastStatusNote) {
                    current.lastStatusUpdatedAtEpochMillis
                } else {
                    // The comparison uses the normalized note, so changing only surrounding spaces
                    // keeps the old time, while clearing a note to blank (null versus "x") counts
                    // as a change and stamps now.
                    System.currentTimeMillis()
                },
                note = draft.note.trim().ifBlank { null },
                updatedAtEpochMillis = System.currentTimeMillis(),
                closedAtEpochMillis = if (draft.status == "CLOSED") {
                    // Repeated saves while the case stays CLOSED keep the first closing time
                    // instead of moving it forward.
                    current.closedAtEpochMillis ?: System.currentTimeMillis()
                } else {
                    // Any status other than CLOSED clears the closing time, so a reopened case
                    // that is closed again gets a fresh timestamp.
                    null
                },
            ),
        )
        dao.insertActivity(
            CaseActivityEntity(
                caseId = caseId,
                clientId = draft.clientId,
                activityType = "CASE_UPDATED",
                title = "اطلاعات پرونده ویرایش شد",
                description = draft.title,
            ),
        )
    }

}
