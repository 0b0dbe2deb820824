/*
 * Stores legal reminders in the legal_reminders table through Room and exposes them as suspend
 * calls and as Flows that re-run on change. Writes go through two paths: whole-row insert and
 * update use entity adapters, while soft delete and the SMS-status patch use shared compiled
 * statements, each inside its own transaction. Every read repeats one column-to-entity mapping:
 * column indexes are found by name, nullable columns are tested before reading, and 0/1 integers
 * become booleans. Deletion is a timestamp in deletedAtEpochMillis rather than row removal, so
 * most queries keep only rows where it is NULL; findById and the whole-table count also return
 * deleted rows, and the history query lists them. Flow queries bind their arguments once and
 * re-run whenever legal_reminders changes, while one-shot reads run once and release their query
 * object at the end.
 */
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
import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.flow.Flow;
import android.os.CancellationSignal;
import androidx.annotation.Nullable;
import java.util.Collections;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LegalReminderDao_Impl implements LegalReminderDao {
  // Database handle shared by both adapters, both shared statements, every transaction and every
  // query in this class. The Flow queries also register with it, through
  // CoroutinesRoom.createFlow, so that any write to legal_reminders made through this handle makes
  // them run again and emit a fresh result.
  private final RoomDatabase __db;

  // Builds and binds the INSERT for a complete LegalReminderEntity; insert uses it to get the new
  // row id back. It keeps its compiled statement tied to __db, so it is created once in the
  // constructor and reused for every insert instead of being compiled per call.
  private final EntityInsertionAdapter<LegalReminderEntity> __insertionAdapterOfLegalReminderEntity;

  // Binds the full-row UPDATE keyed by the entity's id; update runs it through handle. Every
  // column is rewritten from the entity passed in, so any field that is stale in that object
  // overwrites what is stored, including deletedAtEpochMillis and the SMS columns.
  private final EntityDeletionOrUpdateAdapter<LegalReminderEntity> __updateAdapterOfLegalReminderEntity;

  // Reusable compiled statement for softDelete. It sets only deletedAtEpochMillis and
  // updatedAtEpochMillis for one id and leaves every other column alone; each use is bracketed by
  // acquire and release so the statement can be shared between calls.
  private final SharedSQLiteStatement __preparedStmtOfSoftDelete;

  // Reusable compiled statement for updateSmsStatus. It rewrites the three SMS columns and
  // updatedAtEpochMillis for one id and leaves every other column alone; like the soft-delete
  // statement, each use is bracketed by acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSmsStatus;

  // All four helpers are built against the same database here and stored in final fields, so their
  // SQL text stays fixed for the life of the DAO. A change to the table's columns has to be
  // mirrored in both adapters' column lists, their bind positions and every read mapping below,
  // since nothing here derives one from another.
  public LegalReminderDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLegalReminderEntity = new EntityInsertionAdapter<LegalReminderEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Lists all 48 columns in the same order as the bind calls below: placeholder n in VALUES
        // receives bind index n. The id slot is wrapped in nullif(?, 0), so an entity whose id is
        // 0 is written with a NULL id, which for an integer primary key makes SQLite assign the
        // next rowid, while an id of 17 is written as 17. OR ABORT makes a constraint violation
        // throw and undo only this statement; the caller's transaction then ends without being
        // marked successful and nothing is committed.
        return "INSERT OR ABORT INTO `legal_reminders` (`id`,`kind`,`title`,`clientName`,`opponentName`,`hearingSessionType`,`hearingDate`,`hearingTime`,`notificationReceiptDate`,`actionDate`,`branchName`,`enforcementOfficerName`,`enforcementDeskNumber`,`archiveNumber`,`deadlineSubject`,`customDeadlineTitle`,`leadTime`,`note`,`dueAtEpochMillis`,`notifyAtEpochMillis`,`isImportant`,`dualScheduleEnabled`,`dayReminderOffsetDays`,`hourReminderOffsetHours`,`notificationEnabled`,`smsEnabled`,`smsAttemptedAtEpochMillis`,`smsDeliveredAtEpochMillis`,`smsFailureReason`,`linkedClientId`,`linkedCaseId`,`primaryAttachmentId`,`caseTitleSnapshot`,`caseArchiveNumberSnapshot`,`attachmentSummarySnapshot`,`deadlineRuleId`,`deadlineRuleVersion`,`deadlineRuleSource`,`deadlineCatalogVersion`,`deadlineHolidayCalendarVersion`,`deadlineManualOverride`,`deadlineRuleReviewStatus`,`deadlineRuleReviewRequiredAtEpochMillis`,`deadlineRuleReviewReason`,`deadlineLastAnalyzedAtEpochMillis`,`createdAtEpochMillis`,`updatedAtEpochMillis`,`deletedAtEpochMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per insert. It must bind every index from 1 to 48 in step with the column list
      // in createQuery; the order of calls follows that list, not the order of the entity's
      // fields, and a shift by one would store values in the wrong columns without an error
      // whenever the types fit.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LegalReminderEntity entity) {
        // The raw id goes in even when it is 0; the nullif wrapper in the SQL, not this call, is
        // what turns 0 into NULL so SQLite picks the key.
        statement.bindLong(1, entity.getId());
        // kind, title and clientName are bound with bindString and no null check, so the entity
        // must hold non-null values for them; bindString rejects a null argument, which would make
        // the insert throw before the statement runs.
        statement.bindString(2, entity.getKind());
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getClientName());
        // Nullable text columns all follow this pattern: a null field is written as SQL NULL
        // through bindNull, anything else as text. Dropping the check would hand null to
        // bindString, which throws, so the insert would fail instead of storing NULL.
        if (entity.getOpponentName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOpponentName());
        }
        // hearingSessionType is bound without a null check, like kind and title, so it is required
        // in every row regardless of the reminder's kind.
        statement.bindString(6, entity.getHearingSessionType());
        // Dates and times such as hearingDate and hearingTime are stored as text exactly as the
        // entity holds them. Nothing in this class parses them; every query that compares or sorts
        // by time uses the epoch-millisecond columns instead.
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
        // actionDate is nullable text; the migration check
        // countDeadlineRemindersMissingActionDateForMigrationCheck counts live deadline rows where
        // this slot was stored as NULL.
        if (entity.getActionDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getActionDate());
        }
        // branchName and archiveNumber are two of the six columns that observeFiltered searches
        // with LIKE, so a NULL stored here can never match a search on those two columns, though
        // the row can still match through the others.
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
        // leadTime is required text; the numeric timing that the queries filter and sort on lives
        // in dueAtEpochMillis and notifyAtEpochMillis, bound next.
        statement.bindString(17, entity.getLeadTime());
        if (entity.getNote() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getNote());
        }
        // Due and notify instants are required longs in epoch milliseconds. Several queries treat
        // a due value of 0 or less specially: observeCurrentReminders keeps such rows as current
        // whatever the threshold, and observeReminderHistory never files a live row with such a
        // value by date.
        statement.bindLong(19, entity.getDueAtEpochMillis());
        statement.bindLong(20, entity.getNotifyAtEpochMillis());
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The queries below
        // compare these columns with literal values such as notificationEnabled = 1 and
        // dualScheduleEnabled = 0, which matches because this mapping writes exactly those two
        // values and nothing else.
        final int _tmp = entity.isImportant() ? 1 : 0;
        statement.bindLong(21, _tmp);
        final int _tmp_1 = entity.getDualScheduleEnabled() ? 1 : 0;
        statement.bindLong(22, _tmp_1);
        // Day and hour offsets are stored as plain integers. No WHERE or ORDER BY clause in this
        // class uses them; they are only written here and read back into the entity.
        statement.bindLong(23, entity.getDayReminderOffsetDays());
        statement.bindLong(24, entity.getHourReminderOffsetHours());
        final int _tmp_2 = entity.getNotificationEnabled() ? 1 : 0;
        statement.bindLong(25, _tmp_2);
        final int _tmp_3 = entity.getSmsEnabled() ? 1 : 0;
        statement.bindLong(26, _tmp_3);
        // Nullable Long fields need the explicit check: bindLong takes a primitive long, so
        // passing a null Long would throw while unboxing. A null attempt time is stored as NULL,
        // which stays distinct from 0 when the mapping reads it back.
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
        // Link ids are optional, and NULL means no linked client, case or attachment.
        // countLinkedToClient, countLinkedToCase and observeForCase match these columns with =,
        // and NULL = x is never true in SQL, so an unlinked reminder is never counted or listed
        // there.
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
        // The snapshot texts are plain nullable columns. observeFiltered searches
        // caseTitleSnapshot and caseArchiveNumberSnapshot with LIKE, so a null here only means
        // those two tests cannot match this row.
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
        // The deadline rule fields are all optional text. deadlineCatalogVersion and
        // deadlineHolidayCalendarVersion, at positions 39 and 40, drive the mismatch tests in
        // observeDeadlineRemindersNeedingRuleReview; leaving them NULL keeps a row out of those
        // two tests.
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
        // The manual-override flag uses the same 1 and 0 encoding as the other booleans; no query
        // in this class filters on it.
        final int _tmp_4 = entity.getDeadlineManualOverride() ? 1 : 0;
        statement.bindLong(41, _tmp_4);
        // deadlineRuleReviewStatus is required text. The review query looks for the literal
        // 'REVIEW_REQUIRED', and the migration check treats any value other than 'UP_TO_DATE',
        // 'REVIEW_REQUIRED', 'REVIEW_APPLIED' or 'REVIEW_REJECTED' as invalid for live deadline
        // rows.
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
        // Creation and update stamps are required. Both adapters write updatedAt exactly as the
        // entity holds it; only softDelete and updateSmsStatus set it themselves, from their own
        // time arguments.
        statement.bindLong(46, entity.getCreatedAtEpochMillis());
        statement.bindLong(47, entity.getUpdatedAtEpochMillis());
        // A NULL deletedAt marks the row live; any value, 0 included, marks it deleted to every
        // query that tests IS NULL. Inserting an entity that already carries a deletedAt therefore
        // creates a row that is hidden from the active lists and shows up only in history,
        // findById and the whole-table count.
        if (entity.getDeletedAtEpochMillis() == null) {
          statement.bindNull(48);
        } else {
          statement.bindLong(48, entity.getDeletedAtEpochMillis());
        }
      }
    };
    // Same column layout as the insert, but written as an UPDATE keyed by the entity's own id.
    // Through handle it changes at most the one row with that id; an entity whose id matches no
    // row changes nothing and raises no error.
    this.__updateAdapterOfLegalReminderEntity = new EntityDeletionOrUpdateAdapter<LegalReminderEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // SET rewrites all 48 columns, id included, from placeholders 1 to 48; placeholder 49 is
        // the WHERE id. Both receive the same getId value, so the id column is rewritten with
        // itself. There is no nullif here, so an entity with id 0 is matched against a stored id
        // of 0 literally rather than treated as new.
        return "UPDATE OR ABORT `legal_reminders` SET `id` = ?,`kind` = ?,`title` = ?,`clientName` = ?,`opponentName` = ?,`hearingSessionType` = ?,`hearingDate` = ?,`hearingTime` = ?,`notificationReceiptDate` = ?,`actionDate` = ?,`branchName` = ?,`enforcementOfficerName` = ?,`enforcementDeskNumber` = ?,`archiveNumber` = ?,`deadlineSubject` = ?,`customDeadlineTitle` = ?,`leadTime` = ?,`note` = ?,`dueAtEpochMillis` = ?,`notifyAtEpochMillis` = ?,`isImportant` = ?,`dualScheduleEnabled` = ?,`dayReminderOffsetDays` = ?,`hourReminderOffsetHours` = ?,`notificationEnabled` = ?,`smsEnabled` = ?,`smsAttemptedAtEpochMillis` = ?,`smsDeliveredAtEpochMillis` = ?,`smsFailureReason` = ?,`linkedClientId` = ?,`linkedCaseId` = ?,`primaryAttachmentId` = ?,`caseTitleSnapshot` = ?,`caseArchiveNumberSnapshot` = ?,`attachmentSummarySnapshot` = ?,`deadlineRuleId` = ?,`deadlineRuleVersion` = ?,`deadlineRuleSource` = ?,`deadlineCatalogVersion` = ?,`deadlineHolidayCalendarVersion` = ?,`deadlineManualOverride` = ?,`deadlineRuleReviewStatus` = ?,`deadlineRuleReviewRequiredAtEpochMillis` = ?,`deadlineRuleReviewReason` = ?,`deadlineLastAnalyzedAtEpochMillis` = ?,`createdAtEpochMillis` = ?,`updatedAtEpochMillis` = ?,`deletedAtEpochMillis` = ? WHERE `id` = ?";
      }

      // Binds positions 1 to 48 with the same null checks and boolean encoding as the insert
      // adapter, then the key at 49. If the two bind methods drift apart, an update can write a
      // value into the wrong column without any error whenever the types happen to fit.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LegalReminderEntity entity) {
        // Position 1 sets the id column and position 49 below supplies the WHERE key; both read
        // getId, so this path never changes a row's id.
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
        // Same 1 and 0 encoding as the insert, so a row saved by insert and later by update keeps
        // flag values that the query filters compare against literal 1 and 0.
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
        // Because every column is overwritten, the stored deletedAt becomes whatever the entity
        // holds: an update with a copy whose deletedAt is null makes the row live again and
        // returns it to the active lists, and a copy with a value keeps it hidden.
        if (entity.getDeletedAtEpochMillis() == null) {
          statement.bindNull(48);
        } else {
          statement.bindLong(48, entity.getDeletedAtEpochMillis());
        }
        // The WHERE key is the 49th placeholder, one past the column list, so this statement has
        // 49 bindings where the insert has 48.
        statement.bindLong(49, entity.getId());
      }
    };
    this.__preparedStmtOfSoftDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Three placeholders in order: the new deletedAt, the new updatedAt, then the id.
        // softDelete binds its one time argument to both of the first two, so a deleted row shows
        // the same instant in both columns.
        final String _query = "UPDATE legal_reminders SET deletedAtEpochMillis = ?, updatedAtEpochMillis = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSmsStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Five placeholders in order: attempt time, delivery time, failure reason, updatedAt, id.
        // updateSmsStatus reuses the attempt time for updatedAt. Every other column, smsEnabled
        // included, is left as it was.
        final String _query = "UPDATE legal_reminders SET smsAttemptedAtEpochMillis = ?, smsDeliveredAtEpochMillis = ?, smsFailureReason = ?, updatedAtEpochMillis = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Suspends until the row is written and resolves to the row id returned by insertAndReturnId.
  // The callable runs through CoroutinesRoom.execute with inTransaction set to true, so it is
  // dispatched to Room's transaction executor instead of the caller's thread.
  @Override
  public Object insert(final LegalReminderEntity entity, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // An explicit transaction wraps the single insert so that a failure inside
        // insertAndReturnId leaves nothing committed; endTransaction in the finally block commits
        // only when setTransactionSuccessful has run.
        __db.beginTransaction();
        try {
          // insertAndReturnId binds the entity through the insertion adapter, runs the INSERT and
          // returns SQLite's rowid for the new row. With the nullif id mapping, an entity inserted
          // with id 0 comes back with the key SQLite chose, and one inserted with id 17 comes back
          // as 17.
          final Long _result = __insertionAdapterOfLegalReminderEntity.insertAndReturnId(entity);
          // Marking success before returning is what lets endTransaction commit; an exception
          // thrown earlier skips this call, so the transaction rolls back and the exception
          // reaches the suspended caller.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Always runs, on success or failure, so the transaction opened above never stays open
          // on the executor thread.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Resolves to Unit. The affected-row count from handle is not passed on, so the result does not
  // tell the caller whether a row with the entity's id existed.
  @Override
  public Object update(final LegalReminderEntity entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Same transaction pattern as insert: the update commits only if handle returns normally
        // and setTransactionSuccessful runs before endTransaction.
        __db.beginTransaction();
        try {
          // handle binds the entity through the update adapter and runs the UPDATE once for that
          // entity's id.
          __updateAdapterOfLegalReminderEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }


  // Marks one reminder deleted without removing its row. Afterwards it drops out of every query
  // that requires deletedAtEpochMillis IS NULL and appears in observeReminderHistory, sorted there
  // by this deletion time.
  @Override
  public Object softDelete(final long id, final long deletedAt,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Takes the shared compiled statement. Binding happens before the transaction starts, and
        // acquire and release are paired in the outer try/finally so the statement is handed back
        // even when the update or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSoftDelete.acquire();
        int _argIndex = 1;
        // Example: softDelete(42, 1700) binds 1700 to deletedAtEpochMillis, 1700 to
        // updatedAtEpochMillis and 42 to id.
        _stmt.bindLong(_argIndex, deletedAt);
        _argIndex = 2;
        // The same deletedAt value is reused as the update stamp; this method takes no separate
        // current-time argument.
        _stmt.bindLong(_argIndex, deletedAt);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows changed, which is not used here. An
            // unknown id changes zero rows and still completes normally, and calling this again on
            // an already deleted row overwrites the earlier deletion time.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Returns the statement to the shared slot so the next softDelete can reuse the compiled
          // statement instead of preparing it again.
          __preparedStmtOfSoftDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  // Records the outcome of an SMS attempt on one reminder. All three SMS columns are written on
  // every call, so each call replaces the earlier delivery state rather than merging with it.
  @Override
  public Object updateSmsStatus(final long id, final long attemptedAt, final Long deliveredAt,
      final String failureReason, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSmsStatus.acquire();
        int _argIndex = 1;
        // attemptedAt is bound to position 1 and again to position 4, so updatedAtEpochMillis
        // takes the attempt time and not a separate clock reading.
        _stmt.bindLong(_argIndex, attemptedAt);
        _argIndex = 2;
        // A null deliveredAt is stored as NULL and clears any earlier delivery time. Example: a
        // call with deliveredAt 9000 followed by one with null leaves smsDeliveredAtEpochMillis
        // NULL.
        if (deliveredAt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, deliveredAt);
        }
        _argIndex = 3;
        // A null failureReason likewise clears a stored reason, so a call that passes null after
        // an earlier failure removes that failure text from the row.
        if (failureReason == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, failureReason);
        }
        _argIndex = 4;
        _stmt.bindLong(_argIndex, attemptedAt);
        _argIndex = 5;
        // The id goes last, into the WHERE clause; an id with no row makes the update change
        // nothing.
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // Changes zero or one row; the count is not returned to the caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Hands the statement back in the outer finally, after the transaction has ended, so it
          // is free for the next updateSmsStatus call whether or not this one succeeded.
          __preparedStmtOfUpdateSmsStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  // Emits every live reminder as one list, and emits a fresh list after each later change to
  // legal_reminders.
  @Override
  public Flow<List<LegalReminderEntity>> observeActiveReminders() {
    // Important rows (isImportant 1) come first; within each group the latest due time leads, and
    // id DESC settles equal due times. Example: A important due 100, B plain due 900, C important
    // due 500, D important due 500 with a higher id than C give the order D, C, A, B.
    final String _sql = "SELECT * FROM legal_reminders WHERE deletedAtEpochMillis IS NULL ORDER BY isImportant DESC, dueAtEpochMillis DESC, id DESC";
    // The query takes no arguments. The same query object is executed again on every emission, so
    // it is released in finalize rather than after the first read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // inTransaction is false, so each run is a plain read. The table list names legal_reminders,
    // the only table this query reads; an insert, update, soft delete or SMS update on that table
    // makes the query run again. It first runs when the Flow is collected.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_reminders"}, new Callable<List<LegalReminderEntity>>() {
      @Override
      public List<LegalReminderEntity> call() throws Exception {
        // Opens the cursor for this run; the finally block below closes it on every path,
        // including a throw from the mapping code.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, so the mapping does not depend on
          // the order in which SELECT * returns columns. A missing column throws
          // IllegalArgumentException here, before any row is read.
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
          // Sized to the row count so the list never has to grow; an empty table yields an empty
          // list, never null.
          final List<LegalReminderEntity> _result = new ArrayList<LegalReminderEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once and
          // the loop body never runs when there are no rows.
          while (_cursor.moveToNext()) {
            final LegalReminderEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpKind;
            // Required text columns such as kind are read without an isNull test, because both
            // adapters always bind a non-null string to them.
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpClientName;
            _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
            final String _tmpOpponentName;
            // getString would already return null for a NULL text cell; the explicit test keeps
            // one pattern for every nullable column, text or number.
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
            // Required longs are read with getLong and no null test, matching the non-null
            // bindLong calls in both adapters.
            _tmpDueAtEpochMillis = _cursor.getLong(_cursorIndexOfDueAtEpochMillis);
            final long _tmpNotifyAtEpochMillis;
            _tmpNotifyAtEpochMillis = _cursor.getLong(_cursorIndexOfNotifyAtEpochMillis);
            final boolean _tmpIsImportant;
            final int _tmp;
            // Any nonzero integer reads back as true, so a stored 1 becomes true and 0 becomes
            // false; the adapters write only those two values.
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
            // The isNull test matters most for numbers: getLong on a NULL cell returns 0, so
            // without it a missing attempt time would come back as 0 instead of null.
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
            // deletedAt is always null in this method's results, because the WHERE clause keeps
            // only rows where it IS NULL; the test is still needed since the mapping is shared in
            // form with the history query.
            if (_cursor.isNull(_cursorIndexOfDeletedAtEpochMillis)) {
              _tmpDeletedAtEpochMillis = null;
            } else {
              _tmpDeletedAtEpochMillis = _cursor.getLong(_cursorIndexOfDeletedAtEpochMillis);
            }
            // Arguments go to the entity constructor in the same order as the table's columns.
            // Many neighbours share a type, so swapping two of them would compile and silently mix
            // fields up.
            _item = new LegalReminderEntity(_tmpId,_tmpKind,_tmpTitle,_tmpClientName,_tmpOpponentName,_tmpHearingSessionType,_tmpHearingDate,_tmpHearingTime,_tmpNotificationReceiptDate,_tmpActionDate,_tmpBranchName,_tmpEnforcementOfficerName,_tmpEnforcementDeskNumber,_tmpArchiveNumber,_tmpDeadlineSubject,_tmpCustomDeadlineTitle,_tmpLeadTime,_tmpNote,_tmpDueAtEpochMillis,_tmpNotifyAtEpochMillis,_tmpIsImportant,_tmpDualScheduleEnabled,_tmpDayReminderOffsetDays,_tmpHourReminderOffsetHours,_tmpNotificationEnabled,_tmpSmsEnabled,_tmpSmsAttemptedAtEpochMillis,_tmpSmsDeliveredAtEpochMillis,_tmpSmsFailureReason,_tmpLinkedClientId,_tmpLinkedCaseId,_tmpPrimaryAttachmentId,_tmpCaseTitleSnapshot,_tmpCaseArchiveNumberSnapshot,_tmpAttachmentSummarySnapshot,_tmpDeadlineRuleId,_tmpDeadlineRuleVersion,_tmpDeadlineRuleSource,_tmpDeadlineCatalogVersion,_tmpDeadlineHolidayCalendarVersion,_tmpDeadlineManualOverride,_tmpDeadlineRuleReviewStatus,_tmpDeadlineRuleReviewRequiredAtEpochMillis,_tmpDeadlineRuleReviewReason,_tmpDeadlineLastAnalyzedAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
            _result.add(_item);
          }
          // The list is returned even when empty; collectors receive a new list object on every
          // run.
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a column lookup or a read throws partway
          // through the rows.
          _cursor.close();
        }
      }

      // The pooled query object cannot be released after each run because the Flow executes it
      // again on every change; it is handed back when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }


  // Emits up to limit live reminders due at or after the given instant, with important ones ranked
  // ahead of the rest.
  @Override
  public Flow<List<LegalReminderEntity>> observeUpcomingReminders(final long nowEpochMillis,
      final int limit) {
    // Importance is the first sort key and LIMIT applies after sorting, so importance decides
    // which rows survive the cut. Example with now 1000 and limit 2: rows due 800 (important),
    // 1200 (plain), 3000 (important) and 5000 (important) give 3000 then 5000; the row due 800 is
    // already past and the plain row is cut.
    final String _sql = "SELECT * FROM legal_reminders WHERE deletedAtEpochMillis IS NULL AND dueAtEpochMillis >= ? ORDER BY isImportant DESC, dueAtEpochMillis ASC, id DESC LIMIT ?";
    // Two arguments: the instant at placeholder 1 and the row limit at placeholder 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // nowEpochMillis is bound once, when the Flow is built. Later runs triggered by table changes
    // compare against that same instant, so a reminder that falls due meanwhile stays in the list
    // until a new Flow is requested with a later time.
    _statement.bindLong(_argIndex, nowEpochMillis);
    _argIndex = 2;
    // The limit is bound as a long. SQLite treats a negative LIMIT as no limit at all, and a limit
    // of 0 gives an empty list on every emission.
    _statement.bindLong(_argIndex, limit);
    // Watches only legal_reminders; the passing of time alone never triggers a new emission, only
    // writes to the table do.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_reminders"}, new Callable<List<LegalReminderEntity>>() {
      @Override
      public List<LegalReminderEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same by-name index lookup as the other queries; this mapping block must stay in step
          // with the one in observeActiveReminders and with the entity constructor.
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
          // The list holds at most limit entries when the limit is non-negative, since the cursor
          // already reflects the LIMIT clause.
          final List<LegalReminderEntity> _result = new ArrayList<LegalReminderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LegalReminderEntity _item;
            final long _tmpId;
            // Every row read here has dueAtEpochMillis at or above the bound instant, so no row in
            // this list is already past at the moment the Flow was created.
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
            final long _tmpDueAtEpochMillis;
            // The due time read here is also the second sort key, ascending, so within each
            // importance group the soonest reminder comes first.
            _tmpDueAtEpochMillis = _cursor.getLong(_cursorIndexOfDueAtEpochMillis);
            final long _tmpNotifyAtEpochMillis;
            _tmpNotifyAtEpochMillis = _cursor.getLong(_cursorIndexOfNotifyAtEpochMillis);
            final boolean _tmpIsImportant;
            final int _tmp;
            // isImportant is read back to the same 1-or-0 value the query sorted on, so the true
            // entries always form a prefix of the emitted list.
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
            // SMS and notification flags are read back for display; this query does not filter on
            // either, so reminders with both turned off are listed too.
            _tmp_3 = _cursor.getInt(_cursorIndexOfSmsEnabled);
            _tmpSmsEnabled = _tmp_3 != 0;
            final Long _tmpSmsAttemptedAtEpochMillis;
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
            // Always null here, since only live rows pass the WHERE clause.
            if (_cursor.isNull(_cursorIndexOfDeletedAtEpochMillis)) {
              _tmpDeletedAtEpochMillis = null;
            } else {
              _tmpDeletedAtEpochMillis = _cursor.getLong(_cursorIndexOfDeletedAtEpochMillis);
            }
            // Same constructor order as in every other mapping; a new column needs to be added in
            // the same place in all of them.
            _item = new LegalReminderEntity(_tmpId,_tmpKind,_tmpTitle,_tmpClientName,_tmpOpponentName,_tmpHearingSessionType,_tmpHearingDate,_tmpHearingTime,_tmpNotificationReceiptDate,_tmpActionDate,_tmpBranchName,_tmpEnforcementOfficerName,_tmpEnforcementDeskNumber,_tmpArchiveNumber,_tmpDeadlineSubject,_tmpCustomDeadlineTitle,_tmpLeadTime,_tmpNote,_tmpDueAtEpochMillis,_tmpNotifyAtEpochMillis,_tmpIsImportant,_tmpDualScheduleEnabled,_tmpDayReminderOffsetDays,_tmpHourReminderOffsetHours,_tmpNotificationEnabled,_tmpSmsEnabled,_tmpSmsAttemptedAtEpochMillis,_tmpSmsDeliveredAtEpochMillis,_tmpSmsFailureReason,_tmpLinkedClientId,_tmpLinkedCaseId,_tmpPrimaryAttachmentId,_tmpCaseTitleSnapshot,_tmpCaseArchiveNumberSnapshot,_tmpAttachmentSummarySnapshot,_tmpDeadlineRuleId,_tmpDeadlineRuleVersion,_tmpDeadlineRuleSource,_tmpDeadlineCatalogVersion,_tmpDeadlineHolidayCalendarVersion,_tmpDeadlineManualOverride,_tmpDeadlineRuleReviewStatus,_tmpDeadlineRuleReviewRequiredAtEpochMillis,_tmpDeadlineRuleReviewReason,_tmpDeadlineLastAnalyzedAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run while the pooled query object stays bound for the
          // next run.
          _cursor.close();
        }
      }

      // Releases the query object, and with it the bound instant and limit, once the callable is
      // no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }


  // Emits the reminder with the given id while it is live, and null when it does not exist or has
  // been soft-deleted.
  @Override
  public Flow<LegalReminderEntity> observeActiveById(final long id) {
    // LIMIT 1 stops after the first match of the id; the deletedAt test means a soft-deleted
    // reminder is reported as missing here, while findById still returns it.
    final String _sql = "SELECT * FROM legal_reminders WHERE deletedAtEpochMillis IS NULL AND id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once; watching another reminder needs a new Flow.
    _statement.bindLong(_argIndex, id);
    // The Flow re-runs after any change to legal_reminders, including changes to other rows, so it
    // can emit an equal entity again; a subscriber sees null once the reminder is soft-deleted.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_reminders"}, new Callable<LegalReminderEntity>() {
      @Override
      public LegalReminderEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The same 48 index lookups run even though at most one row is read.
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
          // Declared without a value so that both branches below must assign it: the mapped
          // entity, or null.
          final LegalReminderEntity _result;
          // moveToFirst returns false on an empty result, which sends control to the else branch
          // and makes this emission null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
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
            final long _tmpDueAtEpochMillis;
            // The due and notify instants are read as stored; no clock or threshold applies in
            // this lookup.
            _tmpDueAtEpochMillis = _cursor.getLong(_cursorIndexOfDueAtEpochMillis);
            final long _tmpNotifyAtEpochMillis;
            _tmpNotifyAtEpochMillis = _cursor.getLong(_cursorIndexOfNotifyAtEpochMillis);
            final boolean _tmpIsImportant;
            final int _tmp;
            // Same nonzero-means-true rule as the list queries, so a single reminder and the same
            // reminder inside a list always agree on their flags.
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
            // A NULL attempt time means no SMS attempt has been recorded through updateSmsStatus,
            // and it is kept as null rather than turned into 0.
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
            // Always null in a non-null result here, because the WHERE clause only admits live
            // rows.
            if (_cursor.isNull(_cursorIndexOfDeletedAtEpochMillis)) {
              _tmpDeletedAtEpochMillis = null;
            } else {
              _tmpDeletedAtEpochMillis = _cursor.getLong(_cursorIndexOfDeletedAtEpochMillis);
            }
            // Builds the one entity from the first row; any further rows, which LIMIT 1 already
            // prevents, would be ignored.
            _result = new LegalReminderEntity(_tmpId,_tmpKind,_tmpTitle,_tmpClientName,_tmpOpponentName,_tmpHearingSessionType,_tmpHearingDate,_tmpHearingTime,_tmpNotificationReceiptDate,_tmpActionDate,_tmpBranchName,_tmpEnforcementOfficerName,_tmpEnforcementDeskNumber,_tmpArchiveNumber,_tmpDeadlineSubject,_tmpCustomDeadlineTitle,_tmpLeadTime,_tmpNote,_tmpDueAtEpochMillis,_tmpNotifyAtEpochMillis,_tmpIsImportant,_tmpDualScheduleEnabled,_tmpDayReminderOffsetDays,_tmpHourReminderOffsetHours,_tmpNotificationEnabled,_tmpSmsEnabled,_tmpSmsAttemptedAtEpochMillis,_tmpSmsDeliveredAtEpochMillis,_tmpSmsFailureReason,_tmpLinkedClientId,_tmpLinkedCaseId,_tmpPrimaryAttachmentId,_tmpCaseTitleSnapshot,_tmpCaseArchiveNumberSnapshot,_tmpAttachmentSummarySnapshot,_tmpDeadlineRuleId,_tmpDeadlineRuleVersion,_tmpDeadlineRuleSource,_tmpDeadlineCatalogVersion,_tmpDeadlineHolidayCalendarVersion,_tmpDeadlineManualOverride,_tmpDeadlineRuleReviewStatus,_tmpDeadlineRuleReviewRequiredAtEpochMillis,_tmpDeadlineRuleReviewReason,_tmpDeadlineLastAnalyzedAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
          } else {
            // Null is what subscribers receive when the id is unknown or deleted.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on each run, including runs that find nothing.
          _cursor.close();
        }
      }

      // The query object holding the bound id is released only when this callable is
      // garbage-collected, because every emission reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }


  // Emits the live reminders linked to one case, re-running after every change to legal_reminders.
  @Override
  public Flow<List<LegalReminderEntity>> observeForCase(final long caseId) {
    // A reminder with a NULL case link never matches, since NULL = id is not true in SQL. Rows are
    // ordered by importance, then by latest due time; no id key follows, so rows equal on both
    // keys keep whatever order SQLite returns.
    final String _sql = "SELECT * FROM legal_reminders WHERE deletedAtEpochMillis IS NULL AND linkedCaseId = ? ORDER BY isImportant DESC, dueAtEpochMillis DESC";
    // One argument, the case id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The case id is bound once, when the Flow is created.
    _statement.bindLong(_argIndex, caseId);
    // Reads only legal_reminders, so changes to the linked case itself do not trigger a new
    // emission unless a reminder row changes too.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_reminders"}, new Callable<List<LegalReminderEntity>>() {
      @Override
      public List<LegalReminderEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Index lookups by name, identical to the other list queries.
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
          // An unknown case id, or one whose reminders are all soft-deleted, gives an empty list.
          final List<LegalReminderEntity> _result = new ArrayList<LegalReminderEntity>(_cursor.getCount());
          // Visits every matching reminder once, in the order set by ORDER BY.
          while (_cursor.moveToNext()) {
            final LegalReminderEntity _item;
            final long _tmpId;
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
            final long _tmpDueAtEpochMillis;
            // Due time drives the second sort key, descending, so among reminders of equal
            // importance the latest due comes first.
            _tmpDueAtEpochMillis = _cursor.getLong(_cursorIndexOfDueAtEpochMillis);
            final long _tmpNotifyAtEpochMillis;
            _tmpNotifyAtEpochMillis = _cursor.getLong(_cursorIndexOfNotifyAtEpochMillis);
            final boolean _tmpIsImportant;
            final int _tmp;
            // Importance read here is the first sort key, so every important reminder for the case
            // is emitted before any plain one.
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
            // Every row in this result has linkedCaseId equal to the bound id, so the null branch
            // is not taken here; the check stays for the shared pattern.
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
            // Always null here, as only live rows are selected.
            if (_cursor.isNull(_cursorIndexOfDeletedAtEpochMillis)) {
              _tmpDeletedAtEpochMillis = null;
            } else {
              _tmpDeletedAtEpochMillis = _cursor.getLong(_cursorIndexOfDeletedAtEpochMillis);
            }
            // Same column order as the insert and update adapters; a mismatch would compile
            // whenever neighbouring arguments share a type.
            _item = new LegalReminderEntity(_tmpId,_tmpKind,_tmpTitle,_tmpClientName,_tmpOpponentName,_tmpHearingSessionType,_tmpHearingDate,_tmpHearingTime,_tmpNotificationReceiptDate,_tmpActionDate,_tmpBranchName,_tmpEnforcementOfficerName,_tmpEnforcementDeskNumber,_tmpArchiveNumber,_tmpDeadlineSubject,_tmpCustomDeadlineTitle,_tmpLeadTime,_tmpNote,_tmpDueAtEpochMillis,_tmpNotifyAtEpochMillis,_tmpIsImportant,_tmpDualScheduleEnabled,_tmpDayReminderOffsetDays,_tmpHourReminderOffsetHours,_tmpNotificationEnabled,_tmpSmsEnabled,_tmpSmsAttemptedAtEpochMillis,_tmpSmsDeliveredAtEpochMillis,_tmpSmsFailureReason,_tmpLinkedClientId,_tmpLinkedCaseId,_tmpPrimaryAttachmentId,_tmpCaseTitleSnapshot,_tmpCaseArchiveNumberSnapshot,_tmpAttachmentSummarySnapshot,_tmpDeadlineRuleId,_tmpDeadlineRuleVersion,_tmpDeadlineRuleSource,_tmpDeadlineCatalogVersion,_tmpDeadlineHolidayCalendarVersion,_tmpDeadlineManualOverride,_tmpDeadlineRuleReviewStatus,_tmpDeadlineRuleReviewRequiredAtEpochMillis,_tmpDeadlineRuleReviewReason,_tmpDeadlineLastAnalyzedAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
            _result.add(_item);
          }
          // The list is rebuilt from scratch on each run.
          return _result;
        } finally {
          // Closing in finally releases the cursor even if mapping throws.
          _cursor.close();
        }
      }

      // Released when the callable is collected, not per run, since the same bound query runs on
      // every change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }


  /**
   * Looks up a single legal reminder by its id and maps the matching row onto a
   * LegalReminderEntity, or yields null when no row matches.
   */
  @Override
  public Object findById(final long id,
      final Continuation<? super LegalReminderEntity> $completion) {
    // Unlike observeActiveById, there is no deletedAt filter, so a soft-deleted reminder is still
    // found and returned here.
    final String _sql = "SELECT * FROM legal_reminders WHERE id = ? LIMIT 1";
    // One argument, the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound before the callable is handed to the executor.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // inTransaction is false, so this is a single read that suspends the caller and resolves once,
    // unlike the Flow variants above.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LegalReminderEntity>() {
      @Override
      public LegalReminderEntity call() throws Exception {
        // Opens the cursor on Room's query executor; it is closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same by-name index lookup as the Flow queries, so a missing column fails here before
          // any row is read.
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
          // Assigned in exactly one of the two branches below.
          final LegalReminderEntity _result;
          // moveToFirst is false when no row has the id, and the call then resolves to null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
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
            final long _tmpDueAtEpochMillis;
            // Due and notify times come back exactly as last written by insert, update or the
            // adapters' callers.
            _tmpDueAtEpochMillis = _cursor.getLong(_cursorIndexOfDueAtEpochMillis);
            final long _tmpNotifyAtEpochMillis;
            _tmpNotifyAtEpochMillis = _cursor.getLong(_cursorIndexOfNotifyAtEpochMillis);
            final boolean _tmpIsImportant;
            final int _tmp;
            // Flags decode with the nonzero-means-true rule shared by all reads.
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
            // Kept as null when the reminder has no case link, so callers can tell unlinked from a
            // link to id 0.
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
            // May be non-null here, since deleted rows are not filtered out; a caller can tell a
            // deleted reminder by this value.
            if (_cursor.isNull(_cursorIndexOfDeletedAtEpochMillis)) {
              _tmpDeletedAtEpochMillis = null;
            } else {
              _tmpDeletedAtEpochMillis = _cursor.getLong(_cursorIndexOfDeletedAtEpochMillis);
            }
            // Same column order as every other mapping in this class.
            _result = new LegalReminderEntity(_tmpId,_tmpKind,_tmpTitle,_tmpClientName,_tmpOpponentName,_tmpHearingSessionType,_tmpHearingDate,_tmpHearingTime,_tmpNotificationReceiptDate,_tmpActionDate,_tmpBranchName,_tmpEnforcementOfficerName,_tmpEnforcementDeskNumber,_tmpArchiveNumber,_tmpDeadlineSubject,_tmpCustomDeadlineTitle,_tmpLeadTime,_tmpNote,_tmpDueAtEpochMillis,_tmpNotifyAtEpochMillis,_tmpIsImportant,_tmpDualScheduleEnabled,_tmpDayReminderOffsetDays,_tmpHourReminderOffsetHours,_tmpNotificationEnabled,_tmpSmsEnabled,_tmpSmsAttemptedAtEpochMillis,_tmpSmsDeliveredAtEpochMillis,_tmpSmsFailureReason,_tmpLinkedClientId,_tmpLinkedCaseId,_tmpPrimaryAttachmentId,_tmpCaseTitleSnapshot,_tmpCaseArchiveNumberSnapshot,_tmpAttachmentSummarySnapshot,_tmpDeadlineRuleId,_tmpDeadlineRuleVersion,_tmpDeadlineRuleSource,_tmpDeadlineCatalogVersion,_tmpDeadlineHolidayCalendarVersion,_tmpDeadlineManualOverride,_tmpDeadlineRuleReviewStatus,_tmpDeadlineRuleReviewRequiredAtEpochMillis,_tmpDeadlineRuleReviewReason,_tmpDeadlineLastAnalyzedAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
          } else {
            // Null when no row with this id exists at all, deleted or not.
            _result = null;
          }
          // Resolves the suspended caller with the entity or null.
          return _result;
        } finally {
          // The cursor is closed before the query object is released, on success or failure.
          _cursor.close();
          // A one-shot read releases its pooled query object as soon as the cursor is closed; the
          // Flow methods cannot, because they run the same object again.
          _statement.release();
        }
      }
    }, $completion);
  }


  /**
   * Loads the reminders that are not deleted, have notifications enabled and are still due
   * from the given time onward, and maps each row to a LegalReminderEntity.
   */
  @Override
  public Object remindersToSchedule(final long fromEpochMillis,
      final Continuation<? super List<LegalReminderEntity>> $completion) {
    // The bound time is compared with dueAtEpochMillis for dual-schedule rows and with
    // notifyAtEpochMillis for the rest. Example with from 5000: a row with dual 1, due 6000 and
    // notify 4000 is kept; the same row with dual 0 is dropped, because its notify time 4000 is
    // already past. Results come out soonest due first.
    final String _sql = "\n"
            + "        SELECT * FROM legal_reminders\n"
            + "        WHERE deletedAtEpochMillis IS NULL\n"
            + "          AND notificationEnabled = 1\n"
            + "          AND (\n"
            + "            (dualScheduleEnabled = 1 AND dueAtEpochMillis >= ?)\n"
            + "            OR (dualScheduleEnabled = 0 AND notifyAtEpochMillis >= ?)\n"
            + "          )\n"
            + "        ORDER BY dueAtEpochMillis ASC\n"
            + "    ";
    // Two placeholders, both receiving the same instant, one for each branch of the OR.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The first copy of the instant feeds the dual-schedule branch and is compared with
    // dueAtEpochMillis.
    _statement.bindLong(_argIndex, fromEpochMillis);
    _argIndex = 2;
    // The second copy feeds the single-schedule branch and is compared with notifyAtEpochMillis;
    // binding only one of the two would change which rows qualify.
    _statement.bindLong(_argIndex, fromEpochMillis);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A one-shot read on Room's query executor; the list reflects the table at the moment it runs
    // and does not update afterwards.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LegalReminderEntity>>() {
      @Override
      public List<LegalReminderEntity> call() throws Exception {
        // Opens the cursor; it is closed and the query released in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Index lookups by name, identical to the Flow queries.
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
          // An empty list when nothing qualifies, never null.
          final List<LegalReminderEntity> _result = new ArrayList<LegalReminderEntity>(_cursor.getCount());
          // Rows arrive in ascending due order, so the returned list runs from the soonest due
          // reminder onward.
          while (_cursor.moveToNext()) {
            final LegalReminderEntity _item;
            final long _tmpId;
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
            final long _tmpDueAtEpochMillis;
            // For dual-schedule rows this due time is at or after the bound instant, because that
            // is the column the WHERE clause tested for them.
            _tmpDueAtEpochMillis = _cursor.getLong(_cursorIndexOfDueAtEpochMillis);
            final long _tmpNotifyAtEpochMillis;
            // For single-schedule rows this notify time is at or after the bound instant; for
            // dual-schedule rows it may already be past.
            _tmpNotifyAtEpochMillis = _cursor.getLong(_cursorIndexOfNotifyAtEpochMillis);
            final boolean _tmpIsImportant;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsImportant);
            _tmpIsImportant = _tmp != 0;
            final boolean _tmpDualScheduleEnabled;
            final int _tmp_1;
            // Read back so the caller can tell which of the two time tests admitted the row.
            _tmp_1 = _cursor.getInt(_cursorIndexOfDualScheduleEnabled);
            _tmpDualScheduleEnabled = _tmp_1 != 0;
            final int _tmpDayReminderOffsetDays;
            _tmpDayReminderOffsetDays = _cursor.getInt(_cursorIndexOfDayReminderOffsetDays);
            final int _tmpHourReminderOffsetHours;
            _tmpHourReminderOffsetHours = _cursor.getInt(_cursorIndexOfHourReminderOffsetHours);
            final boolean _tmpNotificationEnabled;
            final int _tmp_2;
            // Always true in this method's results, since the WHERE clause requires
            // notificationEnabled = 1.
            _tmp_2 = _cursor.getInt(_cursorIndexOfNotificationEnabled);
            _tmpNotificationEnabled = _tmp_2 != 0;
            final boolean _tmpSmsEnabled;
            final int _tmp_3;
            // SMS may be on or off here; this query does not look at it.
            _tmp_3 = _cursor.getInt(_cursorIndexOfSmsEnabled);
            _tmpSmsEnabled = _tmp_3 != 0;
            final Long _tmpSmsAttemptedAtEpochMillis;
            // Null when no SMS attempt has been recorded; getLong alone would report 0.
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
            // Always null here, because only live rows are selected.
            if (_cursor.isNull(_cursorIndexOfDeletedAtEpochMillis)) {
              _tmpDeletedAtEpochMillis = null;
            } else {
              _tmpDeletedAtEpochMillis = _cursor.getLong(_cursorIndexOfDeletedAtEpochMillis);
            }
            // Same constructor order as every other mapping.
            _item = new LegalReminderEntity(_tmpId,_tmpKind,_tmpTitle,_tmpClientName,_tmpOpponentName,_tmpHearingSessionType,_tmpHearingDate,_tmpHearingTime,_tmpNotificationReceiptDate,_tmpActionDate,_tmpBranchName,_tmpEnforcementOfficerName,_tmpEnforcementDeskNumber,_tmpArchiveNumber,_tmpDeadlineSubject,_tmpCustomDeadlineTitle,_tmpLeadTime,_tmpNote,_tmpDueAtEpochMillis,_tmpNotifyAtEpochMillis,_tmpIsImportant,_tmpDualScheduleEnabled,_tmpDayReminderOffsetDays,_tmpHourReminderOffsetHours,_tmpNotificationEnabled,_tmpSmsEnabled,_tmpSmsAttemptedAtEpochMillis,_tmpSmsDeliveredAtEpochMillis,_tmpSmsFailureReason,_tmpLinkedClientId,_tmpLinkedCaseId,_tmpPrimaryAttachmentId,_tmpCaseTitleSnapshot,_tmpCaseArchiveNumberSnapshot,_tmpAttachmentSummarySnapshot,_tmpDeadlineRuleId,_tmpDeadlineRuleVersion,_tmpDeadlineRuleSource,_tmpDeadlineCatalogVersion,_tmpDeadlineHolidayCalendarVersion,_tmpDeadlineManualOverride,_tmpDeadlineRuleReviewStatus,_tmpDeadlineRuleReviewRequiredAtEpochMillis,_tmpDeadlineRuleReviewReason,_tmpDeadlineLastAnalyzedAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
            _result.add(_item);
          }
          // Resolves the suspended caller with the full list.
          return _result;
        } finally {
          // Cursor first, then the query object, so nothing stays open after the read.
          _cursor.close();
          // Released right away since this query object is never run again.
          _statement.release();
        }
      }
    }, $completion);
  }


  /**
   * Loads the non-deleted reminders with notification or SMS delivery enabled whose relevant
   * time (due time for dual schedules, notify time otherwise) is at or after the given time.
   */
  @Override
  public Object remindersNeedingDeliverySync(final long fromEpochMillis,
      final Continuation<? super List<LegalReminderEntity>> $completion) {
    // Same time test as remindersToSchedule, but a row needs only one of the two channels.
    // Example: notificationEnabled 0 with smsEnabled 1 is returned here and not by
    // remindersToSchedule; with both at 0 it is returned by neither.
    final String _sql = "\n"
            + "        SELECT * FROM legal_reminders\n"
            + "        WHERE deletedAtEpochMillis IS NULL\n"
            + "          AND (notificationEnabled = 1 OR smsEnabled = 1)\n"
            + "          AND (\n"
            + "            (dualScheduleEnabled = 1 AND dueAtEpochMillis >= ?)\n"
            + "            OR (dualScheduleEnabled = 0 AND notifyAtEpochMillis >= ?)\n"
            + "          )\n"
            + "        ORDER BY dueAtEpochMillis ASC\n"
            + "    ";
    // Two placeholders, both the same instant, one per branch of the OR.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Compared with dueAtEpochMillis for dual-schedule rows.
    _statement.bindLong(_argIndex, fromEpochMillis);
    _argIndex = 2;
    // Compared with notifyAtEpochMillis for the others.
    _statement.bindLong(_argIndex, fromEpochMillis);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A one-shot read; the result does not track later writes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LegalReminderEntity>>() {
      @Override
      public List<LegalReminderEntity> call() throws Exception {
        // Opens the cursor; closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Index lookups by name, identical to the other queries.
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
          // An empty list when no live row has either channel enabled inside the time window.
          final List<LegalReminderEntity> _result = new ArrayList<LegalReminderEntity>(_cursor.getCount());
          // Rows arrive soonest due first.
          while (_cursor.moveToNext()) {
            final LegalReminderEntity _item;
            final long _tmpId;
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
            final long _tmpDueAtEpochMillis;
            // Same time meaning as in remindersToSchedule: for dual-schedule rows this due time
            // passed the WHERE test.
            _tmpDueAtEpochMillis = _cursor.getLong(_cursorIndexOfDueAtEpochMillis);
            final long _tmpNotifyAtEpochMillis;
            _tmpNotifyAtEpochMillis = _cursor.getLong(_cursorIndexOfNotifyAtEpochMillis);
            final boolean _tmpIsImportant;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsImportant);
            _tmpIsImportant = _tmp != 0;
            final boolean _tmpDualScheduleEnabled;
            final int _tmp_1;
            // Tells the caller which time column admitted the row.
            _tmp_1 = _cursor.getInt(_cursorIndexOfDualScheduleEnabled);
            _tmpDualScheduleEnabled = _tmp_1 != 0;
            final int _tmpDayReminderOffsetDays;
            _tmpDayReminderOffsetDays = _cursor.getInt(_cursorIndexOfDayReminderOffsetDays);
            final int _tmpHourReminderOffsetHours;
            _tmpHourReminderOffsetHours = _cursor.getInt(_cursorIndexOfHourReminderOffsetHours);
            final boolean _tmpNotificationEnabled;
            final int _tmp_2;
            // Here the notification flag can be false, as long as SMS is on.
            _tmp_2 = _cursor.getInt(_cursorIndexOfNotificationEnabled);
            _tmpNotificationEnabled = _tmp_2 != 0;
            final boolean _tmpSmsEnabled;
            final int _tmp_3;
            // At least one of this flag and the notification flag is true for every row in this
            // result.
            _tmp_3 = _cursor.getInt(_cursorIndexOfSmsEnabled);
            _tmpSmsEnabled = _tmp_3 != 0;
            final Long _tmpSmsAttemptedAtEpochMillis;
            // Null when no attempt has been recorded; combined with the flags, this lets the
            // caller see which SMS reminders have not been tried yet.
            if (_cursor.isNull(_cursorIndexOfSmsAttemptedAtEpochMillis)) {
              _tmpSmsAttemptedAtEpochMillis = null;
            } else {
              _tmpSmsAttemptedAtEpochMillis = _cursor.getLong(_cursorIndexOfSmsAttemptedAtEpochMillis);
            }
            final Long _tmpSmsDeliveredAtEpochMillis;
            // Null until a delivery time is stored by updateSmsStatus, and set back to null by a
            // later call that passes null.
            if (_cursor.isNull(_cursorIndexOfSmsDeliveredAtEpochMillis)) {
              _tmpSmsDeliveredAtEpochMillis = null;
            } else {
              _tmpSmsDeliveredAtEpochMillis = _cursor.getLong(_cursorIndexOfSmsDeliveredAtEpochMillis);
            }
            final String _tmpSmsFailureReason;
            // Holds the reason from the most recent updateSmsStatus call, or null.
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
            // Always null here, as only live rows are selected.
            if (_cursor.isNull(_cursorIndexOfDeletedAtEpochMillis)) {
              _tmpDeletedAtEpochMillis = null;
            } else {
              _tmpDeletedAtEpochMillis = _cursor.getLong(_cursorIndexOfDeletedAtEpochMillis);
            }
            // Same constructor order as every other mapping.
            _item = new LegalReminderEntity(_tmpId,_tmpKind,_tmpTitle,_tmpClientName,_tmpOpponentName,_tmpHearingSessionType,_tmpHearingDate,_tmpHearingTime,_tmpNotificationReceiptDate,_tmpActionDate,_tmpBranchName,_tmpEnforcementOfficerName,_tmpEnforcementDeskNumber,_tmpArchiveNumber,_tmpDeadlineSubject,_tmpCustomDeadlineTitle,_tmpLeadTime,_tmpNote,_tmpDueAtEpochMillis,_tmpNotifyAtEpochMillis,_tmpIsImportant,_tmpDualScheduleEnabled,_tmpDayReminderOffsetDays,_tmpHourReminderOffsetHours,_tmpNotificationEnabled,_tmpSmsEnabled,_tmpSmsAttemptedAtEpochMillis,_tmpSmsDeliveredAtEpochMillis,_tmpSmsFailureReason,_tmpLinkedClientId,_tmpLinkedCaseId,_tmpPrimaryAttachmentId,_tmpCaseTitleSnapshot,_tmpCaseArchiveNumberSnapshot,_tmpAttachmentSummarySnapshot,_tmpDeadlineRuleId,_tmpDeadlineRuleVersion,_tmpDeadlineRuleSource,_tmpDeadlineCatalogVersion,_tmpDeadlineHolidayCalendarVersion,_tmpDeadlineManualOverride,_tmpDeadlineRuleReviewStatus,_tmpDeadlineRuleReviewRequiredAtEpochMillis,_tmpDeadlineRuleReviewReason,_tmpDeadlineLastAnalyzedAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
            _result.add(_item);
          }
          // Resolves the caller with the list.
          return _result;
        } finally {
          // Cursor closed before the query object is released.
          _cursor.close();
          // Released at once, since this query object is used only for this one read.
          _statement.release();
        }
      }
    }, $completion);
  }







  // Emits live reminders narrowed by an optional kind and an optional search text; passing null
  // for either turns that filter off.
  @Override
  public Flow<List<LegalReminderEntity>> observeFiltered(final String kind, final String query) {
    // Each '? IS NULL OR ...' group lets every row through when its argument is NULL. The text
    // filter is a substring match: '%' || ? || '%' lets LIKE find the query anywhere in
    // clientName, title, archiveNumber, branchName, caseTitleSnapshot or
    // caseArchiveNumberSnapshot. SQLite's LIKE ignores case for ASCII letters only, and a % or _
    // inside the query acts as a wildcard. A NULL column just fails its own test, so the other
    // columns can still match.
    final String _sql = "\n"
            + "        SELECT * FROM legal_reminders\n"
            + "        WHERE deletedAtEpochMillis IS NULL\n"
            + "        AND (? IS NULL OR kind = ?)\n"
            + "        AND (? IS NULL OR clientName LIKE '%' || ? || '%' OR title LIKE '%' || ? || '%' OR archiveNumber LIKE '%' || ? || '%' OR branchName LIKE '%' || ? || '%' OR caseTitleSnapshot LIKE '%' || ? || '%' OR caseArchiveNumberSnapshot LIKE '%' || ? || '%')\n"
            + "        ORDER BY isImportant DESC, dueAtEpochMillis DESC, id DESC\n"
            + "    ";
    // Nine placeholders: kind twice (the null test, then the equality) and query seven times (the
    // null test, then six LIKE terms). The bind calls below must keep exactly this order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    int _argIndex = 1;
    // kind fills slots 1 and 2 with the same value, so the null test and the equality always
    // agree. Example: kind 'Deadline' gives ('Deadline' IS NULL OR kind = 'Deadline'), which keeps
    // only rows whose kind is exactly that text.
    if (kind == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kind);
    }
    _argIndex = 2;
    // The second copy of kind feeds the equality; = compares text case-sensitively in SQLite,
    // unlike LIKE.
    if (kind == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kind);
    }
    _argIndex = 3;
    // query fills slots 3 through 9. Example: query 'lease' turns each LIKE into '%lease%', so a
    // title 'Lease renewal' matches through ASCII case folding even though the capitals differ.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 4;
    // Slots 4 to 9 each receive the same text, one per searched column, in the column order
    // written in the SQL.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 5;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 6;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 7;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 8;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 9;
    // The last copy feeds the caseArchiveNumberSnapshot test; leaving any slot out would shift
    // every later value onto the wrong column.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // kind and query are bound once here; changing either filter means building a new Flow, while
    // table changes re-run this one with the same filters.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_reminders"}, new Callable<List<LegalReminderEntity>>() {
      @Override
      public List<LegalReminderEntity> call() throws Exception {
        // Opens the cursor for this run; closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Index lookups by name, identical to the other queries.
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
          // An empty list when nothing matches the filters.
          final List<LegalReminderEntity> _result = new ArrayList<LegalReminderEntity>(_cursor.getCount());
          // Rows arrive important first, then latest due, then highest id.
          while (_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpKind;
            // When a kind filter is set, every row here carries exactly that kind text.
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpClientName;
            // One of the six searched columns; with a search set, a row is here if this or any of
            // the other five contains the text.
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
            // Another searched column; a NULL value cannot match, but the row can still match
            // through the others.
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
            // The due time is only the second sort key here; the filters themselves ignore time
            // entirely.
            _tmpDueAtEpochMillis = _cursor.getLong(_cursorIndexOfDueAtEpochMillis);
            final long _tmpNotifyAtEpochMillis;
            _tmpNotifyAtEpochMillis = _cursor.getLong(_cursorIndexOfNotifyAtEpochMillis);
            final boolean _tmpIsImportant;
            final int _tmp;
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
            // Searched column; snapshots matter here even when the reminder has no case link.
            if (_cursor.isNull(_cursorIndexOfCaseTitleSnapshot)) {
              _tmpCaseTitleSnapshot = null;
            } else {
              _tmpCaseTitleSnapshot = _cursor.getString(_cursorIndexOfCaseTitleSnapshot);
            }
            final String _tmpCaseArchiveNumberSnapshot;
            // The last searched column in the LIKE list.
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
            // Each mapped row goes straight into the list; the constructor order is the same as
            // every other mapping.
            _result.add(new LegalReminderEntity(_tmpId,_tmpKind,_tmpTitle,_tmpClientName,_tmpOpponentName,_tmpHearingSessionType,_tmpHearingDate,_tmpHearingTime,_tmpNotificationReceiptDate,_tmpActionDate,_tmpBranchName,_tmpEnforcementOfficerName,_tmpEnforcementDeskNumber,_tmpArchiveNumber,_tmpDeadlineSubject,_tmpCustomDeadlineTitle,_tmpLeadTime,_tmpNote,_tmpDueAtEpochMillis,_tmpNotifyAtEpochMillis,_tmpIsImportant,_tmpDualScheduleEnabled,_tmpDayReminderOffsetDays,_tmpHourReminderOffsetHours,_tmpNotificationEnabled,_tmpSmsEnabled,_tmpSmsAttemptedAtEpochMillis,_tmpSmsDeliveredAtEpochMillis,_tmpSmsFailureReason,_tmpLinkedClientId,_tmpLinkedCaseId,_tmpPrimaryAttachmentId,_tmpCaseTitleSnapshot,_tmpCaseArchiveNumberSnapshot,_tmpAttachmentSummarySnapshot,_tmpDeadlineRuleId,_tmpDeadlineRuleVersion,_tmpDeadlineRuleSource,_tmpDeadlineCatalogVersion,_tmpDeadlineHolidayCalendarVersion,_tmpDeadlineManualOverride,_tmpDeadlineRuleReviewStatus,_tmpDeadlineRuleReviewRequiredAtEpochMillis,_tmpDeadlineRuleReviewReason,_tmpDeadlineLastAnalyzedAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis));
          }
          // A new list on every run.
          return _result;
        } finally {
          // Cursor closed on every path.
          _cursor.close();
        }
      }

      // Releases the query object holding both filters once this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }


  /**
   * Observes the reminders that are not deleted and are either undated or due at or after
   * the given threshold, mapping each cursor row to a reminder entity.
   */
  @Override
  public Flow<List<LegalReminderEntity>> observeCurrentReminders(final long archiveBeforeEpochMillis) {
    // Example with threshold 1000: due 0 and due -5 are kept, due 999 is dropped, due 1000 is
    // kept. For any live row this test is the exact opposite of the date test in
    // observeReminderHistory, so with the same threshold a live reminder appears in exactly one of
    // the two lists.
    final String _sql = "\n"
            + "        SELECT * FROM legal_reminders\n"
            + "        WHERE deletedAtEpochMillis IS NULL\n"
            + "          AND (dueAtEpochMillis <= 0 OR dueAtEpochMillis >= ?)\n"
            + "        ORDER BY isImportant DESC, dueAtEpochMillis DESC, id DESC\n"
            + "    ";
    // One argument, the threshold.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The threshold is bound once, when the Flow is built; rows that pass the threshold later stay
    // in this list until a new Flow is built with a later value.
    _statement.bindLong(_argIndex, archiveBeforeEpochMillis);
    // Re-runs after any change to legal_reminders; a soft delete moves a row out of this list on
    // the next run.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_reminders"}, new Callable<List<LegalReminderEntity>>() {
      @Override
      public List<LegalReminderEntity> call() throws Exception {
        // Opens the cursor for this run; closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Index lookups by name, identical to the other queries.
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
          // An empty list when no live row qualifies.
          final List<LegalReminderEntity> _result = new ArrayList<LegalReminderEntity>(_cursor.getCount());
          // Rows arrive important first, latest due next, highest id last.
          while (_cursor.moveToNext()) {
            final LegalReminderEntity _item;
            final long _tmpId;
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
            final long _tmpDueAtEpochMillis;
            // Either 0 or less, or at or after the bound threshold, by the WHERE clause.
            _tmpDueAtEpochMillis = _cursor.getLong(_cursorIndexOfDueAtEpochMillis);
            final long _tmpNotifyAtEpochMillis;
            _tmpNotifyAtEpochMillis = _cursor.getLong(_cursorIndexOfNotifyAtEpochMillis);
            final boolean _tmpIsImportant;
            final int _tmp;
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
            // Always null here, since only live rows are selected.
            if (_cursor.isNull(_cursorIndexOfDeletedAtEpochMillis)) {
              _tmpDeletedAtEpochMillis = null;
            } else {
              _tmpDeletedAtEpochMillis = _cursor.getLong(_cursorIndexOfDeletedAtEpochMillis);
            }
            // Same constructor order as every other mapping.
            _item = new LegalReminderEntity(_tmpId,_tmpKind,_tmpTitle,_tmpClientName,_tmpOpponentName,_tmpHearingSessionType,_tmpHearingDate,_tmpHearingTime,_tmpNotificationReceiptDate,_tmpActionDate,_tmpBranchName,_tmpEnforcementOfficerName,_tmpEnforcementDeskNumber,_tmpArchiveNumber,_tmpDeadlineSubject,_tmpCustomDeadlineTitle,_tmpLeadTime,_tmpNote,_tmpDueAtEpochMillis,_tmpNotifyAtEpochMillis,_tmpIsImportant,_tmpDualScheduleEnabled,_tmpDayReminderOffsetDays,_tmpHourReminderOffsetHours,_tmpNotificationEnabled,_tmpSmsEnabled,_tmpSmsAttemptedAtEpochMillis,_tmpSmsDeliveredAtEpochMillis,_tmpSmsFailureReason,_tmpLinkedClientId,_tmpLinkedCaseId,_tmpPrimaryAttachmentId,_tmpCaseTitleSnapshot,_tmpCaseArchiveNumberSnapshot,_tmpAttachmentSummarySnapshot,_tmpDeadlineRuleId,_tmpDeadlineRuleVersion,_tmpDeadlineRuleSource,_tmpDeadlineCatalogVersion,_tmpDeadlineHolidayCalendarVersion,_tmpDeadlineManualOverride,_tmpDeadlineRuleReviewStatus,_tmpDeadlineRuleReviewRequiredAtEpochMillis,_tmpDeadlineRuleReviewReason,_tmpDeadlineLastAnalyzedAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
            _result.add(_item);
          }
          // A new list on every run.
          return _result;
        } finally {
          // Cursor closed on every path.
          _cursor.close();
        }
      }

      // Releases the query object holding the threshold once this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }


  // Lists everything the current view leaves out: every soft-deleted reminder, whatever its dates,
  // plus live reminders with a due time above 0 and before the bound threshold.
  @Override
  public Flow<List<LegalReminderEntity>> observeReminderHistory(final long archiveBeforeEpochMillis) {
    // Live rows with due 0 or less never enter by date, so they stay in the current list. Sorting
    // uses the deletion time for deleted rows and the due time otherwise, newest first, with id
    // DESC for ties. Example: a row deleted at 800 but due 2000 sorts by 800, so a live row due
    // 900 comes before it.
    final String _sql = "\n"
            + "        SELECT * FROM legal_reminders\n"
            + "        WHERE deletedAtEpochMillis IS NOT NULL\n"
            + "           OR (dueAtEpochMillis > 0 AND dueAtEpochMillis < ?)\n"
            + "        ORDER BY\n"
            + "          CASE WHEN deletedAtEpochMillis IS NOT NULL THEN deletedAtEpochMillis ELSE dueAtEpochMillis END DESC,\n"
            + "          id DESC\n"
            + "    ";
    // One argument, the threshold; it is not used for deleted rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The threshold is bound once; a live row passing the threshold later joins this list only
    // when a new Flow is built with a later value.
    _statement.bindLong(_argIndex, archiveBeforeEpochMillis);
    // Re-runs after any change to legal_reminders, so a soft delete adds the row here on the next
    // run.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_reminders"}, new Callable<List<LegalReminderEntity>>() {
      @Override
      public List<LegalReminderEntity> call() throws Exception {
        // Opens the cursor for this run; closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Index lookups by name, identical to the other queries.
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
          // An empty list when nothing is deleted and nothing live is past the threshold.
          final List<LegalReminderEntity> _result = new ArrayList<LegalReminderEntity>(_cursor.getCount());
          // Rows arrive in the order set by the CASE sort key.
          while (_cursor.moveToNext()) {
            final LegalReminderEntity _item;
            final long _tmpId;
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
            final long _tmpDueAtEpochMillis;
            // For live rows this value lies strictly between 0 and the threshold; for deleted rows
            // it can be anything.
            _tmpDueAtEpochMillis = _cursor.getLong(_cursorIndexOfDueAtEpochMillis);
            final long _tmpNotifyAtEpochMillis;
            _tmpNotifyAtEpochMillis = _cursor.getLong(_cursorIndexOfNotifyAtEpochMillis);
            final boolean _tmpIsImportant;
            final int _tmp;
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
            // Set for every deleted row and null for live rows that entered by date; this is the
            // value the CASE expression sorted on when present.
            if (_cursor.isNull(_cursorIndexOfDeletedAtEpochMillis)) {
              _tmpDeletedAtEpochMillis = null;
            } else {
              _tmpDeletedAtEpochMillis = _cursor.getLong(_cursorIndexOfDeletedAtEpochMillis);
            }
            // Same constructor order as every other mapping.
            _item = new LegalReminderEntity(_tmpId,_tmpKind,_tmpTitle,_tmpClientName,_tmpOpponentName,_tmpHearingSessionType,_tmpHearingDate,_tmpHearingTime,_tmpNotificationReceiptDate,_tmpActionDate,_tmpBranchName,_tmpEnforcementOfficerName,_tmpEnforcementDeskNumber,_tmpArchiveNumber,_tmpDeadlineSubject,_tmpCustomDeadlineTitle,_tmpLeadTime,_tmpNote,_tmpDueAtEpochMillis,_tmpNotifyAtEpochMillis,_tmpIsImportant,_tmpDualScheduleEnabled,_tmpDayReminderOffsetDays,_tmpHourReminderOffsetHours,_tmpNotificationEnabled,_tmpSmsEnabled,_tmpSmsAttemptedAtEpochMillis,_tmpSmsDeliveredAtEpochMillis,_tmpSmsFailureReason,_tmpLinkedClientId,_tmpLinkedCaseId,_tmpPrimaryAttachmentId,_tmpCaseTitleSnapshot,_tmpCaseArchiveNumberSnapshot,_tmpAttachmentSummarySnapshot,_tmpDeadlineRuleId,_tmpDeadlineRuleVersion,_tmpDeadlineRuleSource,_tmpDeadlineCatalogVersion,_tmpDeadlineHolidayCalendarVersion,_tmpDeadlineManualOverride,_tmpDeadlineRuleReviewStatus,_tmpDeadlineRuleReviewRequiredAtEpochMillis,_tmpDeadlineRuleReviewReason,_tmpDeadlineLastAnalyzedAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
            _result.add(_item);
          }
          // A new list on every run.
          return _result;
        } finally {
          // Cursor closed on every path.
          _cursor.close();
        }
      }

      // Releases the query object holding the threshold once this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }


  // Watches live deadline reminders whose stored rule versions differ from the versions passed in,
  // or which are flagged for review.
  @Nullable
  @Override
  public Flow<List<LegalReminderEntity>> observeDeadlineRemindersNeedingRuleReview(
      @NonNull final String activeCatalogVersion,
      @NonNull final String activeHolidayCalendarVersion) {
    // AND binds tighter than OR, so the three lines are separate alternatives: a non-null catalog
    // version that differs, a non-null holiday calendar version that differs, or the literal
    // status 'REVIEW_REQUIRED'. A NULL stored version never counts as a mismatch. Example with
    // active catalog 'v2' and calendar 'c1': a row with catalog 'v1' matches, while a row with
    // catalog NULL, calendar 'c1' and status 'UP_TO_DATE' does not.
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
    // Two arguments, the active catalog version and the active holiday calendar version.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both versions are bound with bindString and no null test; the parameters are declared
    // non-null.
    _statement.bindString(_argIndex, activeCatalogVersion);
    _argIndex = 2;
    // The calendar version feeds the second alternative only.
    _statement.bindString(_argIndex, activeHolidayCalendarVersion);
    // Re-runs after any change to legal_reminders; the version strings stay as bound, so a new
    // active version needs a new Flow.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_reminders"}, new Callable<List<LegalReminderEntity>>() {
      @Override
      @NonNull
      public List<LegalReminderEntity> call() throws Exception {
        // Opens the cursor for this run; closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Index lookups by name, identical to the other queries.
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
          // An empty list when no live deadline row needs review.
          final List<LegalReminderEntity> _result = new ArrayList<LegalReminderEntity>(_cursor.getCount());
          // Rows arrive soonest due first.
          while (_cursor.moveToNext()) {
            final LegalReminderEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpKind;
            // Always the exact text 'Deadline' here, because of the kind filter.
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
            final long _tmpDueAtEpochMillis;
            _tmpDueAtEpochMillis = _cursor.getLong(_cursorIndexOfDueAtEpochMillis);
            final long _tmpNotifyAtEpochMillis;
            _tmpNotifyAtEpochMillis = _cursor.getLong(_cursorIndexOfNotifyAtEpochMillis);
            final boolean _tmpIsImportant;
            final int _tmp;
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
            // When non-null and different from the bound catalog version, this value alone
            // qualified the row.
            if (_cursor.isNull(_cursorIndexOfDeadlineCatalogVersion)) {
              _tmpDeadlineCatalogVersion = null;
            } else {
              _tmpDeadlineCatalogVersion = _cursor.getString(_cursorIndexOfDeadlineCatalogVersion);
            }
            final String _tmpDeadlineHolidayCalendarVersion;
            // When non-null and different from the bound calendar version, this value alone
            // qualified the row.
            if (_cursor.isNull(_cursorIndexOfDeadlineHolidayCalendarVersion)) {
              _tmpDeadlineHolidayCalendarVersion = null;
            } else {
              _tmpDeadlineHolidayCalendarVersion = _cursor.getString(_cursorIndexOfDeadlineHolidayCalendarVersion);
            }
            final boolean _tmpDeadlineManualOverride;
            final int _tmp_4;
            // No alternative in the WHERE clause looks at the override flag, so overridden rows
            // are listed the same way as others.
            _tmp_4 = _cursor.getInt(_cursorIndexOfDeadlineManualOverride);
            _tmpDeadlineManualOverride = _tmp_4 != 0;
            final String _tmpDeadlineRuleReviewStatus;
            // 'REVIEW_REQUIRED' here qualifies the row even when both versions match.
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
            // Same constructor order as every other mapping.
            _item = new LegalReminderEntity(_tmpId,_tmpKind,_tmpTitle,_tmpClientName,_tmpOpponentName,_tmpHearingSessionType,_tmpHearingDate,_tmpHearingTime,_tmpNotificationReceiptDate,_tmpActionDate,_tmpBranchName,_tmpEnforcementOfficerName,_tmpEnforcementDeskNumber,_tmpArchiveNumber,_tmpDeadlineSubject,_tmpCustomDeadlineTitle,_tmpLeadTime,_tmpNote,_tmpDueAtEpochMillis,_tmpNotifyAtEpochMillis,_tmpIsImportant,_tmpDualScheduleEnabled,_tmpDayReminderOffsetDays,_tmpHourReminderOffsetHours,_tmpNotificationEnabled,_tmpSmsEnabled,_tmpSmsAttemptedAtEpochMillis,_tmpSmsDeliveredAtEpochMillis,_tmpSmsFailureReason,_tmpLinkedClientId,_tmpLinkedCaseId,_tmpPrimaryAttachmentId,_tmpCaseTitleSnapshot,_tmpCaseArchiveNumberSnapshot,_tmpAttachmentSummarySnapshot,_tmpDeadlineRuleId,_tmpDeadlineRuleVersion,_tmpDeadlineRuleSource,_tmpDeadlineCatalogVersion,_tmpDeadlineHolidayCalendarVersion,_tmpDeadlineManualOverride,_tmpDeadlineRuleReviewStatus,_tmpDeadlineRuleReviewRequiredAtEpochMillis,_tmpDeadlineRuleReviewReason,_tmpDeadlineLastAnalyzedAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
            _result.add(_item);
          }
          // A new list on every run.
          return _result;
        } finally {
          // Cursor closed on every path.
          _cursor.close();
        }
      }

      // Releases the query object holding both versions once this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts live reminders linked to one client; soft-deleted reminders and unlinked ones are not
  // counted.
  @Nullable
  @Override
  public Object countLinkedToClient(final long clientId,
      @NonNull final Continuation<? super Integer> $completion) {
    // NULL links never equal the bound id, so only explicit links are counted.
    final String _sql = "SELECT COUNT(*) FROM legal_reminders WHERE deletedAtEpochMillis IS NULL AND linkedClientId = ?";
    // One argument, the client id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound before the callable is dispatched to the query executor.
    _statement.bindLong(_argIndex, clientId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A one-shot read; the count reflects the table at the moment it runs.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // Opens the cursor; closed with the query release below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields exactly one row, so the else branch only maps a missing row to
          // 0 and is not reached for this query.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // Column 0 is read by position because the result holds only the unnamed COUNT(*)
            // value.
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // Same fallback shape in every count method below.
            _result = 0;
          }
          return _result;
        } finally {
          // Cursor closed, then the query released, on every path.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts live reminders linked to one case, with the same NULL and soft-delete rules as
  // countLinkedToClient.
  @Nullable
  @Override
  public Object countLinkedToCase(final long caseId,
      @NonNull final Continuation<? super Integer> $completion) {
    // Same filter shape as the client count, on linkedCaseId.
    final String _sql = "SELECT COUNT(*) FROM legal_reminders WHERE deletedAtEpochMillis IS NULL AND linkedCaseId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The case id is bound before dispatch.
    _statement.bindLong(_argIndex, caseId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) gives one row, so the value read here is the count itself, 0 when nothing
          // matches.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          // Cursor closed, then the query released.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts every row in the table, soft-deleted ones included; no filter applies.
  @Nullable
  @Override
  public Object countAllRemindersForMigrationCheck(
      @NonNull final Continuation<? super Integer> $completion) {
    // No WHERE clause, so this is the one count that includes deleted rows.
    final String _sql = "SELECT COUNT(*) FROM legal_reminders";
    // No arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // One row with the total, 0 for an empty table.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          // Cursor closed, then the query released.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts live rows whose kind is exactly 'Deadline'.
  @Nullable
  @Override
  public Object countActiveDeadlineRemindersForMigrationCheck(
      @NonNull final Continuation<? super Integer> $completion) {
    // kind is compared with =, which is case-sensitive in SQLite, so only the exact text
    // 'Deadline' counts.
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
          // One row with the count.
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

  // Counts live deadline rows whose actionDate is NULL; a row with any stored actionDate text is
  // not counted.
  @Nullable
  @Override
  public Object countDeadlineRemindersMissingActionDateForMigrationCheck(
      @NonNull final Continuation<? super Integer> $completion) {
    // Same kind and soft-delete filter as the previous count, plus actionDate IS NULL.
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

  // Counts live deadline rows whose review status is not one of the four accepted values.
  @Nullable
  @Override
  public Object countInvalidDeadlineReviewStatusesForMigrationCheck(
      @NonNull final Continuation<? super Integer> $completion) {
    // NOT IN lists the four accepted statuses. A NULL status would not be counted either, since
    // NULL NOT IN (...) evaluates to NULL rather than true.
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
          // One row with the count of rows outside the accepted statuses.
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

  // Empty because every column maps straight to a string, an integer or a Long; no type converters
  // are involved in any read or write.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
