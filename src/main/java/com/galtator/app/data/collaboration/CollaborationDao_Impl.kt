/*
 * Maps workspaces, workspace members, per-case access grants, permission audit entries and legal
 * cases between SQLite rows and entity classes, using hand-written SQL over a RoomDatabase.
 * Observing queries go through flow with the names of the tables they read. One-shot queries go
 * through read, and writes go through insert, update or write, all helpers from the reminder
 * package. Each entity has a read function that pulls columns by name from a Cursor and a values
 * function that builds ContentValues. Both must use the same column names as the schema. Nullable
 * columns are checked with isNull, so SQL NULL becomes Kotlin null.
 */
package com.galtator.app.data.collaboration

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import com.galtator.app.data.casefile.LegalCaseEntity
import com.galtator.app.data.reminder.delete
import com.galtator.app.data.reminder.flow
import com.galtator.app.data.reminder.insert
import com.galtator.app.data.reminder.list
import com.galtator.app.data.reminder.one
import com.galtator.app.data.reminder.read
import com.galtator.app.data.reminder.single
import com.galtator.app.data.reminder.update
import com.galtator.app.data.reminder.write
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of CollaborationDao. Its SQL follows the schema that GaltaTorDatabase_Impl creates.
 */
class CollaborationDao_Impl(private val db: RoomDatabase) : CollaborationDao {
    /**
     * LIMIT 1 with one yields null when no workspace has this id, and the flow is given
     * legal_workspaces, the only table the query reads.
     */
    override fun observeWorkspace(workspaceId: String): Flow<WorkspaceEntity?> =
        flow(db, arrayOf("legal_workspaces"), "SELECT * FROM legal_workspaces WHERE id = ? LIMIT 1", { st ->
            st.bindString(1, workspaceId)
        }) { one(it, ::readWorkspaceEntity) }

    /**
     * One-shot form of observeWorkspace, with the same null result when the id is missing.
     */
    override suspend fun findWorkspace(workspaceId: String): WorkspaceEntity? =
        read(db, "SELECT * FROM legal_workspaces WHERE id = ? LIMIT 1", { st ->
            st.bindString(1, workspaceId)
        }) { one(it, ::readWorkspaceEntity) }

    /**
     * CONFLICT_ABORT makes inserting a workspace with an existing id fail instead of replacing it.
     * The id is always written because workspaces use a caller-supplied String key.
     */
    override suspend fun insertWorkspace(entity: WorkspaceEntity): Long =
        insert(db, "legal_workspaces", SQLiteDatabase.CONFLICT_ABORT, valuesWorkspaceEntity(entity))

    /**
     * Sorting compares the stored role text and then the name, both ascending, so members are
     * grouped alphabetically by role string rather than by any rank among roles.
     */
    override fun observeMembers(workspaceId: String): Flow<List<WorkspaceMemberEntity>> =
        flow(db, arrayOf("workspace_members"), "SELECT * FROM workspace_members WHERE workspaceId = ? ORDER BY role ASC, displayName ASC", { st ->
            st.bindString(1, workspaceId)
        }) { list(it, ::readWorkspaceMemberEntity) }

    override suspend fun findMember(memberId: Long): WorkspaceMemberEntity? =
        read(db, "SELECT * FROM workspace_members WHERE id = ? LIMIT 1", { st ->
            st.bindLong(1, memberId.toLong())
        }) { one(it, ::readWorkspaceMemberEntity) }

    /**
     * Ownership here depends on the role column alone, and isOwner is not consulted. If several
     * members hold OWNER_LAWYER, LIMIT 1 without ORDER BY returns any one of them.
     */
    override suspend fun findOwner(workspaceId: String): WorkspaceMemberEntity? =
        read(db, "SELECT * FROM workspace_members WHERE workspaceId = ? AND role = 'OWNER_LAWYER' LIMIT 1", { st ->
            st.bindString(1, workspaceId)
        }) { one(it, ::readWorkspaceMemberEntity) }

    /**
     * An entity with id 0 leaves id out of the ContentValues, so the database supplies the key. A
     * clash with an existing row aborts the insert.
     */
    override suspend fun insertMember(entity: WorkspaceMemberEntity): Long =
        insert(db, "workspace_members", SQLiteDatabase.CONFLICT_ABORT, valuesWorkspaceMemberEntity(entity))

