/*
 * Keeps a local outbox of backend sync operations in a Room database, along with conflict records,
 * API audit rows and per-workspace, per-channel checkpoints. Operations move between status
 * strings through guarded UPDATE statements. insertOperation enqueues a row and
 * findReadyOperations lists rows that are due. tryClaim leases one row to a worker and counts the
 * attempt, then markSucceeded, markRetry or markTerminalFailure clear the lease and record the
 * outcome; releaseExpiredLeases puts abandoned IN_FLIGHT rows back to PENDING. Each write runs on
 * Room's transaction executor inside an explicit transaction and returns Unit or the number of
 * changed rows, which tells callers whether a guarded transition took place. The observe methods
 * return Flows that re-run their query whenever the table they read changes.
 */
package com.galtator.app.data.backend;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BackendSyncDao_Impl implements BackendSyncDao {
  // The one database that every adapter and shared statement below is built against. Each method
  // uses it twice: CoroutinesRoom picks the database's query or transaction executor from it, and
  // the write methods open and close their explicit transaction on it.
  private final RoomDatabase __db;

  // Writes whole operation rows with INSERT OR IGNORE. Enqueueing a row whose key already exists
  // leaves the stored row as it was and does not raise an error, so insertOperation reports the
  // skip only through its returned row id.
  private final EntityInsertionAdapter<BackendSyncOperationEntity> __insertionAdapterOfBackendSyncOperationEntity;

  // Writes conflict rows with INSERT OR REPLACE. A second write whose key matches an existing row
  // deletes that row and inserts the new one, so every column is overwritten, including
  // resolutionStatus, resolvedByMemberId and resolvedAtEpochMillis.
  private final EntityInsertionAdapter<BackendSyncConflictEntity> __insertionAdapterOfBackendSyncConflictEntity;

  // Writes audit rows with INSERT OR REPLACE. An audit entry whose key matches an existing one
  // replaces it whole rather than being added beside it.
  private final EntityInsertionAdapter<BackendApiAuditEntity> __insertionAdapterOfBackendApiAuditEntity;

  // Each SharedSQLiteStatement field holds one fixed UPDATE text that Room compiles on first use
  // and hands out again on later calls. A method acquires it, binds every placeholder again,
  // executes it and releases it in a finally block. Without the release, later calls could not
  // reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfBindUnboundOperations;

  // Backs tryClaim. Of the fixed UPDATE texts in this class, it is the only one that sets status
  // to 'IN_FLIGHT' and the only one that increments attemptCount.
  private final SharedSQLiteStatement __preparedStmtOfTryClaim;

  // Backs markSucceeded. It is one of the three outcome statements that clear leaseOwner and
  // leaseExpiresAtEpochMillis after a claimed attempt.
  private final SharedSQLiteStatement __preparedStmtOfMarkSucceeded;

  // Backs markRetry. It puts a row back into 'RETRY_WAIT' with a new due time and leaves
  // attemptCount as tryClaim set it.
  private final SharedSQLiteStatement __preparedStmtOfMarkRetry;

  // Backs markTerminalFailure. Its status value comes from the caller instead of being fixed in
  // the SQL text.
  private final SharedSQLiteStatement __preparedStmtOfMarkTerminalFailure;

  // Backs releaseExpiredLeases. It is a bulk update that may change many rows in one call.
  private final SharedSQLiteStatement __preparedStmtOfReleaseExpiredLeases;

  // Backs cancel. The statement refuses rows that already hold one of the three end statuses named
  // in its WHERE clause.
  private final SharedSQLiteStatement __preparedStmtOfCancel;

  // Backs requeueConflictOperation. It acts only on rows whose status is 'CONFLICT'.
  private final SharedSQLiteStatement __preparedStmtOfRequeueConflictOperation;

  // Backs resolveConflict. It is the only shared statement here that touches the conflicts table;
  // the others update operations.
  private final SharedSQLiteStatement __preparedStmtOfResolveConflict;

  // Pairs a plain INSERT with an UPDATE keyed by workspaceId and channel. Room's upsert tries the
  // insert first and runs the update only when the insert fails on a unique constraint, so a
  // checkpoint that already exists for the same key is changed in place instead of duplicated.
  private final EntityUpsertionAdapter<BackendSyncCheckpointEntity> __upsertionAdapterOfBackendSyncCheckpointEntity;

  // Builds all adapters and shared statements up front against one database. No SQL is compiled
  // here, because Room prepares each statement the first time it is acquired. The anonymous
  // classes keep each column list next to the bind code that must match it.
  public BackendSyncDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBackendSyncOperationEntity = new EntityInsertionAdapter<BackendSyncOperationEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The 25 placeholders follow this column list, and bind below must fill positions 1 to 25
        // in the same order. Adding, removing or reordering a column means changing both the list
        // and every bindX index after it.
        return "INSERT OR IGNORE INTO `backend_sync_operations` (`id`,`workspaceId`,`caseId`,`operationType`,`aggregateType`,`aggregateLocalId`,`endpointPath`,`httpMethod`,`payloadJson`,`idempotencyKey`,`status`,`attemptCount`,`maxAttempts`,`nextAttemptAtEpochMillis`,`leaseOwner`,`leaseExpiresAtEpochMillis`,`expectedRemoteVersion`,`remoteVersion`,`remoteRequestId`,`lastHttpStatus`,`lastErrorCode`,`lastErrorMessage`,`createdAtEpochMillis`,`updatedAtEpochMillis`,`completedAtEpochMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BackendSyncOperationEntity entity) {
        // Columns that can't be null are bound straight from their getters. Each nullable field is
        // tested first and written with bindNull, because bindString does not accept null and
        // unboxing a null Long or Integer would throw.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getWorkspaceId());
        if (entity.getCaseId() == null) {
          statement.bindNull(3);
        } else {
          // caseId is a boxed Long and is unboxed only on this branch, after the null test. A row
          // without a case stores SQL NULL, not 0.
          statement.bindLong(3, entity.getCaseId());
        }
        statement.bindString(4, entity.getOperationType());
        statement.bindString(5, entity.getAggregateType());
        if (entity.getAggregateLocalId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAggregateLocalId());
        }
        statement.bindString(7, entity.getEndpointPath());
        statement.bindString(8, entity.getHttpMethod());
        statement.bindString(9, entity.getPayloadJson());
        statement.bindString(10, entity.getIdempotencyKey());
        statement.bindString(11, entity.getStatus());
        // attemptCount and maxAttempts are Java ints widened to long by bindLong. SQLite keeps
        // them as INTEGER and findOperation reads them back with getInt.
        statement.bindLong(12, entity.getAttemptCount());
        statement.bindLong(13, entity.getMaxAttempts());
        // nextAttemptAtEpochMillis has no null branch, so every operation row carries a due time.
        // findReadyOperations compares that value with the current clock to decide when the row
        // may run.
        statement.bindLong(14, entity.getNextAttemptAtEpochMillis());
        if (entity.getLeaseOwner() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getLeaseOwner());
        }
        // A null leaseExpiresAtEpochMillis is stored as NULL. tryClaim and findReadyOperations
        // treat NULL as unleased, so a new row inserted without a lease is claimable at once.
        if (entity.getLeaseExpiresAtEpochMillis() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getLeaseExpiresAtEpochMillis());
        }
        if (entity.getExpectedRemoteVersion() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExpectedRemoteVersion());
        }
        if (entity.getRemoteVersion() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getRemoteVersion());
        }
        if (entity.getRemoteRequestId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getRemoteRequestId());
        }
        if (entity.getLastHttpStatus() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getLastHttpStatus());
        }
        if (entity.getLastErrorCode() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getLastErrorCode());
        }
        if (entity.getLastErrorMessage() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getLastErrorMessage());
        }
        // createdAtEpochMillis is bound with no null branch. findReadyOperations orders due rows
        // by this value, oldest first.
        statement.bindLong(23, entity.getCreatedAtEpochMillis());
        statement.bindLong(24, entity.getUpdatedAtEpochMillis());
        // completedAtEpochMillis stays NULL until a success, terminal failure or cancel stamps it.
        // requeueConflictOperation sets it back to NULL.
        if (entity.getCompletedAtEpochMillis() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getCompletedAtEpochMillis());
        }
      }
    };
    this.__insertionAdapterOfBackendSyncConflictEntity = new EntityInsertionAdapter<BackendSyncConflictEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The 17 placeholders follow this column list, and bind below fills positions 1 to 17 in
        // the same order. Because of OR REPLACE, a conflict row written again with the same key is
        // rewritten whole, not merged.
        return "INSERT OR REPLACE INTO `backend_sync_conflicts` (`id`,`operationId`,`workspaceId`,`caseId`,`aggregateType`,`aggregateLocalId`,`localVersion`,`remoteVersion`,`localPayloadJson`,`remotePayloadJson`,`suggestedStrategy`,`resolutionStatus`,`resolvedByMemberId`,`resolutionNote`,`createdAtEpochMillis`,`resolvedAtEpochMillis`,`updatedAtEpochMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BackendSyncConflictEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getOperationId());
        statement.bindString(3, entity.getWorkspaceId());
        if (entity.getCaseId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getCaseId());
        }
        statement.bindString(5, entity.getAggregateType());
        if (entity.getAggregateLocalId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAggregateLocalId());
        }
        if (entity.getLocalVersion() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getLocalVersion());
        }
        if (entity.getRemoteVersion() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRemoteVersion());
        }
        // localPayloadJson, remotePayloadJson, suggestedStrategy and resolutionStatus have no null
        // branch. A conflict must carry both payloads and a status when it is stored.
        statement.bindString(9, entity.getLocalPayloadJson());
        statement.bindString(10, entity.getRemotePayloadJson());
        statement.bindString(11, entity.getSuggestedStrategy());
        statement.bindString(12, entity.getResolutionStatus());
        if (entity.getResolvedByMemberId() == null) {
          statement.bindNull(13);
        } else {
          // resolvedByMemberId is a boxed Long unboxed only after the null test. A conflict still
          // pending review stores NULL here.
          statement.bindLong(13, entity.getResolvedByMemberId());
        }
        if (entity.getResolutionNote() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getResolutionNote());
        }
        statement.bindLong(15, entity.getCreatedAtEpochMillis());
        if (entity.getResolvedAtEpochMillis() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getResolvedAtEpochMillis());
        }
        statement.bindLong(17, entity.getUpdatedAtEpochMillis());
      }
    };
    this.__insertionAdapterOfBackendApiAuditEntity = new EntityInsertionAdapter<BackendApiAuditEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The 11 placeholders follow this column list, and bind below fills them in the same
        // order. observeRecentApiAudit reads them back by column name, so renaming a column
        // affects both places.
        return "INSERT OR REPLACE INTO `backend_api_audit_logs` (`requestId`,`workspaceId`,`operationId`,`endpointPath`,`httpMethod`,`outcome`,`httpStatus`,`errorCode`,`retryable`,`durationMillis`,`occurredAtEpochMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BackendApiAuditEntity entity) {
        statement.bindString(1, entity.getRequestId());
        statement.bindString(2, entity.getWorkspaceId());
        if (entity.getOperationId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getOperationId());
        }
        statement.bindString(4, entity.getEndpointPath());
        statement.bindString(5, entity.getHttpMethod());
        statement.bindString(6, entity.getOutcome());
        if (entity.getHttpStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getHttpStatus());
        }
        if (entity.getErrorCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getErrorCode());
        }
        // SQLite has no boolean type, so retryable is stored as the integer 1 or 0.
        // observeRecentApiAudit turns it back with a non-zero test.
        final int _tmp = entity.getRetryable() ? 1 : 0;
        statement.bindLong(9, _tmp);
        statement.bindLong(10, entity.getDurationMillis());
        statement.bindLong(11, entity.getOccurredAtEpochMillis());
      }
    };
    this.__preparedStmtOfBindUnboundOperations = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Moves operations stored with the literal workspaceId '__UNBOUND__' into a real
        // workspace. Only PENDING and RETRY_WAIT rows move, so IN_FLIGHT or finished rows keep the
        // marker. findReadyOperations skips '__UNBOUND__' rows, so nothing in that state is picked
        // for dispatch until this update has run.
        final String _query = "UPDATE backend_sync_operations SET workspaceId = ?, updatedAtEpochMillis = ? WHERE workspaceId = '__UNBOUND__' AND status IN ('PENDING','RETRY_WAIT')";
        return _query;
      }
    };
    this.__preparedStmtOfTryClaim = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The claim is one compare-and-set UPDATE. Placeholders are 1 leaseOwner, 2 new expiry, 3
        // updatedAt, 4 id, and 5 the current time used only in the expiry test. Because the WHERE
        // clause needs a claimable status and a missing or past lease, a row that another worker
        // has just claimed now reads 'IN_FLIGHT' and matches nothing.
        final String _query = "\n"
                + "        UPDATE backend_sync_operations\n"
                + "        SET status = 'IN_FLIGHT', leaseOwner = ?, leaseExpiresAtEpochMillis = ?,\n"
                + "            attemptCount = attemptCount + 1, updatedAtEpochMillis = ?\n"
                + "        WHERE id = ?\n"
                + "          AND status IN ('PENDING','RETRY_WAIT')\n"
                + "          AND (leaseExpiresAtEpochMillis IS NULL OR leaseExpiresAtEpochMillis < ?)\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfMarkSucceeded = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Records success: clears the lease and the last error fields, and stamps
        // completedAtEpochMillis and updatedAtEpochMillis. The WHERE clause matches on id alone,
        // so neither the current status nor the lease owner is checked by this statement.
        final String _query = "\n"
                + "        UPDATE backend_sync_operations\n"
                + "        SET status = 'SUCCEEDED', leaseOwner = NULL, leaseExpiresAtEpochMillis = NULL,\n"
                + "            remoteVersion = ?, remoteRequestId = ?,\n"
                + "            lastHttpStatus = ?, lastErrorCode = NULL, lastErrorMessage = NULL,\n"
                + "            completedAtEpochMillis = ?, updatedAtEpochMillis = ?\n"
                + "        WHERE id = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfMarkRetry = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Reschedules a failed attempt. It clears the lease, sets a new nextAttemptAtEpochMillis
        // and records the request id, HTTP status and error. attemptCount is not touched here,
        // because tryClaim already added one when the attempt began. completedAtEpochMillis is
        // left unchanged.
        final String _query = "\n"
                + "        UPDATE backend_sync_operations\n"
                + "        SET status = 'RETRY_WAIT', leaseOwner = NULL, leaseExpiresAtEpochMillis = NULL,\n"
                + "            nextAttemptAtEpochMillis = ?, remoteRequestId = ?,\n"
                + "            lastHttpStatus = ?, lastErrorCode = ?, lastErrorMessage = ?,\n"
                + "            updatedAtEpochMillis = ?\n"
                + "        WHERE id = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfMarkTerminalFailure = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Ends an operation with a status chosen by the caller in placeholder 1. It clears the
        // lease, records the error details and stamps completedAtEpochMillis. Like markSucceeded,
        // it matches on id alone.
        final String _query = "\n"
                + "        UPDATE backend_sync_operations\n"
                + "        SET status = ?, leaseOwner = NULL, leaseExpiresAtEpochMillis = NULL,\n"
                + "            remoteRequestId = ?, lastHttpStatus = ?,\n"
                + "            lastErrorCode = ?, lastErrorMessage = ?,\n"
                + "            completedAtEpochMillis = ?, updatedAtEpochMillis = ?\n"
                + "        WHERE id = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfReleaseExpiredLeases = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Frees rows whose lease ran out while IN_FLIGHT. Placeholders are 1 new nextAttemptAt, 2
        // updatedAt and 3 the cutoff, and releaseExpiredLeases binds the same now to all three.
        // The IS NOT NULL test leaves IN_FLIGHT rows without an expiry untouched.
        final String _query = "\n"
                + "        UPDATE backend_sync_operations\n"
                + "        SET status = 'PENDING', leaseOwner = NULL, leaseExpiresAtEpochMillis = NULL,\n"
                + "            nextAttemptAtEpochMillis = ?, updatedAtEpochMillis = ?\n"
                + "        WHERE status = 'IN_FLIGHT' AND leaseExpiresAtEpochMillis IS NOT NULL AND leaseExpiresAtEpochMillis < ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfCancel = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Cancels a row in any status other than SUCCEEDED, FAILED_PERMANENT or CANCELLED, which
        // includes an IN_FLIGHT row that still holds a lease. Calling it again on a cancelled row
        // changes nothing and reports 0.
        final String _query = "UPDATE backend_sync_operations SET status = 'CANCELLED', leaseOwner = NULL, leaseExpiresAtEpochMillis = NULL, updatedAtEpochMillis = ?, completedAtEpochMillis = ? WHERE id = ? AND status NOT IN ('SUCCEEDED','FAILED_PERMANENT','CANCELLED')";
        return _query;
      }
    };
    this.__preparedStmtOfRequeueConflictOperation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Returns a CONFLICT row to PENDING with a due time of now. It clears the lease, error
        // fields and completedAtEpochMillis so the row looks unfinished again. attemptCount is
        // kept, so attempts made before the conflict still count.
        final String _query = "UPDATE backend_sync_operations SET status = 'PENDING', nextAttemptAtEpochMillis = ?, leaseOwner = NULL, leaseExpiresAtEpochMillis = NULL, lastErrorCode = NULL, lastErrorMessage = NULL, completedAtEpochMillis = NULL, updatedAtEpochMillis = ? WHERE id = ? AND status = 'CONFLICT'";
        return _query;
      }
    };
    this.__preparedStmtOfResolveConflict = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Records a review decision on one conflict. The resolutionStatus = 'PENDING_REVIEW' guard
        // lets only the first decision apply; a second call on the same conflict matches no row.
        // The conflict's operation row is not changed here.
        final String _query = "\n"
                + "        UPDATE backend_sync_conflicts\n"
                + "        SET resolutionStatus = ?, resolvedByMemberId = ?,\n"
                + "            resolutionNote = ?, resolvedAtEpochMillis = ?, updatedAtEpochMillis = ?\n"
                + "        WHERE id = ? AND resolutionStatus = 'PENDING_REVIEW'\n"
                + "        ";
        return _query;
      }
    };
    this.__upsertionAdapterOfBackendSyncCheckpointEntity = new EntityUpsertionAdapter<BackendSyncCheckpointEntity>(new EntityInsertionAdapter<BackendSyncCheckpointEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // This INSERT has no conflict clause on purpose. An existing key makes it fail with a
        // constraint error, and the upsertion adapter catches that error to switch to the UPDATE
        // below.
        return "INSERT INTO `backend_sync_checkpoints` (`workspaceId`,`channel`,`cursor`,`etag`,`remoteVersion`,`lastSuccessfulSyncAtEpochMillis`,`updatedAtEpochMillis`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BackendSyncCheckpointEntity entity) {
        statement.bindString(1, entity.getWorkspaceId());
        statement.bindString(2, entity.getChannel());
        if (entity.getCursor() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCursor());
        }
        if (entity.getEtag() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getEtag());
        }
        if (entity.getRemoteVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRemoteVersion());
        }
        if (entity.getLastSuccessfulSyncAtEpochMillis() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getLastSuccessfulSyncAtEpochMillis());
        }
        statement.bindLong(7, entity.getUpdatedAtEpochMillis());
      }
    }, new EntityDeletionOrUpdateAdapter<BackendSyncCheckpointEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Sets every column, including the key columns, and matches the row by workspaceId and
        // channel. The key values in SET equal those in WHERE, so the row keeps its key.
        return "UPDATE `backend_sync_checkpoints` SET `workspaceId` = ?,`channel` = ?,`cursor` = ?,`etag` = ?,`remoteVersion` = ?,`lastSuccessfulSyncAtEpochMillis` = ?,`updatedAtEpochMillis` = ? WHERE `workspaceId` = ? AND `channel` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BackendSyncCheckpointEntity entity) {
        statement.bindString(1, entity.getWorkspaceId());
        statement.bindString(2, entity.getChannel());
        if (entity.getCursor() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCursor());
        }
        if (entity.getEtag() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getEtag());
        }
        if (entity.getRemoteVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRemoteVersion());
        }
        if (entity.getLastSuccessfulSyncAtEpochMillis() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getLastSuccessfulSyncAtEpochMillis());
        }
        statement.bindLong(7, entity.getUpdatedAtEpochMillis());
        // Placeholders 8 and 9 repeat the entity's workspaceId and channel for the WHERE clause. A
        // checkpoint is found only by that pair; its other fields play no part in matching.
        statement.bindString(8, entity.getWorkspaceId());
        statement.bindString(9, entity.getChannel());
      }
    });
  }

  // Enqueues one operation. The result is the new row's SQLite row id, or -1 when OR IGNORE
  // skipped the insert because a row with a conflicting key was already stored, so callers can
  // tell a duplicate enqueue from a fresh one.
  @Override
  public Object insertOperation(final BackendSyncOperationEntity entity,
      final Continuation<? super Long> $completion) {
    // Passing true to CoroutinesRoom.execute runs the callable on the database's transaction
    // executor, which keeps the explicit transaction below off the calling coroutine's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The insert commits only if setTransactionSuccessful runs. An exception skips it, and
          // endTransaction in the finally block then rolls the insert back.
          final Long _result = __insertionAdapterOfBackendSyncOperationEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores a conflict through INSERT OR REPLACE. Writing a conflict whose key matches a resolved
  // one puts the resolution fields back to whatever the new entity holds, which can reopen it for
  // review.
  @Override
  public Object upsertConflict(final BackendSyncConflictEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBackendSyncConflictEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Appends one API audit entry, replacing any stored entry with the same key. Nothing is
  // returned, so a replace can't be told apart from a fresh insert.
  @Override
  public Object insertApiAudit(final BackendApiAuditEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBackendApiAuditEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Assigns every pending or retry-waiting '__UNBOUND__' operation to workspaceId and stamps
  // updatedAtEpochMillis with now. The returned count is the number of rows moved, and 0 when none
  // were waiting.
  @Override
  public Object bindUnboundOperations(final String workspaceId, final long now,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // Placeholders are bound before the transaction opens. The outer finally releases the
        // shared statement whether the update commits or throws, so the compiled statement can be
        // reused by the next call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBindUnboundOperations.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, workspaceId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, now);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfBindUnboundOperations.release(_stmt);
        }
      }
    }, $completion);
  }

  // Tries to take an exclusive lease on one operation and returns 1 on success or 0 otherwise.
  // Example: two workers pass the same id with now = 1000. The first sets status to 'IN_FLIGHT',
  // leaseExpiresAt to its expiry and attemptCount from 2 to 3, and gets 1. The second runs after
  // the first commits, finds status 'IN_FLIGHT' and gets 0.
  @Override
  public Object tryClaim(final String id, final String leaseOwner, final long leaseExpiresAt,
      final long now, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfTryClaim.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, leaseOwner);
        _argIndex = 2;
        // leaseExpiresAt is an absolute epoch-millis value chosen by the caller, not a duration.
        // releaseExpiredLeases later compares it with its own now to decide when the lease has run
        // out.
        _stmt.bindLong(_argIndex, leaseExpiresAt);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 4;
        _stmt.bindString(_argIndex, id);
        _argIndex = 5;
        // now is bound a second time, for the lease-expiry test in the WHERE clause. A lease that
        // expires exactly at now still counts as held, because the comparison is strict.
        _stmt.bindLong(_argIndex, now);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfTryClaim.release(_stmt);
        }
      }
    }, $completion);
  }

  // Marks an operation as done and returns nothing, so the caller can't learn from the result
  // whether a row with that id existed. remoteVersion, remoteRequestId and httpStatus may each be
  // null and are then stored as NULL.
  @Override
  public Object markSucceeded(final String id, final String remoteVersion,
      final String remoteRequestId, final Integer httpStatus, final long now,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSucceeded.acquire();
        int _argIndex = 1;
        if (remoteVersion == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, remoteVersion);
        }
        _argIndex = 2;
        if (remoteRequestId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, remoteRequestId);
        }
        _argIndex = 3;
        if (httpStatus == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, httpStatus);
        }
        _argIndex = 4;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 5;
        // The same now fills both completedAtEpochMillis and updatedAtEpochMillis, so on a
        // succeeded row the two times are equal. observeLastSuccessfulSyncAt reads the first of
        // them.
        _stmt.bindLong(_argIndex, now);
        _argIndex = 6;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMarkSucceeded.release(_stmt);
        }
      }
    }, $completion);
  }

  // Schedules another attempt for a row and returns nothing. The row becomes due again in
  // findReadyOperations once the caller's clock reaches nextAttemptAt.
  @Override
  public Object markRetry(final String id, final long nextAttemptAt,
      final String remoteRequestId, final Integer httpStatus, final String errorCode,
      final String errorMessage, final long now, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkRetry.acquire();
        int _argIndex = 1;
        // nextAttemptAt is an absolute time. Example: the caller passes now = 10000 and
        // nextAttemptAt = 15000. A findReadyOperations call at 14999 skips the row, and a call at
        // 15000 includes it, since that test is <=.
        _stmt.bindLong(_argIndex, nextAttemptAt);
        _argIndex = 2;
        if (remoteRequestId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, remoteRequestId);
        }
        _argIndex = 3;
        if (httpStatus == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, httpStatus);
        }
        _argIndex = 4;
        // errorCode and errorMessage have no null branch, unlike remoteRequestId and httpStatus,
        // so callers must pass non-null strings for both.
        _stmt.bindString(_argIndex, errorCode);
        _argIndex = 5;
        _stmt.bindString(_argIndex, errorMessage);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 7;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMarkRetry.release(_stmt);
        }
      }
    }, $completion);
  }

  // Ends an operation with the status string the caller supplies and stamps it completed. The
  // statement does not check that string, so whatever is passed is stored, and later queries match
  // it only by exact text.
  @Override
  public Object markTerminalFailure(final String id, final String status,
      final String remoteRequestId, final Integer httpStatus, final String errorCode,
      final String errorMessage, final long now, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkTerminalFailure.acquire();
        int _argIndex = 1;
        // This placeholder is the status written. Because requeueConflictOperation acts only on
        // 'CONFLICT' rows, a row can reach it only if this value or an inserted entity carried
        // that exact text.
        _stmt.bindString(_argIndex, status);
        _argIndex = 2;
        if (remoteRequestId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, remoteRequestId);
        }
        _argIndex = 3;
        if (httpStatus == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, httpStatus);
        }
        _argIndex = 4;
        // As in markRetry, errorCode and errorMessage have no null branch, so both must be
        // non-null strings.
        _stmt.bindString(_argIndex, errorCode);
        _argIndex = 5;
        _stmt.bindString(_argIndex, errorMessage);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 7;
        // now fills both completedAtEpochMillis and updatedAtEpochMillis, matching markSucceeded,
        // so every terminal row carries the time it ended.
        _stmt.bindLong(_argIndex, now);
        _argIndex = 8;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMarkTerminalFailure.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns abandoned IN_FLIGHT rows to PENDING and reports how many changed. Example: a lease
  // expiring at 5000 is released by a call with now = 5001. The row gets nextAttemptAtEpochMillis
  // = 5001, so findReadyOperations at 5001 already lists it, and its attemptCount keeps the count
  // from the lost attempt.
  @Override
  public Object releaseExpiredLeases(final long now, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfReleaseExpiredLeases.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 3;
        // All three placeholders take the same now: the new due time, the update stamp and the
        // expiry cutoff. Because of that, a released row is due at the moment it is freed.
        _stmt.bindLong(_argIndex, now);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfReleaseExpiredLeases.release(_stmt);
        }
      }
    }, $completion);
  }

  // Cancels one operation and returns 1 if the row existed and was not yet in an end status,
  // otherwise 0. Both updatedAtEpochMillis and completedAtEpochMillis receive now.
  @Override
  public Object cancel(final String id, final long now,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfCancel.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 3;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfCancel.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sends a row that stopped in 'CONFLICT' back into the queue and returns 1, or 0 when the id is
  // missing or the row is in any other status. The row is due at once, because
  // nextAttemptAtEpochMillis is set to now.
  @Override
  public Object requeueConflictOperation(final String id, final long now,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRequeueConflictOperation.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 3;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRequeueConflictOperation.release(_stmt);
        }
      }
    }, $completion);
  }

  // Applies a review decision to one conflict and returns 1 if it was still 'PENDING_REVIEW',
  // otherwise 0. resolvedByMemberId and note may be null and are then stored as NULL.
  @Override
  public Object resolveConflict(final String conflictId, final String resolutionStatus,
      final Long resolvedByMemberId, final String note, final long now,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfResolveConflict.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, resolutionStatus);
        _argIndex = 2;
        if (resolvedByMemberId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, resolvedByMemberId);
        }
        _argIndex = 3;
        if (note == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, note);
        }
        _argIndex = 4;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 5;
        // now fills both resolvedAtEpochMillis and updatedAtEpochMillis, so a resolved conflict
        // records one moment for both.
        _stmt.bindLong(_argIndex, now);
        _argIndex = 6;
        _stmt.bindString(_argIndex, conflictId);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfResolveConflict.release(_stmt);
        }
      }
    }, $completion);
  }

  // Inserts or updates the checkpoint for one workspace and channel pair in a single transaction.
  // If the update fallback also fails, the exception rolls back the whole call.
  @Override
  public Object upsertCheckpoint(final BackendSyncCheckpointEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfBackendSyncCheckpointEntity.upsert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Loads one operation by id, or null when no row matches. Passing false to
  // CoroutinesRoom.execute runs the read on the query executor without a transaction.
  @Override
  public Object findOperation(final String id,
      final Continuation<? super BackendSyncOperationEntity> $completion) {
    final String _sql = "SELECT * FROM backend_sync_operations WHERE id = ? LIMIT 1";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. It is handed
    // back to the pool by release in the finally block once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // The cancellation signal lets coroutine cancellation abort the running SQLite query instead
    // of waiting for it to finish.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BackendSyncOperationEntity>() {
      @Override
      @Nullable
      public BackendSyncOperationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before reading. getColumnIndexOrThrow
          // fails at once if the table lacks a column the entity expects, rather than reading the
          // wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "operationType");
          final int _cursorIndexOfAggregateType = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregateType");
          final int _cursorIndexOfAggregateLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregateLocalId");
          final int _cursorIndexOfEndpointPath = CursorUtil.getColumnIndexOrThrow(_cursor, "endpointPath");
          final int _cursorIndexOfHttpMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "httpMethod");
          final int _cursorIndexOfPayloadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadJson");
          final int _cursorIndexOfIdempotencyKey = CursorUtil.getColumnIndexOrThrow(_cursor, "idempotencyKey");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attemptCount");
          final int _cursorIndexOfMaxAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAttempts");
          final int _cursorIndexOfNextAttemptAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "nextAttemptAtEpochMillis");
          final int _cursorIndexOfLeaseOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "leaseOwner");
          final int _cursorIndexOfLeaseExpiresAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "leaseExpiresAtEpochMillis");
          final int _cursorIndexOfExpectedRemoteVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedRemoteVersion");
          final int _cursorIndexOfRemoteVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteVersion");
          final int _cursorIndexOfRemoteRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteRequestId");
          final int _cursorIndexOfLastHttpStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lastHttpStatus");
          final int _cursorIndexOfLastErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lastErrorCode");
          final int _cursorIndexOfLastErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastErrorMessage");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfCompletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "completedAtEpochMillis");
          final BackendSyncOperationEntity _result;
          // LIMIT 1 returns at most one row, so moveToFirst is the only read. An empty cursor
          // yields null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final Long _tmpCaseId;
            // Cursor.getLong does not return null for a NULL column, so the isNull test keeps a
            // missing caseId apart from 0. Every nullable column below is read the same way.
            if (_cursor.isNull(_cursorIndexOfCaseId)) {
              _tmpCaseId = null;
            } else {
              _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            }
            final String _tmpOperationType;
            _tmpOperationType = _cursor.getString(_cursorIndexOfOperationType);
            final String _tmpAggregateType;
            _tmpAggregateType = _cursor.getString(_cursorIndexOfAggregateType);
            final String _tmpAggregateLocalId;
            if (_cursor.isNull(_cursorIndexOfAggregateLocalId)) {
              _tmpAggregateLocalId = null;
            } else {
              _tmpAggregateLocalId = _cursor.getString(_cursorIndexOfAggregateLocalId);
            }
            final String _tmpEndpointPath;
            _tmpEndpointPath = _cursor.getString(_cursorIndexOfEndpointPath);
            final String _tmpHttpMethod;
            _tmpHttpMethod = _cursor.getString(_cursorIndexOfHttpMethod);
            final String _tmpPayloadJson;
            _tmpPayloadJson = _cursor.getString(_cursorIndexOfPayloadJson);
            final String _tmpIdempotencyKey;
            _tmpIdempotencyKey = _cursor.getString(_cursorIndexOfIdempotencyKey);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final int _tmpAttemptCount;
            _tmpAttemptCount = _cursor.getInt(_cursorIndexOfAttemptCount);
            final int _tmpMaxAttempts;
            _tmpMaxAttempts = _cursor.getInt(_cursorIndexOfMaxAttempts);
            final long _tmpNextAttemptAtEpochMillis;
            _tmpNextAttemptAtEpochMillis = _cursor.getLong(_cursorIndexOfNextAttemptAtEpochMillis);
            final String _tmpLeaseOwner;
            if (_cursor.isNull(_cursorIndexOfLeaseOwner)) {
              _tmpLeaseOwner = null;
            } else {
              _tmpLeaseOwner = _cursor.getString(_cursorIndexOfLeaseOwner);
            }
            final Long _tmpLeaseExpiresAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfLeaseExpiresAtEpochMillis)) {
              _tmpLeaseExpiresAtEpochMillis = null;
            } else {
              _tmpLeaseExpiresAtEpochMillis = _cursor.getLong(_cursorIndexOfLeaseExpiresAtEpochMillis);
            }
            final String _tmpExpectedRemoteVersion;
            if (_cursor.isNull(_cursorIndexOfExpectedRemoteVersion)) {
              _tmpExpectedRemoteVersion = null;
            } else {
              _tmpExpectedRemoteVersion = _cursor.getString(_cursorIndexOfExpectedRemoteVersion);
            }
            final String _tmpRemoteVersion;
            if (_cursor.isNull(_cursorIndexOfRemoteVersion)) {
              _tmpRemoteVersion = null;
            } else {
              _tmpRemoteVersion = _cursor.getString(_cursorIndexOfRemoteVersion);
            }
            final String _tmpRemoteRequestId;
            if (_cursor.isNull(_cursorIndexOfRemoteRequestId)) {
              _tmpRemoteRequestId = null;
            } else {
              _tmpRemoteRequestId = _cursor.getString(_cursorIndexOfRemoteRequestId);
            }
            final Integer _tmpLastHttpStatus;
            if (_cursor.isNull(_cursorIndexOfLastHttpStatus)) {
              _tmpLastHttpStatus = null;
            } else {
              _tmpLastHttpStatus = _cursor.getInt(_cursorIndexOfLastHttpStatus);
            }
            final String _tmpLastErrorCode;
            if (_cursor.isNull(_cursorIndexOfLastErrorCode)) {
              _tmpLastErrorCode = null;
            } else {
              _tmpLastErrorCode = _cursor.getString(_cursorIndexOfLastErrorCode);
            }
            final String _tmpLastErrorMessage;
            if (_cursor.isNull(_cursorIndexOfLastErrorMessage)) {
              _tmpLastErrorMessage = null;
            } else {
              _tmpLastErrorMessage = _cursor.getString(_cursorIndexOfLastErrorMessage);
            }
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            final Long _tmpCompletedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfCompletedAtEpochMillis)) {
              _tmpCompletedAtEpochMillis = null;
            } else {
              _tmpCompletedAtEpochMillis = _cursor.getLong(_cursorIndexOfCompletedAtEpochMillis);
            }
            // The arguments follow the entity constructor's parameter order, which matches the
            // table's column order. Reordering entity fields means reordering this call in all
            // four places that build operation entities.
            _result = new BackendSyncOperationEntity(_tmpId,_tmpWorkspaceId,_tmpCaseId,_tmpOperationType,_tmpAggregateType,_tmpAggregateLocalId,_tmpEndpointPath,_tmpHttpMethod,_tmpPayloadJson,_tmpIdempotencyKey,_tmpStatus,_tmpAttemptCount,_tmpMaxAttempts,_tmpNextAttemptAtEpochMillis,_tmpLeaseOwner,_tmpLeaseExpiresAtEpochMillis,_tmpExpectedRemoteVersion,_tmpRemoteVersion,_tmpRemoteRequestId,_tmpLastHttpStatus,_tmpLastErrorCode,_tmpLastErrorMessage,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpCompletedAtEpochMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is released, and both steps sit in
          // finally, so an exception while mapping still returns the query object to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up an operation by its idempotency key, for instance to find an existing row before
  // enqueueing a new one. The query has no ORDER BY, so if several rows shared a key, which one
  // LIMIT 1 returns is not defined.
  @Override
  public Object findByIdempotencyKey(final String key,
      final Continuation<? super BackendSyncOperationEntity> $completion) {
    final String _sql = "SELECT * FROM backend_sync_operations WHERE idempotencyKey = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, key);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BackendSyncOperationEntity>() {
      @Override
      @Nullable
      public BackendSyncOperationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "operationType");
          final int _cursorIndexOfAggregateType = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregateType");
          final int _cursorIndexOfAggregateLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregateLocalId");
          final int _cursorIndexOfEndpointPath = CursorUtil.getColumnIndexOrThrow(_cursor, "endpointPath");
          final int _cursorIndexOfHttpMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "httpMethod");
          final int _cursorIndexOfPayloadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadJson");
          final int _cursorIndexOfIdempotencyKey = CursorUtil.getColumnIndexOrThrow(_cursor, "idempotencyKey");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attemptCount");
          final int _cursorIndexOfMaxAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAttempts");
          final int _cursorIndexOfNextAttemptAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "nextAttemptAtEpochMillis");
          final int _cursorIndexOfLeaseOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "leaseOwner");
          final int _cursorIndexOfLeaseExpiresAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "leaseExpiresAtEpochMillis");
          final int _cursorIndexOfExpectedRemoteVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedRemoteVersion");
          final int _cursorIndexOfRemoteVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteVersion");
          final int _cursorIndexOfRemoteRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteRequestId");
          final int _cursorIndexOfLastHttpStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lastHttpStatus");
          final int _cursorIndexOfLastErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lastErrorCode");
          final int _cursorIndexOfLastErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastErrorMessage");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfCompletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "completedAtEpochMillis");
          final BackendSyncOperationEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final Long _tmpCaseId;
            if (_cursor.isNull(_cursorIndexOfCaseId)) {
              _tmpCaseId = null;
            } else {
              _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            }
            final String _tmpOperationType;
            _tmpOperationType = _cursor.getString(_cursorIndexOfOperationType);
            final String _tmpAggregateType;
            _tmpAggregateType = _cursor.getString(_cursorIndexOfAggregateType);
            final String _tmpAggregateLocalId;
            if (_cursor.isNull(_cursorIndexOfAggregateLocalId)) {
              _tmpAggregateLocalId = null;
            } else {
              _tmpAggregateLocalId = _cursor.getString(_cursorIndexOfAggregateLocalId);
            }
            final String _tmpEndpointPath;
            _tmpEndpointPath = _cursor.getString(_cursorIndexOfEndpointPath);
            final String _tmpHttpMethod;
            _tmpHttpMethod = _cursor.getString(_cursorIndexOfHttpMethod);
            final String _tmpPayloadJson;
            _tmpPayloadJson = _cursor.getString(_cursorIndexOfPayloadJson);
            final String _tmpIdempotencyKey;
            _tmpIdempotencyKey = _cursor.getString(_cursorIndexOfIdempotencyKey);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final int _tmpAttemptCount;
            _tmpAttemptCount = _cursor.getInt(_cursorIndexOfAttemptCount);
            final int _tmpMaxAttempts;
            _tmpMaxAttempts = _cursor.getInt(_cursorIndexOfMaxAttempts);
            final long _tmpNextAttemptAtEpochMillis;
            _tmpNextAttemptAtEpochMillis = _cursor.getLong(_cursorIndexOfNextAttemptAtEpochMillis);
            final String _tmpLeaseOwner;
            if (_cursor.isNull(_cursorIndexOfLeaseOwner)) {
              _tmpLeaseOwner = null;
            } else {
              _tmpLeaseOwner = _cursor.getString(_cursorIndexOfLeaseOwner);
            }
            final Long _tmpLeaseExpiresAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfLeaseExpiresAtEpochMillis)) {
              _tmpLeaseExpiresAtEpochMillis = null;
            } else {
              _tmpLeaseExpiresAtEpochMillis = _cursor.getLong(_cursorIndexOfLeaseExpiresAtEpochMillis);
            }
            final String _tmpExpectedRemoteVersion;
            if (_cursor.isNull(_cursorIndexOfExpectedRemoteVersion)) {
              _tmpExpectedRemoteVersion = null;
            } else {
              _tmpExpectedRemoteVersion = _cursor.getString(_cursorIndexOfExpectedRemoteVersion);
            }
            final String _tmpRemoteVersion;
            if (_cursor.isNull(_cursorIndexOfRemoteVersion)) {
              _tmpRemoteVersion = null;
            } else {
              _tmpRemoteVersion = _cursor.getString(_cursorIndexOfRemoteVersion);
            }
            final String _tmpRemoteRequestId;
            if (_cursor.isNull(_cursorIndexOfRemoteRequestId)) {
              _tmpRemoteRequestId = null;
            } else {
              _tmpRemoteRequestId = _cursor.getString(_cursorIndexOfRemoteRequestId);
            }
            final Integer _tmpLastHttpStatus;
            if (_cursor.isNull(_cursorIndexOfLastHttpStatus)) {
              _tmpLastHttpStatus = null;
            } else {
              _tmpLastHttpStatus = _cursor.getInt(_cursorIndexOfLastHttpStatus);
            }
            final String _tmpLastErrorCode;
            if (_cursor.isNull(_cursorIndexOfLastErrorCode)) {
              _tmpLastErrorCode = null;
            } else {
              _tmpLastErrorCode = _cursor.getString(_cursorIndexOfLastErrorCode);
            }
            final String _tmpLastErrorMessage;
            if (_cursor.isNull(_cursorIndexOfLastErrorMessage)) {
              _tmpLastErrorMessage = null;
            } else {
              _tmpLastErrorMessage = _cursor.getString(_cursorIndexOfLastErrorMessage);
            }
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            final Long _tmpCompletedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfCompletedAtEpochMillis)) {
              _tmpCompletedAtEpochMillis = null;
            } else {
              _tmpCompletedAtEpochMillis = _cursor.getLong(_cursorIndexOfCompletedAtEpochMillis);
            }
            // Mapping is the same as in findOperation. Either method returns null when the cursor
            // is empty.
            _result = new BackendSyncOperationEntity(_tmpId,_tmpWorkspaceId,_tmpCaseId,_tmpOperationType,_tmpAggregateType,_tmpAggregateLocalId,_tmpEndpointPath,_tmpHttpMethod,_tmpPayloadJson,_tmpIdempotencyKey,_tmpStatus,_tmpAttemptCount,_tmpMaxAttempts,_tmpNextAttemptAtEpochMillis,_tmpLeaseOwner,_tmpLeaseExpiresAtEpochMillis,_tmpExpectedRemoteVersion,_tmpRemoteVersion,_tmpRemoteRequestId,_tmpLastHttpStatus,_tmpLastErrorCode,_tmpLastErrorMessage,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpCompletedAtEpochMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Lists up to limit operations that are due now, oldest createdAtEpochMillis first. Reading does
  // not claim them, so each returned row must still pass tryClaim, and two workers may receive the
  // same rows from this call.
  @Override
  public Object findReadyOperations(final long now, final int limit,
      final Continuation<? super List<BackendSyncOperationEntity>> $completion) {
    // A row is due when it is PENDING or RETRY_WAIT, bound to a real workspace, has
    // nextAttemptAtEpochMillis <= now and holds no live lease. Example with now = 1000: a row due
    // at 1000 qualifies, a lease ending at 999 qualifies, and a lease ending at 1000 does not.
    final String _sql = "\n"
            + "        SELECT * FROM backend_sync_operations\n"
            + "        WHERE status IN ('PENDING','RETRY_WAIT')\n"
            + "          AND workspaceId != '__UNBOUND__'\n"
            + "          AND nextAttemptAtEpochMillis <= ?\n"
            + "          AND (leaseExpiresAtEpochMillis IS NULL OR leaseExpiresAtEpochMillis < ?)\n"
            + "        ORDER BY createdAtEpochMillis ASC\n"
            + "        LIMIT ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, now);
    _argIndex = 2;
    _statement.bindLong(_argIndex, now);
    _argIndex = 3;
    // limit goes into the SQL LIMIT clause. In SQLite a negative LIMIT means no upper bound, and 0
    // returns an empty list.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BackendSyncOperationEntity>>() {
      @Override
      @NonNull
      public List<BackendSyncOperationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "operationType");
          final int _cursorIndexOfAggregateType = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregateType");
          final int _cursorIndexOfAggregateLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregateLocalId");
          final int _cursorIndexOfEndpointPath = CursorUtil.getColumnIndexOrThrow(_cursor, "endpointPath");
          final int _cursorIndexOfHttpMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "httpMethod");
          final int _cursorIndexOfPayloadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadJson");
          final int _cursorIndexOfIdempotencyKey = CursorUtil.getColumnIndexOrThrow(_cursor, "idempotencyKey");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attemptCount");
          final int _cursorIndexOfMaxAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAttempts");
          final int _cursorIndexOfNextAttemptAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "nextAttemptAtEpochMillis");
          final int _cursorIndexOfLeaseOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "leaseOwner");
          final int _cursorIndexOfLeaseExpiresAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "leaseExpiresAtEpochMillis");
          final int _cursorIndexOfExpectedRemoteVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedRemoteVersion");
          final int _cursorIndexOfRemoteVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteVersion");
          final int _cursorIndexOfRemoteRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteRequestId");
          final int _cursorIndexOfLastHttpStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lastHttpStatus");
          final int _cursorIndexOfLastErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lastErrorCode");
          final int _cursorIndexOfLastErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastErrorMessage");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfCompletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "completedAtEpochMillis");
          // The list is sized from the cursor's row count so it does not grow while the rows are
          // added.
          final List<BackendSyncOperationEntity> _result = new ArrayList<BackendSyncOperationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BackendSyncOperationEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final Long _tmpCaseId;
            if (_cursor.isNull(_cursorIndexOfCaseId)) {
              _tmpCaseId = null;
            } else {
              _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            }
            final String _tmpOperationType;
            _tmpOperationType = _cursor.getString(_cursorIndexOfOperationType);
            final String _tmpAggregateType;
            _tmpAggregateType = _cursor.getString(_cursorIndexOfAggregateType);
            final String _tmpAggregateLocalId;
            if (_cursor.isNull(_cursorIndexOfAggregateLocalId)) {
              _tmpAggregateLocalId = null;
            } else {
              _tmpAggregateLocalId = _cursor.getString(_cursorIndexOfAggregateLocalId);
            }
            final String _tmpEndpointPath;
            _tmpEndpointPath = _cursor.getString(_cursorIndexOfEndpointPath);
            final String _tmpHttpMethod;
            _tmpHttpMethod = _cursor.getString(_cursorIndexOfHttpMethod);
            final String _tmpPayloadJson;
            _tmpPayloadJson = _cursor.getString(_cursorIndexOfPayloadJson);
            final String _tmpIdempotencyKey;
            _tmpIdempotencyKey = _cursor.getString(_cursorIndexOfIdempotencyKey);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final int _tmpAttemptCount;
            _tmpAttemptCount = _cursor.getInt(_cursorIndexOfAttemptCount);
            final int _tmpMaxAttempts;
            _tmpMaxAttempts = _cursor.getInt(_cursorIndexOfMaxAttempts);
            final long _tmpNextAttemptAtEpochMillis;
            _tmpNextAttemptAtEpochMillis = _cursor.getLong(_cursorIndexOfNextAttemptAtEpochMillis);
            final String _tmpLeaseOwner;
            if (_cursor.isNull(_cursorIndexOfLeaseOwner)) {
              _tmpLeaseOwner = null;
            } else {
              _tmpLeaseOwner = _cursor.getString(_cursorIndexOfLeaseOwner);
            }
            final Long _tmpLeaseExpiresAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfLeaseExpiresAtEpochMillis)) {
              _tmpLeaseExpiresAtEpochMillis = null;
            } else {
              _tmpLeaseExpiresAtEpochMillis = _cursor.getLong(_cursorIndexOfLeaseExpiresAtEpochMillis);
            }
            final String _tmpExpectedRemoteVersion;
            if (_cursor.isNull(_cursorIndexOfExpectedRemoteVersion)) {
              _tmpExpectedRemoteVersion = null;
            } else {
              _tmpExpectedRemoteVersion = _cursor.getString(_cursorIndexOfExpectedRemoteVersion);
            }
            final String _tmpRemoteVersion;
            if (_cursor.isNull(_cursorIndexOfRemoteVersion)) {
              _tmpRemoteVersion = null;
            } else {
              _tmpRemoteVersion = _cursor.getString(_cursorIndexOfRemoteVersion);
            }
            final String _tmpRemoteRequestId;
            if (_cursor.isNull(_cursorIndexOfRemoteRequestId)) {
              _tmpRemoteRequestId = null;
            } else {
              _tmpRemoteRequestId = _cursor.getString(_cursorIndexOfRemoteRequestId);
            }
            final Integer _tmpLastHttpStatus;
            if (_cursor.isNull(_cursorIndexOfLastHttpStatus)) {
              _tmpLastHttpStatus = null;
            } else {
              _tmpLastHttpStatus = _cursor.getInt(_cursorIndexOfLastHttpStatus);
            }
            final String _tmpLastErrorCode;
            if (_cursor.isNull(_cursorIndexOfLastErrorCode)) {
              _tmpLastErrorCode = null;
            } else {
              _tmpLastErrorCode = _cursor.getString(_cursorIndexOfLastErrorCode);
            }
            final String _tmpLastErrorMessage;
            if (_cursor.isNull(_cursorIndexOfLastErrorMessage)) {
              _tmpLastErrorMessage = null;
            } else {
              _tmpLastErrorMessage = _cursor.getString(_cursorIndexOfLastErrorMessage);
            }
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            final Long _tmpCompletedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfCompletedAtEpochMillis)) {
              _tmpCompletedAtEpochMillis = null;
            } else {
              _tmpCompletedAtEpochMillis = _cursor.getLong(_cursorIndexOfCompletedAtEpochMillis);
            }
            // Each row becomes a new entity in cursor order, which keeps the createdAtEpochMillis
            // ASC ordering of the query.
            _item = new BackendSyncOperationEntity(_tmpId,_tmpWorkspaceId,_tmpCaseId,_tmpOperationType,_tmpAggregateType,_tmpAggregateLocalId,_tmpEndpointPath,_tmpHttpMethod,_tmpPayloadJson,_tmpIdempotencyKey,_tmpStatus,_tmpAttemptCount,_tmpMaxAttempts,_tmpNextAttemptAtEpochMillis,_tmpLeaseOwner,_tmpLeaseExpiresAtEpochMillis,_tmpExpectedRemoteVersion,_tmpRemoteVersion,_tmpRemoteRequestId,_tmpLastHttpStatus,_tmpLastErrorCode,_tmpLastErrorMessage,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpCompletedAtEpochMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Loads one conflict by id, or null when none matches. The same pooled-query, cancellation and
  // release pattern as findOperation applies.
  @Override
  public Object findConflict(final String conflictId,
      final Continuation<? super BackendSyncConflictEntity> $completion) {
    final String _sql = "SELECT * FROM backend_sync_conflicts WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, conflictId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BackendSyncConflictEntity>() {
      @Override
      @Nullable
      public BackendSyncConflictEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "operationId");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfAggregateType = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregateType");
          final int _cursorIndexOfAggregateLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregateLocalId");
          final int _cursorIndexOfLocalVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "localVersion");
          final int _cursorIndexOfRemoteVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteVersion");
          final int _cursorIndexOfLocalPayloadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "localPayloadJson");
          final int _cursorIndexOfRemotePayloadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePayloadJson");
          final int _cursorIndexOfSuggestedStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestedStrategy");
          final int _cursorIndexOfResolutionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionStatus");
          final int _cursorIndexOfResolvedByMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "resolvedByMemberId");
          final int _cursorIndexOfResolutionNote = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionNote");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfResolvedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "resolvedAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final BackendSyncConflictEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpOperationId;
            // operationId is read without a null test, because the conflict insert binds it with
            // no null branch.
            _tmpOperationId = _cursor.getString(_cursorIndexOfOperationId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final Long _tmpCaseId;
            if (_cursor.isNull(_cursorIndexOfCaseId)) {
              _tmpCaseId = null;
            } else {
              _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            }
            final String _tmpAggregateType;
            _tmpAggregateType = _cursor.getString(_cursorIndexOfAggregateType);
            final String _tmpAggregateLocalId;
            if (_cursor.isNull(_cursorIndexOfAggregateLocalId)) {
              _tmpAggregateLocalId = null;
            } else {
              _tmpAggregateLocalId = _cursor.getString(_cursorIndexOfAggregateLocalId);
            }
            final String _tmpLocalVersion;
            if (_cursor.isNull(_cursorIndexOfLocalVersion)) {
              _tmpLocalVersion = null;
            } else {
              _tmpLocalVersion = _cursor.getString(_cursorIndexOfLocalVersion);
            }
            final String _tmpRemoteVersion;
            if (_cursor.isNull(_cursorIndexOfRemoteVersion)) {
              _tmpRemoteVersion = null;
            } else {
              _tmpRemoteVersion = _cursor.getString(_cursorIndexOfRemoteVersion);
            }
            final String _tmpLocalPayloadJson;
            _tmpLocalPayloadJson = _cursor.getString(_cursorIndexOfLocalPayloadJson);
            final String _tmpRemotePayloadJson;
            _tmpRemotePayloadJson = _cursor.getString(_cursorIndexOfRemotePayloadJson);
            final String _tmpSuggestedStrategy;
            _tmpSuggestedStrategy = _cursor.getString(_cursorIndexOfSuggestedStrategy);
            final String _tmpResolutionStatus;
            _tmpResolutionStatus = _cursor.getString(_cursorIndexOfResolutionStatus);
            // resolvedByMemberId is a boxed Long so that a pending conflict, stored with NULL,
            // comes back as null instead of 0.
            final Long _tmpResolvedByMemberId;
            if (_cursor.isNull(_cursorIndexOfResolvedByMemberId)) {
              _tmpResolvedByMemberId = null;
            } else {
              _tmpResolvedByMemberId = _cursor.getLong(_cursorIndexOfResolvedByMemberId);
            }
            final String _tmpResolutionNote;
            if (_cursor.isNull(_cursorIndexOfResolutionNote)) {
              _tmpResolutionNote = null;
            } else {
              _tmpResolutionNote = _cursor.getString(_cursorIndexOfResolutionNote);
            }
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final Long _tmpResolvedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfResolvedAtEpochMillis)) {
              _tmpResolvedAtEpochMillis = null;
            } else {
              _tmpResolvedAtEpochMillis = _cursor.getLong(_cursorIndexOfResolvedAtEpochMillis);
            }
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            // The arguments follow the conflict entity's constructor order, which matches the
            // 17-column insert above. observePendingConflicts builds conflicts with the same call.
            _result = new BackendSyncConflictEntity(_tmpId,_tmpOperationId,_tmpWorkspaceId,_tmpCaseId,_tmpAggregateType,_tmpAggregateLocalId,_tmpLocalVersion,_tmpRemoteVersion,_tmpLocalPayloadJson,_tmpRemotePayloadJson,_tmpSuggestedStrategy,_tmpResolutionStatus,_tmpResolvedByMemberId,_tmpResolutionNote,_tmpCreatedAtEpochMillis,_tmpResolvedAtEpochMillis,_tmpUpdatedAtEpochMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the workspace's conflicts still awaiting review, newest first, and emits again after any
  // write to backend_sync_conflicts. The list is not filtered again in Java, so the SQL WHERE
  // clause alone decides membership.
  @Override
  public Flow<List<BackendSyncConflictEntity>> observePendingConflicts(final String workspaceId) {
    final String _sql = "SELECT * FROM backend_sync_conflicts WHERE workspaceId = ? AND resolutionStatus = 'PENDING_REVIEW' ORDER BY createdAtEpochMillis DESC";
    // The pooled query is bound once here and then reused on every re-run of the Flow. For that
    // reason it is not released after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, workspaceId);
    // The table-name array tells Room which table's invalidations trigger a new query. A write
    // only to another table, such as resolving an operation, does not re-emit this list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"backend_sync_conflicts"}, new Callable<List<BackendSyncConflictEntity>>() {
      @Override
      @NonNull
      public List<BackendSyncConflictEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "operationId");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfAggregateType = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregateType");
          final int _cursorIndexOfAggregateLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregateLocalId");
          final int _cursorIndexOfLocalVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "localVersion");
          final int _cursorIndexOfRemoteVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteVersion");
          final int _cursorIndexOfLocalPayloadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "localPayloadJson");
          final int _cursorIndexOfRemotePayloadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePayloadJson");
          final int _cursorIndexOfSuggestedStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestedStrategy");
          final int _cursorIndexOfResolutionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionStatus");
          final int _cursorIndexOfResolvedByMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "resolvedByMemberId");
          final int _cursorIndexOfResolutionNote = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionNote");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfResolvedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "resolvedAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final List<BackendSyncConflictEntity> _result = new ArrayList<BackendSyncConflictEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BackendSyncConflictEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpOperationId;
            _tmpOperationId = _cursor.getString(_cursorIndexOfOperationId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final Long _tmpCaseId;
            if (_cursor.isNull(_cursorIndexOfCaseId)) {
              _tmpCaseId = null;
            } else {
              _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            }
            final String _tmpAggregateType;
            _tmpAggregateType = _cursor.getString(_cursorIndexOfAggregateType);
            final String _tmpAggregateLocalId;
            if (_cursor.isNull(_cursorIndexOfAggregateLocalId)) {
              _tmpAggregateLocalId = null;
            } else {
              _tmpAggregateLocalId = _cursor.getString(_cursorIndexOfAggregateLocalId);
            }
            final String _tmpLocalVersion;
            if (_cursor.isNull(_cursorIndexOfLocalVersion)) {
              _tmpLocalVersion = null;
            } else {
              _tmpLocalVersion = _cursor.getString(_cursorIndexOfLocalVersion);
            }
            final String _tmpRemoteVersion;
            if (_cursor.isNull(_cursorIndexOfRemoteVersion)) {
              _tmpRemoteVersion = null;
            } else {
              _tmpRemoteVersion = _cursor.getString(_cursorIndexOfRemoteVersion);
            }
            final String _tmpLocalPayloadJson;
            _tmpLocalPayloadJson = _cursor.getString(_cursorIndexOfLocalPayloadJson);
            final String _tmpRemotePayloadJson;
            _tmpRemotePayloadJson = _cursor.getString(_cursorIndexOfRemotePayloadJson);
            final String _tmpSuggestedStrategy;
            _tmpSuggestedStrategy = _cursor.getString(_cursorIndexOfSuggestedStrategy);
            final String _tmpResolutionStatus;
            _tmpResolutionStatus = _cursor.getString(_cursorIndexOfResolutionStatus);
            final Long _tmpResolvedByMemberId;
            if (_cursor.isNull(_cursorIndexOfResolvedByMemberId)) {
              _tmpResolvedByMemberId = null;
            } else {
              _tmpResolvedByMemberId = _cursor.getLong(_cursorIndexOfResolvedByMemberId);
            }
            final String _tmpResolutionNote;
            if (_cursor.isNull(_cursorIndexOfResolutionNote)) {
              _tmpResolutionNote = null;
            } else {
              _tmpResolutionNote = _cursor.getString(_cursorIndexOfResolutionNote);
            }
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final Long _tmpResolvedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfResolvedAtEpochMillis)) {
              _tmpResolvedAtEpochMillis = null;
            } else {
              _tmpResolvedAtEpochMillis = _cursor.getLong(_cursorIndexOfResolvedAtEpochMillis);
            }
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            _item = new BackendSyncConflictEntity(_tmpId,_tmpOperationId,_tmpWorkspaceId,_tmpCaseId,_tmpAggregateType,_tmpAggregateLocalId,_tmpLocalVersion,_tmpRemoteVersion,_tmpLocalPayloadJson,_tmpRemotePayloadJson,_tmpSuggestedStrategy,_tmpResolutionStatus,_tmpResolvedByMemberId,_tmpResolutionNote,_tmpCreatedAtEpochMillis,_tmpResolvedAtEpochMillis,_tmpUpdatedAtEpochMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The bound query must outlive single
          // emissions because the Flow queries again on each change.
          _cursor.close();
        }
      }

      // The pooled query is handed back when the callable is finalized, once the Flow and its
      // callable are no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every checkpoint for a workspace ordered by channel and re-emits after any write to
  // backend_sync_checkpoints, including the upsert above.
  @Override
  public Flow<List<BackendSyncCheckpointEntity>> observeCheckpoints(final String workspaceId) {
    final String _sql = "SELECT * FROM backend_sync_checkpoints WHERE workspaceId = ? ORDER BY channel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, workspaceId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"backend_sync_checkpoints"}, new Callable<List<BackendSyncCheckpointEntity>>() {
      @Override
      @NonNull
      public List<BackendSyncCheckpointEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "cursor");
          final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
          final int _cursorIndexOfRemoteVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteVersion");
          final int _cursorIndexOfLastSuccessfulSyncAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSuccessfulSyncAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final List<BackendSyncCheckpointEntity> _result = new ArrayList<BackendSyncCheckpointEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BackendSyncCheckpointEntity _item;
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final String _tmpChannel;
            _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            final String _tmpCursor;
            // cursor, etag, remoteVersion and lastSuccessfulSyncAtEpochMillis may all be NULL, for
            // example in a checkpoint created before its first successful sync.
            if (_cursor.isNull(_cursorIndexOfCursor)) {
              _tmpCursor = null;
            } else {
              _tmpCursor = _cursor.getString(_cursorIndexOfCursor);
            }
            final String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
              _tmpEtag = null;
            } else {
              _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }
            final String _tmpRemoteVersion;
            if (_cursor.isNull(_cursorIndexOfRemoteVersion)) {
              _tmpRemoteVersion = null;
            } else {
              _tmpRemoteVersion = _cursor.getString(_cursorIndexOfRemoteVersion);
            }
            final Long _tmpLastSuccessfulSyncAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfLastSuccessfulSyncAtEpochMillis)) {
              _tmpLastSuccessfulSyncAtEpochMillis = null;
            } else {
              _tmpLastSuccessfulSyncAtEpochMillis = _cursor.getLong(_cursorIndexOfLastSuccessfulSyncAtEpochMillis);
            }
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            // The arguments follow the checkpoint entity's constructor order, which matches the
            // seven-column insert and update above.
            _item = new BackendSyncCheckpointEntity(_tmpWorkspaceId,_tmpChannel,_tmpCursor,_tmpEtag,_tmpRemoteVersion,_tmpLastSuccessfulSyncAtEpochMillis,_tmpUpdatedAtEpochMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the shared pooled query once the callable is finalized. Each emission reused it
        // while the Flow was alive.
        _statement.release();
      }
    });
  }

  // Emits the newest audit entries for a workspace, up to limit, and re-emits after any audit
  // insert. Because of the DESC order and LIMIT, older entries drop out of the list as new ones
  // arrive.
  @Override
  public Flow<List<BackendApiAuditEntity>> observeRecentApiAudit(final String workspaceId,
      final int limit) {
    final String _sql = "SELECT * FROM backend_api_audit_logs WHERE workspaceId = ? ORDER BY occurredAtEpochMillis DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, workspaceId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"backend_api_audit_logs"}, new Callable<List<BackendApiAuditEntity>>() {
      @Override
      @NonNull
      public List<BackendApiAuditEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "operationId");
          final int _cursorIndexOfEndpointPath = CursorUtil.getColumnIndexOrThrow(_cursor, "endpointPath");
          final int _cursorIndexOfHttpMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "httpMethod");
          final int _cursorIndexOfOutcome = CursorUtil.getColumnIndexOrThrow(_cursor, "outcome");
          final int _cursorIndexOfHttpStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "httpStatus");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
          final int _cursorIndexOfRetryable = CursorUtil.getColumnIndexOrThrow(_cursor, "retryable");
          final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
          final int _cursorIndexOfOccurredAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "occurredAtEpochMillis");
          final List<BackendApiAuditEntity> _result = new ArrayList<BackendApiAuditEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BackendApiAuditEntity _item;
            final String _tmpRequestId;
            _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final String _tmpOperationId;
            if (_cursor.isNull(_cursorIndexOfOperationId)) {
              _tmpOperationId = null;
            } else {
              _tmpOperationId = _cursor.getString(_cursorIndexOfOperationId);
            }
            final String _tmpEndpointPath;
            _tmpEndpointPath = _cursor.getString(_cursorIndexOfEndpointPath);
            final String _tmpHttpMethod;
            _tmpHttpMethod = _cursor.getString(_cursorIndexOfHttpMethod);
            final String _tmpOutcome;
            _tmpOutcome = _cursor.getString(_cursorIndexOfOutcome);
            final Integer _tmpHttpStatus;
            if (_cursor.isNull(_cursorIndexOfHttpStatus)) {
              _tmpHttpStatus = null;
            } else {
              _tmpHttpStatus = _cursor.getInt(_cursorIndexOfHttpStatus);
            }
            final String _tmpErrorCode;
            if (_cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmpErrorCode = null;
            } else {
              _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
            }
            final boolean _tmpRetryable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRetryable);
            // Any non-zero stored value reads as true, so 1 written by the insert adapter comes
            // back as true and 0 as false.
            _tmpRetryable = _tmp != 0;
            final long _tmpDurationMillis;
            _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
            final long _tmpOccurredAtEpochMillis;
            _tmpOccurredAtEpochMillis = _cursor.getLong(_cursorIndexOfOccurredAtEpochMillis);
            // The arguments follow the audit entity's constructor order, which matches the
            // 11-column insert above.
            _item = new BackendApiAuditEntity(_tmpRequestId,_tmpWorkspaceId,_tmpOperationId,_tmpEndpointPath,_tmpHttpMethod,_tmpOutcome,_tmpHttpStatus,_tmpErrorCode,_tmpRetryable,_tmpDurationMillis,_tmpOccurredAtEpochMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits how many operations in a workspace hold exactly the given status string, and emits again
  // after any change to backend_sync_operations, including changes in other workspaces.
  @Override
  public Flow<Integer> observeCountByStatus(final String workspaceId, final String status) {
    final String _sql = "SELECT COUNT(*) FROM backend_sync_operations WHERE workspaceId = ? AND status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, workspaceId);
    _argIndex = 2;
    _statement.bindString(_argIndex, status);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"backend_sync_operations"}, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // COUNT(*) always produces one row, read from column index 0. A workspace with no
            // matching rows yields 0.
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // This fallback is reached only if the cursor is empty, and it gives 0 then too.
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the latest completedAtEpochMillis among SUCCEEDED operations of a workspace, or null
  // when none exist. It reads the operations table, not the checkpoints table, so it changes when
  // markSucceeded stamps a row.
  @Override
  public Flow<Long> observeLastSuccessfulSyncAt(final String workspaceId) {
    final String _sql = "SELECT MAX(completedAtEpochMillis) FROM backend_sync_operations WHERE workspaceId = ? AND status = 'SUCCEEDED'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, workspaceId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"backend_sync_operations"}, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            // MAX over zero rows yields one row holding NULL. The isNull test turns that into a
            // null Long, not 0.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the workspace's most recent operations in every status, newest createdAtEpochMillis
  // first and at most limit rows, re-emitting on any change to backend_sync_operations.
  @Override
  public Flow<List<BackendSyncOperationEntity>> observeRecentOperations(final String workspaceId,
      final int limit) {
    final String _sql = "SELECT * FROM backend_sync_operations WHERE workspaceId = ? ORDER BY createdAtEpochMillis DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, workspaceId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"backend_sync_operations"}, new Callable<List<BackendSyncOperationEntity>>() {
      @Override
      @NonNull
      public List<BackendSyncOperationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "operationType");
          final int _cursorIndexOfAggregateType = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregateType");
          final int _cursorIndexOfAggregateLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregateLocalId");
          final int _cursorIndexOfEndpointPath = CursorUtil.getColumnIndexOrThrow(_cursor, "endpointPath");
          final int _cursorIndexOfHttpMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "httpMethod");
          final int _cursorIndexOfPayloadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadJson");
          final int _cursorIndexOfIdempotencyKey = CursorUtil.getColumnIndexOrThrow(_cursor, "idempotencyKey");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attemptCount");
          final int _cursorIndexOfMaxAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAttempts");
          final int _cursorIndexOfNextAttemptAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "nextAttemptAtEpochMillis");
          final int _cursorIndexOfLeaseOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "leaseOwner");
          final int _cursorIndexOfLeaseExpiresAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "leaseExpiresAtEpochMillis");
          final int _cursorIndexOfExpectedRemoteVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedRemoteVersion");
          final int _cursorIndexOfRemoteVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteVersion");
          final int _cursorIndexOfRemoteRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteRequestId");
          final int _cursorIndexOfLastHttpStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lastHttpStatus");
          final int _cursorIndexOfLastErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lastErrorCode");
          final int _cursorIndexOfLastErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastErrorMessage");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfCompletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "completedAtEpochMillis");
          final List<BackendSyncOperationEntity> _result = new ArrayList<BackendSyncOperationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BackendSyncOperationEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final Long _tmpCaseId;
            if (_cursor.isNull(_cursorIndexOfCaseId)) {
              _tmpCaseId = null;
            } else {
              _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            }
            final String _tmpOperationType;
            _tmpOperationType = _cursor.getString(_cursorIndexOfOperationType);
            final String _tmpAggregateType;
            _tmpAggregateType = _cursor.getString(_cursorIndexOfAggregateType);
            final String _tmpAggregateLocalId;
            if (_cursor.isNull(_cursorIndexOfAggregateLocalId)) {
              _tmpAggregateLocalId = null;
            } else {
              _tmpAggregateLocalId = _cursor.getString(_cursorIndexOfAggregateLocalId);
            }
            final String _tmpEndpointPath;
            _tmpEndpointPath = _cursor.getString(_cursorIndexOfEndpointPath);
            final String _tmpHttpMethod;
            _tmpHttpMethod = _cursor.getString(_cursorIndexOfHttpMethod);
            final String _tmpPayloadJson;
            _tmpPayloadJson = _cursor.getString(_cursorIndexOfPayloadJson);
            final String _tmpIdempotencyKey;
            _tmpIdempotencyKey = _cursor.getString(_cursorIndexOfIdempotencyKey);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final int _tmpAttemptCount;
            _tmpAttemptCount = _cursor.getInt(_cursorIndexOfAttemptCount);
            final int _tmpMaxAttempts;
            _tmpMaxAttempts = _cursor.getInt(_cursorIndexOfMaxAttempts);
            final long _tmpNextAttemptAtEpochMillis;
            _tmpNextAttemptAtEpochMillis = _cursor.getLong(_cursorIndexOfNextAttemptAtEpochMillis);
            final String _tmpLeaseOwner;
            if (_cursor.isNull(_cursorIndexOfLeaseOwner)) {
              _tmpLeaseOwner = null;
            } else {
              _tmpLeaseOwner = _cursor.getString(_cursorIndexOfLeaseOwner);
            }
            final Long _tmpLeaseExpiresAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfLeaseExpiresAtEpochMillis)) {
              _tmpLeaseExpiresAtEpochMillis = null;
            } else {
              _tmpLeaseExpiresAtEpochMillis = _cursor.getLong(_cursorIndexOfLeaseExpiresAtEpochMillis);
            }
            final String _tmpExpectedRemoteVersion;
            if (_cursor.isNull(_cursorIndexOfExpectedRemoteVersion)) {
              _tmpExpectedRemoteVersion = null;
            } else {
              _tmpExpectedRemoteVersion = _cursor.getString(_cursorIndexOfExpectedRemoteVersion);
            }
            final String _tmpRemoteVersion;
            if (_cursor.isNull(_cursorIndexOfRemoteVersion)) {
              _tmpRemoteVersion = null;
            } else {
              _tmpRemoteVersion = _cursor.getString(_cursorIndexOfRemoteVersion);
            }
            final String _tmpRemoteRequestId;
            if (_cursor.isNull(_cursorIndexOfRemoteRequestId)) {
              _tmpRemoteRequestId = null;
            } else {
              _tmpRemoteRequestId = _cursor.getString(_cursorIndexOfRemoteRequestId);
            }
            final Integer _tmpLastHttpStatus;
            if (_cursor.isNull(_cursorIndexOfLastHttpStatus)) {
              _tmpLastHttpStatus = null;
            } else {
              _tmpLastHttpStatus = _cursor.getInt(_cursorIndexOfLastHttpStatus);
            }
            final String _tmpLastErrorCode;
            if (_cursor.isNull(_cursorIndexOfLastErrorCode)) {
              _tmpLastErrorCode = null;
            } else {
              _tmpLastErrorCode = _cursor.getString(_cursorIndexOfLastErrorCode);
            }
            final String _tmpLastErrorMessage;
            if (_cursor.isNull(_cursorIndexOfLastErrorMessage)) {
              _tmpLastErrorMessage = null;
            } else {
              _tmpLastErrorMessage = _cursor.getString(_cursorIndexOfLastErrorMessage);
            }
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            final Long _tmpCompletedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfCompletedAtEpochMillis)) {
              _tmpCompletedAtEpochMillis = null;
            } else {
              _tmpCompletedAtEpochMillis = _cursor.getLong(_cursorIndexOfCompletedAtEpochMillis);
            }
            // Mapping is the same as in findReadyOperations. Only the ordering differs, newest
            // first here, because of the DESC clause.
            _item = new BackendSyncOperationEntity(_tmpId,_tmpWorkspaceId,_tmpCaseId,_tmpOperationType,_tmpAggregateType,_tmpAggregateLocalId,_tmpEndpointPath,_tmpHttpMethod,_tmpPayloadJson,_tmpIdempotencyKey,_tmpStatus,_tmpAttemptCount,_tmpMaxAttempts,_tmpNextAttemptAtEpochMillis,_tmpLeaseOwner,_tmpLeaseExpiresAtEpochMillis,_tmpExpectedRemoteVersion,_tmpRemoteVersion,_tmpRemoteRequestId,_tmpLastHttpStatus,_tmpLastErrorCode,_tmpLastErrorMessage,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpCompletedAtEpochMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is released only when the callable is finalized, since every emission of
        // this Flow reuses it.
        _statement.release();
      }
    });
  }

  // Reports the type converters this class needs. The list is empty because every column is bound
  // as a plain string, integer or NULL, with the boolean turned into 1 or 0 by hand.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
