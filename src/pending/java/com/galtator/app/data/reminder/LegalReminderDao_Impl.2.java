package com.galtator.app.data.reminder;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/*
 * Room implementation of LegalReminderDao: the soft-delete and SMS-status update writes,
 * plus the query that observes active reminders and maps each row to a LegalReminderEntity.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class LegalReminderDao_Impl implements LegalReminderDao {
  private final RoomDatabase __db;

  // Compiled once and shared across softDelete calls. acquire and release hand it out to one call
  // at a time, so the bindings of one call are never seen by another.
  private final SharedSQLiteStatement __preparedStmtOfSoftDelete;

  // Shared across updateSmsStatus calls under the same acquire/release rule. Its SQL must have
  // five placeholders matching the binds below.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSmsStatus;

  @Override
  public Object softDelete(final long id, final long deletedAt,
      final Continuation<? super Unit> $completion) {
    // true makes Room run the callable as a transaction through its coroutine support. The
    // returned Object is the suspend-call result, which may be the suspension marker rather than
    // Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is taken before the transaction opens and given back in the outer
        // finally. This returns it for reuse even if beginTransaction or the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSoftDelete.acquire();
        int _argIndex = 1;
        // Placeholders are bound by position, so these binds must follow the placeholder order of
        // the soft-delete statement. deletedAt fills both slot 1 and slot 2, and id fills slot 3.
        // If the statement's SQL is reordered without changing these indices, the id is written
        // into a timestamp slot with no error.
        _stmt.bindLong(_argIndex, deletedAt);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deletedAt);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // setTransactionSuccessful is reached only when the update did not throw; otherwise
            // endTransaction in the finally rolls the write back. The affected-row count is
            // ignored, so an id with no matching row completes without error.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSoftDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateSmsStatus(final long id, final long attemptedAt, final Long deliveredAt,
      final String failureReason, final Continuation<? super Unit> $completion) {
    // Runs as a transaction in the same way as softDelete. Callers resume only after the write has
    // committed or failed.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSmsStatus.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, attemptedAt);
        _argIndex = 2;
        // A null deliveredAt must go through bindNull. Passing it to bindLong would unbox the null
        // Long and throw NullPointerException before anything is written.
        if (deliveredAt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, deliveredAt);
        }
        _argIndex = 3;
        // The same rule applies to failureReason: null is stored as SQL NULL, not passed to
        // bindString.
        if (failureReason == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, failureReason);
        }
        _argIndex = 4;
        // attemptedAt is bound a second time here, in slot 4, so the statement sees the same value
        // at positions 1 and 4. id comes last, in slot 5.
        _stmt.bindLong(_argIndex, attemptedAt);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // As in softDelete, a failed update is rolled back by endTransaction, and an id that
            // matches no row finishes silently.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateSmsStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<LegalReminderEntity>> observeActiveReminders() {
    // Rows with a deletedAtEpochMillis value are excluded. The order is important rows first
    // (isImportant stored as 1 sorts before 0), then the latest due time first, then the higher id
    // first. The id tie-break keeps the list order fixed across re-runs. For example, two
    // important rows both due at 1000 with ids 7 and 9 come out as 9, 7.
    final String _sql = "SELECT * FROM legal_reminders WHERE deletedAtEpochMillis IS NULL ORDER BY isImportant DESC, dueAtEpochMillis DESC, id DESC";
    // The query takes no bind arguments, hence 0. The same RoomSQLiteQuery object is reused on
    // every re-run of the flow, so it is released only in finalize below, never after a single
    // query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow watches the legal_reminders table. Any committed change to that table re-runs this
    // callable and emits a fresh list. false means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_reminders"}, new Callable<List<LegalReminderEntity>>() {
      @Override
      public List<LegalReminderEntity> call() throws Exception {
        // false returns the cursor as is rather than copying it. null means no cancellation signal
        // is passed, so once started the read runs to the end.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up once per query, not per row. Each lookup throws
          // IllegalArgumentException if the column is absent, so the table must contain every
          // column named here. Because the query uses SELECT *, the physical column order does not
          // matter.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfClientName = CursorUtil.getColumnIndexOrThrow(_cursor, "clientName");
          final int _cursorIndexOfOpponentName = CursorUtil.getColumnIndexOrThrow(_cursor, "opponentName");
          final int _cursorIndexOfHearingSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "hearingSessionType");
          final int _cursorIndexOfHearingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "hearingDate");
          final int _cursorIndexOfHearingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "hearingTime");
          final int _cursorIndexOfNotificationReceiptDate = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationReceiptDate");
          final int _cursorIndexOfActionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "actionDate");
          final int _cursorIndexOfBranchName = CursorUtil.getColumnIndexOrThrow(_cursor, "branchName");
          final int _cursorIndexOfEnforcementOfficerName = CursorUtil.getColumnIndexOrThrow(_cursor, "enforcementOfficerName");
          final int _cursorIndexOfEnforcementDeskNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "enforcementDeskNumber");
          final int _cursorIndexOfArchiveNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "archiveNumber");
          final int _cursorIndexOfDeadlineSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineSubject");
          final int _cursorIndexOfCustomDeadlineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "customDeadlineTitle");
          final int _cursorIndexOfLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "leadTime");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDueAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "dueAtEpochMillis");
          final int _cursorIndexOfNotifyAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyAtEpochMillis");
          final int _cursorIndexOfIsImportant = CursorUtil.getColumnIndexOrThrow(_cursor, "isImportant");
          final int _cursorIndexOfDualScheduleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "dualScheduleEnabled");
          final int _cursorIndexOfDayReminderOffsetDays = CursorUtil.getColumnIndexOrThrow(_cursor, "dayReminderOffsetDays");
          final int _cursorIndexOfHourReminderOffsetHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hourReminderOffsetHours");
          final int _cursorIndexOfNotificationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationEnabled");
          final int _cursorIndexOfSmsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "smsEnabled");
          final int _cursorIndexOfSmsAttemptedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "smsAttemptedAtEpochMillis");
          final int _cursorIndexOfSmsDeliveredAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "smsDeliveredAtEpochMillis");
          final int _cursorIndexOfSmsFailureReason = CursorUtil.getColumnIndexOrThrow(_cursor, "smsFailureReason");
          final int _cursorIndexOfLinkedClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedClientId");
          final int _cursorIndexOfLinkedCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedCaseId");
          final int _cursorIndexOfPrimaryAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryAttachmentId");
          final int _cursorIndexOfCaseTitleSnapshot = CursorUtil.getColumnIndexOrThrow(_cursor, "caseTitleSnapshot");
          final int _cursorIndexOfCaseArchiveNumberSnapshot = CursorUtil.getColumnIndexOrThrow(_cursor, "caseArchiveNumberSnapshot");
          final int _cursorIndexOfAttachmentSummarySnapshot = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentSummarySnapshot");
          final int _cursorIndexOfDeadlineRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineRuleId");
          final int _cursorIndexOfDeadlineRuleVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineRuleVersion");
          final int _cursorIndexOfDeadlineRuleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineRuleSource");
          final int _cursorIndexOfDeadlineCatalogVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineCatalogVersion");
          final int _cursorIndexOfDeadlineHolidayCalendarVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineHolidayCalendarVersion");
          final int _cursorIndexOfDeadlineManualOverride = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineManualOverride");
          final int _cursorIndexOfDeadlineRuleReviewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineRuleReviewStatus");
          final int _cursorIndexOfDeadlineRuleReviewRequiredAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineRuleReviewRequiredAtEpochMillis");
          final int _cursorIndexOfDeadlineRuleReviewReason = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineRuleReviewReason");
          final int _cursorIndexOfDeadlineLastAnalyzedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineLastAnalyzedAtEpochMillis");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          // The list is pre-sized to the row count. An empty result yields an empty list, never
          // null.
          final List<LegalReminderEntity> _result = new ArrayList<LegalReminderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LegalReminderEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpKind;
            // kind, title, clientName, hearingSessionType, leadTime and deadlineRuleReviewStatus
            // are read with no isNull check, so these columns are expected never to hold NULL.
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpClientName;
            _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
            final String _tmpOpponentName;
            // Nullable columns are checked with isNull first, so a NULL in the table stays null in
            // the entity.
            if (_cursor.isNull(_cursorIndexOfOpponentName)) {
              _tmpOpponentName = null;
            } else {
              _tmpOpponentName = _cursor.getString(_cursorIndexOfOpponentName);
            }
            final String _tmpHearingSessionType;
            _tmpHearingSessionType = _cursor.getString(_cursorIndexOfHearingSessionType);
            final String _tmpHearingDate;
            if (_cursor.isNull(_cursorIndexOfHearingDate)) {
              _tmpHearingDate = null;
            } else {
              _tmpHearingDate = _cursor.getString(_cursorIndexOfHearingDate);
            }
            final String _tmpHearingTime;
            if (_cursor.isNull(_cursorIndexOfHearingTime)) {
              _tmpHearingTime = null;
            } else {
              _tmpHearingTime = _cursor.getString(_cursorIndexOfHearingTime);
            }
            final String _tmpNotificationReceiptDate;
            if (_cursor.isNull(_cursorIndexOfNotificationReceiptDate)) {
              _tmpNotificationReceiptDate = null;
            } else {
              _tmpNotificationReceiptDate = _cursor.getString(_cursorIndexOfNotificationReceiptDate);
            }
            final String _tmpActionDate;
            if (_cursor.isNull(_cursorIndexOfActionDate)) {
              _tmpActionDate = null;
            } else {
              _tmpActionDate = _cursor.getString(_cursorIndexOfActionDate);
            }
            final String _tmpBranchName;
            if (_cursor.isNull(_cursorIndexOfBranchName)) {
              _tmpBranchName = null;
            } else {
              _tmpBranchName = _cursor.getString(_cursorIndexOfBranchName);
            }
            final String _tmpEnforcementOfficerName;
            if (_cursor.isNull(_cursorIndexOfEnforcementOfficerName)) {
              _tmpEnforcementOfficerName = null;
            } else {
              _tmpEnforcementOfficerName = _cursor.getString(_cursorIndexOfEnforcementOfficerName);
            }
            final String _tmpEnforcementDeskNumber;
            if (_cursor.isNull(_cursorIndexOfEnforcementDeskNumber)) {
              _tmpEnforcementDeskNumber = null;
            } else {
              _tmpEnforcementDeskNumber = _cursor.getString(_cursorIndexOfEnforcementDeskNumber);
            }
            final String _tmpArchiveNumber;
            if (_cursor.isNull(_cursorIndexOfArchiveNumber)) {
              _tmpArchiveNumber = null;
            } else {
              _tmpArchiveNumber = _cursor.getString(_cursorIndexOfArchiveNumber);
            }
            final String _tmpDeadlineSubject;
            if (_cursor.isNull(_cursorIndexOfDeadlineSubject)) {
              _tmpDeadlineSubject = null;
            } else {
              _tmpDeadlineSubject = _cursor.getString(_cursorIndexOfDeadlineSubject);
            }
            final String _tmpCustomDeadlineTitle;
            if (_cursor.isNull(_cursorIndexOfCustomDeadlineTitle)) {
              _tmpCustomDeadlineTitle = null;
            } else {
              _tmpCustomDeadlineTitle = _cursor.getString(_cursorIndexOfCustomDeadlineTitle);
            }
            final String _tmpLeadTime;
            _tmpLeadTime = _cursor.getString(_cursorIndexOfLeadTime);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final long _tmpDueAtEpochMillis;
            _tmpDueAtEpochMillis = _cursor.getLong(_cursorIndexOfDueAtEpochMillis);
            final long _tmpNotifyAtEpochMillis;
            _tmpNotifyAtEpochMillis = _cursor.getLong(_cursorIndexOfNotifyAtEpochMillis);
            final boolean _tmpIsImportant;
            final int _tmp;
            // Booleans are stored as integers. 0 maps to false and any other value maps to true,
            // so 1 and 2 both read as true.
            _tmp = _cursor.getInt(_cursorIndexOfIsImportant);
            _tmpIsImportant = _tmp != 0;
            final boolean _tmpDualScheduleEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDualScheduleEnabled);
            _tmpDualScheduleEnabled = _tmp_1 != 0;
            final int _tmpDayReminderOffsetDays;
            _tmpDayReminderOffsetDays = _cursor.getInt(_cursorIndexOfDayReminderOffsetDays);
            final int _tmpHourReminderOffsetHours;
            _tmpHourReminderOffsetHours = _cursor.getInt(_cursorIndexOfHourReminderOffsetHours);
            final boolean _tmpNotificationEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfNotificationEnabled);
            _tmpNotificationEnabled = _tmp_2 != 0;
            final boolean _tmpSmsEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfSmsEnabled);
            _tmpSmsEnabled = _tmp_3 != 0;
            final Long _tmpSmsAttemptedAtEpochMillis;
            // getLong cannot return null. Without the isNull check, a NULL timestamp could only
            // come back as some number and would no longer be distinguishable from a stored one.
            if (_cursor.isNull(_cursorIndexOfSmsAttemptedAtEpochMillis)) {
              _tmpSmsAttemptedAtEpochMillis = null;
            } else {
              _tmpSmsAttemptedAtEpochMillis = _cursor.getLong(_cursorIndexOfSmsAttemptedAtEpochMillis);
            }
            final Long _tmpSmsDeliveredAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfSmsDeliveredAtEpochMillis)) {
              _tmpSmsDeliveredAtEpochMillis = null;
            } else {
              _tmpSmsDeliveredAtEpochMillis = _cursor.getLong(_cursorIndexOfSmsDeliveredAtEpochMillis);
            }
            final String _tmpSmsFailureReason;
            if (_cursor.isNull(_cursorIndexOfSmsFailureReason)) {
              _tmpSmsFailureReason = null;
            } else {
              _tmpSmsFailureReason = _cursor.getString(_cursorIndexOfSmsFailureReason);
            }
            final Long _tmpLinkedClientId;
            if (_cursor.isNull(_cursorIndexOfLinkedClientId)) {
              _tmpLinkedClientId = null;
            } else {
              _tmpLinkedClientId = _cursor.getLong(_cursorIndexOfLinkedClientId);
            }
            final Long _tmpLinkedCaseId;
            if (_cursor.isNull(_cursorIndexOfLinkedCaseId)) {
              _tmpLinkedCaseId = null;
            } else {
              _tmpLinkedCaseId = _cursor.getLong(_cursorIndexOfLinkedCaseId);
            }
            final Long _tmpPrimaryAttachmentId;
            if (_cursor.isNull(_cursorIndexOfPrimaryAttachmentId)) {
              _tmpPrimaryAttachmentId = null;
            } else {
              _tmpPrimaryAttachmentId = _cursor.getLong(_cursorIndexOfPrimaryAttachmentId);
            }
            final String _tmpCaseTitleSnapshot;
            if (_cursor.isNull(_cursorIndexOfCaseTitleSnapshot)) {
              _tmpCaseTitleSnapshot = null;
            } else {
              _tmpCaseTitleSnapshot = _cursor.getString(_cursorIndexOfCaseTitleSnapshot);
            }
            final String _tmpCaseArchiveNumberSnapshot;
            if (_cursor.isNull(_cursorIndexOfCaseArchiveNumberSnapshot)) {
              _tmpCaseArchiveNumberSnapshot = null;
            } else {
              _tmpCaseArchiveNumberSnapshot = _cursor.getString(_cursorIndexOfCaseArchiveNumberSnapshot);
            }
            final String _tmpAttachmentSummarySnapshot;
            if (_cursor.isNull(_cursorIndexOfAttachmentSummarySnapshot)) {
              _tmpAttachmentSummarySnapshot = null;
            } else {
              _tmpAttachmentSummarySnapshot = _cursor.getString(_cursorIndexOfAttachmentSummarySnapshot);
            }
            final String _tmpDeadlineRuleId;
            if (_cursor.isNull(_cursorIndexOfDeadlineRuleId)) {
              _tmpDeadlineRuleId = null;
            } else {
              _tmpDeadlineRuleId = _cursor.getString(_cursorIndexOfDeadlineRuleId);
            }
            final String _tmpDeadlineRuleVersion;
            if (_cursor.isNull(_cursorIndexOfDeadlineRuleVersion)) {
              _tmpDeadlineRuleVersion = null;
            } else {
              _tmpDeadlineRuleVersion = _cursor.getString(_cursorIndexOfDeadlineRuleVersion);
            }
            final String _tmpDeadlineRuleSource;
            if (_cursor.isNull(_cursorIndexOfDeadlineRuleSource)) {
              _tmpDeadlineRuleSource = null;
            } else {
              _tmpDeadlineRuleSource = _cursor.getString(_cursorIndexOfDeadlineRuleSource);
            }
            final String _tmpDeadlineCatalogVersion;
            if (_cursor.isNull(_cursorIndexOfDeadlineCatalogVersion)) {
              _tmpDeadlineCatalogVersion = null;
            } else {
              _tmpDeadlineCatalogVersion = _cursor.getString(_cursorIndexOfDeadlineCatalogVersion);
            }
            final String _tmpDeadlineHolidayCalendarVersion;
            if (_cursor.isNull(_cursorIndexOfDeadlineHolidayCalendarVersion)) {
              _tmpDeadlineHolidayCalendarVersion = null;
            } else {
              _tmpDeadlineHolidayCalendarVersion = _cursor.getString(_cursorIndexOfDeadlineHolidayCalendarVersion);
            }
            final boolean _tmpDeadlineManualOverride;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDeadlineManualOverride);
            _tmpDeadlineManualOverride = _tmp_4 != 0;
            final String _tmpDeadlineRuleReviewStatus;
            _tmpDeadlineRuleReviewStatus = _cursor.getString(_cursorIndexOfDeadlineRuleReviewStatus);
            final Long _tmpDeadlineRuleReviewRequiredAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDeadlineRuleReviewRequiredAtEpochMillis)) {
              _tmpDeadlineRuleReviewRequiredAtEpochMillis = null;
            } else {
              _tmpDeadlineRuleReviewRequiredAtEpochMillis = _cursor.getLong(_cursorIndexOfDeadlineRuleReviewRequiredAtEpochMillis);
            }
            final String _tmpDeadlineRuleReviewReason;
            if (_cursor.isNull(_cursorIndexOfDeadlineRuleReviewReason)) {
              _tmpDeadlineRuleReviewReason = null;
            } else {
              _tmpDeadlineRuleReviewReason = _cursor.getString(_cursorIndexOfDeadlineRuleReviewReason);
            }
            final Long _tmpDeadlineLastAnalyzedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDeadlineLastAnalyzedAtEpochMillis)) {
              _tmpDeadlineLastAnalyzedAtEpochMillis = null;
            } else {
              _tmpDeadlineLastAnalyzedAtEpochMillis = _cursor.getLong(_cursorIndexOfDeadlineLastAnalyzedAtEpochMillis);
            }
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            final Long _tmpDeletedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDeletedAtEpochMillis)) {
              _tmpDeletedAtEpochMillis = null;
            } else {
              _tmpDeletedAtEpochMillis = _cursor.getLong(_cursorIndexOfDeletedAtEpochMillis);
            }
            // Arguments are positional and must stay in the exact order of the LegalReminderEntity
            // constructor parameters. Many neighbouring values share a type (String, Long), so
            // swapping two of them compiles without complaint and stores data in the wrong field.
            _item = new LegalReminderEntity(_tmpId,_tmpKind,_tmpTitle,_tmpClientName,_tmpOpponentName,_tmpHearingSessionType,_tmpHearingDate,_tmpHearingTime,_tmpNotificationReceiptDate,_tmpActionDate,_tmpBranchName,_tmpEnforcementOfficerName,_tmpEnforcementDeskNumber,_tmpArchiveNumber,_tmpDeadlineSubject,_tmpCustomDeadlineTitle,_tmpLeadTime,_tmpNote,_tmpDueAtEpochMillis,_tmpNotifyAtEpochMillis,_tmpIsImportant,_tmpDualScheduleEnabled,_tmpDayReminderOffsetDays,_tmpHourReminderOffsetHours,_tmpNotificationEnabled,_tmpSmsEnabled,_tmpSmsAttemptedAtEpochMillis,_tmpSmsDeliveredAtEpochMillis,_tmpSmsFailureReason,_tmpLinkedClientId,_tmpLinkedCaseId,_tmpPrimaryAttachmentId,_tmpCaseTitleSnapshot,_tmpCaseArchiveNumberSnapshot,_tmpAttachmentSummarySnapshot,_tmpDeadlineRuleId,_tmpDeadlineRuleVersion,_tmpDeadlineRuleSource,_tmpDeadlineCatalogVersion,_tmpDeadlineHolidayCalendarVersion,_tmpDeadlineManualOverride,_tmpDeadlineRuleReviewStatus,_tmpDeadlineRuleReviewRequiredAtEpochMillis,_tmpDeadlineRuleReviewReason,_tmpDeadlineLastAnalyzedAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally so it is released even when a column lookup or
          // conversion throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query to Room's pool once this callable is garbage-collected.
        // Releasing it earlier would let another query take over the object while this flow can
        // still re-run.
        _statement.release();
      }
    });
  }
}
