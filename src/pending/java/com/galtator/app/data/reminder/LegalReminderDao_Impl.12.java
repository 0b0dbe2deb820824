package com.galtator.app.data.reminder;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Both warnings are silenced because each query wraps its work in anonymous Callables over raw
 * Room types, and the Flow callable overrides the deprecated finalize().
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LegalReminderDao_Impl implements LegalReminderDao {
  // This is the one database every query in this class runs through. The Flow query also registers
  // its table observer on it.
  private final RoomDatabase __db;

  // Emits the live, non-deleted Deadline reminders whose rule data needs a fresh look, earliest
  // due first. A new list is emitted each time legal_reminders changes.
  @Nullable
  @Override
  public Flow<List<LegalReminderEntity>> observeDeadlineRemindersNeedingRuleReview(
      @NonNull final String activeCatalogVersion,
      @NonNull final String activeHolidayCalendarVersion) {
    // AND binds tighter than OR, so each version branch reads as "stored version present AND
    // different from the active one". A row with a NULL stored version never matches on that
    // version. It is listed only if another branch holds, for example its status is
    // REVIEW_REQUIRED. The outer parentheses make the deletedAt and kind filters apply to all
    // three branches. Without them, any REVIEW_REQUIRED row would show up even when deleted or of
    // another kind.
    final String _sql = "\n"
            + "        SELECT * FROM legal_reminders\n"
            + "        WHERE deletedAtEpochMillis IS NULL\n"
            + "          AND kind = 'Deadline'\n"
            + "          AND (\n"
            + "              deadlineCatalogVersion IS NOT NULL AND deadlineCatalogVersion != ?\n"
            + "              OR deadlineHolidayCalendarVersion IS NOT NULL AND deadlineHolidayCalendarVersion != ?\n"
            + "              OR deadlineRuleReviewStatus = 'REVIEW_REQUIRED'\n"
            + "          )\n"
            + "        ORDER BY dueAtEpochMillis ASC\n"
            + "    ";
    // The 2 must equal the number of ? placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Bind positions are 1-based and follow the order of the ? marks. The catalog version must
    // come first and the holiday calendar version second, or the two comparisons are swapped.
    int _argIndex = 1;
    _statement.bindString(_argIndex, activeCatalogVersion);
    _argIndex = 2;
    _statement.bindString(_argIndex, activeHolidayCalendarVersion);
    // The Callable runs again on every invalidation of legal_reminders, so the same bound
    // statement is reused for the whole life of the Flow. It runs outside a transaction (false).
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_reminders"}, new Callable<List<LegalReminderEntity>>() {
      @Override
      @NonNull
      public List<LegalReminderEntity> call() throws Exception {
        // The cursor is opened fresh on each emission, while the statement stays the same.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the row loop. The query
          // uses SELECT *, so a renamed or dropped column throws here rather than reading the
          // wrong column.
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
          // Pre-sized to the row count. An empty match yields an empty list, never null.
          final List<LegalReminderEntity> _result = new ArrayList<LegalReminderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LegalReminderEntity _item;
            final long _tmpId;
            // Columns read without an isNull check (id, kind, title, clientName,
            // hearingSessionType, leadTime, the epoch times, flags and offsets,
            // deadlineRuleReviewStatus) are treated as never NULL. Making one nullable needs an
            // isNull branch like the ones below.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpKind;
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpClientName;
            _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
            final String _tmpOpponentName;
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
            // Primitive long fields take the stored value as is; there is no null handling for
            // these two times.
            final long _tmpDueAtEpochMillis;
            _tmpDueAtEpochMillis = _cursor.getLong(_cursorIndexOfDueAtEpochMillis);
            final long _tmpNotifyAtEpochMillis;
            _tmpNotifyAtEpochMillis = _cursor.getLong(_cursorIndexOfNotifyAtEpochMillis);
            final boolean _tmpIsImportant;
            final int _tmp;
            // Booleans are stored as integers. Any nonzero value, for example 2, reads as true,
            // and only 0 reads as false.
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
            if (_cursor.isNull(_cursorIndexOfSmsAttemptedAtEpochMillis)) {
              _tmpSmsAttemptedAtEpochMillis = null;
            } else {
              // getLong cannot return null. The isNull check is what keeps an absent time distinct
              // from a stored 0 in the boxed Long.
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
            // Same integer-to-boolean rule as isImportant: nonzero means the manual override is
            // set.
            final boolean _tmpDeadlineManualOverride;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDeadlineManualOverride);
            _tmpDeadlineManualOverride = _tmp_4 != 0;
            final String _tmpDeadlineRuleReviewStatus;
            // Read as non-null, although the review-status migration check also counts values
            // outside the four known statuses.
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
            // The arguments are positional and must follow the constructor's parameter order
            // exactly. Two adjacent String or Long fields that get swapped would still compile.
            _item = new LegalReminderEntity(_tmpId,_tmpKind,_tmpTitle,_tmpClientName,_tmpOpponentName,_tmpHearingSessionType,_tmpHearingDate,_tmpHearingTime,_tmpNotificationReceiptDate,_tmpActionDate,_tmpBranchName,_tmpEnforcementOfficerName,_tmpEnforcementDeskNumber,_tmpArchiveNumber,_tmpDeadlineSubject,_tmpCustomDeadlineTitle,_tmpLeadTime,_tmpNote,_tmpDueAtEpochMillis,_tmpNotifyAtEpochMillis,_tmpIsImportant,_tmpDualScheduleEnabled,_tmpDayReminderOffsetDays,_tmpHourReminderOffsetHours,_tmpNotificationEnabled,_tmpSmsEnabled,_tmpSmsAttemptedAtEpochMillis,_tmpSmsDeliveredAtEpochMillis,_tmpSmsFailureReason,_tmpLinkedClientId,_tmpLinkedCaseId,_tmpPrimaryAttachmentId,_tmpCaseTitleSnapshot,_tmpCaseArchiveNumberSnapshot,_tmpAttachmentSummarySnapshot,_tmpDeadlineRuleId,_tmpDeadlineRuleVersion,_tmpDeadlineRuleSource,_tmpDeadlineCatalogVersion,_tmpDeadlineHolidayCalendarVersion,_tmpDeadlineManualOverride,_tmpDeadlineRuleReviewStatus,_tmpDeadlineRuleReviewRequiredAtEpochMillis,_tmpDeadlineRuleReviewReason,_tmpDeadlineLastAnalyzedAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so that a failed column read or constructor call does not leak the
          // cursor. The statement is left open for the next emission.
          _cursor.close();
        }
      }

      // The statement is returned to Room's shared pool only when this Callable is collected.
      // Releasing it after each call would let another query reuse the object while the Flow still
      // needs it for later emissions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts non-deleted reminders of any kind linked to the given client. A client with no linked
  // rows gives 0.
  @Nullable
  @Override
  public Object countLinkedToClient(final long clientId,
      @NonNull final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM legal_reminders WHERE deletedAtEpochMillis IS NULL AND linkedClientId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, clientId);
    // The statement is used once here, unlike the Flow query, so it can be released as soon as the
    // single run ends.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always returns exactly one row, so the 0 fallback only guards against an
          // unexpected empty cursor.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the cursor is closed and in finally, so the pooled statement is
          // returned even when the read throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same rules as countLinkedToClient, keyed on linkedCaseId. Soft-deleted reminders do not count.
  @Nullable
  @Override
  public Object countLinkedToCase(final long caseId,
      @NonNull final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM legal_reminders WHERE deletedAtEpochMillis IS NULL AND linkedCaseId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts every row, soft-deleted ones included, unlike the other counts in this class.
  @Nullable
  @Override
  public Object countAllRemindersForMigrationCheck(
      @NonNull final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM legal_reminders";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts live Deadline reminders only. The kind literal must match the value stored in the kind
  // column exactly.
  @Nullable
  @Override
  public Object countActiveDeadlineRemindersForMigrationCheck(
      @NonNull final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM legal_reminders WHERE kind = 'Deadline' AND deletedAtEpochMillis IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts live Deadline reminders that have no actionDate.
  @Nullable
  @Override
  public Object countDeadlineRemindersMissingActionDateForMigrationCheck(
      @NonNull final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM legal_reminders WHERE kind = 'Deadline' AND deletedAtEpochMillis IS NULL AND actionDate IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts live Deadline reminders whose status is outside the four known values. A NULL status is
  // not counted, because NULL NOT IN (...) evaluates to NULL rather than true. The list must stay
  // in step with the statuses that are written, including REVIEW_REQUIRED, which the review Flow
  // matches on.
  @Nullable
  @Override
  public Object countInvalidDeadlineReviewStatusesForMigrationCheck(
      @NonNull final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM legal_reminders WHERE kind = 'Deadline' AND deletedAtEpochMillis IS NULL AND deadlineRuleReviewStatus NOT IN ('UP_TO_DATE', 'REVIEW_REQUIRED', 'REVIEW_APPLIED', 'REVIEW_REJECTED')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty because every column maps directly to a long, int, boolean or String, so no type
  // converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
