/*
 * Room access for the backend sync queue, its API audit log, conflict records and per-channel
 * checkpoints. Operations move through statuses by guarded updates: bindUnboundOperations makes
 * them PENDING, findReadyOperations lists due ones, tryClaim leases one as RUNNING, and the mark
 * updates end the lease with success, retry or terminal failure. releaseExpiredLeases returns
 * lapsed RUNNING rows to PENDING, and conflicts are requeued or resolved only from their open
 * states. Flow queries re-emit live lists and counts per workspace.
 */
package com.galtator.app.data.backend

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface BackendSyncDao{
 /**
  * With ABORT, an insert that clashes with an existing key throws instead of overwriting; the
  * returned Long is the new rowid.
  */
 @Insert(onConflict=OnConflictStrategy.ABORT) suspend fun insertOperation(entity:BackendSyncOperationEntity):Long
 /**
  * Returns the first operation with this idempotency key, or null if none was queued.
  */
 @Query("select*from backend_sync_operations where idempotencyKey=:key limit 1") suspend fun findByIdempotencyKey(key:String):BackendSyncOperationEntity?
 @Query("select*from backend_sync_operations where id=:id") suspend fun findOperation(id:String):BackendSyncOperationEntity?
 // Operations without a workspace get the given one; all blocked or local-only operations become pending.
 @Query("update backend_sync_operations set backendWorkspaceId=coalesce(backendWorkspaceId,:workspaceId),status='PENDING',updatedAtEpochMillis=:now where status='PENDING_LOCAL' or status='BLOCKED_AUTH'")
 suspend fun bindUnboundOperations(workspaceId:String,now:Long):Int
 /**
  * Ready means PENDING or FAILED_RETRYABLE, due by now, bound to a workspace and not under a live
  * lease; lower webPriority runs first, so priority 1 comes before 5, with ties broken oldest
  * first.
  */
 @Query("""select*from backend_sync_operations where status in('PENDING','FAILED_RETRYABLE') and nextAttemptAtEpochMillis<=:now and backendWorkspaceId is not null and (leaseOwner is null or leaseExpiresAtEpochMillis<=:now) order by webPriority asc,createdAtEpochMillis asc limit :limit""")
 suspend fun findReadyOperations(now:Long,limit:Int):List<BackendSyncOperationEntity>
 /**
  * Returns 1 when this caller won the lease and 0 when another claim, a status change or a live
  * lease got there first, so a row from findReadyOperations must still be claimed here before it
  * is sent.
  */
 @Query("update backend_sync_operations set status='RUNNING',leaseOwner=:leaseOwner,leaseExpiresAtEpochMillis=:leaseExpiresAt,updatedAtEpochMillis=:now where id=:id and (status='PENDING' or status='FAILED_RETRYABLE') and (leaseOwner is null or leaseExpiresAtEpochMillis<=:now)") suspend fun tryClaim(id:String,leaseOwner:String,leaseExpiresAt:Long,now:Long):Int
 /**
  * Only RUNNING rows whose lease has lapsed are reset, and attempts is left unchanged.
  */
 @Query("update backend_sync_operations set status='PENDING',leaseOwner=null,leaseExpiresAtEpochMillis=0,updatedAtEpochMillis=:now where status='RUNNING' and leaseExpiresAtEpochMillis<=:now") suspend fun releaseExpiredLeases(now:Long):Int
 /**
  * Any status except SUCCEEDED, RUNNING included, can be cancelled; returns 0 for succeeded or
  * missing ids.
  */
 @Query("update backend_sync_operations set status='CANCELLED',leaseOwner=null,leaseExpiresAtEpochMillis=0,updatedAtEpochMillis=:now where id=:id and status<>'SUCCEEDED'") suspend fun cancel(id:String,now:Long):Int
 @Query("update backend_sync_operations set status='SUCCEEDED',remoteVersion=:remoteVersion,remoteRequestId=:remoteRequestId,lastHttpStatus=:httpStatus,completedAtEpochMillis=:now,leaseOwner=null,leaseExpiresAtEpochMillis=0,updatedAtEpochMillis=:now where id=:id") suspend fun markSucceeded(id:String,remoteVersion:String?,remoteRequestId:String?,httpStatus:Int?,now:Long)
 /**
  * Each retry adds one to attempts and clears deadLetterReason; the row becomes claimable again
  * once now reaches nextAttemptAt.
  */
 @Query("update backend_sync_operations set status='FAILED_RETRYABLE',attempts=attempts+1,nextAttemptAtEpochMillis=:nextAttemptAt,deadLetterReason=null,lastErrorCode=:errorCode,lastErrorMessage=:errorMessage,remoteRequestId=:remoteRequestId,lastHttpStatus=:httpStatus,leaseOwner=null,leaseExpiresAtEpochMillis=0,updatedAtEpochMillis=:now where id=:id") suspend fun markRetry(id:String,nextAttemptAt:Long,remoteRequestId:String?,httpStatus:Int?,errorCode:String?,errorMessage:String?,now:Long)
 /**
  * The caller supplies the final status, and errorMessage is stored both as the dead-letter reason
  * and as the last error.
  */
 @Query("update backend_sync_operations set status=:status,attempts=attempts+1,deadLetterReason=:errorMessage,lastErrorCode=:errorCode,lastErrorMessage=:errorMessage,remoteRequestId=:remoteRequestId,lastHttpStatus=:httpStatus,leaseOwner=null,leaseExpiresAtEpochMillis=0,updatedAtEpochMillis=:now where id=:id") suspend fun markTerminalFailure(id:String,status:String,remoteRequestId:String?,httpStatus:Int?,errorCode:String?,errorMessage:String?,now:Long)
 /**
  * Returns 0 unless the row is in CONFLICT; error fields are cleared but attempts keeps its count.
  */
 @Query("update backend_sync_operations set status='PENDING',deadLetterReason=null,lastErrorCode=null,lastErrorMessage=null,leaseOwner=null,leaseExpiresAtEpochMillis=0,updatedAtEpochMillis=:now where id=:id and status='CONFLICT'") suspend fun requeueConflictOperation(id:String,now:Long):Int
 @Query("select*from backend_sync_operations where backendWorkspaceId=:workspaceId order by createdAtEpochMillis desc limit :limit") fun observeRecentOperations(workspaceId:String,limit:Int=100):Flow<List<BackendSyncOperationEntity>>
 @Query("select count(*)from backend_sync_operations where backendWorkspaceId=:workspaceId and status=:status") fun observeCountByStatus(workspaceId:String,status:String):Flow<Int>
 /**
  * Emits null while the workspace has no succeeded operation, since max over no rows is null.
  */
 @Query("select max(completedAtEpochMillis)from backend_sync_operations where backendWorkspaceId=:workspaceId and status='SUCCEEDED'") fun observeLastSuccessfulSyncAt(workspaceId:String):Flow<Long?>
 @Insert(onConflict=OnConflictStrategy.ABORT) suspend fun insertApiAudit(entity:BackendApiAuditEntity)
 @Query("select*from backend_api_audit_logs where workspaceId=:workspaceId order by occurredAtEpochMillis desc limit :limit") fun observeRecentApiAudit(workspaceId:String,limit:Int=100):Flow<List<BackendApiAuditEntity>>
 /**
  * REPLACE also deletes any existing row that shares the unique operationId, so one conflict row
  * remains per operation.
  */
 @Insert(onConflict=OnConflictStrategy.REPLACE) suspend fun upsertConflict(entity:BackendSyncConflictEntity)
 @Query("select*from backend_sync_conflicts where id=:conflictId limit 1") suspend fun findConflict(conflictId:String):BackendSyncConflictEntity?
 @Query("select*from backend_sync_conflicts where workspaceId=:workspaceId and resolutionStatus='PENDING_REVIEW' order by createdAtEpochMillis desc") fun observePendingConflicts(workspaceId:String):Flow<List<BackendSyncConflictEntity>>
 /**
  * Returns 0 if the conflict is missing or already resolved, so a later call cannot overwrite the
  * first resolution.
  */
 @Query("update backend_sync_conflicts set resolutionStatus=:resolutionStatus,resolvedByMemberId=:resolvedByMemberId,resolutionNote=:note,resolvedAtEpochMillis=:now,updatedAtEpochMillis=:now where id=:conflictId and resolutionStatus='PENDING_REVIEW'") suspend fun resolveConflict(conflictId:String,resolutionStatus:String,resolvedByMemberId:Long?,note:String?,now:Long):Int
 /**
  * An existing checkpoint with the same primary key is overwritten.
  */
 @Insert(onConflict=OnConflictStrategy.REPLACE) suspend fun upsertCheckpoint(entity:BackendSyncCheckpointEntity)
 /**
  * Matches workspaceId exactly, one row per channel, ordered by channel.
  */
 @Query("select*from backend_sync_checkpoints where workspaceId=:workspaceId order by channel") fun observeCheckpoints(workspaceId:String):Flow<List<BackendSyncCheckpointEntity>>
}
