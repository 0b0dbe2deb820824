package com.galtator.app.data.reminder;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LegalReminderDao_Impl implements LegalReminderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LegalReminderEntity> __insertionAdapterOfLegalReminderEntity;

  private final EntityDeletionOrUpdateAdapter<LegalReminderEntity> __updateAdapterOfLegalReminderEntity;

  private final SharedSQLiteStatement __preparedStmtOfSoftDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSmsStatus;

  // Every statement is tied to the single database passed in. Each SQL string is compiled on first
  // use and then reused across calls.
  public LegalReminderDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLegalReminderEntity = new EntityInsertionAdapter<LegalReminderEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Binding 0 for id turns into NULL through nullif, so SQLite picks the rowid itself; any
        // other id is inserted as given. Under OR ABORT a duplicate id or another constraint
        // failure throws and no row is written. For example, id 0 always gets a fresh rowid, while
        // id 7 fails if row 7 already exists.
        return "INSERT OR ABORT INTO `legal_reminders` (`id`,`kind`,`title`,`clientName`,`opponentName`,`hearingSessionType`,`hearingDate`,`hearingTime`,`notificationReceiptDate`,`actionDate`,`branchName`,`enforcementOfficerName`,`enforcementDeskNumber`,`archiveNumber`,`deadlineSubject`,`customDeadlineTitle`,`leadTime`,`note`,`dueAtEpochMillis`,`notifyAtEpochMillis`,`isImportant`,`dualScheduleEnabled`,`dayReminderOffsetDays`,`hourReminderOffsetHours`,`notificationEnabled`,`smsEnabled`,`smsAttemptedAtEpochMillis`,`smsDeliveredAtEpochMillis`,`smsFailureReason`,`linkedClientId`,`linkedCaseId`,`primaryAttachmentId`,`caseTitleSnapshot`,`caseArchiveNumberSnapshot`,`attachmentSummarySnapshot`,`deadlineRuleId`,`deadlineRuleVersion`,`deadlineRuleSource`,`deadlineCatalogVersion`,`deadlineHolidayCalendarVersion`,`deadlineManualOverride`,`deadlineRuleReviewStatus`,`deadlineRuleReviewRequiredAtEpochMillis`,`deadlineRuleReviewReason`,`deadlineLastAnalyzedAtEpochMillis`,`createdAtEpochMillis`,`updatedAtEpochMillis`,`deletedAtEpochMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LegalReminderEntity entity) {
        // Bind indexes are one-based and follow the column list in createQuery exactly. Adding,
        // removing or reordering a column means renumbering every bind after it. The id is bound
        // as is; the mapping from 0 to NULL happens in the SQL.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getKind());
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getClientName());
        // Nullable columns get an explicit NULL. Columns bound without a check, such as kind,
        // title, clientName, hearingSessionType, leadTime and deadlineRuleReviewStatus, have no
        // NULL path here.
        if (entity.getOpponentName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOpponentName());
        }
        statement.bindString(6, entity.getHearingSessionType());
        if (entity.getHearingDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getHearingDate());
        }
        if (entity.getHearingTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getHearingTime());
        }
        if (entity.getNotificationReceiptDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getNotificationReceiptDate());
        }
        if (entity.getActionDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getActionDate());
        }
        if (entity.getBranchName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getBranchName());
        }
        if (entity.getEnforcementOfficerName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getEnforcementOfficerName());
        }
        if (entity.getEnforcementDeskNumber() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getEnforcementDeskNumber());
        }
        if (entity.getArchiveNumber() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getArchiveNumber());
        }
        if (entity.getDeadlineSubject() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDeadlineSubject());
        }
        if (entity.getCustomDeadlineTitle() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCustomDeadlineTitle());
        }
        // leadTime is bound without a null check, unlike note beside it.
        statement.bindString(17, entity.getLeadTime());
        if (entity.getNote() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getNote());
        }
        statement.bindLong(19, entity.getDueAtEpochMillis());
        statement.bindLong(20, entity.getNotifyAtEpochMillis());
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false. Queries
        // on these columns must compare against those integers.
        final int _tmp = entity.isImportant() ? 1 : 0;
        statement.bindLong(21, _tmp);
        final int _tmp_1 = entity.getDualScheduleEnabled() ? 1 : 0;
        statement.bindLong(22, _tmp_1);
        // The day and hour offsets are bound as plain integers with no range check; any value the
        // entity holds, negative included, is stored.
        statement.bindLong(23, entity.getDayReminderOffsetDays());
        statement.bindLong(24, entity.getHourReminderOffsetHours());
        final int _tmp_2 = entity.getNotificationEnabled() ? 1 : 0;
        statement.bindLong(25, _tmp_2);
        final int _tmp_3 = entity.getSmsEnabled() ? 1 : 0;
        statement.bindLong(26, _tmp_3);
        // A null timestamp stays NULL rather than becoming 0, so "never attempted" remains
        // distinct from an attempt at epoch 0.
        if (entity.getSmsAttemptedAtEpochMillis() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.getSmsAttemptedAtEpochMillis());
        }
        if (entity.getSmsDeliveredAtEpochMillis() == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.getSmsDeliveredAtEpochMillis());
        }
        if (entity.getSmsFailureReason() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getSmsFailureReason());
        }
        if (entity.getLinkedClientId() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.getLinkedClientId());
        }
        if (entity.getLinkedCaseId() == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, entity.getLinkedCaseId());
        }
        if (entity.getPrimaryAttachmentId() == null) {
          statement.bindNull(32);
        } else {
          statement.bindLong(32, entity.getPrimaryAttachmentId());
        }
        if (entity.getCaseTitleSnapshot() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getCaseTitleSnapshot());
        }
        if (entity.getCaseArchiveNumberSnapshot() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getCaseArchiveNumberSnapshot());
        }
        if (entity.getAttachmentSummarySnapshot() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getAttachmentSummarySnapshot());
        }
        if (entity.getDeadlineRuleId() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getDeadlineRuleId());
        }
        if (entity.getDeadlineRuleVersion() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getDeadlineRuleVersion());
        }
        if (entity.getDeadlineRuleSource() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getDeadlineRuleSource());
        }
        if (entity.getDeadlineCatalogVersion() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getDeadlineCatalogVersion());
        }
        if (entity.getDeadlineHolidayCalendarVersion() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getDeadlineHolidayCalendarVersion());
        }
        // The manual-override flag is stored as 1 or 0 like the other booleans, never NULL.
        final int _tmp_4 = entity.getDeadlineManualOverride() ? 1 : 0;
        statement.bindLong(41, _tmp_4);
        // deadlineRuleReviewStatus is always bound as a string, while the review time and reason
        // next to it may be NULL.
        statement.bindString(42, entity.getDeadlineRuleReviewStatus());
        if (entity.getDeadlineRuleReviewRequiredAtEpochMillis() == null) {
          statement.bindNull(43);
        } else {
          statement.bindLong(43, entity.getDeadlineRuleReviewRequiredAtEpochMillis());
        }
        if (entity.getDeadlineRuleReviewReason() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getDeadlineRuleReviewReason());
        }
        if (entity.getDeadlineLastAnalyzedAtEpochMillis() == null) {
          statement.bindNull(45);
        } else {
          statement.bindLong(45, entity.getDeadlineLastAnalyzedAtEpochMillis());
        }
        statement.bindLong(46, entity.getCreatedAtEpochMillis());
        statement.bindLong(47, entity.getUpdatedAtEpochMillis());
        if (entity.getDeletedAtEpochMillis() == null) {
          statement.bindNull(48);
        } else {
          statement.bindLong(48, entity.getDeletedAtEpochMillis());
        }
      }
    };
    this.__updateAdapterOfLegalReminderEntity = new EntityDeletionOrUpdateAdapter<LegalReminderEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column is rewritten, including id with its own value. An entity carrying stale or
        // default fields therefore overwrites what is stored, for example resetting
        // deletedAtEpochMillis or the SMS fields to NULL.
        return "UPDATE OR ABORT `legal_reminders` SET `id` = ?,`kind` = ?,`title` = ?,`clientName` = ?,`opponentName` = ?,`hearingSessionType` = ?,`hearingDate` = ?,`hearingTime` = ?,`notificationReceiptDate` = ?,`actionDate` = ?,`branchName` = ?,`enforcementOfficerName` = ?,`enforcementDeskNumber` = ?,`archiveNumber` = ?,`deadlineSubject` = ?,`customDeadlineTitle` = ?,`leadTime` = ?,`note` = ?,`dueAtEpochMillis` = ?,`notifyAtEpochMillis` = ?,`isImportant` = ?,`dualScheduleEnabled` = ?,`dayReminderOffsetDays` = ?,`hourReminderOffsetHours` = ?,`notificationEnabled` = ?,`smsEnabled` = ?,`smsAttemptedAtEpochMillis` = ?,`smsDeliveredAtEpochMillis` = ?,`smsFailureReason` = ?,`linkedClientId` = ?,`linkedCaseId` = ?,`primaryAttachmentId` = ?,`caseTitleSnapshot` = ?,`caseArchiveNumberSnapshot` = ?,`attachmentSummarySnapshot` = ?,`deadlineRuleId` = ?,`deadlineRuleVersion` = ?,`deadlineRuleSource` = ?,`deadlineCatalogVersion` = ?,`deadlineHolidayCalendarVersion` = ?,`deadlineManualOverride` = ?,`deadlineRuleReviewStatus` = ?,`deadlineRuleReviewRequiredAtEpochMillis` = ?,`deadlineRuleReviewReason` = ?,`deadlineLastAnalyzedAtEpochMillis` = ?,`createdAtEpochMillis` = ?,`updatedAtEpochMillis` = ?,`deletedAtEpochMillis` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LegalReminderEntity entity) {
        // These binds repeat the insert adapter's order for parameters 1 to 48. Both lists must
        // change together with the column set.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getKind());
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getClientName());
        if (entity.getOpponentName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOpponentName());
        }
        statement.bindString(6, entity.getHearingSessionType());
        if (entity.getHearingDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getHearingDate());
        }
        if (entity.getHearingTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getHearingTime());
        }
        if (entity.getNotificationReceiptDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getNotificationReceiptDate());
        }
        if (entity.getActionDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getActionDate());
        }
        if (entity.getBranchName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getBranchName());
        }
        if (entity.getEnforcementOfficerName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getEnforcementOfficerName());
        }
        if (entity.getEnforcementDeskNumber() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getEnforcementDeskNumber());
        }
        if (entity.getArchiveNumber() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getArchiveNumber());
        }
        if (entity.getDeadlineSubject() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDeadlineSubject());
        }
        if (entity.getCustomDeadlineTitle() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCustomDeadlineTitle());
        }
        statement.bindString(17, entity.getLeadTime());
        if (entity.getNote() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getNote());
        }
        statement.bindLong(19, entity.getDueAtEpochMillis());
        statement.bindLong(20, entity.getNotifyAtEpochMillis());
        final int _tmp = entity.isImportant() ? 1 : 0;
        statement.bindLong(21, _tmp);
        final int _tmp_1 = entity.getDualScheduleEnabled() ? 1 : 0;
        statement.bindLong(22, _tmp_1);
        statement.bindLong(23, entity.getDayReminderOffsetDays());
        statement.bindLong(24, entity.getHourReminderOffsetHours());
        final int _tmp_2 = entity.getNotificationEnabled() ? 1 : 0;
        statement.bindLong(25, _tmp_2);
        final int _tmp_3 = entity.getSmsEnabled() ? 1 : 0;
        statement.bindLong(26, _tmp_3);
        if (entity.getSmsAttemptedAtEpochMillis() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.getSmsAttemptedAtEpochMillis());
        }
        if (entity.getSmsDeliveredAtEpochMillis() == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.getSmsDeliveredAtEpochMillis());
        }
        if (entity.getSmsFailureReason() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getSmsFailureReason());
        }
        if (entity.getLinkedClientId() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.getLinkedClientId());
        }
        if (entity.getLinkedCaseId() == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, entity.getLinkedCaseId());
        }
        if (entity.getPrimaryAttachmentId() == null) {
          statement.bindNull(32);
        } else {
          statement.bindLong(32, entity.getPrimaryAttachmentId());
        }
        if (entity.getCaseTitleSnapshot() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getCaseTitleSnapshot());
        }
        if (entity.getCaseArchiveNumberSnapshot() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getCaseArchiveNumberSnapshot());
        }
        if (entity.getAttachmentSummarySnapshot() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getAttachmentSummarySnapshot());
        }
        if (entity.getDeadlineRuleId() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getDeadlineRuleId());
        }
        if (entity.getDeadlineRuleVersion() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getDeadlineRuleVersion());
        }
        if (entity.getDeadlineRuleSource() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getDeadlineRuleSource());
        }
        if (entity.getDeadlineCatalogVersion() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getDeadlineCatalogVersion());
        }
        if (entity.getDeadlineHolidayCalendarVersion() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getDeadlineHolidayCalendarVersion());
        }
        final int _tmp_4 = entity.getDeadlineManualOverride() ? 1 : 0;
        statement.bindLong(41, _tmp_4);
        statement.bindString(42, entity.getDeadlineRuleReviewStatus());
        if (entity.getDeadlineRuleReviewRequiredAtEpochMillis() == null) {
          statement.bindNull(43);
        } else {
          statement.bindLong(43, entity.getDeadlineRuleReviewRequiredAtEpochMillis());
        }
        if (entity.getDeadlineRuleReviewReason() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getDeadlineRuleReviewReason());
        }
        if (entity.getDeadlineLastAnalyzedAtEpochMillis() == null) {
          statement.bindNull(45);
        } else {
          statement.bindLong(45, entity.getDeadlineLastAnalyzedAtEpochMillis());
        }
        statement.bindLong(46, entity.getCreatedAtEpochMillis());
        statement.bindLong(47, entity.getUpdatedAtEpochMillis());
        if (entity.getDeletedAtEpochMillis() == null) {
          statement.bindNull(48);
        } else {
          statement.bindLong(48, entity.getDeletedAtEpochMillis());
        }
        // Parameter 49 is the WHERE id and takes the entity's own id, so only an existing row with
        // that id changes. When none matches, zero rows are affected and no error is raised.
        statement.bindLong(49, entity.getId());
      }
    };
    this.__preparedStmtOfSoftDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Parameter order is deletedAt, updatedAt, id. The row stays in the table and only its
        // deletion time is set. An id with no row changes nothing.
        final String _query = "UPDATE legal_reminders SET deletedAtEpochMillis = ?, updatedAtEpochMillis = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSmsStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Parameter order is attempted, delivered, failure reason, updatedAt, id. All three SMS
        // fields are written together, so passing null for one clears the value stored earlier.
        final String _query = "UPDATE legal_reminders SET smsAttemptedAtEpochMillis = ?, smsDeliveredAtEpochMillis = ?, smsFailureReason = ?, updatedAtEpochMillis = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final LegalReminderEntity entity, final Continuation<? super Long> $completion) {
    // The true flag runs the callable as a write transaction on Room's executor, and the caller
    // suspends until it returns or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // If the callable throws, setTransactionSuccessful is skipped and endTransaction in
        // finally rolls the insert back. endTransaction must run on every path, or the transaction
        // stays open on this connection.
        __db.beginTransaction();
        try {
          // Returns the rowid of the new row, which is the generated id when the entity's id was
          // 0.
          final Long _result = __insertionAdapterOfLegalReminderEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final LegalReminderEntity entity, final Continuation<? super Unit> $completion) {
    // Same transactional execution as insert. The result is Unit because the affected row count is
    // not passed back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of changed rows, but it is discarded here. Callers cannot
          // tell an update of a missing id from a real change.
          __updateAdapterOfLegalReminderEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

}
