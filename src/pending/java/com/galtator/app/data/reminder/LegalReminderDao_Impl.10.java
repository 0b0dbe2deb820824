package com.galtator.app.data.reminder;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO implementation that turns rows of legal_reminders into LegalReminderEntity objects,
 * matching each column to an entity field by name.
 */
public final class LegalReminderDao_Impl implements LegalReminderDao {
  private final RoomDatabase __db;

  /**
   * Observes the reminders that are not deleted and are either undated or due at or after
   * the given threshold, mapping each cursor row to a reminder entity.
   */
  @Override
  public Flow<List<LegalReminderEntity>> observeCurrentReminders(final long archiveBeforeEpochMillis) {
    // A due time of zero or less counts as undated, so it is kept whatever the threshold. A dated
    // row stays only if it is due at or after the threshold. With a threshold of 1000: due 0 is
    // kept, due 999 is dropped and due 1000 is kept. Soft-deleted rows, those with any
    // deletedAtEpochMillis, never appear.
    final String _sql = "\n"
            + "        SELECT * FROM legal_reminders\n"
            + "        WHERE deletedAtEpochMillis IS NULL\n"
            + "          AND (dueAtEpochMillis <= 0 OR dueAtEpochMillis >= ?)\n"
            + "        ORDER BY isImportant DESC, dueAtEpochMillis DESC, id DESC\n"
            + "    ";
    // The argument count of 1 must match the single placeholder in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite placeholders are numbered from 1. The threshold is bound once here and reused on
    // every re-run of the flow.
    _statement.bindLong(_argIndex, archiveBeforeEpochMillis);
    // The flow runs the query again each time legal_reminders is invalidated. A query on another
    // table must add that table name here, or its changes will not trigger a new emission. The
    // false flag runs the query outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_reminders"}, new Callable<List<LegalReminderEntity>>() {
      @Override
      public List<LegalReminderEntity> call() throws Exception {
        // The query reads straight from the database cursor. No cancellation signal is passed, so
        // a running read is not interrupted.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once, before the row loop. Each lookup throws if the
          // column is missing, so renaming an entity field without its column fails here rather
          // than returning wrong data.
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
          // The list is sized to the row count up front. An empty result gives an empty list, not
          // null.
          final List<LegalReminderEntity> _result = new ArrayList<LegalReminderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LegalReminderEntity _item;
            final long _tmpId;
            // Columns read without an isNull check (id, kind, title, clientName,
            // hearingSessionType, leadTime, the due and notify times, the flags, the offsets,
            // deadlineRuleReviewStatus, and the created and updated times) depend on the column
            // always holding a value.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpKind;
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpClientName;
            _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
            final String _tmpOpponentName;
            // Nullable text columns are checked for SQL NULL first, so an absent value reaches the
            // entity as null.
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
            _tmp = _cursor.getInt(_cursorIndexOfIsImportant);
            // Booleans are stored as integers, and any nonzero value reads as true. For example, 2
            // gives true and 0 gives false.
            _tmpIsImportant = _tmp != 0;
            final boolean _tmpDualScheduleEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDualScheduleEnabled);
            _tmpDualScheduleEnabled = _tmp_1 != 0;
            // Day and hour offsets are read as plain ints. No range is enforced here.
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
            // A nullable number needs the isNull check because getLong has no way to return SQL
            // NULL. Without the check, a missing timestamp or id would turn into a number that
            // looks like a real value.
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
            // deadlineManualOverride is read without a null check, so a stored NULL cannot be told
            // apart from false.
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
            // The query filter means this is null on every row it returns. It is still mapped so
            // the entity stays complete.
            final Long _tmpDeletedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDeletedAtEpochMillis)) {
              _tmpDeletedAtEpochMillis = null;
            } else {
              _tmpDeletedAtEpochMillis = _cursor.getLong(_cursorIndexOfDeletedAtEpochMillis);
            }
            // Arguments are passed by position. Their order must follow the LegalReminderEntity
            // constructor exactly, and adjacent String or Long fields that are swapped would still
            // compile.
            _item = new LegalReminderEntity(_tmpId,_tmpKind,_tmpTitle,_tmpClientName,_tmpOpponentName,_tmpHearingSessionType,_tmpHearingDate,_tmpHearingTime,_tmpNotificationReceiptDate,_tmpActionDate,_tmpBranchName,_tmpEnforcementOfficerName,_tmpEnforcementDeskNumber,_tmpArchiveNumber,_tmpDeadlineSubject,_tmpCustomDeadlineTitle,_tmpLeadTime,_tmpNote,_tmpDueAtEpochMillis,_tmpNotifyAtEpochMillis,_tmpIsImportant,_tmpDualScheduleEnabled,_tmpDayReminderOffsetDays,_tmpHourReminderOffsetHours,_tmpNotificationEnabled,_tmpSmsEnabled,_tmpSmsAttemptedAtEpochMillis,_tmpSmsDeliveredAtEpochMillis,_tmpSmsFailureReason,_tmpLinkedClientId,_tmpLinkedCaseId,_tmpPrimaryAttachmentId,_tmpCaseTitleSnapshot,_tmpCaseArchiveNumberSnapshot,_tmpAttachmentSummarySnapshot,_tmpDeadlineRuleId,_tmpDeadlineRuleVersion,_tmpDeadlineRuleSource,_tmpDeadlineCatalogVersion,_tmpDeadlineHolidayCalendarVersion,_tmpDeadlineManualOverride,_tmpDeadlineRuleReviewStatus,_tmpDeadlineRuleReviewRequiredAtEpochMillis,_tmpDeadlineRuleReviewReason,_tmpDeadlineLastAnalyzedAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is shared by every re-run of the flow, so it cannot be released after one
        // query. It goes back to the pool only once this callable is garbage-collected.
        _statement.release();
      }
    });
  }

}
