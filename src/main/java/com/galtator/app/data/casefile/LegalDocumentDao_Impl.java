/*
 * Reads and writes rows of the legal_documents table through one shared RoomDatabase handle,
 * implementing LegalDocumentDao. Writes use either the prebuilt full-row insert and update
 * adapters or pooled single-row UPDATE statements, and each runs on Room's transaction executor
 * inside its own transaction. The bundle soft-delete instead runs the interface's default body
 * inside one enclosing transaction. Reads are either one-shot suspend lookups that release their
 * query in a finally block, or Flows that rerun the same bound query whenever a watched table
 * changes and release it only on finalization. Entity reads map the 22 columns by name into a
 * LegalDocumentEntity, turning SQL NULL into null for optional fields and 0/1 into the evidentiary
 * flag. A soft-deleted row is one with a non-null deletedAtEpochMillis, and every read here except
 * findDocument filters such rows out.
 */
package com.galtator.app.data.casefile;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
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
public final class LegalDocumentDao_Impl implements LegalDocumentDao {
  // Database handle used by every method for transactions, queries and change tracking. The
  // Flow-returning reads register with its invalidation tracker through CoroutinesRoom.createFlow,
  // and that is how they learn when to rerun.
  private final RoomDatabase __db;

  // Full-row INSERT used only by insertDocument. It binds all 22 columns from a
  // LegalDocumentEntity and reports the row id of the inserted row.
  private final EntityInsertionAdapter<LegalDocumentEntity> __insertionAdapterOfLegalDocumentEntity;

  // Full-row UPDATE keyed on id, used only by updateDocument. It overwrites every column, so any
  // stale field in the entity passed in replaces the stored value.
  private final EntityDeletionOrUpdateAdapter<LegalDocumentEntity> __updateAdapterOfLegalDocumentEntity;

  // Pooled UPDATE for softDeleteDocument. It stamps the deletion time on one legal_documents row
  // and leaves its other columns alone.
  private final SharedSQLiteStatement __preparedStmtOfSoftDeleteDocument;

  // Pooled UPDATE for softDeleteLinkedAttachmentForDocument. It is the only write in this class
  // that changes case_attachments instead of legal_documents.
  private final SharedSQLiteStatement __preparedStmtOfSoftDeleteLinkedAttachmentForDocument;

  // Pooled UPDATE for restoreDocument. It clears the deletion stamp so the row passes the
  // deletedAtEpochMillis IS NULL filter of the reads again.
  private final SharedSQLiteStatement __preparedStmtOfRestoreDocument;

  // Pooled UPDATE for linkReminder. It sets or clears reminderId on one document and refreshes
  // that document's update time.
  private final SharedSQLiteStatement __preparedStmtOfLinkReminder;

  // Pooled UPDATE for linkAttachment. It sets or clears attachmentId, the column that
  // findDocumentByAttachment and the attachment soft-delete both follow.
  private final SharedSQLiteStatement __preparedStmtOfLinkAttachment;