    /**
     * Every column that valuesWorkspaceMemberEntity puts is rewritten on the row whose id matches
     * entity.id. The helper's result is discarded, so the function returns Unit.
     */
    override suspend fun updateMember(entity: WorkspaceMemberEntity): Unit =
        update(db, "workspace_members", valuesWorkspaceMemberEntity(entity), "id = ?", entity.id).let { }

    /**
     * The CASE keeps isOwner only when the new role is OWNER_LAWYER and sets it to 0 for any other
     * role. For example, moving an owner to another role clears isOwner, while granting
     * OWNER_LAWYER leaves isOwner as it was and does not set it to 1.
     */
    override suspend fun updateMemberRole(memberId: Long, role: String, now: Long): Unit =
        write(db, "UPDATE workspace_members SET role = ?, updatedAtEpochMillis = ?, isOwner = CASE WHEN ? = 'OWNER_LAWYER' THEN isOwner ELSE 0 END WHERE id = ?") { st ->
            st.bindString(1, role)
            st.bindLong(2, now.toLong())
            // The role is bound a second time because every ? is its own parameter, and this third
            // one feeds the CASE test.
            st.bindString(3, role)
            st.bindLong(4, memberId.toLong())
        }.let { }

    /**
     * Only status and the update time change; role, isOwner and deletedAtEpochMillis are left as
     * they were.
     */
    override suspend fun updateMemberStatus(memberId: Long, status: String, now: Long): Unit =
        write(db, "UPDATE workspace_members SET status = ?, updatedAtEpochMillis = ? WHERE id = ?") { st ->
            st.bindString(1, status)
            st.bindLong(2, now.toLong())
            st.bindLong(3, memberId.toLong())
        }.let { }

    /**
     * There is no filter on revokedAtEpochMillis or expiresAtEpochMillis, so revoked and expired
     * grants are emitted too, newest first.
     */
    override fun observeGrantsForMember(memberId: Long): Flow<List<CaseAccessGrantEntity>> =
        flow(db, arrayOf("case_access_grants"), "SELECT * FROM case_access_grants WHERE memberId = ? ORDER BY createdAtEpochMillis DESC", { st ->
            st.bindLong(1, memberId.toLong())
        }) { list(it, ::readCaseAccessGrantEntity) }

    /**
     * Returns the grant row whatever its revoked or expiry state, so a caller needing an active
     * grant must check those fields itself.
     */
    override suspend fun findGrant(memberId: Long, caseId: Long): CaseAccessGrantEntity? =
        read(db, "SELECT * FROM case_access_grants WHERE memberId = ? AND caseId = ? LIMIT 1", { st ->
            st.bindLong(1, memberId.toLong())
            st.bindLong(2, caseId.toLong())
        }) { one(it, ::readCaseAccessGrantEntity) }

    /**
     * CONFLICT_REPLACE deletes any row that clashes on the primary key or a unique index before
     * inserting. The grant is therefore replaced whole rather than merged with its old values.
     */
    override suspend fun upsertGrant(entity: CaseAccessGrantEntity): Long =
        insert(db, "case_access_grants", SQLiteDatabase.CONFLICT_REPLACE, valuesCaseAccessGrantEntity(entity))

    /**
     * Revocation only marks the row: it stays in the table with revokedAtEpochMillis set, and both
     * timestamps receive the same now value.
     */
    override suspend fun revokeGrant(memberId: Long, caseId: Long, now: Long): Unit =
        write(db, "UPDATE case_access_grants SET revokedAtEpochMillis = ?, updatedAtEpochMillis = ? WHERE memberId = ? AND caseId = ?") { st ->
            st.bindLong(1, now.toLong())
            st.bindLong(2, now.toLong())
            st.bindLong(3, memberId.toLong())
            st.bindLong(4, caseId.toLong())
        }.let { }

    /**
     * Entries come newest first. The limit is bound into LIMIT ?, and in SQLite a negative value
     * there means no limit.
     */
    override fun observeAuditForCase(caseId: Long, limit: Int): Flow<List<PermissionAuditLogEntity>> =
        flow(db, arrayOf("permission_audit_logs"), "SELECT * FROM permission_audit_logs WHERE caseId = ? ORDER BY occurredAtEpochMillis DESC LIMIT ?", { st ->
            st.bindLong(1, caseId.toLong())
            st.bindLong(2, limit.toLong())
        }) { list(it, ::readPermissionAuditLogEntity) }

