/*
 * Room queries and writes for the client portal. Flow queries feed two kinds of screen:
 * lawyer-side lists (clients, cases, members, links, audit entries, requests, pending submissions
 * and candidate attachments) and the client-side portal views. The portal views of cases, shared
 * attachments and reminders share one gate. The member must be an active, undeleted member with
 * role CLIENT. That member must have an ACTIVE, unrevoked link in the same workspace, and a grant
 * that is unrevoked and unexpired compared with the caller's now. Room re-runs a Flow when its
 * tables change, but it keeps the now it was first given. A grant that expires later therefore
 * stays listed until the caller collects again with a fresh now.
 */
package com.galtator.app.data.clientportal

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galtator.app.data.casefile.CaseAttachmentEntity
import com.galtator.app.data.casefile.LegalCaseEntity
import com.galtator.app.data.casefile.LegalClientEntity
import com.galtator.app.data.collaboration.CaseAccessGrantEntity
import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ClientPortalDao {
    /**
     * Sorts case-insensitively by preferredName, then breaks ties by legalName. SQLite's NOCASE
     * folds only ASCII letters, so accented names sort by their raw code points.
     */
    @Query("SELECT * FROM legal_clients ORDER BY preferredName COLLATE NOCASE ASC, legalName COLLATE NOCASE ASC")
    fun observeLegalClients(): Flow<List<LegalClientEntity>>

    /**
     * Lists the most recently updated cases first. Every status other than ARCHIVED is kept.
     */
    @Query("SELECT * FROM legal_cases WHERE status != 'ARCHIVED' ORDER BY updatedAtEpochMillis DESC")
    fun observeCasesForManagement(): Flow<List<LegalCaseEntity>>

    /**
     * Filters on the type column. The portal queries below check role instead, so appearing in
     * this list does not by itself admit a member to the portal.
     */
    @Query("SELECT * FROM workspace_members WHERE type = 'CLIENT' ORDER BY displayName COLLATE NOCASE ASC")
    fun observeClientMembers(): Flow<List<WorkspaceMemberEntity>>

    /**
     * Status is compared as plain text, so groups appear in alphabetical order of status. Within
     * each group the newest issued link comes first.
     */
    @Query("SELECT * FROM client_portal_links ORDER BY status, issuedAtEpochMillis DESC")
    fun observeAllLinks(): Flow<List<ClientPortalLinkEntity>>

    /**
     * Returns the newest entries first, capped at limit, which defaults to 200.
     */
    @Query("SELECT * FROM client_portal_audit_logs ORDER BY occurredAtEpochMillis DESC LIMIT :limit")
    fun observeRecentAudit(limit: Int = 200): Flow<List<ClientPortalAuditLogEntity>>

    @Query("SELECT * FROM client_portal_document_requests ORDER BY createdAtEpochMillis DESC LIMIT :limit")
    fun observeAllRequests(limit: Int = 200): Flow<List<ClientPortalDocumentRequestEntity>>

    /**
     * Returns at most the 50 newest submissions still waiting for review. Older pending ones are
     * not emitted until newer ones leave this status.
     */
    @Query("SELECT * FROM client_portal_submissions WHERE reviewStatus = 'PENDING_LAWYER_REVIEW' ORDER BY submittedAtEpochMillis DESC LIMIT 50")
    fun observePendingSubmissions(): Flow<List<ClientPortalSubmissionEntity>>

    /**
     * The inner join drops attachments whose case row is missing. Review, virus-scan, upload and
     * deletion state are not filtered here, so this list is only a set of candidates.
     * observeSharedAttachments applies those checks before a client sees anything.
     */
    @Query(
        """
        SELECT ca.* FROM case_attachments ca
        INNER JOIN legal_cases lc ON lc.id = ca.caseId
        ORDER BY ca.createdAtEpochMillis DESC
        LIMIT 100
        """,
    )
    fun observeShareableAttachments(): Flow<List<CaseAttachmentEntity>>

    /**
     * Has no status, revocation or expiry filter, so revoked and expired shares are listed too,
     * newest first, up to 100.
     */
    @Query(
        """
        SELECT * FROM client_portal_attachment_shares
        WHERE clientMemberId = :clientMemberId
        ORDER BY createdAtEpochMillis DESC
        LIMIT 100
        """,
    )
    fun observeSharesForClient(clientMemberId: Long): Flow<List<ClientPortalAttachmentShareEntity>>

    /**
     * With ABORT, a primary-key clash throws instead of overwriting an audit entry. The return
     * value is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAudit(entity: ClientPortalAuditLogEntity): Long

    /**
     * REPLACE deletes any row that clashes on the primary key or a unique index, then inserts this
     * one. The return value is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertLink(entity: ClientPortalLinkEntity): Long

    /**
     * LIMIT 1 has no ORDER BY, so if a member had several links, which one comes back is
     * unspecified. Null means no link exists.
     */
    @Query("SELECT * FROM client_portal_links WHERE clientMemberId = :clientMemberId LIMIT 1")
    suspend fun findLinkForMember(clientMemberId: Long): ClientPortalLinkEntity?

    @Query("SELECT * FROM client_portal_links WHERE legalClientId = :legalClientId LIMIT 1")
    suspend fun findLinkForLegalClient(legalClientId: Long): ClientPortalLinkEntity?

    @Query("UPDATE client_portal_links SET status = :status, revokedAtEpochMillis = :revokedAt, updatedAtEpochMillis = :now WHERE clientMemberId = :clientMemberId")
    suspend fun updateLinkStatus(clientMemberId: Long, status: String, revokedAt: Long?, now: Long = System.currentTimeMillis())

    /**
     * Aliases match the property names of ClientPortalCaseRow. The expiry test is strict. With now
     * = 1,000, a grant expiring at 1,000 is excluded and one expiring at 1,001 is kept. A null
     * expiry never expires.
     */
    @Query(
        """
        SELECT c.id AS caseId, c.clientId AS clientId, c.title AS title,
               c.archiveNumber AS archiveNumber, c.branchName AS branchName,
               c.status AS status, c.confidentialityLevel AS confidentialityLevel
        FROM workspace_members m
        INNER JOIN client_portal_links l
            ON l.clientMemberId = m.id
           AND l.workspaceId = m.workspaceId
           AND l.status = 'ACTIVE'
           AND l.revokedAtEpochMillis IS NULL
        INNER JOIN legal_cases c ON c.clientId = l.legalClientId
        INNER JOIN case_access_grants g
            ON g.caseId = c.id
           AND g.memberId = m.id
           AND g.workspaceId = m.workspaceId
           AND g.revokedAtEpochMillis IS NULL
           AND (g.expiresAtEpochMillis IS NULL OR g.expiresAtEpochMillis > :now)
        WHERE m.id = :clientMemberId
          AND m.role = 'CLIENT'
          AND m.status = 'ACTIVE'
          AND m.deletedAtEpochMillis IS NULL
          AND c.deletedAtEpochMillis IS NULL
          AND c.confidentialityLevel = 0
        ORDER BY c.updatedAtEpochMillis DESC
        """,
    )
    /**
     * A case is listed only through a live grant to an active client member whose active link names
     * the case's client. Deleted and confidential cases are left out; each matching grant gives a row.
     */
    fun observePortalCases(clientMemberId: Long, now: Long): Flow<List<ClientPortalCaseRow>>

    /**
     * 604800000 ms is 7 days (7 × 24 × 3,600 × 1,000). An open request stays listed for up to a
     * week after its due date. With now = 1,000,000,000,000, due at 999,395,200,000 is kept and
     * one millisecond earlier is dropped. A null due date is always kept.
     */
    @Query(
        """
        SELECT r.* FROM client_portal_document_requests r
        WHERE r.clientMemberId = :clientMemberId
          AND r.status = 'OPEN'
          AND (r.dueAtEpochMillis IS NULL OR r.dueAtEpochMillis >= :now - 604800000)
        ORDER BY r.createdAtEpochMillis DESC
        LIMIT 50
        """,
    )
    /**
     * Only clientMemberId and status are checked. Link, member and grant state do not affect this
     * list.
     */
    fun observeOpenRequestsForClient(clientMemberId: Long, now: Long): Flow<List<ClientPortalDocumentRequestEntity>>

    @Query("SELECT * FROM client_portal_document_requests WHERE id = :requestId LIMIT 1")
    suspend fun findRequest(requestId: Long): ClientPortalDocumentRequestEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertRequest(entity: ClientPortalDocumentRequestEntity): Long

    /**
     * All four columns are overwritten on every call. completedAt and cancelledAt default to null,
     * so a call that omits one clears any value stored earlier.
     */
    @Query("UPDATE client_portal_document_requests SET status = :status, completedAtEpochMillis = :completedAt, cancelledAtEpochMillis = :cancelledAt, updatedAtEpochMillis = :now WHERE id = :requestId")
    suspend fun updateRequestStatus(requestId: Long, status: String, completedAt: Long? = null, cancelledAt: Long? = null, now: Long = System.currentTimeMillis())

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertSubmission(entity: ClientPortalSubmissionEntity): Long

    /**
     * Matches the row by primary key and writes every column from the entity. If no row has that
     * id, nothing changes.
     */
    @Update
    suspend fun updateSubmission(entity: ClientPortalSubmissionEntity)

    /**
     * The LEFT JOIN keeps submissions whose request is missing, with requestTitle null. REMOVED
     * submissions are hidden, and at most the 50 newest are returned.
     */
    @Query(
        """
        SELECT s.*, r.title AS requestTitle
        FROM client_portal_submissions s
        LEFT JOIN client_portal_document_requests r ON r.id = s.requestId
        WHERE s.clientMemberId = :clientMemberId
          AND s.reviewStatus != 'REMOVED'
        ORDER BY s.submittedAtEpochMillis DESC
        LIMIT 50
        """,
    )
    fun observeSubmissionsForClient(clientMemberId: Long, now: Long): Flow<List<ClientPortalSubmissionRow>>

    @Query("SELECT * FROM client_portal_submissions WHERE id = :submissionId LIMIT 1")
    suspend fun findSubmission(submissionId: Long): ClientPortalSubmissionEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertShare(entity: ClientPortalAttachmentShareEntity): Long

    /**
     * Sets only revokedAtEpochMillis; status keeps its value. observeSharedAttachments tests both
     * columns, so either one alone hides the share.
     */
    @Query("UPDATE client_portal_attachment_shares SET revokedAtEpochMillis = :now WHERE id = :shareId")
    suspend fun revokeShare(shareId: Long, now: Long = System.currentTimeMillis())

    /**
     * The share's caseId must equal the attachment's caseId. That case must also belong to the
     * link's legal client, so a share that points across cases or clients is never listed. Each
     * matching grant yields a row, and the expiry tests are strict against now.
     */
    @Query(
        """
        SELECT s.id AS shareId, a.id AS attachmentId, a.caseId AS caseId,
               a.displayName AS displayName, a.attachmentType AS attachmentType,
               a.mimeType AS mimeType, a.sizeBytes AS sizeBytes,
               s.createdAtEpochMillis AS shareCreatedAtEpochMillis,
               s.expiresAtEpochMillis AS shareExpiresAtEpochMillis
        FROM workspace_members m
        INNER JOIN client_portal_attachment_shares s
            ON s.clientMemberId = m.id
           AND s.workspaceId = m.workspaceId
        INNER JOIN client_portal_links l
            ON l.clientMemberId = m.id
           AND l.workspaceId = m.workspaceId
           AND l.status = 'ACTIVE'
           AND l.revokedAtEpochMillis IS NULL
        INNER JOIN case_attachments a ON a.id = s.attachmentId
        INNER JOIN legal_cases c
            ON c.id = s.caseId
           AND c.id = a.caseId
           AND c.clientId = l.legalClientId
        INNER JOIN case_access_grants g
            ON g.memberId = m.id
           AND g.caseId = s.caseId
           AND g.workspaceId = m.workspaceId
           AND g.revokedAtEpochMillis IS NULL
           AND (g.expiresAtEpochMillis IS NULL OR g.expiresAtEpochMillis > :now)
        WHERE m.id = :clientMemberId
          AND m.role = 'CLIENT'
          AND m.status = 'ACTIVE'
          AND m.deletedAtEpochMillis IS NULL
          AND s.status = 'ACTIVE'
          AND s.revokedAtEpochMillis IS NULL
          AND (s.expiresAtEpochMillis IS NULL OR s.expiresAtEpochMillis > :now)
          AND a.deletedAtEpochMillis IS NULL
          AND a.reviewStatus = 'APPROVED'
          AND a.virusScanStatus = 'CLEAN'
          AND a.uploadStatus = 'UPLOADED'
          AND a.remoteObjectKey IS NOT NULL
          AND c.deletedAtEpochMillis IS NULL
          AND c.confidentialityLevel = 0
        ORDER BY s.createdAtEpochMillis DESC
        """,
    )
    /**
     * Newest share first, with no limit. Only active, unrevoked, unexpired shares of approved, clean,
     * uploaded attachments on a non-confidential case under a live grant are listed.
     */
    fun observeSharedAttachments(clientMemberId: Long, now: Long): Flow<List<ClientPortalSharedAttachmentRow>>

    @Query("SELECT * FROM client_portal_attachment_shares WHERE id = :shareId LIMIT 1")
    suspend fun findShareById(shareId: Long): ClientPortalAttachmentShareEntity?

    @Query("SELECT * FROM client_portal_attachment_shares WHERE clientMemberId = :clientMemberId AND attachmentId = :attachmentId LIMIT 1")
    suspend fun findShare(clientMemberId: Long, attachmentId: Long): ClientPortalAttachmentShareEntity?

    @Query(
        """
        SELECT r.id AS reminderId, r.linkedCaseId AS caseId, r.title AS title,
               r.kind AS kind, r.hearingDate AS hearingDate, r.hearingTime AS hearingTime,
               r.actionDate AS actionDate, r.dueAtEpochMillis AS dueAtEpochMillis
        FROM workspace_members m
        INNER JOIN client_portal_links l
            ON l.clientMemberId = m.id
           AND l.workspaceId = m.workspaceId
           AND l.status = 'ACTIVE'
           AND l.revokedAtEpochMillis IS NULL
        INNER JOIN legal_cases c ON c.clientId = l.legalClientId
        INNER JOIN case_access_grants g
            ON g.caseId = c.id
           AND g.memberId = m.id
           AND g.workspaceId = m.workspaceId
           AND g.revokedAtEpochMillis IS NULL
           AND (g.expiresAtEpochMillis IS NULL OR g.expiresAtEpochMillis > :now)
        INNER JOIN legal_reminders r ON r.linkedCaseId = c.id
        WHERE m.id = :clientMemberId
          AND m.role = 'CLIENT'
          AND m.status = 'ACTIVE'
          AND m.deletedAtEpochMillis IS NULL
          AND r.deletedAtEpochMillis IS NULL
          AND c.deletedAtEpochMillis IS NULL
          AND c.confidentialityLevel = 0
        ORDER BY r.dueAtEpochMillis ASC
        """,
    )
    /**
     * Like observePortalCases, only a live grant makes a case's reminders visible. Open requests
     * or shares alone do not.
     */
    fun observePortalReminders(clientMemberId: Long, now: Long): Flow<List<ClientPortalReminderRow>>

    /**
     * Returns the caseId column, with one entry per unrevoked, unexpired grant of the member, so a
     * case granted twice appears twice. Only grant columns are checked. now defaults to the
     * current clock.
     */
    @Query("SELECT caseId FROM case_access_grants WHERE memberId = :memberId AND revokedAtEpochMillis IS NULL AND (expiresAtEpochMillis IS NULL OR expiresAtEpochMillis > :now)")
    suspend fun findGrantedCaseClientIds(memberId: Long, now: Long = System.currentTimeMillis()): List<Long>

    /**
     * Each single-row lookup by id returns null when no row matches.
     */
    @Query("SELECT * FROM legal_cases WHERE id = :caseId LIMIT 1")
    suspend fun findCase(caseId: Long): LegalCaseEntity?

    @Query("SELECT * FROM case_attachments WHERE id = :attachmentId LIMIT 1")
    suspend fun findAttachment(attachmentId: Long): CaseAttachmentEntity?

    @Query("SELECT * FROM workspace_members WHERE id = :memberId LIMIT 1")
    suspend fun findMember(memberId: Long): WorkspaceMemberEntity?

    @Query("SELECT * FROM legal_clients WHERE id = :clientId LIMIT 1")
    suspend fun findLegalClient(clientId: Long): LegalClientEntity?

    @Query("SELECT * FROM case_access_grants WHERE memberId = :memberId AND caseId = :caseId LIMIT 1")
    suspend fun findGrant(memberId: Long, caseId: Long): CaseAccessGrantEntity?
}