  // Pooled UPDATE for updateStatus. It replaces only the status text and update time of one
  // document.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  // Builds every write wrapper once against the given database. Each wrapper only supplies its SQL
  // through createQuery; the statement is compiled when first acquired and reused afterwards, so
  // constructing this object does not itself run any SQL.
  public LegalDocumentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter's createQuery and bind together define the insert. bind fills placeholders in
    // exactly the column order listed in the SQL, so adding or reordering a column means changing
    // both in step.
    this.__insertionAdapterOfLegalDocumentEntity = new EntityInsertionAdapter<LegalDocumentEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholder 1 is wrapped in nullif(?, 0), so an entity whose id is 0 is inserted with a
        // NULL id and SQLite chooses the key for an integer primary key. Any other id is inserted
        // as given. OR ABORT makes a conflict, such as an id already in use, fail the statement
        // with a constraint exception instead of replacing the existing row. Example: id 0 yields
        // a key picked by SQLite; id 42 inserts row 42, or throws if 42 is taken.
        return "INSERT OR ABORT INTO `legal_documents` (`id`,`caseId`,`clientId`,`attachmentId`,`documentType`,`title`,`documentNumber`,`issuingAuthority`,`documentDateEpochMillis`,`draftedAtEpochMillis`,`servedAtEpochMillis`,`deadlineAtEpochMillis`,`deadlineTitle`,`reminderId`,`status`,`sourceKind`,`sourceSubmissionId`,`isEvidentiary`,`description`,`createdAtEpochMillis`,`updatedAtEpochMillis`,`deletedAtEpochMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LegalDocumentEntity entity) {
        // The raw id is bound even when it is 0. The nullif in the SQL, not this code, is what
        // turns 0 into NULL.
        statement.bindLong(1, entity.getId());
        // caseId is a required long, so every inserted document carries a case id. clientId, bound
        // next, may be absent.
        statement.bindLong(2, entity.getCaseId());
        // Each nullable property is tested and bound as SQL NULL rather than a default value. This
        // keeps absence distinguishable from 0 or an empty string when the row is read back.
        if (entity.getClientId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getClientId());
        }
        if (entity.getAttachmentId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getAttachmentId());
        }
        // documentType and title are bound without a null check because the entity exposes them as
        // non-null. The readers rely on this and read these columns with getString and no isNull
        // test.
        statement.bindString(5, entity.getDocumentType());
        statement.bindString(6, entity.getTitle());
        if (entity.getDocumentNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDocumentNumber());
        }
        if (entity.getIssuingAuthority() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getIssuingAuthority());
        }
        // The document date, drafting, service and deadline timestamps are all optional epoch
        // milliseconds. A NULL documentDateEpochMillis later places the row after the dated ones
        // in the per-case lists.
        if (entity.getDocumentDateEpochMillis() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getDocumentDateEpochMillis());
        }
        if (entity.getDraftedAtEpochMillis() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getDraftedAtEpochMillis());
        }
        if (entity.getServedAtEpochMillis() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getServedAtEpochMillis());
        }
        // A NULL deadline keeps the row out of observeDocumentsWithDeadlineBetween entirely,
        // because BETWEEN never matches NULL.
        if (entity.getDeadlineAtEpochMillis() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getDeadlineAtEpochMillis());
        }
        if (entity.getDeadlineTitle() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDeadlineTitle());
        }
        if (entity.getReminderId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getReminderId());
        }
        // status and sourceKind are required strings. updateStatus later changes status on its own
        // without rebinding the rest of the row.
        statement.bindString(15, entity.getStatus());
        statement.bindString(16, entity.getSourceKind());
        if (entity.getSourceSubmissionId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getSourceSubmissionId());
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0. Readers treat any nonzero
        // value as true.
        final int _tmp = entity.isEvidentiary() ? 1 : 0;
        statement.bindLong(18, _tmp);
        if (entity.getDescription() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getDescription());
        }
        // Creation and update times are required and come from the entity as given. Nothing in
        // this class fills in the current time.
        statement.bindLong(20, entity.getCreatedAtEpochMillis());
        statement.bindLong(21, entity.getUpdatedAtEpochMillis());
        // deletedAtEpochMillis is bound like any other field. Inserting an entity that already
        // carries a deletion time therefore creates a row that every filtered read skips.
        if (entity.getDeletedAtEpochMillis() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getDeletedAtEpochMillis());
        }
      }
    };
    // Uses the same entity-to-column mapping as the insert adapter, plus one extra placeholder for
    // the WHERE clause.
    this.__updateAdapterOfLegalDocumentEntity = new EntityDeletionOrUpdateAdapter<LegalDocumentEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column, id included, is rewritten, and the row to change is chosen by the trailing
        // WHERE id = ?. OR ABORT turns a constraint failure into an exception. When no row has
        // that id, the statement changes nothing and raises no error.
        return "UPDATE OR ABORT `legal_documents` SET `id` = ?,`caseId` = ?,`clientId` = ?,`attachmentId` = ?,`documentType` = ?,`title` = ?,`documentNumber` = ?,`issuingAuthority` = ?,`documentDateEpochMillis` = ?,`draftedAtEpochMillis` = ?,`servedAtEpochMillis` = ?,`deadlineAtEpochMillis` = ?,`deadlineTitle` = ?,`reminderId` = ?,`status` = ?,`sourceKind` = ?,`sourceSubmissionId` = ?,`isEvidentiary` = ?,`description` = ?,`createdAtEpochMillis` = ?,`updatedAtEpochMillis` = ?,`deletedAtEpochMillis` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LegalDocumentEntity entity) {
        // Indices 1 to 22 repeat the insert binding exactly. The two bind methods must be kept in
        // step when the entity changes, or a value lands in the wrong column.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCaseId());
        if (entity.getClientId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getClientId());
        }
        if (entity.getAttachmentId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getAttachmentId());
        }
        statement.bindString(5, entity.getDocumentType());
        statement.bindString(6, entity.getTitle());
        if (entity.getDocumentNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDocumentNumber());
        }
        if (entity.getIssuingAuthority() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getIssuingAuthority());
        }
        if (entity.getDocumentDateEpochMillis() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getDocumentDateEpochMillis());
        }
        if (entity.getDraftedAtEpochMillis() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getDraftedAtEpochMillis());
        }
        if (entity.getServedAtEpochMillis() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getServedAtEpochMillis());
        }
        if (entity.getDeadlineAtEpochMillis() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getDeadlineAtEpochMillis());
        }
        if (entity.getDeadlineTitle() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDeadlineTitle());
        }
        if (entity.getReminderId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getReminderId());
        }
        statement.bindString(15, entity.getStatus());
        statement.bindString(16, entity.getSourceKind());
        if (entity.getSourceSubmissionId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getSourceSubmissionId());
        }
        // Same 1/0 encoding as the insert, so both paths store the flag identically.
        final int _tmp = entity.isEvidentiary() ? 1 : 0;
        statement.bindLong(18, _tmp);
        if (entity.getDescription() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getDescription());
        }
        statement.bindLong(20, entity.getCreatedAtEpochMillis());
        statement.bindLong(21, entity.getUpdatedAtEpochMillis());
        if (entity.getDeletedAtEpochMillis() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getDeletedAtEpochMillis());
        }
        // Index 23 feeds WHERE id = ? from the same getId as index 1. The update therefore targets
        // the row whose id the entity already holds and writes that id back unchanged.
        statement.bindLong(23, entity.getId());
      }
    };
    this.__preparedStmtOfSoftDeleteDocument = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // In softDeleteDocument both timestamp placeholders receive the same argument, so a
        // soft-deleted row ends with equal deletion and update times. A row that is already
        // soft-deleted simply receives the newer stamp.
        final String _query = "UPDATE legal_documents SET deletedAtEpochMillis = ?, updatedAtEpochMillis = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSoftDeleteLinkedAttachmentForDocument = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Soft-deletes the attachment linked to one document, but only when no other active
        // document still points at it. The outer WHERE finds the attachment through the document's
        // attachmentId; if that is NULL, id = NULL is never true and nothing changes. NOT EXISTS
        // looks for another row d2 with the same attachment, a different id and no deletion stamp.
        // Example: documents 5 and 6 both use attachment 9. Called for document 5, the attachment
        // is kept while 6 is active and soft-deleted once 6 is deleted.
        final String _query = "\n"
                + "        UPDATE case_attachments\n"
                + "        SET deletedAtEpochMillis = ?, updatedAtEpochMillis = ?\n"
                + "        WHERE id = (SELECT attachmentId FROM legal_documents WHERE id = ?)\n"
                + "          AND NOT EXISTS (\n"
                + "              SELECT 1 FROM legal_documents d2\n"
                + "              WHERE d2.attachmentId = case_attachments.id\n"
                + "                AND d2.id != ?\n"
                + "                AND d2.deletedAtEpochMillis IS NULL\n"
                + "          )\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfRestoreDocument = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets deletedAtEpochMillis back to the literal NULL and stamps updatedAtEpochMillis. Only
        // the legal_documents row is changed; case_attachments rows are not touched.
        final String _query = "UPDATE legal_documents SET deletedAtEpochMillis = NULL, updatedAtEpochMillis = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfLinkReminder = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The reminder placeholder accepts NULL, which linkReminder uses to unlink.
        // updatedAtEpochMillis is refreshed either way, so unlinking also moves the document up in
        // lists ordered by update time.
        final String _query = "UPDATE legal_documents SET reminderId = ?, updatedAtEpochMillis = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfLinkAttachment = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // As with the reminder link, NULL detaches the attachment. After that,
        // findDocumentByAttachment no longer returns this document for its old attachment, and
        // softDeleteLinkedAttachmentForDocument finds nothing to delete for it.
        final String _query = "UPDATE legal_documents SET attachmentId = ?, updatedAtEpochMillis = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Status is stored as free text, and this statement accepts any string value. The update
        // time is refreshed in the same statement.
        final String _query = "UPDATE legal_documents SET status = ?, updatedAtEpochMillis = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Inserts one document and resumes with its row id. The work runs on Room's transaction executor
  // inside an explicit transaction. insertAndReturnId returns the rowid that SQLite assigned, or
  // the explicit id when one was given.
  @Override
  public Object insertDocument(final LegalDocumentEntity document,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // beginTransaction before the try and endTransaction in the finally pair up on every path.
        // Without setTransactionSuccessful, the end call rolls the insert back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfLegalDocumentEntity.insertAndReturnId(document);
          // The transaction is marked successful only after the insert returns. An aborted insert,
          // such as a duplicate id under OR ABORT, is rolled back, and its exception propagates to
          // the suspended caller.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites the stored row carrying the entity's id with every field of the entity. It resumes
  // with Unit whether or not a row matched, because the count from handle is discarded.
  @Override
  public Object updateDocument(final LegalDocumentEntity document,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity into the shared UPDATE, executes it and releases the
          // statement. Its affected-row count is not used here.
          __updateAdapterOfLegalDocumentEntity.handle(document);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the interface's default softDeleteDocumentBundle body inside
  // RoomDatabaseKt.withTransaction, passing this DAO as the receiver. Any calls that body makes on
  // this instance join the enclosing transaction. They therefore commit together, or all roll back
  // if one throws.
  @Override
  public Object softDeleteDocumentBundle(final long documentId, final long deletedAtEpochMillis,
      final Continuation<? super Unit> $completion) {
    // The lambda receives the transaction's continuation, so the default body suspends within the
    // transaction scope rather than on the caller's own continuation.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return LegalDocumentDao.DefaultImpls.softDeleteDocumentBundle(LegalDocumentDao_Impl.this, documentId, deletedAtEpochMillis, __cont);
    }, $completion);
  }

  // Marks one document as deleted at the given time, using that value for both timestamps. It
  // resumes with Unit even when no document has that id.
  @Override
  public Object softDeleteDocument(final long documentId, final long deletedAtEpochMillis,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, or a fresh one if another caller holds
        // it. It must go back through release in the outer finally so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSoftDeleteDocument.acquire();
        int _argIndex = 1;
        // Placeholders 1 and 2 both take deletedAtEpochMillis, so the deletion time doubles as the
        // update time. Placeholder 3 selects the row.
        _stmt.bindLong(_argIndex, deletedAtEpochMillis);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deletedAtEpochMillis);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, documentId);
        // The inner try commits only after executeUpdateDelete returns. The outer try releases the
        // statement even when the transaction threw.
        try {
          __db.beginTransaction();
          try {
            // The affected-row count is ignored, so an unknown id is a silent no-op.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSoftDeleteDocument.release(_stmt);
        }
      }
    }, $completion);
  }

  // Soft-deletes the attachment behind a document unless another active document shares it. It
  // runs in its own transaction, separate from softDeleteDocument. A caller that needs both writes
  // to succeed or fail together must run them inside one enclosing transaction.
  @Override
  public Object softDeleteLinkedAttachmentForDocument(final long documentId,
      final long deletedAtEpochMillis, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSoftDeleteLinkedAttachmentForDocument.acquire();
        int _argIndex = 1;
        // Both timestamps again receive deletedAtEpochMillis, so the attachment's update time
        // equals its deletion time.
        _stmt.bindLong(_argIndex, deletedAtEpochMillis);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deletedAtEpochMillis);
        _argIndex = 3;
        // documentId is bound to two placeholders. The third locates the document's attachmentId,
        // and the fourth excludes this same document from the sharing check. Because of that
        // exclusion, the outcome is the same whether the document itself was soft-deleted before
        // or after this call.
        _stmt.bindLong(_argIndex, documentId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, documentId);
        try {
          __db.beginTransaction();
          try {
            // Changes no row when the document has no attachment, does not exist, or its
            // attachment is still used by another active document.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSoftDeleteLinkedAttachmentForDocument.release(_stmt);
        }
      }
    }, $completion);
  }

  // Undoes a soft delete on one document and stamps the given update time. On a row that was never
  // deleted, it only refreshes updatedAtEpochMillis.
  @Override
  public Object restoreDocument(final long documentId, final long updatedAtEpochMillis,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRestoreDocument.acquire();
        int _argIndex = 1;
        // Only two placeholders are bound here. The deletion column is set to a literal NULL in
        // the SQL, so it needs no binding.
        _stmt.bindLong(_argIndex, updatedAtEpochMillis);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, documentId);
        try {
          __db.beginTransaction();
          try {
            // The SQL has no filter on deletedAtEpochMillis, so repeated restores change nothing
            // but the update time.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRestoreDocument.release(_stmt);
        }
      }
    }, $completion);
  }

  // Points a document at a reminder, or clears the link when reminderId is null, and refreshes its
  // update time.
  @Override
  public Object linkReminder(final long documentId, final Long reminderId,
      final long updatedAtEpochMillis, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfLinkReminder.acquire();
        int _argIndex = 1;
        // reminderId is a boxed Long. A null is bound as SQL NULL, not 0, which keeps "no
        // reminder" distinct from a reminder whose id is 0.
        if (reminderId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, reminderId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, updatedAtEpochMillis);
        _argIndex = 3;
        // documentId is bound last because the WHERE placeholder comes last in the SQL. Anonymous
        // placeholders are numbered in textual order.
        _stmt.bindLong(_argIndex, documentId);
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
          __preparedStmtOfLinkReminder.release(_stmt);
        }
      }
    }, $completion);
  }

  // Links or unlinks an attachment on one document, in the same way linkReminder handles
  // reminders. The attachment row itself is neither read nor checked here.
  @Override
  public Object linkAttachment(final long documentId, final Long attachmentId,
      final long updatedAtEpochMillis, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfLinkAttachment.acquire();
        int _argIndex = 1;
        // A null attachmentId detaches the file by binding SQL NULL.
        if (attachmentId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, attachmentId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, updatedAtEpochMillis);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, documentId);
        try {
          __db.beginTransaction();
          try {
            // This runs even on a soft-deleted document, since the UPDATE filters on id alone.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfLinkAttachment.release(_stmt);
        }
      }
    }, $completion);
  }

  // Replaces one document's status and update time and leaves the rest of the row untouched,
  // unlike updateDocument.
  @Override
  public Object updateStatus(final long documentId, final String status,
      final long updatedAtEpochMillis, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        int _argIndex = 1;
        // status is bound with bindString and no null check, and bindString rejects a null with an
        // exception.
        _stmt.bindString(_argIndex, status);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, updatedAtEpochMillis);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, documentId);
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
          __preparedStmtOfUpdateStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  // Emits the active documents of one case and re-emits whenever legal_documents changes. Dated
  // documents come first, newest date first, then undated ones by newest creation. Example: A
  // dated 200, B undated created 50, C dated 300 and D undated created 90 come out as C, A, D, B.
  @Override
  public Flow<List<LegalDocumentEntity>> observeDocumentsForCase(final long caseId) {
    // The CASE expression yields 0 for a dated row and 1 for an undated one. Sorting on it
    // ascending places undated rows last, whatever SQLite does with NULLs in the next sort key.
    // createdAtEpochMillis breaks ties within one date and orders the undated group.
    final String _sql = "\n        SELECT * FROM legal_documents\n        WHERE deletedAtEpochMillis IS NULL AND caseId = ?\n        ORDER BY\n            CASE WHEN documentDateEpochMillis IS NULL THEN 1 ELSE 0 END,\n            documentDateEpochMillis DESC,\n            createdAtEpochMillis DESC\n        ";
    // acquire takes a pooled query with one bind slot. caseId is bound here once and stays bound
    // across every rerun of the flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    // createFlow reruns the callable each time the invalidation tracker reports a change to
    // legal_documents, and emits the new list. The false argument runs each query outside a
    // transaction. Changes to other tables do not trigger a rerun.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_documents"}, new Callable<List<LegalDocumentEntity>>() {
      @Override
      @NonNull
      public List<LegalDocumentEntity> call() throws Exception {
        // Each run opens a cursor on the statement built above. The cursor is closed in the
        // finally every time, while the statement is kept for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name on every run. getColumnIndexOrThrow throws when
          // a column is missing, so a renamed column fails with an exception instead of filling a
          // field with the wrong value.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
          final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDocumentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "documentNumber");
          final int _cursorIndexOfIssuingAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "issuingAuthority");
          final int _cursorIndexOfDocumentDateEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDateEpochMillis");
          final int _cursorIndexOfDraftedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "draftedAtEpochMillis");
          final int _cursorIndexOfServedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "servedAtEpochMillis");
          final int _cursorIndexOfDeadlineAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineAtEpochMillis");
          final int _cursorIndexOfDeadlineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineTitle");
          final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSourceKind = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceKind");
          final int _cursorIndexOfSourceSubmissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSubmissionId");
          final int _cursorIndexOfIsEvidentiary = CursorUtil.getColumnIndexOrThrow(_cursor, "isEvidentiary");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          // The list is sized to the cursor's row count. An empty result yields an empty list,
          // never null.
          final List<LegalDocumentEntity> _result = new ArrayList<LegalDocumentEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row exactly once in
          // the query's order.
          while (_cursor.moveToNext()) {
            final LegalDocumentEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final Long _tmpClientId;
            // Nullable columns are checked with isNull first, because getLong on a NULL column
            // returns 0 on Android's SQLite cursor and the difference would be lost.
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
            }
            final Long _tmpAttachmentId;
            if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
              _tmpAttachmentId = null;
            } else {
              _tmpAttachmentId = _cursor.getLong(_cursorIndexOfAttachmentId);
            }
            final String _tmpDocumentType;
            // documentType and title are read without isNull checks because every write in this
            // class binds them as non-null strings.
            _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDocumentNumber;
            if (_cursor.isNull(_cursorIndexOfDocumentNumber)) {
              _tmpDocumentNumber = null;
            } else {
              _tmpDocumentNumber = _cursor.getString(_cursorIndexOfDocumentNumber);
            }
            final String _tmpIssuingAuthority;
            if (_cursor.isNull(_cursorIndexOfIssuingAuthority)) {
              _tmpIssuingAuthority = null;
            } else {
              _tmpIssuingAuthority = _cursor.getString(_cursorIndexOfIssuingAuthority);
            }
            final Long _tmpDocumentDateEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDocumentDateEpochMillis)) {
              _tmpDocumentDateEpochMillis = null;
            } else {
              _tmpDocumentDateEpochMillis = _cursor.getLong(_cursorIndexOfDocumentDateEpochMillis);
            }
            final Long _tmpDraftedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDraftedAtEpochMillis)) {
              _tmpDraftedAtEpochMillis = null;
            } else {
              _tmpDraftedAtEpochMillis = _cursor.getLong(_cursorIndexOfDraftedAtEpochMillis);
            }
            final Long _tmpServedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfServedAtEpochMillis)) {
              _tmpServedAtEpochMillis = null;
            } else {
              _tmpServedAtEpochMillis = _cursor.getLong(_cursorIndexOfServedAtEpochMillis);
            }
            final Long _tmpDeadlineAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDeadlineAtEpochMillis)) {
              _tmpDeadlineAtEpochMillis = null;
            } else {
              _tmpDeadlineAtEpochMillis = _cursor.getLong(_cursorIndexOfDeadlineAtEpochMillis);
            }
            final String _tmpDeadlineTitle;
            if (_cursor.isNull(_cursorIndexOfDeadlineTitle)) {
              _tmpDeadlineTitle = null;
            } else {
              _tmpDeadlineTitle = _cursor.getString(_cursorIndexOfDeadlineTitle);
            }
            final Long _tmpReminderId;
            if (_cursor.isNull(_cursorIndexOfReminderId)) {
              _tmpReminderId = null;
            } else {
              _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
            }
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpSourceKind;
            _tmpSourceKind = _cursor.getString(_cursorIndexOfSourceKind);
            final Long _tmpSourceSubmissionId;
            if (_cursor.isNull(_cursorIndexOfSourceSubmissionId)) {
              _tmpSourceSubmissionId = null;
            } else {
              _tmpSourceSubmissionId = _cursor.getLong(_cursorIndexOfSourceSubmissionId);
            }
            final boolean _tmpIsEvidentiary;
            final int _tmp;
            // Any nonzero integer counts as true. Writes here only ever store 1 or 0.
            _tmp = _cursor.getInt(_cursorIndexOfIsEvidentiary);
            _tmpIsEvidentiary = _tmp != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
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
            // Arguments are passed in the entity constructor's parameter order. Each value comes
            // from a name-resolved index, so the order of columns in the table does not affect
            // which field receives it.
            _item = new LegalDocumentEntity(_tmpId,_tmpCaseId,_tmpClientId,_tmpAttachmentId,_tmpDocumentType,_tmpTitle,_tmpDocumentNumber,_tmpIssuingAuthority,_tmpDocumentDateEpochMillis,_tmpDraftedAtEpochMillis,_tmpServedAtEpochMillis,_tmpDeadlineAtEpochMillis,_tmpDeadlineTitle,_tmpReminderId,_tmpStatus,_tmpSourceKind,_tmpSourceSubmissionId,_tmpIsEvidentiary,_tmpDescription,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // finalize returns the pooled query once the callable becomes unreachable. Releasing it
      // inside call instead would leave later reruns of the flow with a statement already handed
      // back to the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Uses the same deletion filter and ordering as observeDocumentsForCase, narrowed to one
  // documentType.
  @Override
  public Flow<List<LegalDocumentEntity>> observeDocumentsForCaseByType(final long caseId,
      final String documentType) {
    // documentType = ? is an exact equality test, not a pattern match like the LIKE searches
    // further down.
    final String _sql = "\n        SELECT * FROM legal_documents\n        WHERE deletedAtEpochMillis IS NULL AND caseId = ? AND documentType = ?\n        ORDER BY\n            CASE WHEN documentDateEpochMillis IS NULL THEN 1 ELSE 0 END,\n            documentDateEpochMillis DESC,\n            createdAtEpochMillis DESC\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    // documentType fills the second slot, and bindString rejects a null value.
    _statement.bindString(_argIndex, documentType);
    // Watches only legal_documents. The list refreshes when any document row changes, even one
    // belonging to another case.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_documents"}, new Callable<List<LegalDocumentEntity>>() {
      @Override
      @NonNull
      public List<LegalDocumentEntity> call() throws Exception {
        // Each rerun opens a fresh cursor over the still-bound statement. caseId and documentType
        // stay fixed for the life of the flow.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
          final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDocumentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "documentNumber");
          final int _cursorIndexOfIssuingAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "issuingAuthority");
          final int _cursorIndexOfDocumentDateEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDateEpochMillis");
          final int _cursorIndexOfDraftedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "draftedAtEpochMillis");
          final int _cursorIndexOfServedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "servedAtEpochMillis");
          final int _cursorIndexOfDeadlineAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineAtEpochMillis");
          final int _cursorIndexOfDeadlineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineTitle");
          final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSourceKind = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceKind");
          final int _cursorIndexOfSourceSubmissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSubmissionId");
          final int _cursorIndexOfIsEvidentiary = CursorUtil.getColumnIndexOrThrow(_cursor, "isEvidentiary");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          final List<LegalDocumentEntity> _result = new ArrayList<LegalDocumentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LegalDocumentEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final Long _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
            }
            final Long _tmpAttachmentId;
            if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
              _tmpAttachmentId = null;
            } else {
              _tmpAttachmentId = _cursor.getLong(_cursorIndexOfAttachmentId);
            }
            final String _tmpDocumentType;
            _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDocumentNumber;
            if (_cursor.isNull(_cursorIndexOfDocumentNumber)) {
              _tmpDocumentNumber = null;
            } else {
              _tmpDocumentNumber = _cursor.getString(_cursorIndexOfDocumentNumber);
            }
            final String _tmpIssuingAuthority;
            if (_cursor.isNull(_cursorIndexOfIssuingAuthority)) {
              _tmpIssuingAuthority = null;
            } else {
              _tmpIssuingAuthority = _cursor.getString(_cursorIndexOfIssuingAuthority);
            }
            final Long _tmpDocumentDateEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDocumentDateEpochMillis)) {
              _tmpDocumentDateEpochMillis = null;
            } else {
              _tmpDocumentDateEpochMillis = _cursor.getLong(_cursorIndexOfDocumentDateEpochMillis);
            }
            final Long _tmpDraftedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDraftedAtEpochMillis)) {
              _tmpDraftedAtEpochMillis = null;
            } else {
              _tmpDraftedAtEpochMillis = _cursor.getLong(_cursorIndexOfDraftedAtEpochMillis);
            }
            final Long _tmpServedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfServedAtEpochMillis)) {
              _tmpServedAtEpochMillis = null;
            } else {
              _tmpServedAtEpochMillis = _cursor.getLong(_cursorIndexOfServedAtEpochMillis);
            }
            final Long _tmpDeadlineAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDeadlineAtEpochMillis)) {
              _tmpDeadlineAtEpochMillis = null;
            } else {
              _tmpDeadlineAtEpochMillis = _cursor.getLong(_cursorIndexOfDeadlineAtEpochMillis);
            }
            final String _tmpDeadlineTitle;
            if (_cursor.isNull(_cursorIndexOfDeadlineTitle)) {
              _tmpDeadlineTitle = null;
            } else {
              _tmpDeadlineTitle = _cursor.getString(_cursorIndexOfDeadlineTitle);
            }
            final Long _tmpReminderId;
            if (_cursor.isNull(_cursorIndexOfReminderId)) {
              _tmpReminderId = null;
            } else {
              _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
            }
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpSourceKind;
            _tmpSourceKind = _cursor.getString(_cursorIndexOfSourceKind);
            final Long _tmpSourceSubmissionId;
            if (_cursor.isNull(_cursorIndexOfSourceSubmissionId)) {
              _tmpSourceSubmissionId = null;
            } else {
              _tmpSourceSubmissionId = _cursor.getLong(_cursorIndexOfSourceSubmissionId);
            }
            final boolean _tmpIsEvidentiary;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEvidentiary);
            _tmpIsEvidentiary = _tmp != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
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
            _item = new LegalDocumentEntity(_tmpId,_tmpCaseId,_tmpClientId,_tmpAttachmentId,_tmpDocumentType,_tmpTitle,_tmpDocumentNumber,_tmpIssuingAuthority,_tmpDocumentDateEpochMillis,_tmpDraftedAtEpochMillis,_tmpServedAtEpochMillis,_tmpDeadlineAtEpochMillis,_tmpDeadlineTitle,_tmpReminderId,_tmpStatus,_tmpSourceKind,_tmpSourceSubmissionId,_tmpIsEvidentiary,_tmpDescription,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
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

  // Emits one active document by id, or null while none matches. After softDeleteDocument the flow
  // emits null, and after restoreDocument the row appears again.
  @Override
  public Flow<LegalDocumentEntity> observeDocument(final long documentId) {
    // LIMIT 1 together with the id filter. Unlike findDocument, this query excludes soft-deleted
    // rows.
    final String _sql = "SELECT * FROM legal_documents WHERE deletedAtEpochMillis IS NULL AND id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, documentId);
    // The callable is marked @Nullable. Collectors receive null when the document is missing or
    // soft-deleted.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_documents"}, new Callable<LegalDocumentEntity>() {
      @Override
      @Nullable
      public LegalDocumentEntity call() throws Exception {
        // A new cursor is opened for each emission, and the entity is built only when moveToFirst
        // succeeds.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
          final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDocumentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "documentNumber");
          final int _cursorIndexOfIssuingAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "issuingAuthority");
          final int _cursorIndexOfDocumentDateEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDateEpochMillis");
          final int _cursorIndexOfDraftedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "draftedAtEpochMillis");
          final int _cursorIndexOfServedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "servedAtEpochMillis");
          final int _cursorIndexOfDeadlineAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineAtEpochMillis");
          final int _cursorIndexOfDeadlineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineTitle");
          final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSourceKind = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceKind");
          final int _cursorIndexOfSourceSubmissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSubmissionId");
          final int _cursorIndexOfIsEvidentiary = CursorUtil.getColumnIndexOrThrow(_cursor, "isEvidentiary");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          final LegalDocumentEntity _result;
          // moveToFirst returns false on an empty result. That leads to the null branch instead of
          // an exception.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final Long _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
            }
            final Long _tmpAttachmentId;
            if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
              _tmpAttachmentId = null;
            } else {
              _tmpAttachmentId = _cursor.getLong(_cursorIndexOfAttachmentId);
            }
            final String _tmpDocumentType;
            _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDocumentNumber;
            if (_cursor.isNull(_cursorIndexOfDocumentNumber)) {
              _tmpDocumentNumber = null;
            } else {
              _tmpDocumentNumber = _cursor.getString(_cursorIndexOfDocumentNumber);
            }
            final String _tmpIssuingAuthority;
            if (_cursor.isNull(_cursorIndexOfIssuingAuthority)) {
              _tmpIssuingAuthority = null;
            } else {
              _tmpIssuingAuthority = _cursor.getString(_cursorIndexOfIssuingAuthority);
            }
            final Long _tmpDocumentDateEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDocumentDateEpochMillis)) {
              _tmpDocumentDateEpochMillis = null;
            } else {
              _tmpDocumentDateEpochMillis = _cursor.getLong(_cursorIndexOfDocumentDateEpochMillis);
            }
            final Long _tmpDraftedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDraftedAtEpochMillis)) {
              _tmpDraftedAtEpochMillis = null;
            } else {
              _tmpDraftedAtEpochMillis = _cursor.getLong(_cursorIndexOfDraftedAtEpochMillis);
            }
            final Long _tmpServedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfServedAtEpochMillis)) {
              _tmpServedAtEpochMillis = null;
            } else {
              _tmpServedAtEpochMillis = _cursor.getLong(_cursorIndexOfServedAtEpochMillis);
            }
            final Long _tmpDeadlineAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDeadlineAtEpochMillis)) {
              _tmpDeadlineAtEpochMillis = null;
            } else {
              _tmpDeadlineAtEpochMillis = _cursor.getLong(_cursorIndexOfDeadlineAtEpochMillis);
            }
            final String _tmpDeadlineTitle;
            if (_cursor.isNull(_cursorIndexOfDeadlineTitle)) {
              _tmpDeadlineTitle = null;
            } else {
              _tmpDeadlineTitle = _cursor.getString(_cursorIndexOfDeadlineTitle);
            }
            final Long _tmpReminderId;
            if (_cursor.isNull(_cursorIndexOfReminderId)) {
              _tmpReminderId = null;
            } else {
              _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
            }
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpSourceKind;
            _tmpSourceKind = _cursor.getString(_cursorIndexOfSourceKind);
            final Long _tmpSourceSubmissionId;
            if (_cursor.isNull(_cursorIndexOfSourceSubmissionId)) {
              _tmpSourceSubmissionId = null;
            } else {
              _tmpSourceSubmissionId = _cursor.getLong(_cursorIndexOfSourceSubmissionId);
            }
            final boolean _tmpIsEvidentiary;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEvidentiary);
            _tmpIsEvidentiary = _tmp != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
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
            _result = new LegalDocumentEntity(_tmpId,_tmpCaseId,_tmpClientId,_tmpAttachmentId,_tmpDocumentType,_tmpTitle,_tmpDocumentNumber,_tmpIssuingAuthority,_tmpDocumentDateEpochMillis,_tmpDraftedAtEpochMillis,_tmpServedAtEpochMillis,_tmpDeadlineAtEpochMillis,_tmpDeadlineTitle,_tmpReminderId,_tmpStatus,_tmpSourceKind,_tmpSourceSubmissionId,_tmpIsEvidentiary,_tmpDescription,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
          } else {
            // This null becomes an emission, so collectors see the document disappear as soon as
            // it is soft-deleted.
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

  // One-shot read of a document by id, soft-deleted or not; resumes with null when it is missing.
  @Override
  public Object findDocument(final long documentId,
      final Continuation<? super LegalDocumentEntity> $completion) {
    // One bind slot for the id. This statement is released in the finally after its single run,
    // unlike the Flow reads that keep theirs.
    final String _sql = "SELECT * FROM legal_documents WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, documentId);
    // The cancellation signal is handed to CoroutinesRoom.execute, which cancels it if the calling
    // coroutine is cancelled while the read is pending.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs without a transaction on Room's query executor. The suspended
    // caller resumes with whatever the callable returns.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LegalDocumentEntity>() {
      @Override
      @Nullable
      public LegalDocumentEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
          final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDocumentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "documentNumber");
          final int _cursorIndexOfIssuingAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "issuingAuthority");
          final int _cursorIndexOfDocumentDateEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDateEpochMillis");
          final int _cursorIndexOfDraftedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "draftedAtEpochMillis");
          final int _cursorIndexOfServedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "servedAtEpochMillis");
          final int _cursorIndexOfDeadlineAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineAtEpochMillis");
          final int _cursorIndexOfDeadlineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineTitle");
          final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSourceKind = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceKind");
          final int _cursorIndexOfSourceSubmissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSubmissionId");
          final int _cursorIndexOfIsEvidentiary = CursorUtil.getColumnIndexOrThrow(_cursor, "isEvidentiary");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          final LegalDocumentEntity _result;
          // The row is mapped exactly as in the flows, including deletedAtEpochMillis. A caller
          // can therefore tell a soft-deleted result apart by checking that field.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final Long _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
            }
            final Long _tmpAttachmentId;
            if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
              _tmpAttachmentId = null;
            } else {
              _tmpAttachmentId = _cursor.getLong(_cursorIndexOfAttachmentId);
            }
            final String _tmpDocumentType;
            _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDocumentNumber;
            if (_cursor.isNull(_cursorIndexOfDocumentNumber)) {
              _tmpDocumentNumber = null;
            } else {
              _tmpDocumentNumber = _cursor.getString(_cursorIndexOfDocumentNumber);
            }
            final String _tmpIssuingAuthority;
            if (_cursor.isNull(_cursorIndexOfIssuingAuthority)) {
              _tmpIssuingAuthority = null;
            } else {
              _tmpIssuingAuthority = _cursor.getString(_cursorIndexOfIssuingAuthority);
            }
            final Long _tmpDocumentDateEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDocumentDateEpochMillis)) {
              _tmpDocumentDateEpochMillis = null;
            } else {
              _tmpDocumentDateEpochMillis = _cursor.getLong(_cursorIndexOfDocumentDateEpochMillis);
            }
            final Long _tmpDraftedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDraftedAtEpochMillis)) {
              _tmpDraftedAtEpochMillis = null;
            } else {
              _tmpDraftedAtEpochMillis = _cursor.getLong(_cursorIndexOfDraftedAtEpochMillis);
            }
            final Long _tmpServedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfServedAtEpochMillis)) {
              _tmpServedAtEpochMillis = null;
            } else {
              _tmpServedAtEpochMillis = _cursor.getLong(_cursorIndexOfServedAtEpochMillis);
            }
            final Long _tmpDeadlineAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDeadlineAtEpochMillis)) {
              _tmpDeadlineAtEpochMillis = null;
            } else {
              _tmpDeadlineAtEpochMillis = _cursor.getLong(_cursorIndexOfDeadlineAtEpochMillis);
            }
            final String _tmpDeadlineTitle;
            if (_cursor.isNull(_cursorIndexOfDeadlineTitle)) {
              _tmpDeadlineTitle = null;
            } else {
              _tmpDeadlineTitle = _cursor.getString(_cursorIndexOfDeadlineTitle);
            }
            final Long _tmpReminderId;
            if (_cursor.isNull(_cursorIndexOfReminderId)) {
              _tmpReminderId = null;
            } else {
              _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
            }
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpSourceKind;
            _tmpSourceKind = _cursor.getString(_cursorIndexOfSourceKind);
            final Long _tmpSourceSubmissionId;
            if (_cursor.isNull(_cursorIndexOfSourceSubmissionId)) {
              _tmpSourceSubmissionId = null;
            } else {
              _tmpSourceSubmissionId = _cursor.getLong(_cursorIndexOfSourceSubmissionId);
            }
            final boolean _tmpIsEvidentiary;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEvidentiary);
            _tmpIsEvidentiary = _tmp != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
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
            _result = new LegalDocumentEntity(_tmpId,_tmpCaseId,_tmpClientId,_tmpAttachmentId,_tmpDocumentType,_tmpTitle,_tmpDocumentNumber,_tmpIssuingAuthority,_tmpDocumentDateEpochMillis,_tmpDraftedAtEpochMillis,_tmpServedAtEpochMillis,_tmpDeadlineAtEpochMillis,_tmpDeadlineTitle,_tmpReminderId,_tmpStatus,_tmpSourceKind,_tmpSourceSubmissionId,_tmpIsEvidentiary,_tmpDescription,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in the same finally as the cursor because this query runs only once. After
          // release, the pooled object may be handed to another query and must not be touched
          // again.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Active documents for one client, most recently updated first. It matches only the document's
  // own clientId, so a document whose clientId is NULL is not included even if its case belongs to
  // this client.
  @Override
  public Flow<List<LegalDocumentEntity>> observeDocumentsForClient(final long clientId) {
    // Rows with equal updatedAtEpochMillis have no secondary sort key, so their relative order is
    // left to SQLite.
    final String _sql = "\n        SELECT * FROM legal_documents\n        WHERE deletedAtEpochMillis IS NULL AND clientId = ?\n        ORDER BY updatedAtEpochMillis DESC\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, clientId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_documents"}, new Callable<List<LegalDocumentEntity>>() {
      @Override
      @NonNull
      public List<LegalDocumentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
          final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDocumentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "documentNumber");
          final int _cursorIndexOfIssuingAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "issuingAuthority");
          final int _cursorIndexOfDocumentDateEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDateEpochMillis");
          final int _cursorIndexOfDraftedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "draftedAtEpochMillis");
          final int _cursorIndexOfServedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "servedAtEpochMillis");
          final int _cursorIndexOfDeadlineAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineAtEpochMillis");
          final int _cursorIndexOfDeadlineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineTitle");
          final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSourceKind = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceKind");
          final int _cursorIndexOfSourceSubmissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSubmissionId");
          final int _cursorIndexOfIsEvidentiary = CursorUtil.getColumnIndexOrThrow(_cursor, "isEvidentiary");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          // Empty when the client has no active documents carrying its id.
          final List<LegalDocumentEntity> _result = new ArrayList<LegalDocumentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LegalDocumentEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final Long _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
            }
            final Long _tmpAttachmentId;
            if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
              _tmpAttachmentId = null;
            } else {
              _tmpAttachmentId = _cursor.getLong(_cursorIndexOfAttachmentId);
            }
            final String _tmpDocumentType;
            _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDocumentNumber;
            if (_cursor.isNull(_cursorIndexOfDocumentNumber)) {
              _tmpDocumentNumber = null;
            } else {
              _tmpDocumentNumber = _cursor.getString(_cursorIndexOfDocumentNumber);
            }
            final String _tmpIssuingAuthority;
            if (_cursor.isNull(_cursorIndexOfIssuingAuthority)) {
              _tmpIssuingAuthority = null;
            } else {
              _tmpIssuingAuthority = _cursor.getString(_cursorIndexOfIssuingAuthority);
            }
            final Long _tmpDocumentDateEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDocumentDateEpochMillis)) {
              _tmpDocumentDateEpochMillis = null;
            } else {
              _tmpDocumentDateEpochMillis = _cursor.getLong(_cursorIndexOfDocumentDateEpochMillis);
            }
            final Long _tmpDraftedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDraftedAtEpochMillis)) {
              _tmpDraftedAtEpochMillis = null;
            } else {
              _tmpDraftedAtEpochMillis = _cursor.getLong(_cursorIndexOfDraftedAtEpochMillis);
            }
            final Long _tmpServedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfServedAtEpochMillis)) {
              _tmpServedAtEpochMillis = null;
            } else {
              _tmpServedAtEpochMillis = _cursor.getLong(_cursorIndexOfServedAtEpochMillis);
            }
            final Long _tmpDeadlineAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDeadlineAtEpochMillis)) {
              _tmpDeadlineAtEpochMillis = null;
            } else {
              _tmpDeadlineAtEpochMillis = _cursor.getLong(_cursorIndexOfDeadlineAtEpochMillis);
            }
            final String _tmpDeadlineTitle;
            if (_cursor.isNull(_cursorIndexOfDeadlineTitle)) {
              _tmpDeadlineTitle = null;
            } else {
              _tmpDeadlineTitle = _cursor.getString(_cursorIndexOfDeadlineTitle);
            }
            final Long _tmpReminderId;
            if (_cursor.isNull(_cursorIndexOfReminderId)) {
              _tmpReminderId = null;
            } else {
              _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
            }
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpSourceKind;
            _tmpSourceKind = _cursor.getString(_cursorIndexOfSourceKind);
            final Long _tmpSourceSubmissionId;
            if (_cursor.isNull(_cursorIndexOfSourceSubmissionId)) {
              _tmpSourceSubmissionId = null;
            } else {
              _tmpSourceSubmissionId = _cursor.getLong(_cursorIndexOfSourceSubmissionId);
            }
            final boolean _tmpIsEvidentiary;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEvidentiary);
            _tmpIsEvidentiary = _tmp != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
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
            _item = new LegalDocumentEntity(_tmpId,_tmpCaseId,_tmpClientId,_tmpAttachmentId,_tmpDocumentType,_tmpTitle,_tmpDocumentNumber,_tmpIssuingAuthority,_tmpDocumentDateEpochMillis,_tmpDraftedAtEpochMillis,_tmpServedAtEpochMillis,_tmpDeadlineAtEpochMillis,_tmpDeadlineTitle,_tmpReminderId,_tmpStatus,_tmpSourceKind,_tmpSourceSubmissionId,_tmpIsEvidentiary,_tmpDescription,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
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

  // Every active document across all cases and clients, newest update first. The SQL sets no
  // limit, so the list grows with the table.
  @Override
  public Flow<List<LegalDocumentEntity>> observeAllActiveDocuments() {
    final String _sql = "SELECT * FROM legal_documents WHERE deletedAtEpochMillis IS NULL ORDER BY updatedAtEpochMillis DESC";
    // No bind slots, because the SQL has no placeholders and nothing is bound before the flow
    // starts.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_documents"}, new Callable<List<LegalDocumentEntity>>() {
      @Override
      @NonNull
      public List<LegalDocumentEntity> call() throws Exception {
        // The whole active set is read into memory on each change to legal_documents, so the cost
        // grows with the number of documents.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
          final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDocumentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "documentNumber");
          final int _cursorIndexOfIssuingAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "issuingAuthority");
          final int _cursorIndexOfDocumentDateEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDateEpochMillis");
          final int _cursorIndexOfDraftedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "draftedAtEpochMillis");
          final int _cursorIndexOfServedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "servedAtEpochMillis");
          final int _cursorIndexOfDeadlineAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineAtEpochMillis");
          final int _cursorIndexOfDeadlineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineTitle");
          final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSourceKind = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceKind");
          final int _cursorIndexOfSourceSubmissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSubmissionId");
          final int _cursorIndexOfIsEvidentiary = CursorUtil.getColumnIndexOrThrow(_cursor, "isEvidentiary");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          final List<LegalDocumentEntity> _result = new ArrayList<LegalDocumentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LegalDocumentEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final Long _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
            }
            final Long _tmpAttachmentId;
            if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
              _tmpAttachmentId = null;
            } else {
              _tmpAttachmentId = _cursor.getLong(_cursorIndexOfAttachmentId);
            }
            final String _tmpDocumentType;
            _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDocumentNumber;
            if (_cursor.isNull(_cursorIndexOfDocumentNumber)) {
              _tmpDocumentNumber = null;
            } else {
              _tmpDocumentNumber = _cursor.getString(_cursorIndexOfDocumentNumber);
            }
            final String _tmpIssuingAuthority;
            if (_cursor.isNull(_cursorIndexOfIssuingAuthority)) {
              _tmpIssuingAuthority = null;
            } else {
              _tmpIssuingAuthority = _cursor.getString(_cursorIndexOfIssuingAuthority);
            }
            final Long _tmpDocumentDateEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDocumentDateEpochMillis)) {
              _tmpDocumentDateEpochMillis = null;
            } else {
              _tmpDocumentDateEpochMillis = _cursor.getLong(_cursorIndexOfDocumentDateEpochMillis);
            }
            final Long _tmpDraftedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDraftedAtEpochMillis)) {
              _tmpDraftedAtEpochMillis = null;
            } else {
              _tmpDraftedAtEpochMillis = _cursor.getLong(_cursorIndexOfDraftedAtEpochMillis);
            }
            final Long _tmpServedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfServedAtEpochMillis)) {
              _tmpServedAtEpochMillis = null;
            } else {
              _tmpServedAtEpochMillis = _cursor.getLong(_cursorIndexOfServedAtEpochMillis);
            }
            final Long _tmpDeadlineAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDeadlineAtEpochMillis)) {
              _tmpDeadlineAtEpochMillis = null;
            } else {
              _tmpDeadlineAtEpochMillis = _cursor.getLong(_cursorIndexOfDeadlineAtEpochMillis);
            }
            final String _tmpDeadlineTitle;
            if (_cursor.isNull(_cursorIndexOfDeadlineTitle)) {
              _tmpDeadlineTitle = null;
            } else {
              _tmpDeadlineTitle = _cursor.getString(_cursorIndexOfDeadlineTitle);
            }
            final Long _tmpReminderId;
            if (_cursor.isNull(_cursorIndexOfReminderId)) {
              _tmpReminderId = null;
            } else {
              _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
            }
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpSourceKind;
            _tmpSourceKind = _cursor.getString(_cursorIndexOfSourceKind);
            final Long _tmpSourceSubmissionId;
            if (_cursor.isNull(_cursorIndexOfSourceSubmissionId)) {
              _tmpSourceSubmissionId = null;
            } else {
              _tmpSourceSubmissionId = _cursor.getLong(_cursorIndexOfSourceSubmissionId);
            }
            final boolean _tmpIsEvidentiary;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEvidentiary);
            _tmpIsEvidentiary = _tmp != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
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
            _item = new LegalDocumentEntity(_tmpId,_tmpCaseId,_tmpClientId,_tmpAttachmentId,_tmpDocumentType,_tmpTitle,_tmpDocumentNumber,_tmpIssuingAuthority,_tmpDocumentDateEpochMillis,_tmpDraftedAtEpochMillis,_tmpServedAtEpochMillis,_tmpDeadlineAtEpochMillis,_tmpDeadlineTitle,_tmpReminderId,_tmpStatus,_tmpSourceKind,_tmpSourceSubmissionId,_tmpIsEvidentiary,_tmpDescription,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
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

  // One-shot lookup of the active document that references an attachment, resuming with null when
  // there is none. LIMIT 1 without ORDER BY means that if several active documents share the
  // attachment, the query does not define which one comes back.
  @Override
  public Object findDocumentByAttachment(final long attachmentId,
      final Continuation<? super LegalDocumentEntity> $completion) {
    // attachmentId = ? never matches documents whose attachmentId is NULL.
    final String _sql = "SELECT * FROM legal_documents WHERE deletedAtEpochMillis IS NULL AND attachmentId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, attachmentId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LegalDocumentEntity>() {
      @Override
      @Nullable
      public LegalDocumentEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
          final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDocumentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "documentNumber");
          final int _cursorIndexOfIssuingAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "issuingAuthority");
          final int _cursorIndexOfDocumentDateEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDateEpochMillis");
          final int _cursorIndexOfDraftedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "draftedAtEpochMillis");
          final int _cursorIndexOfServedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "servedAtEpochMillis");
          final int _cursorIndexOfDeadlineAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineAtEpochMillis");
          final int _cursorIndexOfDeadlineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineTitle");
          final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSourceKind = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceKind");
          final int _cursorIndexOfSourceSubmissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSubmissionId");
          final int _cursorIndexOfIsEvidentiary = CursorUtil.getColumnIndexOrThrow(_cursor, "isEvidentiary");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          final LegalDocumentEntity _result;
          // A soft-deleted document with this attachment is skipped by the SQL. The result can
          // therefore be null even when some row still references the attachment.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final Long _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
            }
            final Long _tmpAttachmentId;
            if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
              _tmpAttachmentId = null;
            } else {
              _tmpAttachmentId = _cursor.getLong(_cursorIndexOfAttachmentId);
            }
            final String _tmpDocumentType;
            _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDocumentNumber;
            if (_cursor.isNull(_cursorIndexOfDocumentNumber)) {
              _tmpDocumentNumber = null;
            } else {
              _tmpDocumentNumber = _cursor.getString(_cursorIndexOfDocumentNumber);
            }
            final String _tmpIssuingAuthority;
            if (_cursor.isNull(_cursorIndexOfIssuingAuthority)) {
              _tmpIssuingAuthority = null;
            } else {
              _tmpIssuingAuthority = _cursor.getString(_cursorIndexOfIssuingAuthority);
            }
            final Long _tmpDocumentDateEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDocumentDateEpochMillis)) {
              _tmpDocumentDateEpochMillis = null;
            } else {
              _tmpDocumentDateEpochMillis = _cursor.getLong(_cursorIndexOfDocumentDateEpochMillis);
            }
            final Long _tmpDraftedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDraftedAtEpochMillis)) {
              _tmpDraftedAtEpochMillis = null;
            } else {
              _tmpDraftedAtEpochMillis = _cursor.getLong(_cursorIndexOfDraftedAtEpochMillis);
            }
            final Long _tmpServedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfServedAtEpochMillis)) {
              _tmpServedAtEpochMillis = null;
            } else {
              _tmpServedAtEpochMillis = _cursor.getLong(_cursorIndexOfServedAtEpochMillis);
            }
            final Long _tmpDeadlineAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDeadlineAtEpochMillis)) {
              _tmpDeadlineAtEpochMillis = null;
            } else {
              _tmpDeadlineAtEpochMillis = _cursor.getLong(_cursorIndexOfDeadlineAtEpochMillis);
            }
            final String _tmpDeadlineTitle;
            if (_cursor.isNull(_cursorIndexOfDeadlineTitle)) {
              _tmpDeadlineTitle = null;
            } else {
              _tmpDeadlineTitle = _cursor.getString(_cursorIndexOfDeadlineTitle);
            }
            final Long _tmpReminderId;
            if (_cursor.isNull(_cursorIndexOfReminderId)) {
              _tmpReminderId = null;
            } else {
              _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
            }
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpSourceKind;
            _tmpSourceKind = _cursor.getString(_cursorIndexOfSourceKind);
            final Long _tmpSourceSubmissionId;
            if (_cursor.isNull(_cursorIndexOfSourceSubmissionId)) {
              _tmpSourceSubmissionId = null;
            } else {
              _tmpSourceSubmissionId = _cursor.getLong(_cursorIndexOfSourceSubmissionId);
            }
            final boolean _tmpIsEvidentiary;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEvidentiary);
            _tmpIsEvidentiary = _tmp != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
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
            _result = new LegalDocumentEntity(_tmpId,_tmpCaseId,_tmpClientId,_tmpAttachmentId,_tmpDocumentType,_tmpTitle,_tmpDocumentNumber,_tmpIssuingAuthority,_tmpDocumentDateEpochMillis,_tmpDraftedAtEpochMillis,_tmpServedAtEpochMillis,_tmpDeadlineAtEpochMillis,_tmpDeadlineTitle,_tmpReminderId,_tmpStatus,_tmpSourceKind,_tmpSourceSubmissionId,_tmpIsEvidentiary,_tmpDescription,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after its single run, as in findDocument.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Finds the active document whose sourceSubmissionId equals the given id, or resumes with null.
  // As in the attachment lookup, LIMIT 1 has no ordering, so with several matches the query does
  // not fix which row is returned.
  @Override
  public Object findDocumentBySubmission(final long submissionId,
      final Continuation<? super LegalDocumentEntity> $completion) {
    final String _sql = "SELECT * FROM legal_documents WHERE deletedAtEpochMillis IS NULL AND sourceSubmissionId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Documents whose sourceSubmissionId is NULL never match, since NULL = value is never true.
    _statement.bindLong(_argIndex, submissionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LegalDocumentEntity>() {
      @Override
      @Nullable
      public LegalDocumentEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
          final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDocumentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "documentNumber");
          final int _cursorIndexOfIssuingAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "issuingAuthority");
          final int _cursorIndexOfDocumentDateEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDateEpochMillis");
          final int _cursorIndexOfDraftedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "draftedAtEpochMillis");
          final int _cursorIndexOfServedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "servedAtEpochMillis");
          final int _cursorIndexOfDeadlineAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineAtEpochMillis");
          final int _cursorIndexOfDeadlineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineTitle");
          final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSourceKind = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceKind");
          final int _cursorIndexOfSourceSubmissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSubmissionId");
          final int _cursorIndexOfIsEvidentiary = CursorUtil.getColumnIndexOrThrow(_cursor, "isEvidentiary");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          final LegalDocumentEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final Long _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
            }
            final Long _tmpAttachmentId;
            if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
              _tmpAttachmentId = null;
            } else {
              _tmpAttachmentId = _cursor.getLong(_cursorIndexOfAttachmentId);
            }
            final String _tmpDocumentType;
            _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDocumentNumber;
            if (_cursor.isNull(_cursorIndexOfDocumentNumber)) {
              _tmpDocumentNumber = null;
            } else {
              _tmpDocumentNumber = _cursor.getString(_cursorIndexOfDocumentNumber);
            }
            final String _tmpIssuingAuthority;
            if (_cursor.isNull(_cursorIndexOfIssuingAuthority)) {
              _tmpIssuingAuthority = null;
            } else {
              _tmpIssuingAuthority = _cursor.getString(_cursorIndexOfIssuingAuthority);
            }
            final Long _tmpDocumentDateEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDocumentDateEpochMillis)) {
              _tmpDocumentDateEpochMillis = null;
            } else {
              _tmpDocumentDateEpochMillis = _cursor.getLong(_cursorIndexOfDocumentDateEpochMillis);
            }
            final Long _tmpDraftedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDraftedAtEpochMillis)) {
              _tmpDraftedAtEpochMillis = null;
            } else {
              _tmpDraftedAtEpochMillis = _cursor.getLong(_cursorIndexOfDraftedAtEpochMillis);
            }
            final Long _tmpServedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfServedAtEpochMillis)) {
              _tmpServedAtEpochMillis = null;
            } else {
              _tmpServedAtEpochMillis = _cursor.getLong(_cursorIndexOfServedAtEpochMillis);
            }
            final Long _tmpDeadlineAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDeadlineAtEpochMillis)) {
              _tmpDeadlineAtEpochMillis = null;
            } else {
              _tmpDeadlineAtEpochMillis = _cursor.getLong(_cursorIndexOfDeadlineAtEpochMillis);
            }
            final String _tmpDeadlineTitle;
            if (_cursor.isNull(_cursorIndexOfDeadlineTitle)) {
              _tmpDeadlineTitle = null;
            } else {
              _tmpDeadlineTitle = _cursor.getString(_cursorIndexOfDeadlineTitle);
            }
            final Long _tmpReminderId;
            if (_cursor.isNull(_cursorIndexOfReminderId)) {
              _tmpReminderId = null;
            } else {
              _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
            }
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpSourceKind;
            _tmpSourceKind = _cursor.getString(_cursorIndexOfSourceKind);
            final Long _tmpSourceSubmissionId;
            if (_cursor.isNull(_cursorIndexOfSourceSubmissionId)) {
              _tmpSourceSubmissionId = null;
            } else {
              _tmpSourceSubmissionId = _cursor.getLong(_cursorIndexOfSourceSubmissionId);
            }
            final boolean _tmpIsEvidentiary;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEvidentiary);
            _tmpIsEvidentiary = _tmp != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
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
            _result = new LegalDocumentEntity(_tmpId,_tmpCaseId,_tmpClientId,_tmpAttachmentId,_tmpDocumentType,_tmpTitle,_tmpDocumentNumber,_tmpIssuingAuthority,_tmpDocumentDateEpochMillis,_tmpDraftedAtEpochMillis,_tmpServedAtEpochMillis,_tmpDeadlineAtEpochMillis,_tmpDeadlineTitle,_tmpReminderId,_tmpStatus,_tmpSourceKind,_tmpSourceSubmissionId,_tmpIsEvidentiary,_tmpDescription,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // One-shot query, so the pooled statement goes back to the pool as soon as the cursor
          // closes.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Live count of active documents in one case, recomputed whenever legal_documents changes.
  @Override
  public Flow<Integer> observeDocumentCountForCase(final long caseId) {
    final String _sql = "SELECT COUNT(*) FROM legal_documents WHERE deletedAtEpochMillis IS NULL AND caseId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_documents"}, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) returns exactly one row even when nothing matches, giving 0. The else branch
          // only covers a cursor with no rows at all.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // Column 0 is the lone COUNT(*) value. It is read by position because the expression
            // has no alias.
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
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

  // Per-type counts of active documents in one case, returned as LegalDocumentTypeCount pairs.
  // Types with no active documents produce no pair rather than a zero. Example: two active rows of
  // one type and one of another give two pairs, with totals 2 and 1.
  @Override
  public Flow<List<LegalDocumentTypeCount>> observeDocumentCountsByType(final long caseId) {
    // GROUP BY without ORDER BY leaves the order of the pairs to SQLite. A caller that needs a
    // stable order must sort the list itself.
    final String _sql = "\n        SELECT documentType AS documentType, COUNT(*) AS total\n        FROM legal_documents\n        WHERE deletedAtEpochMillis IS NULL AND caseId = ?\n        GROUP BY documentType\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_documents"}, new Callable<List<LegalDocumentTypeCount>>() {
      @Override
      @NonNull
      public List<LegalDocumentTypeCount> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<LegalDocumentTypeCount> _result = new ArrayList<LegalDocumentTypeCount>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LegalDocumentTypeCount _item;
            final String _tmpDocumentType;
            // Read by position: 0 is documentType and 1 is the aliased total, matching the order
            // of the SELECT list.
            _tmpDocumentType = _cursor.getString(0);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(1);
            _item = new LegalDocumentTypeCount(_tmpDocumentType,_tmpTotal);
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

  // The same single-row count as the case version, filtered on the document's own clientId.
  @Override
  public Flow<Integer> observeDocumentCountForClient(final long clientId) {
    final String _sql = "SELECT COUNT(*) FROM legal_documents WHERE deletedAtEpochMillis IS NULL AND clientId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, clientId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_documents"}, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // As with the case count, COUNT(*) always yields one row, and it is 0 when the client
          // has no active documents.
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
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Live substring search within one case over title, documentNumber, issuingAuthority and
  // description, newest update first.
  @Override
  public Flow<List<LegalDocumentEntity>> searchDocumentsInCase(final long caseId,
      final String normalizedQuery) {
    // Each LIKE wraps the query in % on both sides, so it matches anywhere in the field. IFNULL
    // turns a missing optional field into an empty string, which matches only an empty query.
    // SQLite's LIKE ignores case for ASCII letters by default. A % or _ inside the query acts as a
    // wildcard because no ESCAPE clause is given. An empty query matches every active document in
    // the case.
    final String _sql = "\n        SELECT * FROM legal_documents\n        WHERE deletedAtEpochMillis IS NULL\n          AND caseId = ?\n          AND (\n                title LIKE '%' || ? || '%'\n             OR IFNULL(documentNumber, '') LIKE '%' || ? || '%'\n             OR IFNULL(issuingAuthority, '') LIKE '%' || ? || '%'\n             OR IFNULL(description, '') LIKE '%' || ? || '%'\n          )\n        ORDER BY updatedAtEpochMillis DESC\n        ";
    // Five slots: the case id, then the same query string bound once for each of the four LIKE
    // tests, because anonymous placeholders cannot share a value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    // normalizedQuery is bound exactly as received. No trimming or case folding is done in this
    // method.
    _statement.bindString(_argIndex, normalizedQuery);
    _argIndex = 3;
    _statement.bindString(_argIndex, normalizedQuery);
    _argIndex = 4;
    _statement.bindString(_argIndex, normalizedQuery);
    _argIndex = 5;
    _statement.bindString(_argIndex, normalizedQuery);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_documents"}, new Callable<List<LegalDocumentEntity>>() {
      @Override
      @NonNull
      public List<LegalDocumentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
          final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDocumentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "documentNumber");
          final int _cursorIndexOfIssuingAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "issuingAuthority");
          final int _cursorIndexOfDocumentDateEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDateEpochMillis");
          final int _cursorIndexOfDraftedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "draftedAtEpochMillis");
          final int _cursorIndexOfServedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "servedAtEpochMillis");
          final int _cursorIndexOfDeadlineAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineAtEpochMillis");
          final int _cursorIndexOfDeadlineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineTitle");
          final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSourceKind = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceKind");
          final int _cursorIndexOfSourceSubmissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSubmissionId");
          final int _cursorIndexOfIsEvidentiary = CursorUtil.getColumnIndexOrThrow(_cursor, "isEvidentiary");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          final List<LegalDocumentEntity> _result = new ArrayList<LegalDocumentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LegalDocumentEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final Long _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
            }
            final Long _tmpAttachmentId;
            if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
              _tmpAttachmentId = null;
            } else {
              _tmpAttachmentId = _cursor.getLong(_cursorIndexOfAttachmentId);
            }
            final String _tmpDocumentType;
            _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDocumentNumber;
            if (_cursor.isNull(_cursorIndexOfDocumentNumber)) {
              _tmpDocumentNumber = null;
            } else {
              _tmpDocumentNumber = _cursor.getString(_cursorIndexOfDocumentNumber);
            }
            final String _tmpIssuingAuthority;
            if (_cursor.isNull(_cursorIndexOfIssuingAuthority)) {
              _tmpIssuingAuthority = null;
            } else {
              _tmpIssuingAuthority = _cursor.getString(_cursorIndexOfIssuingAuthority);
            }
            final Long _tmpDocumentDateEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDocumentDateEpochMillis)) {
              _tmpDocumentDateEpochMillis = null;
            } else {
              _tmpDocumentDateEpochMillis = _cursor.getLong(_cursorIndexOfDocumentDateEpochMillis);
            }
            final Long _tmpDraftedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDraftedAtEpochMillis)) {
              _tmpDraftedAtEpochMillis = null;
            } else {
              _tmpDraftedAtEpochMillis = _cursor.getLong(_cursorIndexOfDraftedAtEpochMillis);
            }
            final Long _tmpServedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfServedAtEpochMillis)) {
              _tmpServedAtEpochMillis = null;
            } else {
              _tmpServedAtEpochMillis = _cursor.getLong(_cursorIndexOfServedAtEpochMillis);
            }
            final Long _tmpDeadlineAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDeadlineAtEpochMillis)) {
              _tmpDeadlineAtEpochMillis = null;
            } else {
              _tmpDeadlineAtEpochMillis = _cursor.getLong(_cursorIndexOfDeadlineAtEpochMillis);
            }
            final String _tmpDeadlineTitle;
            if (_cursor.isNull(_cursorIndexOfDeadlineTitle)) {
              _tmpDeadlineTitle = null;
            } else {
              _tmpDeadlineTitle = _cursor.getString(_cursorIndexOfDeadlineTitle);
            }
            final Long _tmpReminderId;
            if (_cursor.isNull(_cursorIndexOfReminderId)) {
              _tmpReminderId = null;
            } else {
              _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
            }
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpSourceKind;
            _tmpSourceKind = _cursor.getString(_cursorIndexOfSourceKind);
            final Long _tmpSourceSubmissionId;
            if (_cursor.isNull(_cursorIndexOfSourceSubmissionId)) {
              _tmpSourceSubmissionId = null;
            } else {
              _tmpSourceSubmissionId = _cursor.getLong(_cursorIndexOfSourceSubmissionId);
            }
            final boolean _tmpIsEvidentiary;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEvidentiary);
            _tmpIsEvidentiary = _tmp != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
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
            _item = new LegalDocumentEntity(_tmpId,_tmpCaseId,_tmpClientId,_tmpAttachmentId,_tmpDocumentType,_tmpTitle,_tmpDocumentNumber,_tmpIssuingAuthority,_tmpDocumentDateEpochMillis,_tmpDraftedAtEpochMillis,_tmpServedAtEpochMillis,_tmpDeadlineAtEpochMillis,_tmpDeadlineTitle,_tmpReminderId,_tmpStatus,_tmpSourceKind,_tmpSourceSubmissionId,_tmpIsEvidentiary,_tmpDescription,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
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

  // Searches active documents across all cases and returns at most limit rows, newest update
  // first. Besides the document's own text fields, it matches the owning client's display and
  // organization names and the case's title, branch, number and archive number.
  @Override
  public Flow<List<LegalDocumentEntity>> searchDocumentsGlobally(final String normalizedQuery,
      final int limit) {
    // The LEFT JOINs keep documents that have no matching case or client; the missing columns
    // become NULL and then an empty string through IFNULL. The client is looked up through the
    // case's clientId when the case row has one, otherwise through the document's own clientId.
    // Example: a document with caseId 3, whose case has clientId 8, and with its own clientId 2,
    // is matched against client 8's names.
    final String _sql = "\n        SELECT d.* FROM legal_documents AS d\n        LEFT JOIN legal_cases AS c ON c.id = d.caseId\n        LEFT JOIN legal_clients AS cl ON cl.id = IFNULL(c.clientId, d.clientId)\n        WHERE d.deletedAtEpochMillis IS NULL\n          AND (\n                d.title LIKE '%' || ? || '%'\n             OR IFNULL(d.documentNumber, '') LIKE '%' || ? || '%'\n             OR IFNULL(d.issuingAuthority, '') LIKE '%' || ? || '%'\n             OR IFNULL(d.description, '') LIKE '%' || ? || '%'\n             OR IFNULL(cl.displayName, '') LIKE '%' || ? || '%'\n             OR IFNULL(cl.organizationName, '') LIKE '%' || ? || '%'\n             OR IFNULL(c.title, '') LIKE '%' || ? || '%'\n             OR IFNULL(c.branchName, '') LIKE '%' || ? || '%'\n             OR IFNULL(c.caseNumber, '') LIKE '%' || ? || '%'\n             OR IFNULL(c.archiveNumber, '') LIKE '%' || ? || '%'\n          )\n        ORDER BY d.updatedAtEpochMillis DESC\n        LIMIT ?\n        ";
    // Eleven slots: ten copies of the query for the ten LIKE tests, then the limit last.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 11);
    int _argIndex = 1;
    _statement.bindString(_argIndex, normalizedQuery);
    _argIndex = 2;
    _statement.bindString(_argIndex, normalizedQuery);
    _argIndex = 3;
    _statement.bindString(_argIndex, normalizedQuery);
    _argIndex = 4;
    _statement.bindString(_argIndex, normalizedQuery);
    _argIndex = 5;
    _statement.bindString(_argIndex, normalizedQuery);
    _argIndex = 6;
    _statement.bindString(_argIndex, normalizedQuery);
    _argIndex = 7;
    _statement.bindString(_argIndex, normalizedQuery);
    _argIndex = 8;
    _statement.bindString(_argIndex, normalizedQuery);
    _argIndex = 9;
    _statement.bindString(_argIndex, normalizedQuery);
    _argIndex = 10;
    _statement.bindString(_argIndex, normalizedQuery);
    _argIndex = 11;
    // limit binds to LIMIT ?. In SQLite a negative limit means no upper bound, and 0 returns no
    // rows.
    _statement.bindLong(_argIndex, limit);
    // Watches all three tables. Renaming a client or editing a case also reruns the search and can
    // change which documents match.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_documents",
        "legal_cases",
        "legal_clients"}, new Callable<List<LegalDocumentEntity>>() {
      @Override
      @NonNull
      public List<LegalDocumentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT d.* returns only document columns. These names therefore resolve to the
          // document's own id, title and so on, even though the joined tables have columns with
          // the same names.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
          final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDocumentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "documentNumber");
          final int _cursorIndexOfIssuingAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "issuingAuthority");
          final int _cursorIndexOfDocumentDateEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDateEpochMillis");
          final int _cursorIndexOfDraftedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "draftedAtEpochMillis");
          final int _cursorIndexOfServedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "servedAtEpochMillis");
          final int _cursorIndexOfDeadlineAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineAtEpochMillis");
          final int _cursorIndexOfDeadlineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineTitle");
          final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSourceKind = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceKind");
          final int _cursorIndexOfSourceSubmissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSubmissionId");
          final int _cursorIndexOfIsEvidentiary = CursorUtil.getColumnIndexOrThrow(_cursor, "isEvidentiary");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          // With a positive limit, the list never holds more than limit entries.
          final List<LegalDocumentEntity> _result = new ArrayList<LegalDocumentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LegalDocumentEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final Long _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
            }
            final Long _tmpAttachmentId;
            if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
              _tmpAttachmentId = null;
            } else {
              _tmpAttachmentId = _cursor.getLong(_cursorIndexOfAttachmentId);
            }
            final String _tmpDocumentType;
            _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDocumentNumber;
            if (_cursor.isNull(_cursorIndexOfDocumentNumber)) {
              _tmpDocumentNumber = null;
            } else {
              _tmpDocumentNumber = _cursor.getString(_cursorIndexOfDocumentNumber);
            }
            final String _tmpIssuingAuthority;
            if (_cursor.isNull(_cursorIndexOfIssuingAuthority)) {
              _tmpIssuingAuthority = null;
            } else {
              _tmpIssuingAuthority = _cursor.getString(_cursorIndexOfIssuingAuthority);
            }
            final Long _tmpDocumentDateEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDocumentDateEpochMillis)) {
              _tmpDocumentDateEpochMillis = null;
            } else {
              _tmpDocumentDateEpochMillis = _cursor.getLong(_cursorIndexOfDocumentDateEpochMillis);
            }
            final Long _tmpDraftedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDraftedAtEpochMillis)) {
              _tmpDraftedAtEpochMillis = null;
            } else {
              _tmpDraftedAtEpochMillis = _cursor.getLong(_cursorIndexOfDraftedAtEpochMillis);
            }
            final Long _tmpServedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfServedAtEpochMillis)) {
              _tmpServedAtEpochMillis = null;
            } else {
              _tmpServedAtEpochMillis = _cursor.getLong(_cursorIndexOfServedAtEpochMillis);
            }
            final Long _tmpDeadlineAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDeadlineAtEpochMillis)) {
              _tmpDeadlineAtEpochMillis = null;
            } else {
              _tmpDeadlineAtEpochMillis = _cursor.getLong(_cursorIndexOfDeadlineAtEpochMillis);
            }
            final String _tmpDeadlineTitle;
            if (_cursor.isNull(_cursorIndexOfDeadlineTitle)) {
              _tmpDeadlineTitle = null;
            } else {
              _tmpDeadlineTitle = _cursor.getString(_cursorIndexOfDeadlineTitle);
            }
            final Long _tmpReminderId;
            if (_cursor.isNull(_cursorIndexOfReminderId)) {
              _tmpReminderId = null;
            } else {
              _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
            }
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpSourceKind;
            _tmpSourceKind = _cursor.getString(_cursorIndexOfSourceKind);
            final Long _tmpSourceSubmissionId;
            if (_cursor.isNull(_cursorIndexOfSourceSubmissionId)) {
              _tmpSourceSubmissionId = null;
            } else {
              _tmpSourceSubmissionId = _cursor.getLong(_cursorIndexOfSourceSubmissionId);
            }
            final boolean _tmpIsEvidentiary;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEvidentiary);
            _tmpIsEvidentiary = _tmp != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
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
            _item = new LegalDocumentEntity(_tmpId,_tmpCaseId,_tmpClientId,_tmpAttachmentId,_tmpDocumentType,_tmpTitle,_tmpDocumentNumber,_tmpIssuingAuthority,_tmpDocumentDateEpochMillis,_tmpDraftedAtEpochMillis,_tmpServedAtEpochMillis,_tmpDeadlineAtEpochMillis,_tmpDeadlineTitle,_tmpReminderId,_tmpStatus,_tmpSourceKind,_tmpSourceSubmissionId,_tmpIsEvidentiary,_tmpDescription,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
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

  // Active documents whose deadline falls in a closed range, earliest deadline first. BETWEEN
  // includes both ends: with from 1000 and to 2000, deadlines 1000 and 2000 are included and 2001
  // is not. When from is greater than to, no row matches.
  @Override
  public Flow<List<LegalDocumentEntity>> observeDocumentsWithDeadlineBetween(
      final long fromEpochMillis, final long toEpochMillis) {
    final String _sql = "\n        SELECT * FROM legal_documents\n        WHERE deletedAtEpochMillis IS NULL\n          AND deadlineAtEpochMillis IS NOT NULL\n          AND deadlineAtEpochMillis BETWEEN ? AND ?\n        ORDER BY deadlineAtEpochMillis ASC\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both bounds are bound once, so the range is fixed for the life of the flow. Moving the
    // window, for example as time passes, needs a new call.
    _statement.bindLong(_argIndex, fromEpochMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, toEpochMillis);
    // Reruns only on changes to legal_documents, not as time passes. A deadline that slips into
    // the window only by the clock moving is not picked up until some document row changes.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_documents"}, new Callable<List<LegalDocumentEntity>>() {
      @Override
      @NonNull
      public List<LegalDocumentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
          final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDocumentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "documentNumber");
          final int _cursorIndexOfIssuingAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "issuingAuthority");
          final int _cursorIndexOfDocumentDateEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "documentDateEpochMillis");
          final int _cursorIndexOfDraftedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "draftedAtEpochMillis");
          final int _cursorIndexOfServedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "servedAtEpochMillis");
          final int _cursorIndexOfDeadlineAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineAtEpochMillis");
          final int _cursorIndexOfDeadlineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineTitle");
          final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSourceKind = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceKind");
          final int _cursorIndexOfSourceSubmissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSubmissionId");
          final int _cursorIndexOfIsEvidentiary = CursorUtil.getColumnIndexOrThrow(_cursor, "isEvidentiary");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          final List<LegalDocumentEntity> _result = new ArrayList<LegalDocumentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LegalDocumentEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final Long _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
            }
            final Long _tmpAttachmentId;
            if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
              _tmpAttachmentId = null;
            } else {
              _tmpAttachmentId = _cursor.getLong(_cursorIndexOfAttachmentId);
            }
            final String _tmpDocumentType;
            _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDocumentNumber;
            if (_cursor.isNull(_cursorIndexOfDocumentNumber)) {
              _tmpDocumentNumber = null;
            } else {
              _tmpDocumentNumber = _cursor.getString(_cursorIndexOfDocumentNumber);
            }
            final String _tmpIssuingAuthority;
            if (_cursor.isNull(_cursorIndexOfIssuingAuthority)) {
              _tmpIssuingAuthority = null;
            } else {
              _tmpIssuingAuthority = _cursor.getString(_cursorIndexOfIssuingAuthority);
            }
            final Long _tmpDocumentDateEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDocumentDateEpochMillis)) {
              _tmpDocumentDateEpochMillis = null;
            } else {
              _tmpDocumentDateEpochMillis = _cursor.getLong(_cursorIndexOfDocumentDateEpochMillis);
            }
            final Long _tmpDraftedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDraftedAtEpochMillis)) {
              _tmpDraftedAtEpochMillis = null;
            } else {
              _tmpDraftedAtEpochMillis = _cursor.getLong(_cursorIndexOfDraftedAtEpochMillis);
            }
            final Long _tmpServedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfServedAtEpochMillis)) {
              _tmpServedAtEpochMillis = null;
            } else {
              _tmpServedAtEpochMillis = _cursor.getLong(_cursorIndexOfServedAtEpochMillis);
            }
            // Always non-null for rows here because the SQL requires a deadline, but it is still
            // read through the nullable path like the other timestamps.
            final Long _tmpDeadlineAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDeadlineAtEpochMillis)) {
              _tmpDeadlineAtEpochMillis = null;
            } else {
              _tmpDeadlineAtEpochMillis = _cursor.getLong(_cursorIndexOfDeadlineAtEpochMillis);
            }
            final String _tmpDeadlineTitle;
            if (_cursor.isNull(_cursorIndexOfDeadlineTitle)) {
              _tmpDeadlineTitle = null;
            } else {
              _tmpDeadlineTitle = _cursor.getString(_cursorIndexOfDeadlineTitle);
            }
            final Long _tmpReminderId;
            if (_cursor.isNull(_cursorIndexOfReminderId)) {
              _tmpReminderId = null;
            } else {
              _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
            }
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpSourceKind;
            _tmpSourceKind = _cursor.getString(_cursorIndexOfSourceKind);
            final Long _tmpSourceSubmissionId;
            if (_cursor.isNull(_cursorIndexOfSourceSubmissionId)) {
              _tmpSourceSubmissionId = null;
            } else {
              _tmpSourceSubmissionId = _cursor.getLong(_cursorIndexOfSourceSubmissionId);
            }
            final boolean _tmpIsEvidentiary;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEvidentiary);
            _tmpIsEvidentiary = _tmp != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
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
            _item = new LegalDocumentEntity(_tmpId,_tmpCaseId,_tmpClientId,_tmpAttachmentId,_tmpDocumentType,_tmpTitle,_tmpDocumentNumber,_tmpIssuingAuthority,_tmpDocumentDateEpochMillis,_tmpDraftedAtEpochMillis,_tmpServedAtEpochMillis,_tmpDeadlineAtEpochMillis,_tmpDeadlineTitle,_tmpReminderId,_tmpStatus,_tmpSourceKind,_tmpSourceSubmissionId,_tmpIsEvidentiary,_tmpDescription,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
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

  // Tells Room which type converters this DAO needs. The list is empty because every entity field
  // maps directly to a SQLite integer or text value.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