    /**
     * Workspace-wide counterpart of observeAuditForCase, with the same ordering and limit
     * handling.
     */
    override fun observeRecentAudit(workspaceId: String, limit: Int): Flow<List<PermissionAuditLogEntity>> =
        flow(db, arrayOf("permission_audit_logs"), "SELECT * FROM permission_audit_logs WHERE workspaceId = ? ORDER BY occurredAtEpochMillis DESC LIMIT ?", { st ->
            st.bindString(1, workspaceId)
            st.bindLong(2, limit.toLong())
        }) { list(it, ::readPermissionAuditLogEntity) }

    /**
     * CONFLICT_ABORT makes a clashing audit row fail rather than replace an existing entry, and
     * this DAO offers no update or delete for permission_audit_logs.
     */
    override suspend fun insertAudit(entity: PermissionAuditLogEntity): Long =
        insert(db, "permission_audit_logs", SQLiteDatabase.CONFLICT_ABORT, valuesPermissionAuditLogEntity(entity))

    /**
     * Unlike observeActiveCases, this query has no deletedAtEpochMillis filter, so a soft-deleted
     * case is still returned.
     */
    override suspend fun findCase(caseId: Long): LegalCaseEntity? =
        read(db, "SELECT * FROM legal_cases WHERE id = ? LIMIT 1", { st ->
            st.bindLong(1, caseId.toLong())
        }) { one(it, ::readLegalCaseEntity) }

    /**
     * A case counts as active only while deletedAtEpochMillis is NULL. The binder lambda is empty
     * because the query has no parameters.
     */
    override fun observeActiveCases(): Flow<List<LegalCaseEntity>> =
        flow(db, arrayOf("legal_cases"), "SELECT * FROM legal_cases WHERE deletedAtEpochMillis IS NULL ORDER BY updatedAtEpochMillis DESC", { }) { list(it, ::readLegalCaseEntity) }

