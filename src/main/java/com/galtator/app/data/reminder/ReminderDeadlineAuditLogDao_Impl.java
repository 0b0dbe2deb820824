/*
 * Stores and reads audit rows about reminder action-date decisions in the
 * reminder_deadline_audit_logs table of a Room database. insert binds one entity into a prepared
 * INSERT and runs it in a write transaction on a coroutine, handing back the new row id.
 * observeForReminder and listForReminder run the same SELECT for one reminder, newest first, and
 * turn each cursor row into an entity with identical column-by-column code. The first returns a
 * Flow that re-runs the query whenever Room reports a change to the table; the second runs once as
 * a suspending call that can be cancelled. All three share the RoomDatabase in __db, and inserts
 * go through the single adapter built in the constructor.
 */
package com.galtator.app.data.reminder;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderDeadlineAuditLogDao_Impl implements ReminderDeadlineAuditLogDao {
  // Database handle behind every transaction, query and change notification in this class; it is
  // set once in the constructor and never replaced.
  private final RoomDatabase __db;

  // Holds the compiled INSERT and the binding code for one entity, so every call to insert reuses
  // the same statement text and column order.
  private final EntityInsertionAdapter<ReminderDeadlineAuditLogEntity> __insertionAdapterOfReminderDeadlineAuditLogEntity;

  // Builds the insertion adapter against the given database; the adapter's bind method must place
  // the entity's fields at the 16 placeholders in exactly the order the column list names them.
  public ReminderDeadlineAuditLogDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReminderDeadlineAuditLogEntity = new EntityInsertionAdapter<ReminderDeadlineAuditLogEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity created with id 0 lets the table
        // supply the id, while any other id is written as given. OR ABORT makes a constraint
        // violation abort this one statement instead of replacing or ignoring the existing row.
        return "INSERT OR ABORT INTO `reminder_deadline_audit_logs` (`id`,`reminderId`,`eventType`,`deadlineSubject`,`ruleId`,`ruleVersion`,`ruleSource`,`catalogVersion`,`holidayCalendarVersion`,`suggestedActionDate`,`appliedActionDate`,`previousActionDate`,`manualOverride`,`actorTitle`,`note`,`occurredAtEpochMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReminderDeadlineAuditLogEntity entity) {
        // Positions 1 to 16 match the column list above one for one; adding, removing or
        // reordering a column means changing the SQL, these binds and both read loops together.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getReminderId());
        // eventType, deadlineSubject and actorTitle are bound without a null check, so the entity
        // must always supply a value for each of them.
        statement.bindString(3, entity.getEventType());
        statement.bindString(4, entity.getDeadlineSubject());
        // Each optional text column binds SQL NULL explicitly when the field is null, so an absent
        // value is stored as NULL and not as text; the read loops map NULL back to null.
        if (entity.getRuleId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRuleId());
        }
        if (entity.getRuleVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getRuleVersion());
        }
        if (entity.getRuleSource() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRuleSource());
        }
        if (entity.getCatalogVersion() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCatalogVersion());
        }
        if (entity.getHolidayCalendarVersion() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getHolidayCalendarVersion());
        }
        if (entity.getSuggestedActionDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSuggestedActionDate());
        }
        if (entity.getAppliedActionDate() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getAppliedActionDate());
        }
        if (entity.getPreviousActionDate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getPreviousActionDate());
        }
        // The boolean is stored as the integer 1 or 0; the queries read any nonzero value back as
        // true.
        final int _tmp = entity.getManualOverride() ? 1 : 0;
        statement.bindLong(13, _tmp);
        statement.bindString(14, entity.getActorTitle());
        if (entity.getNote() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getNote());
        }
        // Stored as a plain long; both queries sort on this column, newest first.
        statement.bindLong(16, entity.getOccurredAtEpochMillis());
      }
    };
  }

  // Runs the insert on Room's coroutine dispatcher with inTransaction true and resumes the caller
  // through $completion with the id the adapter reports for the new row.
  @Override
  public Object insert(final ReminderDeadlineAuditLogEntity entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // setTransactionSuccessful is only reached when the insert returns normally, so if
        // insertAndReturnId throws, endTransaction in the finally block rolls the transaction back
        // and the exception reaches the caller.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfReminderDeadlineAuditLogEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns a Flow whose first collection runs the query and which emits a fresh full list each
  // time the table changes, whichever reminder the changed rows belong to.
  @Override
  public Flow<List<ReminderDeadlineAuditLogEntity>> observeForReminder(final long reminderId) {
    final String _sql = "SELECT * FROM reminder_deadline_audit_logs WHERE reminderId = ? ORDER BY occurredAtEpochMillis DESC";
    // The pooled statement is acquired and bound only once, because the Flow re-runs this same
    // query on every invalidation; it is released in finalize, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, reminderId);
    // The table name array is what the invalidation tracker watches; a query that also read
    // another table would need that table listed here to trigger re-emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"reminder_deadline_audit_logs"}, new Callable<List<ReminderDeadlineAuditLogEntity>>() {
      @Override
      @NonNull
      public List<ReminderDeadlineAuditLogEntity> call() throws Exception {
        // Each run opens a new cursor over the shared bound statement, with no result copy and no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order SELECT * returns them in does not matter; a
          // column missing from the table makes this throw before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderId");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfDeadlineSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineSubject");
          final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
          final int _cursorIndexOfRuleVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleVersion");
          final int _cursorIndexOfRuleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleSource");
          final int _cursorIndexOfCatalogVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogVersion");
          final int _cursorIndexOfHolidayCalendarVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "holidayCalendarVersion");
          final int _cursorIndexOfSuggestedActionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestedActionDate");
          final int _cursorIndexOfAppliedActionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedActionDate");
          final int _cursorIndexOfPreviousActionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "previousActionDate");
          final int _cursorIndexOfManualOverride = CursorUtil.getColumnIndexOrThrow(_cursor, "manualOverride");
          final int _cursorIndexOfActorTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "actorTitle");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfOccurredAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "occurredAtEpochMillis");
          // Sized from the cursor's row count; a reminder with no audit rows yields an empty list,
          // never null.
          final List<ReminderDeadlineAuditLogEntity> _result = new ArrayList<ReminderDeadlineAuditLogEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReminderDeadlineAuditLogEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpReminderId;
            _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
            final String _tmpEventType;
            _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            final String _tmpDeadlineSubject;
            _tmpDeadlineSubject = _cursor.getString(_cursorIndexOfDeadlineSubject);
            final String _tmpRuleId;
            // Each nullable column is checked with isNull first, so SQL NULL becomes a Java null
            // in the entity.
            if (_cursor.isNull(_cursorIndexOfRuleId)) {
              _tmpRuleId = null;
            } else {
              _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
            }
            final String _tmpRuleVersion;
            if (_cursor.isNull(_cursorIndexOfRuleVersion)) {
              _tmpRuleVersion = null;
            } else {
              _tmpRuleVersion = _cursor.getString(_cursorIndexOfRuleVersion);
            }
            final String _tmpRuleSource;
            if (_cursor.isNull(_cursorIndexOfRuleSource)) {
              _tmpRuleSource = null;
            } else {
              _tmpRuleSource = _cursor.getString(_cursorIndexOfRuleSource);
            }
            final String _tmpCatalogVersion;
            if (_cursor.isNull(_cursorIndexOfCatalogVersion)) {
              _tmpCatalogVersion = null;
            } else {
              _tmpCatalogVersion = _cursor.getString(_cursorIndexOfCatalogVersion);
            }
            final String _tmpHolidayCalendarVersion;
            if (_cursor.isNull(_cursorIndexOfHolidayCalendarVersion)) {
              _tmpHolidayCalendarVersion = null;
            } else {
              _tmpHolidayCalendarVersion = _cursor.getString(_cursorIndexOfHolidayCalendarVersion);
            }
            final String _tmpSuggestedActionDate;
            if (_cursor.isNull(_cursorIndexOfSuggestedActionDate)) {
              _tmpSuggestedActionDate = null;
            } else {
              _tmpSuggestedActionDate = _cursor.getString(_cursorIndexOfSuggestedActionDate);
            }
            final String _tmpAppliedActionDate;
            if (_cursor.isNull(_cursorIndexOfAppliedActionDate)) {
              _tmpAppliedActionDate = null;
            } else {
              _tmpAppliedActionDate = _cursor.getString(_cursorIndexOfAppliedActionDate);
            }
            final String _tmpPreviousActionDate;
            if (_cursor.isNull(_cursorIndexOfPreviousActionDate)) {
              _tmpPreviousActionDate = null;
            } else {
              _tmpPreviousActionDate = _cursor.getString(_cursorIndexOfPreviousActionDate);
            }
            final boolean _tmpManualOverride;
            final int _tmp;
            // Read as an int and compared with 0, so the stored 1 gives true, 0 gives false and
            // any other nonzero value also gives true.
            _tmp = _cursor.getInt(_cursorIndexOfManualOverride);
            _tmpManualOverride = _tmp != 0;
            final String _tmpActorTitle;
            _tmpActorTitle = _cursor.getString(_cursorIndexOfActorTitle);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final long _tmpOccurredAtEpochMillis;
            _tmpOccurredAtEpochMillis = _cursor.getLong(_cursorIndexOfOccurredAtEpochMillis);
            // The arguments follow the entity constructor's parameter order, which here matches
            // the INSERT column order; a mismatch between same-typed strings would compile but
            // swap the fields.
            _item = new ReminderDeadlineAuditLogEntity(_tmpId,_tmpReminderId,_tmpEventType,_tmpDeadlineSubject,_tmpRuleId,_tmpRuleVersion,_tmpRuleSource,_tmpCatalogVersion,_tmpHolidayCalendarVersion,_tmpSuggestedActionDate,_tmpAppliedActionDate,_tmpPreviousActionDate,_tmpManualOverride,_tmpActorTitle,_tmpNote,_tmpOccurredAtEpochMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after a run; the statement stays bound for the next re-run
          // of the query.
          _cursor.close();
        }
      }

      // Releases the pooled statement once this callable is garbage-collected, since the Flow may
      // run the query any number of times and has no single point where the statement is finished.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot form of the same query: it suspends, runs the SELECT once and resumes the caller with
  // the list, newest first.
  @Override
  public Object listForReminder(final long reminderId,
      final Continuation<? super List<ReminderDeadlineAuditLogEntity>> $completion) {
    final String _sql = "SELECT * FROM reminder_deadline_audit_logs WHERE reminderId = ? ORDER BY occurredAtEpochMillis DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, reminderId);
    // The signal lets cancellation of the calling coroutine cancel a query still running in
    // SQLite.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // inTransaction is false because a single read needs no explicit transaction; the signal is
    // passed so execute can wire coroutine cancellation to the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReminderDeadlineAuditLogEntity>>() {
      @Override
      @NonNull
      public List<ReminderDeadlineAuditLogEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderId");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfDeadlineSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineSubject");
          final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
          final int _cursorIndexOfRuleVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleVersion");
          final int _cursorIndexOfRuleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleSource");
          final int _cursorIndexOfCatalogVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogVersion");
          final int _cursorIndexOfHolidayCalendarVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "holidayCalendarVersion");
          final int _cursorIndexOfSuggestedActionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestedActionDate");
          final int _cursorIndexOfAppliedActionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "appliedActionDate");
          final int _cursorIndexOfPreviousActionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "previousActionDate");
          final int _cursorIndexOfManualOverride = CursorUtil.getColumnIndexOrThrow(_cursor, "manualOverride");
          final int _cursorIndexOfActorTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "actorTitle");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfOccurredAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "occurredAtEpochMillis");
          // As in observeForReminder, the list is presized from the row count and stays empty, not
          // null, when the reminder has no rows.
          final List<ReminderDeadlineAuditLogEntity> _result = new ArrayList<ReminderDeadlineAuditLogEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReminderDeadlineAuditLogEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpReminderId;
            _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
            final String _tmpEventType;
            _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            final String _tmpDeadlineSubject;
            _tmpDeadlineSubject = _cursor.getString(_cursorIndexOfDeadlineSubject);
            final String _tmpRuleId;
            if (_cursor.isNull(_cursorIndexOfRuleId)) {
              _tmpRuleId = null;
            } else {
              _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
            }
            final String _tmpRuleVersion;
            if (_cursor.isNull(_cursorIndexOfRuleVersion)) {
              _tmpRuleVersion = null;
            } else {
              _tmpRuleVersion = _cursor.getString(_cursorIndexOfRuleVersion);
            }
            final String _tmpRuleSource;
            if (_cursor.isNull(_cursorIndexOfRuleSource)) {
              _tmpRuleSource = null;
            } else {
              _tmpRuleSource = _cursor.getString(_cursorIndexOfRuleSource);
            }
            final String _tmpCatalogVersion;
            if (_cursor.isNull(_cursorIndexOfCatalogVersion)) {
              _tmpCatalogVersion = null;
            } else {
              _tmpCatalogVersion = _cursor.getString(_cursorIndexOfCatalogVersion);
            }
            final String _tmpHolidayCalendarVersion;
            if (_cursor.isNull(_cursorIndexOfHolidayCalendarVersion)) {
              _tmpHolidayCalendarVersion = null;
            } else {
              _tmpHolidayCalendarVersion = _cursor.getString(_cursorIndexOfHolidayCalendarVersion);
            }
            final String _tmpSuggestedActionDate;
            if (_cursor.isNull(_cursorIndexOfSuggestedActionDate)) {
              _tmpSuggestedActionDate = null;
            } else {
              _tmpSuggestedActionDate = _cursor.getString(_cursorIndexOfSuggestedActionDate);
            }
            final String _tmpAppliedActionDate;
            if (_cursor.isNull(_cursorIndexOfAppliedActionDate)) {
              _tmpAppliedActionDate = null;
            } else {
              _tmpAppliedActionDate = _cursor.getString(_cursorIndexOfAppliedActionDate);
            }
            final String _tmpPreviousActionDate;
            if (_cursor.isNull(_cursorIndexOfPreviousActionDate)) {
              _tmpPreviousActionDate = null;
            } else {
              _tmpPreviousActionDate = _cursor.getString(_cursorIndexOfPreviousActionDate);
            }
            final boolean _tmpManualOverride;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfManualOverride);
            // Same decoding as the observed query: 0 is false and every nonzero value is true.
            _tmpManualOverride = _tmp != 0;
            final String _tmpActorTitle;
            _tmpActorTitle = _cursor.getString(_cursorIndexOfActorTitle);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final long _tmpOccurredAtEpochMillis;
            _tmpOccurredAtEpochMillis = _cursor.getLong(_cursorIndexOfOccurredAtEpochMillis);
            // Same constructor argument order as the observed query; both mapping blocks have to
            // be changed together when the entity changes.
            _item = new ReminderDeadlineAuditLogEntity(_tmpId,_tmpReminderId,_tmpEventType,_tmpDeadlineSubject,_tmpRuleId,_tmpRuleVersion,_tmpRuleSource,_tmpCatalogVersion,_tmpHolidayCalendarVersion,_tmpSuggestedActionDate,_tmpAppliedActionDate,_tmpPreviousActionDate,_tmpManualOverride,_tmpActorTitle,_tmpNote,_tmpOccurredAtEpochMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement both happen in finally, so an error
          // while reading rows still returns the statement to the pool.
          _cursor.close();
          // Released right after the single run, unlike the observed query, because this statement
          // is never used again.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports that this class relies on no type converters: every column is read and written
  // directly as a long, int or text value.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
