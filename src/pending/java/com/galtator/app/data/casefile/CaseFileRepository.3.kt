package com.galtator.app.data.casefile

import com.galtator.app.data.collaboration.CollaborationAuthorizationGateway
import com.galtator.app.data.reminder.LegalReminderDao
import com.galtator.app.domain.collaboration.GaltaTorPermission

class CaseFileRepository(
    private val dao: CaseFileDao,
    private val accessGateway: CollaborationAuthorizationGateway? = null,
    private val reminderDao: LegalReminderDao? = null
) {
    suspend fun setClientArchived(clientId: Long, archived: Boolean) {
        // The permission check runs before any write. With no gateway, no check is made.
        accessGateway?.require(GaltaTorPermission.CASE_ARCHIVE, type = "CLIENT", id = clientId.toString())
        dao.setClientArchived(clientId = clientId, archived = archived)
    }

    /**
     * Permanently delete a client only when there is no linked active
     * or archived work left.
     */
    suspend fun deleteClientPermanentlyIfUnlinked(clientId: Long): ClientPermanentDeleteResult {
        accessGateway?.require(GaltaTorPermission.CASE_ARCHIVE, type = "CLIENT", id = clientId.toString())
        // A client that no longer exists is reported as deleted, so repeating the call returns the
        // same result.
        dao.findClientById(clientId) ?: return ClientPermanentDeleteResult(deleted = true, linkedRecordsCount = 0)
        val linked = dao.countCasesLinkedToClient(clientId) +
            dao.countAttachmentsLinkedToClient(clientId) +
            dao.countDocumentsLinkedToClient(clientId) +
            dao.countActivitiesLinkedToClient(clientId) +
            dao.countExtractionJobsLinkedToClient(clientId) +
            (reminderDao?.countLinkedToClient(clientId) ?: 0)
        if (linked > 0) {
            return ClientPermanentDeleteResult(
                deleted = false,
                linkedRecordsCount = linked
            )
        }
        val deleted = dao.deleteClientPermanently(clientId)
        // A zero row count, such as the row vanishing after the check, reports deleted = false.
        return ClientPermanentDeleteResult(deleted = deleted > 0, linkedRecordsCount = 0)
    }

    /**
     * Permanently delete the case row only when no active linked work
     * remains.
     */
    suspend fun deleteCasePermanentlyIfEmpty(caseId: Long): CasePermanentDeleteResult {
        accessGateway?.require(GaltaTorPermission.CASE_ARCHIVE, caseId, "CASE", caseId.toString())
        // A case that no longer exists counts as deleted, the same as for clients.
        dao.findCaseById(caseId) ?: return CasePermanentDeleteResult(deleted = true, linkedRecordsCount = 0)
        // Only active documents and attachments block a case delete, while a client is blocked by
        // any linked row.
        val linked = dao.countActiveDocumentsLinkedToCase(caseId) +
            dao.countActiveAttachmentsLinkedToCase(caseId) +
            (reminderDao?.countLinkedToCase(caseId) ?: 0)
        if (linked > 0) {
            return CasePermanentDeleteResult(
                deleted = false,
                linkedRecordsCount = linked
            )
        }
        return try {
            val deleted = dao.deleteCasePermanently(caseId)
            CasePermanentDeleteResult(deleted = deleted > 0, linkedRecordsCount = 0)
        } catch (_: Throwable) {
            // A failed delete is reported as a blocked result instead of being thrown.
            CasePermanentDeleteResult(
                deleted = false,
                linkedRecordsCount = 1
            )
        }
    }

}
