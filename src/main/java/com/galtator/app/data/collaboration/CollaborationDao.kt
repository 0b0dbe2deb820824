/*
 * Room queries over workspaces, members, per-case grants, permission audit logs and cases. Observe
 * methods return Flows that emit again when their tables change, while find methods read once and
 * return null when nothing matches. Most workspace-scoped queries default to the same workspace id
 * that the grant entity uses.
 */
package com.galtator.app.data.collaboration

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galtator.app.data.casefile.LegalCaseEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CollaborationDao {
    @Query("SELECT * FROM legal_workspaces WHERE id = :workspaceId LIMIT 1")
    fun observeWorkspace(workspaceId: String = "default_workspace"): Flow<WorkspaceEntity?>

    @Query("SELECT * FROM legal_workspaces WHERE id = :workspaceId LIMIT 1")
    suspend fun findWorkspace(workspaceId: String = "default_workspace"): WorkspaceEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertWorkspace(entity: WorkspaceEntity): Long

    /**
     * Role is sorted as text, so members are ordered alphabetically by role name, with display
     * name breaking ties.
     */
    @Query("SELECT * FROM workspace_members WHERE workspaceId = :workspaceId ORDER BY role ASC, displayName ASC")
    fun observeMembers(workspaceId: String = "default_workspace"): Flow<List<WorkspaceMemberEntity>>

    @Query("SELECT * FROM workspace_members WHERE id = :memberId LIMIT 1")
    suspend fun findMember(memberId: Long): WorkspaceMemberEntity?

    @Query("SELECT * FROM workspace_members WHERE workspaceId = :workspaceId AND role = 'OWNER_LAWYER' LIMIT 1")
    suspend fun findOwner(workspaceId: String = "default_workspace"): WorkspaceMemberEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertMember(entity: WorkspaceMemberEntity): Long

    /**
     * Matches the row by primary key and writes every column as the entity holds it, including
     * isDefaultOwner and both timestamps.
     */
    @Update
    suspend fun updateMember(entity: WorkspaceMemberEntity)

    /**
     * Any role other than OWNER_LAWYER clears isDefaultOwner. Setting OWNER_LAWYER keeps the flag's current
     * value and never sets it to 1.
     */
    @Query("UPDATE workspace_members SET role = :role, updatedAtEpochMillis = :now, isDefaultOwner = CASE WHEN :role = 'OWNER_LAWYER' THEN isDefaultOwner ELSE 0 END WHERE id = :memberId")
    suspend fun updateMemberRole(memberId: Long, role: String, now: Long = System.currentTimeMillis())

    @Query("UPDATE workspace_members SET status = :status, updatedAtEpochMillis = :now WHERE id = :memberId")
    suspend fun updateMemberStatus(memberId: Long, status: String, now: Long = System.currentTimeMillis())

    @Query("SELECT * FROM case_access_grants WHERE memberId = :memberId ORDER BY createdAtEpochMillis DESC")
    fun observeGrantsForMember(memberId: Long): Flow<List<CaseAccessGrantEntity>>

    /**
     * Revoked and expired grants are also returned, so callers must check revokedAtEpochMillis and
     * expiresAtEpochMillis. With REPLACE, upserting a member and case that already have a grant
     * deletes that row and inserts a new one, which gets a fresh id when id is 0.
     */
    @Query("SELECT * FROM case_access_grants WHERE memberId = :memberId AND caseId = :caseId LIMIT 1")
    suspend fun findGrant(memberId: Long, caseId: Long): CaseAccessGrantEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertGrant(entity: CaseAccessGrantEntity): Long

    /**
     * Marks the grant revoked and keeps the row. If no grant exists for the pair, nothing changes.
     */
    @Query("UPDATE case_access_grants SET revokedAtEpochMillis = :now, updatedAtEpochMillis = :now WHERE memberId = :memberId AND caseId = :caseId")
    suspend fun revokeGrant(memberId: Long, caseId: Long, now: Long = System.currentTimeMillis())

    /**
     * Returns the newest entries first, capped at limit rows, which defaults to 500.
     */
    @Query("SELECT * FROM permission_audit_logs WHERE caseId = :caseId ORDER BY createdAtEpochMillis DESC LIMIT :limit")
    fun observeAuditForCase(caseId: Long, limit: Int = 500): Flow<List<PermissionAuditLogEntity>>

    @Query("SELECT * FROM permission_audit_logs WHERE workspaceId = :workspaceId ORDER BY createdAtEpochMillis DESC LIMIT :limit")
    fun observeRecentAudit(workspaceId: String = "default_workspace", limit: Int = 100): Flow<List<PermissionAuditLogEntity>>

    @Insert
    suspend fun insertAudit(entity: PermissionAuditLogEntity): Long

    /**
     * Unlike observeActiveCases, this returns a case even when deletedAtEpochMillis is set.
     */
    @Query("SELECT * FROM legal_cases WHERE id = :caseId LIMIT 1")
    suspend fun findCase(caseId: Long): LegalCaseEntity?

    @Query("SELECT * FROM legal_cases WHERE deletedAtEpochMillis IS NULL ORDER BY lastEventAtEpochMillis DESC")
    fun observeActiveCases(): Flow<List<LegalCaseEntity>>
}
