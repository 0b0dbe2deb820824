/*
 * Writes audit rows to the extraction_apply_audit_logs table and reads them back as
 * ExtractionApplyAuditEntity objects through Room. Writes use one shared insertion adapter inside
 * a write transaction and return the new row ids. Reads bind their arguments into a pooled
 * RoomSQLiteQuery, then turn the cursor into a list by finding each of the eighteen columns by
 * name. The suspend-style methods take a Continuation, run once and release their query when done.
 * The Flow methods re-run their query each time a watched table changes and release it only when
 * their callable is finalized.
 */
package com.galtator.app.data.extraction;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Silences unchecked and deprecation warnings for the whole class, which covers the generic Room
 * helpers and the finalize overrides used by the Flow queries.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExtractionApplyAuditDao_Impl implements ExtractionApplyAuditDao {
  // Every query and transaction in this class runs against this database. Its table-change
  // tracking is also what makes the Flow methods emit again.
  private final RoomDatabase db;

  // Built once in the constructor and shared by insert and insertAll, so both methods write with
  // the same INSERT text and the same bind logic.
  private final EntityInsertionAdapter<ExtractionApplyAuditEntity> insertionAdapterOfExtractionApplyAuditEntity;

  public ExtractionApplyAuditDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    // The adapter pairs the INSERT text with bind, which fills all eighteen placeholders from one
    // entity each time a row is written.
    this.insertionAdapterOfExtractionApplyAuditEntity = new EntityInsertionAdapter<ExtractionApplyAuditEntity>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list and the placeholders must stay in the same order as the indices used in
        // bind. nullif(?, 0) turns an id of 0 into NULL, which lets SQLite choose the key when id
        // is an integer primary key; any other id is written as given. OR ABORT makes a constraint
        // conflict, such as a reused id, throw and undo the statement.
        return "INSERT OR ABORT INTO `extraction_apply_audit_logs` (`id`,`applyBatchId`,`extractionJobId`,`extractionFieldId`,`sourceAttachmentId`,`sourceDocumentName`,`targetType`,`targetEntityId`,`targetFieldKey`,`fieldTitle`,`previousValue`,`appliedValue`,`confidence`,`riskLevel`,`decisionStatus`,`actorTitle`,`sourceLabel`,`appliedAtEpochMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ExtractionApplyAuditEntity entity) {
        // This is the value nullif checks. Binding 0 here is how an entity that has not been saved
        // yet asks for a fresh key.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getApplyBatchId());
        statement.bindLong(3, entity.getExtractionJobId());
        // Only extractionFieldId, targetEntityId and previousValue are checked and bound as SQL
        // NULL. The other text fields go straight to bindString and are expected to be non-null.
        if (entity.getExtractionFieldId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getExtractionFieldId());
        }
        statement.bindLong(5, entity.getSourceAttachmentId());
        statement.bindString(6, entity.getSourceDocumentName());
        statement.bindString(7, entity.getTargetType());
        // A null target entity id is stored as NULL rather than 0, so the read side can return it
        // as null again.
        if (entity.getTargetEntityId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getTargetEntityId());
        }
        statement.bindString(9, entity.getTargetFieldKey());
        statement.bindString(10, entity.getFieldTitle());
        // previousValue is the only optional text column. Binding NULL here keeps "no value" apart
        // from an empty string.
        if (entity.getPreviousValue() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPreviousValue());
        }
        statement.bindString(12, entity.getAppliedValue());
        // Confidence is bound as a floating-point value and read back with getDouble, so fractions
        // survive the round trip.
        statement.bindDouble(13, entity.getConfidence());
        statement.bindString(14, entity.getRiskLevel());
        statement.bindString(15, entity.getDecisionStatus());
        statement.bindString(16, entity.getActorTitle());
        statement.bindString(17, entity.getSourceLabel());
        // Bound last at index 18. This timestamp is the first sort key of the job, case and recent
        // queries below.
        statement.bindLong(18, entity.getAppliedAtEpochMillis());
      }
    };
  }

  // Writes one audit row and resumes the coroutine with its row id. The true flag tells
  // CoroutinesRoom the block needs a transaction. The explicit begin and end below make the row
  // commit only if the insert returns without an exception.
  @Override
  public Object insert(final ExtractionApplyAuditEntity entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // Opened before the insert so that, if insertAndReturnId throws, the finally block ends
        // the transaction without marking it successful and nothing is committed.
        db.beginTransaction();
        try {
          // Yields the SQLite row id of the new row. For an integer primary key and an id of 0,
          // this is the key SQLite assigned; for an explicit id, it is that id.
          final Long _result = insertionAdapterOfExtractionApplyAuditEntity.insertAndReturnId(entity);
          // Must come after the insert and before endTransaction. Without it the row would be
          // rolled back even though the insert succeeded.
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts each entity in list order within a single transaction and returns their row ids in the
  // same order. Because all rows share the transaction, a failure on the third of five entities
  // throws and also rolls back the first two. An empty list writes no rows.
  @Override
  public Object insertAll(final List<ExtractionApplyAuditEntity> entities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        db.beginTransaction();
        try {
          // One id per entity, at the same position as the entity it belongs to, so callers can
          // pair ids and entities by index.
          final List<Long> _result = insertionAdapterOfExtractionApplyAuditEntity.insertAndReturnIdsList(entities);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          // Always reached, so the transaction is closed whether the batch committed or threw.
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Emits the audit rows of one job, newest first, and emits again whenever
  // extraction_apply_audit_logs changes. Rows with the same appliedAtEpochMillis fall back to id
  // DESC. For example, rows (id 5, t 1000), (id 7, t 1000) and (id 3, t 2000) come out as 3, 7, 5.
  @Override
  public Flow<List<ExtractionApplyAuditEntity>> observeForExtractionJob(final long jobId) {
    final String _sql = "SELECT * FROM extraction_apply_audit_logs WHERE extractionJobId = ? ORDER BY appliedAtEpochMillis DESC, id DESC";
    // Takes a pooled query with one argument slot. Every re-run of the Flow reuses it, so it
    // cannot be released after the first read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, jobId);
    // false means the read runs without a transaction. The table array is what the invalidation
    // tracker watches to decide when to call the callable again.
    return CoroutinesRoom.createFlow(db, false, new String[] {"extraction_apply_audit_logs"}, new Callable<List<ExtractionApplyAuditEntity>>() {
      @Override
      @NonNull
      public List<ExtractionApplyAuditEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are found by name once per run, before the loop, so the mapping does
          // not depend on the column order SELECT * returns. A missing column makes
          // getColumnIndexOrThrow throw instead of reading the wrong cell.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfApplyBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "applyBatchId");
          final int _cursorIndexOfExtractionJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "extractionJobId");
          final int _cursorIndexOfExtractionFieldId = CursorUtil.getColumnIndexOrThrow(_cursor, "extractionFieldId");
          final int _cursorIndexOfSourceAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceAttachmentId");
          final int _cursorIndexOfSourceDocumentName = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceDocumentName");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfTargetEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetEntityId");
          final int _cursorIndexOfTargetFieldKey = CursorUtil.getColumnIndexOrThrow(_cursor, "targetFieldKey");
          final int _cursorIndexOfFieldTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldTitle");
          final int _cursorIndexOfPreviousValue = CursorUtil.getColumnIndexOrThrow(_cursor, "previousValue");
          final int _cursorIndexOfAppliedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedValue");
          final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
          final int _cursorIndexOfRiskLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "riskLevel");
          final int _cursorIndexOfDecisionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "decisionStatus");
          final int _cursorIndexOfActorTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "actorTitle");
          final int _cursorIndexOfSourceLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceLabel");
          final int _cursorIndexOfAppliedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedAtEpochMillis");
          // The capacity comes from the cursor's row count, so the list does not grow while it
          // fills.
          final List<ExtractionApplyAuditEntity> _result = new ArrayList<ExtractionApplyAuditEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExtractionApplyAuditEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpApplyBatchId;
            _tmpApplyBatchId = _cursor.getString(_cursorIndexOfApplyBatchId);
            final long _tmpExtractionJobId;
            // extractionJobId is read without a null check because the entity takes it as a
            // primitive long.
            _tmpExtractionJobId = _cursor.getLong(_cursorIndexOfExtractionJobId);
            final Long _tmpExtractionFieldId;
            // Cursor.getLong does not report NULL, and SQLite cursors give 0 for it. The isNull
            // check is what keeps a missing field id as null instead of 0.
            if (_cursor.isNull(_cursorIndexOfExtractionFieldId)) {
              _tmpExtractionFieldId = null;
            } else {
              _tmpExtractionFieldId = _cursor.getLong(_cursorIndexOfExtractionFieldId);
            }
            final long _tmpSourceAttachmentId;
            _tmpSourceAttachmentId = _cursor.getLong(_cursorIndexOfSourceAttachmentId);
            final String _tmpSourceDocumentName;
            _tmpSourceDocumentName = _cursor.getString(_cursorIndexOfSourceDocumentName);
            final String _tmpTargetType;
            _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            final Long _tmpTargetEntityId;
            if (_cursor.isNull(_cursorIndexOfTargetEntityId)) {
              _tmpTargetEntityId = null;
            } else {
              _tmpTargetEntityId = _cursor.getLong(_cursorIndexOfTargetEntityId);
            }
            final String _tmpTargetFieldKey;
            _tmpTargetFieldKey = _cursor.getString(_cursorIndexOfTargetFieldKey);
            final String _tmpFieldTitle;
            _tmpFieldTitle = _cursor.getString(_cursorIndexOfFieldTitle);
            final String _tmpPreviousValue;
            if (_cursor.isNull(_cursorIndexOfPreviousValue)) {
              _tmpPreviousValue = null;
            } else {
              _tmpPreviousValue = _cursor.getString(_cursorIndexOfPreviousValue);
            }
            final String _tmpAppliedValue;
            _tmpAppliedValue = _cursor.getString(_cursorIndexOfAppliedValue);
            final double _tmpConfidence;
            // Read as a double, which matches the bindDouble used on insert.
            _tmpConfidence = _cursor.getDouble(_cursorIndexOfConfidence);
            final String _tmpRiskLevel;
            _tmpRiskLevel = _cursor.getString(_cursorIndexOfRiskLevel);
            final String _tmpDecisionStatus;
            _tmpDecisionStatus = _cursor.getString(_cursorIndexOfDecisionStatus);
            final String _tmpActorTitle;
            _tmpActorTitle = _cursor.getString(_cursorIndexOfActorTitle);
            final String _tmpSourceLabel;
            _tmpSourceLabel = _cursor.getString(_cursorIndexOfSourceLabel);
            final long _tmpAppliedAtEpochMillis;
            _tmpAppliedAtEpochMillis = _cursor.getLong(_cursorIndexOfAppliedAtEpochMillis);
            // Arguments follow the table's column order. Swapping two of the same type, such as
            // the two Long ids or two of the many Strings, would still compile but would put
            // values in the wrong fields.
            _item = new ExtractionApplyAuditEntity(_tmpId,_tmpApplyBatchId,_tmpExtractionJobId,_tmpExtractionFieldId,_tmpSourceAttachmentId,_tmpSourceDocumentName,_tmpTargetType,_tmpTargetEntityId,_tmpTargetFieldKey,_tmpFieldTitle,_tmpPreviousValue,_tmpAppliedValue,_tmpConfidence,_tmpRiskLevel,_tmpDecisionStatus,_tmpActorTitle,_tmpSourceLabel,_tmpAppliedAtEpochMillis);
            _result.add(_item);
          }
          // No matching rows yields an empty list, not null, so collectors always receive a list.
          return _result;
        } finally {
          // The cursor is closed after every run, but the query stays open for the next
          // invalidation.
          _cursor.close();
        }
      }

      // The pooled query goes back to the pool only when the garbage collector finalizes this
      // callable, after nothing refers to the Flow any more.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Uses the same query and ordering as observeForExtractionJob, but reads once in a suspend call.
  // The caller gets a snapshot that later writes do not change.
  @Override
  public Object findForExtractionJob(final long jobId,
      final Continuation<? super List<ExtractionApplyAuditEntity>> $completion) {
    final String _sql = "SELECT * FROM extraction_apply_audit_logs WHERE extractionJobId = ? ORDER BY appliedAtEpochMillis DESC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, jobId);
    // The signal is handed to CoroutinesRoom.execute, which cancels it if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false again: a plain read with no transaction, since nothing is written.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ExtractionApplyAuditEntity>>() {
      @Override
      @NonNull
      public List<ExtractionApplyAuditEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Same by-name lookup as in the Flow version, done once for this single run.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfApplyBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "applyBatchId");
          final int _cursorIndexOfExtractionJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "extractionJobId");
          final int _cursorIndexOfExtractionFieldId = CursorUtil.getColumnIndexOrThrow(_cursor, "extractionFieldId");
          final int _cursorIndexOfSourceAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceAttachmentId");
          final int _cursorIndexOfSourceDocumentName = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceDocumentName");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfTargetEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetEntityId");
          final int _cursorIndexOfTargetFieldKey = CursorUtil.getColumnIndexOrThrow(_cursor, "targetFieldKey");
          final int _cursorIndexOfFieldTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldTitle");
          final int _cursorIndexOfPreviousValue = CursorUtil.getColumnIndexOrThrow(_cursor, "previousValue");
          final int _cursorIndexOfAppliedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedValue");
          final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
          final int _cursorIndexOfRiskLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "riskLevel");
          final int _cursorIndexOfDecisionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "decisionStatus");
          final int _cursorIndexOfActorTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "actorTitle");
          final int _cursorIndexOfSourceLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceLabel");
          final int _cursorIndexOfAppliedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedAtEpochMillis");
          final List<ExtractionApplyAuditEntity> _result = new ArrayList<ExtractionApplyAuditEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExtractionApplyAuditEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpApplyBatchId;
            _tmpApplyBatchId = _cursor.getString(_cursorIndexOfApplyBatchId);
            final long _tmpExtractionJobId;
            _tmpExtractionJobId = _cursor.getLong(_cursorIndexOfExtractionJobId);
            final Long _tmpExtractionFieldId;
            if (_cursor.isNull(_cursorIndexOfExtractionFieldId)) {
              _tmpExtractionFieldId = null;
            } else {
              _tmpExtractionFieldId = _cursor.getLong(_cursorIndexOfExtractionFieldId);
            }
            final long _tmpSourceAttachmentId;
            _tmpSourceAttachmentId = _cursor.getLong(_cursorIndexOfSourceAttachmentId);
            final String _tmpSourceDocumentName;
            _tmpSourceDocumentName = _cursor.getString(_cursorIndexOfSourceDocumentName);
            final String _tmpTargetType;
            _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            final Long _tmpTargetEntityId;
            // A NULL targetEntityId stays null in the entity, matching how bind writes a null id.
            if (_cursor.isNull(_cursorIndexOfTargetEntityId)) {
              _tmpTargetEntityId = null;
            } else {
              _tmpTargetEntityId = _cursor.getLong(_cursorIndexOfTargetEntityId);
            }
            final String _tmpTargetFieldKey;
            _tmpTargetFieldKey = _cursor.getString(_cursorIndexOfTargetFieldKey);
            final String _tmpFieldTitle;
            _tmpFieldTitle = _cursor.getString(_cursorIndexOfFieldTitle);
            final String _tmpPreviousValue;
            // The check keeps a stored NULL distinct from an empty string, which getString would
            // return unchanged.
            if (_cursor.isNull(_cursorIndexOfPreviousValue)) {
              _tmpPreviousValue = null;
            } else {
              _tmpPreviousValue = _cursor.getString(_cursorIndexOfPreviousValue);
            }
            final String _tmpAppliedValue;
            _tmpAppliedValue = _cursor.getString(_cursorIndexOfAppliedValue);
            final double _tmpConfidence;
            _tmpConfidence = _cursor.getDouble(_cursorIndexOfConfidence);
            final String _tmpRiskLevel;
            _tmpRiskLevel = _cursor.getString(_cursorIndexOfRiskLevel);
            final String _tmpDecisionStatus;
            _tmpDecisionStatus = _cursor.getString(_cursorIndexOfDecisionStatus);
            final String _tmpActorTitle;
            _tmpActorTitle = _cursor.getString(_cursorIndexOfActorTitle);
            final String _tmpSourceLabel;
            _tmpSourceLabel = _cursor.getString(_cursorIndexOfSourceLabel);
            final long _tmpAppliedAtEpochMillis;
            _tmpAppliedAtEpochMillis = _cursor.getLong(_cursorIndexOfAppliedAtEpochMillis);
            _item = new ExtractionApplyAuditEntity(_tmpId,_tmpApplyBatchId,_tmpExtractionJobId,_tmpExtractionFieldId,_tmpSourceAttachmentId,_tmpSourceDocumentName,_tmpTargetType,_tmpTargetEntityId,_tmpTargetFieldKey,_tmpFieldTitle,_tmpPreviousValue,_tmpAppliedValue,_tmpConfidence,_tmpRiskLevel,_tmpDecisionStatus,_tmpActorTitle,_tmpSourceLabel,_tmpAppliedAtEpochMillis);
            _result.add(_item);
          }
          // A new ArrayList is built for each call, so the caller can keep it after the cursor is
          // closed.
          return _result;
        } finally {
          // Both the cursor and the query are released here because this query runs exactly once.
          // The cursor is closed before the query returns to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every row that shares one applyBatchId, in ascending id order. When SQLite assigned
  // the ids, this is the order insertAll wrote them in.
  @Override
  public Object findByBatchId(final String batchId,
      final Continuation<? super List<ExtractionApplyAuditEntity>> $completion) {
    final String _sql = "SELECT * FROM extraction_apply_audit_logs WHERE applyBatchId = ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The batch id is bound as text, unlike the job and case ids, which use bindLong. Only rows
    // whose applyBatchId equals it under = are returned.
    _statement.bindString(_argIndex, batchId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ExtractionApplyAuditEntity>>() {
      @Override
      @NonNull
      public List<ExtractionApplyAuditEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfApplyBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "applyBatchId");
          final int _cursorIndexOfExtractionJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "extractionJobId");
          final int _cursorIndexOfExtractionFieldId = CursorUtil.getColumnIndexOrThrow(_cursor, "extractionFieldId");
          final int _cursorIndexOfSourceAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceAttachmentId");
          final int _cursorIndexOfSourceDocumentName = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceDocumentName");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfTargetEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetEntityId");
          final int _cursorIndexOfTargetFieldKey = CursorUtil.getColumnIndexOrThrow(_cursor, "targetFieldKey");
          final int _cursorIndexOfFieldTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldTitle");
          final int _cursorIndexOfPreviousValue = CursorUtil.getColumnIndexOrThrow(_cursor, "previousValue");
          final int _cursorIndexOfAppliedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedValue");
          final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
          final int _cursorIndexOfRiskLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "riskLevel");
          final int _cursorIndexOfDecisionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "decisionStatus");
          final int _cursorIndexOfActorTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "actorTitle");
          final int _cursorIndexOfSourceLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceLabel");
          final int _cursorIndexOfAppliedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedAtEpochMillis");
          // An unknown batch id gives a cursor with zero rows, so the list stays empty.
          final List<ExtractionApplyAuditEntity> _result = new ArrayList<ExtractionApplyAuditEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExtractionApplyAuditEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpApplyBatchId;
            _tmpApplyBatchId = _cursor.getString(_cursorIndexOfApplyBatchId);
            final long _tmpExtractionJobId;
            _tmpExtractionJobId = _cursor.getLong(_cursorIndexOfExtractionJobId);
            final Long _tmpExtractionFieldId;
            if (_cursor.isNull(_cursorIndexOfExtractionFieldId)) {
              _tmpExtractionFieldId = null;
            } else {
              _tmpExtractionFieldId = _cursor.getLong(_cursorIndexOfExtractionFieldId);
            }
            final long _tmpSourceAttachmentId;
            _tmpSourceAttachmentId = _cursor.getLong(_cursorIndexOfSourceAttachmentId);
            final String _tmpSourceDocumentName;
            _tmpSourceDocumentName = _cursor.getString(_cursorIndexOfSourceDocumentName);
            final String _tmpTargetType;
            _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            final Long _tmpTargetEntityId;
            // targetEntityId is optional in storage, matching the nullable Long the constructor
            // takes.
            if (_cursor.isNull(_cursorIndexOfTargetEntityId)) {
              _tmpTargetEntityId = null;
            } else {
              _tmpTargetEntityId = _cursor.getLong(_cursorIndexOfTargetEntityId);
            }
            final String _tmpTargetFieldKey;
            _tmpTargetFieldKey = _cursor.getString(_cursorIndexOfTargetFieldKey);
            final String _tmpFieldTitle;
            _tmpFieldTitle = _cursor.getString(_cursorIndexOfFieldTitle);
            final String _tmpPreviousValue;
            if (_cursor.isNull(_cursorIndexOfPreviousValue)) {
              _tmpPreviousValue = null;
            } else {
              _tmpPreviousValue = _cursor.getString(_cursorIndexOfPreviousValue);
            }
            final String _tmpAppliedValue;
            _tmpAppliedValue = _cursor.getString(_cursorIndexOfAppliedValue);
            final double _tmpConfidence;
            _tmpConfidence = _cursor.getDouble(_cursorIndexOfConfidence);
            final String _tmpRiskLevel;
            _tmpRiskLevel = _cursor.getString(_cursorIndexOfRiskLevel);
            final String _tmpDecisionStatus;
            _tmpDecisionStatus = _cursor.getString(_cursorIndexOfDecisionStatus);
            final String _tmpActorTitle;
            _tmpActorTitle = _cursor.getString(_cursorIndexOfActorTitle);
            final String _tmpSourceLabel;
            _tmpSourceLabel = _cursor.getString(_cursorIndexOfSourceLabel);
            final long _tmpAppliedAtEpochMillis;
            _tmpAppliedAtEpochMillis = _cursor.getLong(_cursorIndexOfAppliedAtEpochMillis);
            // The entity is built with the same argument order as in the other readers, so all
            // query methods return identical shapes.
            _item = new ExtractionApplyAuditEntity(_tmpId,_tmpApplyBatchId,_tmpExtractionJobId,_tmpExtractionFieldId,_tmpSourceAttachmentId,_tmpSourceDocumentName,_tmpTargetType,_tmpTargetEntityId,_tmpTargetFieldKey,_tmpFieldTitle,_tmpPreviousValue,_tmpAppliedValue,_tmpConfidence,_tmpRiskLevel,_tmpDecisionStatus,_tmpActorTitle,_tmpSourceLabel,_tmpAppliedAtEpochMillis);
            _result.add(_item);
          }
          // The result holds one entity per audit row in the batch and never null.
          return _result;
        } finally {
          // Released in finally, so a mapping exception still frees the cursor and the pooled
          // query.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the newest limit rows across all jobs and emits again on any change to the audit table.
  // For example, with a limit of 3 over rows at t 5000, 4000, 4000 and 1000 with ids 9, 8, 6 and
  // 2, the result is ids 9, 8, 6. A limit of 0 gives an empty list, and in SQLite a negative LIMIT
  // removes the bound.
  @Override
  public Flow<List<ExtractionApplyAuditEntity>> observeRecent(final int limit) {
    final String _sql = "SELECT * FROM extraction_apply_audit_logs ORDER BY appliedAtEpochMillis DESC, id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit widens to long for binding and stays fixed for the life of this Flow.
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.createFlow(db, false, new String[] {"extraction_apply_audit_logs"}, new Callable<List<ExtractionApplyAuditEntity>>() {
      @Override
      @NonNull
      public List<ExtractionApplyAuditEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfApplyBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "applyBatchId");
          final int _cursorIndexOfExtractionJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "extractionJobId");
          final int _cursorIndexOfExtractionFieldId = CursorUtil.getColumnIndexOrThrow(_cursor, "extractionFieldId");
          final int _cursorIndexOfSourceAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceAttachmentId");
          final int _cursorIndexOfSourceDocumentName = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceDocumentName");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfTargetEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetEntityId");
          final int _cursorIndexOfTargetFieldKey = CursorUtil.getColumnIndexOrThrow(_cursor, "targetFieldKey");
          final int _cursorIndexOfFieldTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldTitle");
          final int _cursorIndexOfPreviousValue = CursorUtil.getColumnIndexOrThrow(_cursor, "previousValue");
          final int _cursorIndexOfAppliedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedValue");
          final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
          final int _cursorIndexOfRiskLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "riskLevel");
          final int _cursorIndexOfDecisionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "decisionStatus");
          final int _cursorIndexOfActorTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "actorTitle");
          final int _cursorIndexOfSourceLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceLabel");
          final int _cursorIndexOfAppliedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedAtEpochMillis");
          final List<ExtractionApplyAuditEntity> _result = new ArrayList<ExtractionApplyAuditEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExtractionApplyAuditEntity _item;
            final long _tmpId;
            // id is read as a primitive long; rows written through insert always have a key here.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpApplyBatchId;
            _tmpApplyBatchId = _cursor.getString(_cursorIndexOfApplyBatchId);
            final long _tmpExtractionJobId;
            _tmpExtractionJobId = _cursor.getLong(_cursorIndexOfExtractionJobId);
            final Long _tmpExtractionFieldId;
            if (_cursor.isNull(_cursorIndexOfExtractionFieldId)) {
              _tmpExtractionFieldId = null;
            } else {
              _tmpExtractionFieldId = _cursor.getLong(_cursorIndexOfExtractionFieldId);
            }
            final long _tmpSourceAttachmentId;
            _tmpSourceAttachmentId = _cursor.getLong(_cursorIndexOfSourceAttachmentId);
            final String _tmpSourceDocumentName;
            _tmpSourceDocumentName = _cursor.getString(_cursorIndexOfSourceDocumentName);
            final String _tmpTargetType;
            _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            final Long _tmpTargetEntityId;
            if (_cursor.isNull(_cursorIndexOfTargetEntityId)) {
              _tmpTargetEntityId = null;
            } else {
              _tmpTargetEntityId = _cursor.getLong(_cursorIndexOfTargetEntityId);
            }
            final String _tmpTargetFieldKey;
            _tmpTargetFieldKey = _cursor.getString(_cursorIndexOfTargetFieldKey);
            final String _tmpFieldTitle;
            _tmpFieldTitle = _cursor.getString(_cursorIndexOfFieldTitle);
            final String _tmpPreviousValue;
            if (_cursor.isNull(_cursorIndexOfPreviousValue)) {
              _tmpPreviousValue = null;
            } else {
              _tmpPreviousValue = _cursor.getString(_cursorIndexOfPreviousValue);
            }
            final String _tmpAppliedValue;
            _tmpAppliedValue = _cursor.getString(_cursorIndexOfAppliedValue);
            final double _tmpConfidence;
            _tmpConfidence = _cursor.getDouble(_cursorIndexOfConfidence);
            final String _tmpRiskLevel;
            _tmpRiskLevel = _cursor.getString(_cursorIndexOfRiskLevel);
            final String _tmpDecisionStatus;
            _tmpDecisionStatus = _cursor.getString(_cursorIndexOfDecisionStatus);
            final String _tmpActorTitle;
            _tmpActorTitle = _cursor.getString(_cursorIndexOfActorTitle);
            final String _tmpSourceLabel;
            _tmpSourceLabel = _cursor.getString(_cursorIndexOfSourceLabel);
            final long _tmpAppliedAtEpochMillis;
            // appliedAtEpochMillis is read back unchanged, so the order the query produced can be
            // checked against these values.
            _tmpAppliedAtEpochMillis = _cursor.getLong(_cursorIndexOfAppliedAtEpochMillis);
            _item = new ExtractionApplyAuditEntity(_tmpId,_tmpApplyBatchId,_tmpExtractionJobId,_tmpExtractionFieldId,_tmpSourceAttachmentId,_tmpSourceDocumentName,_tmpTargetType,_tmpTargetEntityId,_tmpTargetFieldKey,_tmpFieldTitle,_tmpPreviousValue,_tmpAppliedValue,_tmpConfidence,_tmpRiskLevel,_tmpDecisionStatus,_tmpActorTitle,_tmpSourceLabel,_tmpAppliedAtEpochMillis);
            _result.add(_item);
          }
          // When the table has fewer rows than the limit, the list is shorter than the limit.
          return _result;
        } finally {
          // The cursor is closed per emission; the query is kept for the next emission.
          _cursor.close();
        }
      }

      // Same late release as in observeForExtractionJob, tied to finalization of this callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits audit rows whose source attachment belongs to the given case, newest first. The inner
  // join goes through case_attachments, so audit rows whose sourceAttachmentId matches no
  // attachment row never appear.
  @Override
  public Flow<List<ExtractionApplyAuditEntity>> observeForCase(final long caseId) {
    // audit.* limits the result to the audit table's columns. A bare * would also bring in
    // attachment columns, including a second column named id, which the by-name lookup below could
    // pick up instead.
    final String _sql = "\n"
            + "        SELECT audit.* FROM extraction_apply_audit_logs AS audit\n"
            + "        INNER JOIN case_attachments AS attachment ON attachment.id = audit.sourceAttachmentId\n"
            + "        WHERE attachment.caseId = ?\n"
            + "        ORDER BY audit.appliedAtEpochMillis DESC, audit.id DESC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    // Both tables are watched. Adding, moving or deleting an attachment re-runs the query even
    // when no audit row changed.
    return CoroutinesRoom.createFlow(db, false, new String[] {"extraction_apply_audit_logs",
        "case_attachments"}, new Callable<List<ExtractionApplyAuditEntity>>() {
      @Override
      @NonNull
      public List<ExtractionApplyAuditEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // These lookups resolve against the audit.* columns only, which keep the plain names
          // used here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfApplyBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "applyBatchId");
          final int _cursorIndexOfExtractionJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "extractionJobId");
          final int _cursorIndexOfExtractionFieldId = CursorUtil.getColumnIndexOrThrow(_cursor, "extractionFieldId");
          final int _cursorIndexOfSourceAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceAttachmentId");
          final int _cursorIndexOfSourceDocumentName = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceDocumentName");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfTargetEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetEntityId");
          final int _cursorIndexOfTargetFieldKey = CursorUtil.getColumnIndexOrThrow(_cursor, "targetFieldKey");
          final int _cursorIndexOfFieldTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldTitle");
          final int _cursorIndexOfPreviousValue = CursorUtil.getColumnIndexOrThrow(_cursor, "previousValue");
          final int _cursorIndexOfAppliedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedValue");
          final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
          final int _cursorIndexOfRiskLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "riskLevel");
          final int _cursorIndexOfDecisionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "decisionStatus");
          final int _cursorIndexOfActorTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "actorTitle");
          final int _cursorIndexOfSourceLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceLabel");
          final int _cursorIndexOfAppliedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedAtEpochMillis");
          // Each emission builds a new list, so earlier emitted lists are not changed by later
          // ones.
          final List<ExtractionApplyAuditEntity> _result = new ArrayList<ExtractionApplyAuditEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExtractionApplyAuditEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpApplyBatchId;
            _tmpApplyBatchId = _cursor.getString(_cursorIndexOfApplyBatchId);
            final long _tmpExtractionJobId;
            _tmpExtractionJobId = _cursor.getLong(_cursorIndexOfExtractionJobId);
            final Long _tmpExtractionFieldId;
            if (_cursor.isNull(_cursorIndexOfExtractionFieldId)) {
              _tmpExtractionFieldId = null;
            } else {
              _tmpExtractionFieldId = _cursor.getLong(_cursorIndexOfExtractionFieldId);
            }
            final long _tmpSourceAttachmentId;
            _tmpSourceAttachmentId = _cursor.getLong(_cursorIndexOfSourceAttachmentId);
            final String _tmpSourceDocumentName;
            _tmpSourceDocumentName = _cursor.getString(_cursorIndexOfSourceDocumentName);
            final String _tmpTargetType;
            _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            final Long _tmpTargetEntityId;
            if (_cursor.isNull(_cursorIndexOfTargetEntityId)) {
              _tmpTargetEntityId = null;
            } else {
              _tmpTargetEntityId = _cursor.getLong(_cursorIndexOfTargetEntityId);
            }
            final String _tmpTargetFieldKey;
            _tmpTargetFieldKey = _cursor.getString(_cursorIndexOfTargetFieldKey);
            final String _tmpFieldTitle;
            _tmpFieldTitle = _cursor.getString(_cursorIndexOfFieldTitle);
            final String _tmpPreviousValue;
            if (_cursor.isNull(_cursorIndexOfPreviousValue)) {
              _tmpPreviousValue = null;
            } else {
              _tmpPreviousValue = _cursor.getString(_cursorIndexOfPreviousValue);
            }
            final String _tmpAppliedValue;
            _tmpAppliedValue = _cursor.getString(_cursorIndexOfAppliedValue);
            final double _tmpConfidence;
            _tmpConfidence = _cursor.getDouble(_cursorIndexOfConfidence);
            final String _tmpRiskLevel;
            _tmpRiskLevel = _cursor.getString(_cursorIndexOfRiskLevel);
            final String _tmpDecisionStatus;
            _tmpDecisionStatus = _cursor.getString(_cursorIndexOfDecisionStatus);
            final String _tmpActorTitle;
            _tmpActorTitle = _cursor.getString(_cursorIndexOfActorTitle);
            final String _tmpSourceLabel;
            _tmpSourceLabel = _cursor.getString(_cursorIndexOfSourceLabel);
            final long _tmpAppliedAtEpochMillis;
            _tmpAppliedAtEpochMillis = _cursor.getLong(_cursorIndexOfAppliedAtEpochMillis);
            // The entity carries only audit fields; nothing from the joined attachment row is
            // kept.
            _item = new ExtractionApplyAuditEntity(_tmpId,_tmpApplyBatchId,_tmpExtractionJobId,_tmpExtractionFieldId,_tmpSourceAttachmentId,_tmpSourceDocumentName,_tmpTargetType,_tmpTargetEntityId,_tmpTargetFieldKey,_tmpFieldTitle,_tmpPreviousValue,_tmpAppliedValue,_tmpConfidence,_tmpRiskLevel,_tmpDecisionStatus,_tmpActorTitle,_tmpSourceLabel,_tmpAppliedAtEpochMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed here, and the query stays pooled until finalize below.
          _cursor.close();
        }
      }

      // Released only at finalization, because every change to either watched table reuses the
      // query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts the audit rows for one job without loading them. A job with no rows counts 0.
  @Override
  public Object countForExtractionJob(final long jobId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM extraction_apply_audit_logs WHERE extractionJobId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, jobId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) returns one row even when nothing matches, so moveToFirst normally succeeds.
          // The else branch still gives 0 rather than null if the cursor is empty.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // The single aggregate column is read by position 0 rather than by name.
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the one read, as in the other suspend queries.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports that this DAO needs no type converters: every column maps directly to a long, double
  // or String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
