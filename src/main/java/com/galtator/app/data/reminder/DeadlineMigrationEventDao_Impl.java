/*
 * Implements the migration-event DAO on Room: one insertion adapter writes rows into
 * deadline_migration_events, and one query streams the newest rows back as a Flow. insert runs the
 * adapter inside a write transaction on Room's coroutine executor and returns the new row id.
 * observeRecent turns each result row back into an entity and re-emits whenever that table
 * changes. The adapter is built once in the constructor, and both methods share the same database
 * handle.
 */
package com.galtator.app.data.reminder;

import android.database.Cursor;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeadlineMigrationEventDao_Impl implements DeadlineMigrationEventDao {
  private final RoomDatabase __db;

  // Built once per DAO instance and reused by every insert, so the INSERT SQL and bind logic live
  // in one place.
  private final EntityInsertionAdapter<DeadlineMigrationEventEntity> __insertionAdapterOfDeadlineMigrationEventEntity;

  public DeadlineMigrationEventDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeadlineMigrationEventEntity = new EntityInsertionAdapter<DeadlineMigrationEventEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id; any other id
        // is stored as given. ABORT makes a duplicate id fail the insert instead of replacing the
        // existing row.
        return "INSERT OR ABORT INTO `deadline_migration_events` (`id`,`fromVersion`,`toVersion`,`eventType`,`status`,`remindersChecked`,`deadlineRemindersChecked`,`warningsCount`,`details`,`createdAtEpochMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DeadlineMigrationEventEntity entity) {
        // Bind indices 1 to 10 must follow the column order in createQuery; swapping two lines
        // would silently store values in the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getFromVersion());
        statement.bindLong(3, entity.getToVersion());
        statement.bindString(4, entity.getEventType());
        statement.bindString(5, entity.getStatus());
        statement.bindLong(6, entity.getRemindersChecked());
        statement.bindLong(7, entity.getDeadlineRemindersChecked());
        statement.bindLong(8, entity.getWarningsCount());
        // details is the only nullable column, so it needs an explicit bindNull; bindString does
        // not take null.
        if (entity.getDetails() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDetails());
        }
        statement.bindLong(10, entity.getCreatedAtEpochMillis());
      }
    };
  }

  @Override
  public Object insert(final DeadlineMigrationEventEntity event,
      final Continuation<? super Long> $completion) {
    // The true flag runs the callable in a transaction context on Room's executor, so the caller
    // suspends instead of blocking its thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the SQLite row id of the new row. When the entity's id was 0, this is the
          // generated id.
          final Long _result = __insertionAdapterOfDeadlineMigrationEventEntity.insertAndReturnId(event);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<DeadlineMigrationEventEntity>> observeRecent(final int limit) {
    // Newest events come first by creation time. A limit of 0 yields an empty list, and in SQLite
    // a negative limit means no limit.
    final String _sql = "SELECT * FROM deadline_migration_events ORDER BY createdAtEpochMillis DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // The table-name array is what Room watches: each committed write to deadline_migration_events
    // reruns call() and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"deadline_migration_events"}, new Callable<List<DeadlineMigrationEventEntity>>() {
      @Override
      @NonNull
      public List<DeadlineMigrationEventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, not position, so a renamed or missing column throws
          // here instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFromVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "fromVersion");
          final int _cursorIndexOfToVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "toVersion");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRemindersChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "remindersChecked");
          final int _cursorIndexOfDeadlineRemindersChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineRemindersChecked");
          final int _cursorIndexOfWarningsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "warningsCount");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final List<DeadlineMigrationEventEntity> _result = new ArrayList<DeadlineMigrationEventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeadlineMigrationEventEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpFromVersion;
            _tmpFromVersion = _cursor.getInt(_cursorIndexOfFromVersion);
            final int _tmpToVersion;
            _tmpToVersion = _cursor.getInt(_cursorIndexOfToVersion);
            final String _tmpEventType;
            _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final int _tmpRemindersChecked;
            _tmpRemindersChecked = _cursor.getInt(_cursorIndexOfRemindersChecked);
            final int _tmpDeadlineRemindersChecked;
            _tmpDeadlineRemindersChecked = _cursor.getInt(_cursorIndexOfDeadlineRemindersChecked);
            final int _tmpWarningsCount;
            _tmpWarningsCount = _cursor.getInt(_cursorIndexOfWarningsCount);
            final String _tmpDetails;
            // Checking isNull first keeps a NULL details as null in the entity, matching how it
            // was bound on insert.
            if (_cursor.isNull(_cursorIndexOfDetails)) {
              _tmpDetails = null;
            } else {
              _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            }
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            _item = new DeadlineMigrationEventEntity(_tmpId,_tmpFromVersion,_tmpToVersion,_tmpEventType,_tmpStatus,_tmpRemindersChecked,_tmpDeadlineRemindersChecked,_tmpWarningsCount,_tmpDetails,_tmpCreatedAtEpochMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or row mapping throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query was acquired from Room's pool in observeRecent. It is released only when this
        // callable is garbage-collected, because the Flow may rerun the query at any time until
        // then.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
