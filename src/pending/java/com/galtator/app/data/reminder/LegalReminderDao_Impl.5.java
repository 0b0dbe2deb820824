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

public final class LegalReminderDao_Impl implements LegalReminderDao {

  private final RoomDatabase __db;

  @Override
  public Flow<List<LegalReminderEntity>> observeForCase(final long caseId) {
    // Soft-deleted rows (non-null deletedAtEpochMillis) are left out, and only reminders linked to
    // the given case are returned. Important reminders come first, and within each group the
    // latest due time comes first. The order of rows that tie on both keys is not fixed by this
    // query.
    final String _sql = "SELECT * FROM legal_reminders WHERE deletedAtEpochMillis IS NULL AND linkedCaseId = ? ORDER BY isImportant DESC, dueAtEpochMillis DESC";
    // The statement is taken from a shared pool with room for one argument. It is not released
    // after the first run because the flow re-runs it on every table change. It goes back to the
    // pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite bind positions start at 1, so the single placeholder is index 1.
    _statement.bindLong(_argIndex, caseId);
    // The flow re-runs call() whenever "legal_reminders" is invalidated. Only this table is
    // observed, so if the query ever reads another table, that table must be added here or its
    // changes will not re-emit. The false flag means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_reminders"}, new Callable<List<LegalReminderEntity>>() {
      @Override
      public List<LegalReminderEntity> call() throws Exception {
        // Each emission opens a fresh cursor. No cancellation signal is passed, so a running query
        // cannot be cancelled from here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name rather than position because the query uses SELECT *.
          // Reordering table columns therefore does not break the mapping. A column missing from
          // the table makes getColumnIndexOrThrow throw, and that failure reaches the flow instead
          // of producing half-filled entities.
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
          // The list is pre-sized to the row count. When no rows match, an empty list is emitted,
          // never null.
          final List<LegalReminderEntity> _result = new ArrayList<LegalReminderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LegalReminderEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpKind;
            // This column is read without an isNull check, so the entity treats it as always
            // present. The same holds for title, clientName, hearingSessionType, leadTime and
            // deadlineRuleReviewStatus.
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpClientName;
            _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
            final String _tmpOpponentName;
            // Nullable text columns are checked with isNull first, so a database NULL reaches the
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
            // The due and notify times are read into primitive longs with no null check, so the
            // columns are expected never to hold NULL.
            _tmpDueAtEpochMillis = _cursor.getLong(_cursorIndexOfDueAtEpochMillis);
            final long _tmpNotifyAtEpochMillis;
            _tmpNotifyAtEpochMillis = _cursor.getLong(_cursorIndexOfNotifyAtEpochMillis);
            final boolean _tmpIsImportant;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsImportant);
            // Booleans are stored as integers and any non-zero value counts as true. For example,
            // 0 gives false, while 1 or 2 give true. The other flag columns below are read the
            // same way.
            _tmpIsImportant = _tmp != 0;
            final boolean _tmpDualScheduleEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDualScheduleEnabled);
            _tmpDualScheduleEnabled = _tmp_1 != 0;
            final int _tmpDayReminderOffsetDays;
            // The offsets are passed through as stored. No range is enforced here, so zero or
            // negative values reach the entity unchanged.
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
            // A nullable Long needs the isNull check because getLong has no way to return null.
            // Without the check, a missing timestamp could not be told apart from an epoch value.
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
            // The WHERE clause requires linkedCaseId to equal the bound caseId. The null branch is
            // therefore never taken for rows from this query, and the value always equals caseId.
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
            // The manual-override flag is non-null and uses the same zero or non-zero rule as the
            // other booleans.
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
            // The WHERE clause keeps only rows where this column IS NULL, so every entity from
            // this query gets a null deletedAtEpochMillis.
            if (_cursor.isNull(_cursorIndexOfDeletedAtEpochMillis)) {
              _tmpDeletedAtEpochMillis = null;
            } else {
              _tmpDeletedAtEpochMillis = _cursor.getLong(_cursorIndexOfDeletedAtEpochMillis);
            }
            // Arguments are positional and must follow the entity constructor's parameter order
            // exactly. Many neighbours share a type (String, Long or boolean), so swapping two of
            // them would still compile but silently put values in the wrong fields.
            _item = new LegalReminderEntity(_tmpId,_tmpKind,_tmpTitle,_tmpClientName,_tmpOpponentName,_tmpHearingSessionType,_tmpHearingDate,_tmpHearingTime,_tmpNotificationReceiptDate,_tmpActionDate,_tmpBranchName,_tmpEnforcementOfficerName,_tmpEnforcementDeskNumber,_tmpArchiveNumber,_tmpDeadlineSubject,_tmpCustomDeadlineTitle,_tmpLeadTime,_tmpNote,_tmpDueAtEpochMillis,_tmpNotifyAtEpochMillis,_tmpIsImportant,_tmpDualScheduleEnabled,_tmpDayReminderOffsetDays,_tmpHourReminderOffsetHours,_tmpNotificationEnabled,_tmpSmsEnabled,_tmpSmsAttemptedAtEpochMillis,_tmpSmsDeliveredAtEpochMillis,_tmpSmsFailureReason,_tmpLinkedClientId,_tmpLinkedCaseId,_tmpPrimaryAttachmentId,_tmpCaseTitleSnapshot,_tmpCaseArchiveNumberSnapshot,_tmpAttachmentSummarySnapshot,_tmpDeadlineRuleId,_tmpDeadlineRuleVersion,_tmpDeadlineRuleSource,_tmpDeadlineCatalogVersion,_tmpDeadlineHolidayCalendarVersion,_tmpDeadlineManualOverride,_tmpDeadlineRuleReviewStatus,_tmpDeadlineRuleReviewRequiredAtEpochMillis,_tmpDeadlineRuleReviewReason,_tmpDeadlineLastAnalyzedAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a read throws partway
          // through the rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when this callable becomes unreachable and is
        // finalized. Until then the same bound statement is reused for every re-query the flow
        // performs.
        _statement.release();
      }
    });
  }
}