    /**
     * Flag columns are stored as integers and read back as true for any non-zero value.
     */
    private fun readCaseAccessGrantEntity(c: Cursor) = CaseAccessGrantEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        workspaceId = c.getString(c.getColumnIndexOrThrow("workspaceId")),
        memberId = c.getLong(c.getColumnIndexOrThrow("memberId")),
        caseId = c.getLong(c.getColumnIndexOrThrow("caseId")),
        accessLevel = c.getString(c.getColumnIndexOrThrow("accessLevel")),
        allowAttachmentDownload = c.getInt(c.getColumnIndexOrThrow("allowAttachmentDownload")) != 0,
        allowReminderEdit = c.getInt(c.getColumnIndexOrThrow("allowReminderEdit")) != 0,
        allowAiRequest = c.getInt(c.getColumnIndexOrThrow("allowAiRequest")) != 0,
        allowAiReview = c.getInt(c.getColumnIndexOrThrow("allowAiReview")) != 0,
        allowAiApply = c.getInt(c.getColumnIndexOrThrow("allowAiApply")) != 0,
        grantedByTitle = c.getString(c.getColumnIndexOrThrow("grantedByTitle")),
        reason = if (c.isNull(c.getColumnIndexOrThrow("reason"))) null else c.getString(c.getColumnIndexOrThrow("reason")),
        expiresAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("expiresAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("expiresAtEpochMillis")),
        revokedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("revokedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("revokedAtEpochMillis")),
        createdAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("createdAtEpochMillis")),
        updatedAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("updatedAtEpochMillis")),
    )

    /**
     * Every nullable column is tested with isNull first, because reading a NULL with getLong or
     * getInt on an SQLite cursor returns 0, which could not be told apart from a real value.
     */
    private fun readLegalCaseEntity(c: Cursor) = LegalCaseEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        clientId = if (c.isNull(c.getColumnIndexOrThrow("clientId"))) null else c.getLong(c.getColumnIndexOrThrow("clientId")),
        title = c.getString(c.getColumnIndexOrThrow("title")),
        caseNumber = if (c.isNull(c.getColumnIndexOrThrow("caseNumber"))) null else c.getString(c.getColumnIndexOrThrow("caseNumber")),
        archiveNumber = if (c.isNull(c.getColumnIndexOrThrow("archiveNumber"))) null else c.getString(c.getColumnIndexOrThrow("archiveNumber")),
        opponentName = if (c.isNull(c.getColumnIndexOrThrow("opponentName"))) null else c.getString(c.getColumnIndexOrThrow("opponentName")),
        courtComplex = if (c.isNull(c.getColumnIndexOrThrow("courtComplex"))) null else c.getString(c.getColumnIndexOrThrow("courtComplex")),
        branchName = if (c.isNull(c.getColumnIndexOrThrow("branchName"))) null else c.getString(c.getColumnIndexOrThrow("branchName")),
        caseType = if (c.isNull(c.getColumnIndexOrThrow("caseType"))) null else c.getString(c.getColumnIndexOrThrow("caseType")),
        status = c.getString(c.getColumnIndexOrThrow("status")),
        confidentialityLevel = c.getInt(c.getColumnIndexOrThrow("confidentialityLevel")),
        isImportant = c.getInt(c.getColumnIndexOrThrow("isImportant")) != 0,
        lastStatusNote = if (c.isNull(c.getColumnIndexOrThrow("lastStatusNote"))) null else c.getString(c.getColumnIndexOrThrow("lastStatusNote")),
        lastStatusUpdatedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("lastStatusUpdatedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("lastStatusUpdatedAtEpochMillis")),
        note = if (c.isNull(c.getColumnIndexOrThrow("note"))) null else c.getString(c.getColumnIndexOrThrow("note")),
        createdAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("createdAtEpochMillis")),
        updatedAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("updatedAtEpochMillis")),
        closedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("closedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("closedAtEpochMillis")),
        deletedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("deletedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("deletedAtEpochMillis")),
    )

    /**
     * actorMemberId, subjectMemberId, caseId and resourceId may be NULL, so audit entries that are
     * not tied to a member, case or resource can still be read.
     */
    private fun readPermissionAuditLogEntity(c: Cursor) = PermissionAuditLogEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        requestId = c.getString(c.getColumnIndexOrThrow("requestId")),
        workspaceId = c.getString(c.getColumnIndexOrThrow("workspaceId")),
        actorMemberId = if (c.isNull(c.getColumnIndexOrThrow("actorMemberId"))) null else c.getLong(c.getColumnIndexOrThrow("actorMemberId")),
        subjectMemberId = if (c.isNull(c.getColumnIndexOrThrow("subjectMemberId"))) null else c.getLong(c.getColumnIndexOrThrow("subjectMemberId")),
        caseId = if (c.isNull(c.getColumnIndexOrThrow("caseId"))) null else c.getLong(c.getColumnIndexOrThrow("caseId")),
        resourceType = c.getString(c.getColumnIndexOrThrow("resourceType")),
        resourceId = if (c.isNull(c.getColumnIndexOrThrow("resourceId"))) null else c.getString(c.getColumnIndexOrThrow("resourceId")),
        action = c.getString(c.getColumnIndexOrThrow("action")),
        decision = c.getString(c.getColumnIndexOrThrow("decision")),
        reason = c.getString(c.getColumnIndexOrThrow("reason")),
        actorTitle = c.getString(c.getColumnIndexOrThrow("actorTitle")),
        metadata = if (c.isNull(c.getColumnIndexOrThrow("metadata"))) null else c.getString(c.getColumnIndexOrThrow("metadata")),
        occurredAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("occurredAtEpochMillis")),
    )

    /**
     * The workspace id is read as a String, unlike the Long ids of the other tables in this DAO.
     */
    private fun readWorkspaceEntity(c: Cursor) = WorkspaceEntity(
        id = c.getString(c.getColumnIndexOrThrow("id")),
        displayName = c.getString(c.getColumnIndexOrThrow("displayName")),
        ownerDisplayName = c.getString(c.getColumnIndexOrThrow("ownerDisplayName")),
        status = c.getString(c.getColumnIndexOrThrow("status")),
        createdAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("createdAtEpochMillis")),
        updatedAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("updatedAtEpochMillis")),
    )

    /**
     * isOwner is the integer flag that updateMemberRole clears. deletedAtEpochMillis is read here,
     * but none of this DAO's member queries filter on it.
     */
    private fun readWorkspaceMemberEntity(c: Cursor) = WorkspaceMemberEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        workspaceId = c.getString(c.getColumnIndexOrThrow("workspaceId")),
        displayName = c.getString(c.getColumnIndexOrThrow("displayName")),
        mobile = if (c.isNull(c.getColumnIndexOrThrow("mobile"))) null else c.getString(c.getColumnIndexOrThrow("mobile")),
        email = if (c.isNull(c.getColumnIndexOrThrow("email"))) null else c.getString(c.getColumnIndexOrThrow("email")),
        role = c.getString(c.getColumnIndexOrThrow("role")),
        status = c.getString(c.getColumnIndexOrThrow("status")),
        isOwner = c.getInt(c.getColumnIndexOrThrow("isOwner")) != 0,
        invitedByTitle = c.getString(c.getColumnIndexOrThrow("invitedByTitle")),
        joinedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("joinedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("joinedAtEpochMillis")),
        lastActiveAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("lastActiveAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("lastActiveAtEpochMillis")),
        createdAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("createdAtEpochMillis")),
        updatedAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("updatedAtEpochMillis")),
        deletedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("deletedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("deletedAtEpochMillis")),
    )

    private fun valuesCaseAccessGrantEntity(e: CaseAccessGrantEntity) = ContentValues().apply {
        // An id of 0 is left out, so the database assigns a new key. A non-zero id lets
        // CONFLICT_REPLACE in upsertGrant overwrite that exact row.
        if (e.id != 0L) put("id", e.id)
        put("workspaceId", e.workspaceId)
        put("memberId", e.memberId)
        put("caseId", e.caseId)
        put("accessLevel", e.accessLevel)
        // Booleans are put as Boolean and stored as 1 or 0, which readCaseAccessGrantEntity turns
        // back into flags with != 0.
        put("allowAttachmentDownload", e.allowAttachmentDownload)
        put("allowReminderEdit", e.allowReminderEdit)
        put("allowAiRequest", e.allowAiRequest)
        put("allowAiReview", e.allowAiReview)
        put("allowAiApply", e.allowAiApply)
        put("grantedByTitle", e.grantedByTitle)
        // A null reason, expiry time or revocation time is written as SQL NULL, which the reader
        // maps back to null.
        put("reason", e.reason)
        put("expiresAtEpochMillis", e.expiresAtEpochMillis)
        put("revokedAtEpochMillis", e.revokedAtEpochMillis)
        put("createdAtEpochMillis", e.createdAtEpochMillis)
        put("updatedAtEpochMillis", e.updatedAtEpochMillis)
    }

    private fun valuesPermissionAuditLogEntity(e: PermissionAuditLogEntity) = ContentValues().apply {
        // An audit id of 0 is left out, so each new entry gets a fresh key.
        if (e.id != 0L) put("id", e.id)
        put("requestId", e.requestId)
        put("workspaceId", e.workspaceId)
        // A missing actor, subject or case id is stored as NULL, matching the nullable reads in
        // readPermissionAuditLogEntity.
        put("actorMemberId", e.actorMemberId)
        put("subjectMemberId", e.subjectMemberId)
        put("caseId", e.caseId)
        put("resourceType", e.resourceType)
        put("resourceId", e.resourceId)
        put("action", e.action)
        put("decision", e.decision)
        put("reason", e.reason)
        put("actorTitle", e.actorTitle)
        put("metadata", e.metadata)
        put("occurredAtEpochMillis", e.occurredAtEpochMillis)
    }

    private fun valuesWorkspaceEntity(e: WorkspaceEntity) = ContentValues().apply {
        // The workspace id is always written, with no zero check, because the key is a
        // caller-chosen String.
        put("id", e.id)
        put("displayName", e.displayName)
        put("ownerDisplayName", e.ownerDisplayName)
        put("status", e.status)
        put("createdAtEpochMillis", e.createdAtEpochMillis)
        put("updatedAtEpochMillis", e.updatedAtEpochMillis)
    }

    private fun valuesWorkspaceMemberEntity(e: WorkspaceMemberEntity) = ContentValues().apply {
        // The same rule as for grants applies: id 0 means a new row with a database-assigned key.
        if (e.id != 0L) put("id", e.id)
        put("workspaceId", e.workspaceId)
        put("displayName", e.displayName)
        put("mobile", e.mobile)
        put("email", e.email)
        put("role", e.role)
        put("status", e.status)
        // isOwner is stored as 1 or 0 and is read back with != 0.
        put("isOwner", e.isOwner)
        put("invitedByTitle", e.invitedByTitle)
        put("joinedAtEpochMillis", e.joinedAtEpochMillis)
        put("lastActiveAtEpochMillis", e.lastActiveAtEpochMillis)
        put("createdAtEpochMillis", e.createdAtEpochMillis)
        put("updatedAtEpochMillis", e.updatedAtEpochMillis)
        // deletedAtEpochMillis is written even when it is null, so updateMember with a null value
        // clears a stored deletion time.
        put("deletedAtEpochMillis", e.deletedAtEpochMillis)
    }

    /**
     * The converter list is empty because the read and values functions handle every column
     * directly as a string, number or boolean.
     */
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
