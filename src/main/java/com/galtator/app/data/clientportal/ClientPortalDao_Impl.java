/*
 * Implements the client portal's data access: five insertion adapters, one submission update
 * adapter and three shared UPDATE statements are built once in the constructor and reused by every
 * call. Writes are suspend calls run through CoroutinesRoom.execute inside begin, mark, end
 * transactions, so a thrown constraint error commits nothing. Reads are either one-shot lookups
 * that release their query after a single run, or Flows that re-run when a listed table changes
 * and release their query only on finalization. The five observers that take a member id and a
 * time admit rows only through an active CLIENT member, an active unrevoked link, an unexpired
 * grant and a confidentiality 0 case.
 */
package com.galtator.app.data.clientportal;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galtator.app.data.casefile.CaseAttachmentEntity;
import com.galtator.app.data.casefile.LegalCaseEntity;
import com.galtator.app.data.casefile.LegalClientEntity;
import com.galtator.app.data.collaboration.CaseAccessGrantEntity;
import com.galtator.app.data.collaboration.WorkspaceMemberEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements ClientPortalDao against one RoomDatabase. Each public method does one of three
 * things: it runs a suspend write inside its own transaction, it runs a suspend single-row or list
 * lookup, or it builds a Flow that re-queries on table changes. The write holders are created once
 * per instance and reused across calls, so one instance per database serves every caller.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ClientPortalDao_Impl implements ClientPortalDao {
  // The database that every read and write goes through. Each write method opens and closes its
  // transaction on it. Each Flow registers its table names with it, so that later committed writes
  // to those tables re-run the query.
  private final RoomDatabase __db;

  // Writes whole ClientPortalLinkEntity rows with INSERT OR REPLACE. Only upsertLink uses it, so a
  // row whose key already exists is replaced rather than rejected.
  private final EntityInsertionAdapter<ClientPortalLinkEntity> __insertionAdapterOfClientPortalLinkEntity;

  // Writes ClientPortalDocumentRequestEntity rows with INSERT OR ABORT. Only insertRequest uses
  // it, so a key clash throws instead of overwriting a stored request.
  private final EntityInsertionAdapter<ClientPortalDocumentRequestEntity> __insertionAdapterOfClientPortalDocumentRequestEntity;

  // Inserts ClientPortalSubmissionEntity rows with INSERT OR ABORT for insertSubmission. Later
  // changes to the same row go through the update adapter below, not through this one.
  private final EntityInsertionAdapter<ClientPortalSubmissionEntity> __insertionAdapterOfClientPortalSubmissionEntity;

  // Writes ClientPortalAttachmentShareEntity rows with INSERT OR REPLACE for upsertShare. Revoking
  // a share uses the narrower revoke statement instead of rewriting the whole row.
  private final EntityInsertionAdapter<ClientPortalAttachmentShareEntity> __insertionAdapterOfClientPortalAttachmentShareEntity;

  // Appends ClientPortalAuditLogEntity rows with INSERT OR ABORT. No method in this class updates
  // or deletes audit rows, so this is the only write path into client_portal_audit_logs here.
  private final EntityInsertionAdapter<ClientPortalAuditLogEntity> __insertionAdapterOfClientPortalAuditLogEntity;

  // Rewrites every column of an existing submission row, located by its id. updateSubmission is
  // its only user, and it never inserts a row that is missing.
  private final EntityDeletionOrUpdateAdapter<ClientPortalSubmissionEntity> __updateAdapterOfClientPortalSubmissionEntity;

  // Reusable UPDATE that changes the status, revocation time and update time of every link
  // belonging to one client member. updateLinkStatus binds and runs it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLinkStatus;

  // Reusable UPDATE that sets the status and three timestamps of one document request by id.
  // updateRequestStatus binds and runs it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRequestStatus;

  // Reusable UPDATE that forces a share's status to REVOKED and stamps both its revocation and
  // update times. revokeShare binds and runs it.
  private final SharedSQLiteStatement __preparedStmtOfRevokeShare;

  // Builds the nine write holders and keeps the database reference; no SQL runs here. Each
  // anonymous subclass supplies its statement text through createQuery. The adapters also have a
  // bind method that copies entity fields to numbered parameters in the same order as the column
  // list.
  public ClientPortalDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The link adapter. createQuery gives the INSERT text, and bind copies one entity into its ten
    // parameters each time upsertLink runs.
    this.__insertionAdapterOfClientPortalLinkEntity = new EntityInsertionAdapter<ClientPortalLinkEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. When id is the table's integer primary key, a
        // new entity built with id 0 then gets a key chosen by SQLite. A nonzero id such as 42 is
        // written as given and, under OR REPLACE, first removes whatever row already holds key 42.
        // The ten listed columns map in order to parameters 1 through 10.
        return "INSERT OR REPLACE INTO `client_portal_links` (`id`,`workspaceId`,`clientMemberId`,`legalClientId`,`status`,`linkedByTitle`,`reason`,`createdAtEpochMillis`,`updatedAtEpochMillis`,`revokedAtEpochMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ClientPortalLinkEntity entity) {
        // The raw id goes to parameter 1 even when it is 0. The nullif in the statement, not this
        // method, decides that 0 means a new row.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getWorkspaceId());
        statement.bindLong(3, entity.getClientMemberId());
        statement.bindLong(4, entity.getLegalClientId());
        statement.bindString(5, entity.getStatus());
        statement.bindString(6, entity.getLinkedByTitle());
        // reason is optional on a link, and bindString needs a non-null value, so a missing reason
        // is written as SQL NULL. observeAllLinks and the link lookups read it back as null
        // through their isNull checks.
        if (entity.getReason() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getReason());
        }
        statement.bindLong(8, entity.getCreatedAtEpochMillis());
        statement.bindLong(9, entity.getUpdatedAtEpochMillis());
        // revokedAtEpochMillis is a boxed Long, so checking for null before bindLong avoids an
        // unboxing NullPointerException. The NULL written here is what the portal queries require
        // through l.revokedAtEpochMillis IS NULL for the link to count.
        if (entity.getRevokedAtEpochMillis() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getRevokedAtEpochMillis());
        }
      }
    };
    // The request adapter. It binds fifteen values per insert, and four of them may be NULL.
    this.__insertionAdapterOfClientPortalDocumentRequestEntity = new EntityInsertionAdapter<ClientPortalDocumentRequestEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Fifteen columns, with the same nullif handling of id as the link insert. OR ABORT means
        // that a nonzero id already in the table, or any other constraint failure, stops the
        // statement with an exception rather than replacing the stored request.
        return "INSERT OR ABORT INTO `client_portal_document_requests` (`id`,`workspaceId`,`clientMemberId`,`caseId`,`title`,`instructions`,`acceptedMimeTypesCsv`,`maxSizeBytes`,`status`,`dueAtEpochMillis`,`requestedByTitle`,`createdAtEpochMillis`,`updatedAtEpochMillis`,`completedAtEpochMillis`,`cancelledAtEpochMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ClientPortalDocumentRequestEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getWorkspaceId());
        statement.bindLong(3, entity.getClientMemberId());
        statement.bindLong(4, entity.getCaseId());
        statement.bindString(5, entity.getTitle());
        // instructions may be absent. In that case the request is stored with NULL and read back
        // as null by findRequest and by both request observers.
        if (entity.getInstructions() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getInstructions());
        }
        // The accepted MIME types are kept as the single string the entity holds. Nothing in this
        // class splits or checks that text, so it is stored exactly as given.
        statement.bindString(7, entity.getAcceptedMimeTypesCsv());
        // maxSizeBytes is a plain long, stored as given. No comparison against submission sizes
        // happens in this class.
        statement.bindLong(8, entity.getMaxSizeBytes());
        statement.bindString(9, entity.getStatus());
        // A null due time is stored as NULL. observeOpenRequestsForClient treats that as never
        // overdue through r.dueAtEpochMillis IS NULL.
        if (entity.getDueAtEpochMillis() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getDueAtEpochMillis());
        }
        statement.bindString(11, entity.getRequestedByTitle());
        statement.bindLong(12, entity.getCreatedAtEpochMillis());
        statement.bindLong(13, entity.getUpdatedAtEpochMillis());
        // completedAt and cancelledAt are both optional and written independently; the insert does
        // not limit how many of them are set. updateRequestStatus later overwrites both from its
        // own arguments.
        if (entity.getCompletedAtEpochMillis() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getCompletedAtEpochMillis());
        }
        if (entity.getCancelledAtEpochMillis() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getCancelledAtEpochMillis());
        }
      }
    };
    // The submission insert adapter. Its bind method and the update adapter's bind method write
    // the same 25 fields in the same order.
    this.__insertionAdapterOfClientPortalSubmissionEntity = new EntityInsertionAdapter<ClientPortalSubmissionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Twenty-five columns cover the uploaded file, its pre-optimisation original, the two
        // confirmation flags and the attorney decision fields. The id goes through nullif like the
        // other inserts, and OR ABORT makes a duplicate key throw.
        return "INSERT OR ABORT INTO `client_portal_submissions` (`id`,`requestId`,`clientMemberId`,`caseId`,`displayName`,`originalFileName`,`mimeType`,`sizeBytes`,`portalPrivateUri`,`checksumSha256`,`originalMimeType`,`originalSizeBytes`,`originalPrivateUri`,`originalChecksumSha256`,`optimizationMode`,`optimizationSavingsBytes`,`ownershipConfirmed`,`noKnownMalwareConfirmed`,`status`,`attorneyReviewNote`,`reviewedByTitle`,`reviewedAtEpochMillis`,`approvedAttachmentId`,`createdAtEpochMillis`,`updatedAtEpochMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ClientPortalSubmissionEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getRequestId());
        statement.bindLong(3, entity.getClientMemberId());
        statement.bindLong(4, entity.getCaseId());
        statement.bindString(5, entity.getDisplayName());
        statement.bindString(6, entity.getOriginalFileName());
        statement.bindString(7, entity.getMimeType());
        statement.bindLong(8, entity.getSizeBytes());
        statement.bindString(9, entity.getPortalPrivateUri());
        statement.bindString(10, entity.getChecksumSha256());
        statement.bindString(11, entity.getOriginalMimeType());
        statement.bindLong(12, entity.getOriginalSizeBytes());
        // The original file's URI and checksum are nullable, and each is bound NULL on its own. A
        // submission can therefore carry neither, one or both of them.
        if (entity.getOriginalPrivateUri() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getOriginalPrivateUri());
        }
        if (entity.getOriginalChecksumSha256() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getOriginalChecksumSha256());
        }
        // optimizationMode and optimizationSavingsBytes are required and written as given. This
        // class does not derive the savings from the two sizes.
        statement.bindString(15, entity.getOptimizationMode());
        statement.bindLong(16, entity.getOptimizationSavingsBytes());
        // SQLite has no boolean type, so each confirmation flag is stored as 1 for true and 0 for
        // false. The readers turn any nonzero value back into true.
        final int _tmp = entity.getOwnershipConfirmed() ? 1 : 0;
        statement.bindLong(17, _tmp);
        final int _tmp_1 = entity.getNoKnownMalwareConfirmed() ? 1 : 0;
        statement.bindLong(18, _tmp_1);
        // status is free text here. observePendingSubmissions only picks up rows whose status is
        // exactly PENDING_ATTORNEY_REVIEW or NEEDS_CORRECTION, so a written status must use those
        // exact spellings to appear in that list.
        statement.bindString(19, entity.getStatus());
        // The attorney note, reviewer title, decision time and approved attachment id are each
        // nullable. Each is bound NULL when absent, whatever the status says.
        if (entity.getAttorneyReviewNote() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getAttorneyReviewNote());
        }
        if (entity.getReviewedByTitle() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getReviewedByTitle());
        }
        if (entity.getReviewedAtEpochMillis() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getReviewedAtEpochMillis());
        }
        if (entity.getApprovedAttachmentId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getApprovedAttachmentId());
        }
        // The two timestamps are stored as given. observePendingSubmissions sorts on updatedAt and
        // observeSubmissionsForClient sorts on createdAt, so these values decide where a
        // submission lands in those lists.
        statement.bindLong(24, entity.getCreatedAtEpochMillis());
        statement.bindLong(25, entity.getUpdatedAtEpochMillis());
      }
    };
    // The share adapter, with twelve parameters, three of them nullable.
    this.__insertionAdapterOfClientPortalAttachmentShareEntity = new EntityInsertionAdapter<ClientPortalAttachmentShareEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Twelve columns. OR REPLACE lets upsertShare rewrite a share in place by key. An id of 0
        // becomes a new row through nullif.
        return "INSERT OR REPLACE INTO `client_portal_attachment_shares` (`id`,`workspaceId`,`clientMemberId`,`caseId`,`attachmentId`,`status`,`sharedByTitle`,`reason`,`expiresAtEpochMillis`,`revokedAtEpochMillis`,`createdAtEpochMillis`,`updatedAtEpochMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ClientPortalAttachmentShareEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getWorkspaceId());
        statement.bindLong(3, entity.getClientMemberId());
        statement.bindLong(4, entity.getCaseId());
        // attachmentId and caseId are stored independently. observeSharedAttachments only shows
        // the share when the attachment's own caseId equals this caseId, so a mismatched pair
        // stays invisible to the client.
        statement.bindLong(5, entity.getAttachmentId());
        statement.bindString(6, entity.getStatus());
        statement.bindString(7, entity.getSharedByTitle());
        // reason is optional and is written NULL when absent.
        if (entity.getReason() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getReason());
        }
        // A NULL expiry means the share never expires: observeSharedAttachments accepts it through
        // s.expiresAtEpochMillis IS NULL. A set value must be strictly later than that query's
        // now.
        if (entity.getExpiresAtEpochMillis() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getExpiresAtEpochMillis());
        }
        // Any non-NULL revocation time hides the share from observeSharedAttachments, whatever the
        // status string says, because that query also requires s.revokedAtEpochMillis IS NULL.
        if (entity.getRevokedAtEpochMillis() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getRevokedAtEpochMillis());
        }
        statement.bindLong(11, entity.getCreatedAtEpochMillis());
        statement.bindLong(12, entity.getUpdatedAtEpochMillis());
      }
    };
    // The audit adapter, with fourteen parameters, six of them nullable.
    this.__insertionAdapterOfClientPortalAuditLogEntity = new EntityInsertionAdapter<ClientPortalAuditLogEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Fourteen columns. Audit rows are insert-only here. OR ABORT makes a duplicate nonzero id
        // throw rather than overwrite an entry, and an id of 0 gets a new key through nullif.
        return "INSERT OR ABORT INTO `client_portal_audit_logs` (`id`,`requestId`,`workspaceId`,`actorMemberId`,`subjectClientMemberId`,`caseId`,`attachmentId`,`submissionId`,`action`,`decision`,`reason`,`actorTitle`,`metadata`,`occurredAtEpochMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ClientPortalAuditLogEntity entity) {
        statement.bindLong(1, entity.getId());
        // requestId in the audit table is text and is bound with bindString, unlike the numeric
        // requestId of submissions. workspaceId is likewise required text.
        statement.bindString(2, entity.getRequestId());
        statement.bindString(3, entity.getWorkspaceId());
        // Each of the five reference ids below is nullable and written NULL when absent. One audit
        // row can therefore point at a member, a subject client, a case, an attachment and a
        // submission in any combination.
        if (entity.getActorMemberId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getActorMemberId());
        }
        if (entity.getSubjectClientMemberId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSubjectClientMemberId());
        }
        if (entity.getCaseId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getCaseId());
        }
        if (entity.getAttachmentId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getAttachmentId());
        }
        if (entity.getSubmissionId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getSubmissionId());
        }
        // action, decision, reason and actorTitle are all required strings. Unlike the link and
        // share reasons, the audit reason has no NULL branch.
        statement.bindString(9, entity.getAction());
        statement.bindString(10, entity.getDecision());
        statement.bindString(11, entity.getReason());
        statement.bindString(12, entity.getActorTitle());
        // metadata is optional free text, stored as given. Nothing in this class parses it.
        if (entity.getMetadata() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getMetadata());
        }
        // The event time decides the newest-first order of observeRecentAudit.
        statement.bindLong(14, entity.getOccurredAtEpochMillis());
      }
    };
    // The submission update adapter. handle in updateSubmission binds the entity into this
    // statement and executes it.
    this.__updateAdapterOfClientPortalSubmissionEntity = new EntityDeletionOrUpdateAdapter<ClientPortalSubmissionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rewrites all 25 columns of one submission, id included, in the row WHERE id equals the
        // entity's id; the 26th parameter is that WHERE key. With id 7, the row keyed 7 receives
        // every field from the entity. If no row has key 7, nothing changes and no error is
        // raised. OR ABORT makes a constraint failure throw.
        return "UPDATE OR ABORT `client_portal_submissions` SET `id` = ?,`requestId` = ?,`clientMemberId` = ?,`caseId` = ?,`displayName` = ?,`originalFileName` = ?,`mimeType` = ?,`sizeBytes` = ?,`portalPrivateUri` = ?,`checksumSha256` = ?,`originalMimeType` = ?,`originalSizeBytes` = ?,`originalPrivateUri` = ?,`originalChecksumSha256` = ?,`optimizationMode` = ?,`optimizationSavingsBytes` = ?,`ownershipConfirmed` = ?,`noKnownMalwareConfirmed` = ?,`status` = ?,`attorneyReviewNote` = ?,`reviewedByTitle` = ?,`reviewedAtEpochMillis` = ?,`approvedAttachmentId` = ?,`createdAtEpochMillis` = ?,`updatedAtEpochMillis` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ClientPortalSubmissionEntity entity) {
        // Parameters 1 to 25 follow the same field order as the submission insert. A new column
        // must therefore be added to both bind methods together.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getRequestId());
        statement.bindLong(3, entity.getClientMemberId());
        statement.bindLong(4, entity.getCaseId());
        statement.bindString(5, entity.getDisplayName());
        statement.bindString(6, entity.getOriginalFileName());
        statement.bindString(7, entity.getMimeType());
        statement.bindLong(8, entity.getSizeBytes());
        statement.bindString(9, entity.getPortalPrivateUri());
        statement.bindString(10, entity.getChecksumSha256());
        statement.bindString(11, entity.getOriginalMimeType());
        statement.bindLong(12, entity.getOriginalSizeBytes());
        if (entity.getOriginalPrivateUri() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getOriginalPrivateUri());
        }
        if (entity.getOriginalChecksumSha256() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getOriginalChecksumSha256());
        }
        statement.bindString(15, entity.getOptimizationMode());
        statement.bindLong(16, entity.getOptimizationSavingsBytes());
        // The two confirmation flags become 1 or 0, exactly as they do on insert.
        final int _tmp = entity.getOwnershipConfirmed() ? 1 : 0;
        statement.bindLong(17, _tmp);
        final int _tmp_1 = entity.getNoKnownMalwareConfirmed() ? 1 : 0;
        statement.bindLong(18, _tmp_1);
        statement.bindString(19, entity.getStatus());
        if (entity.getAttorneyReviewNote() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getAttorneyReviewNote());
        }
        if (entity.getReviewedByTitle() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getReviewedByTitle());
        }
        if (entity.getReviewedAtEpochMillis() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getReviewedAtEpochMillis());
        }
        if (entity.getApprovedAttachmentId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getApprovedAttachmentId());
        }
        statement.bindLong(24, entity.getCreatedAtEpochMillis());
        statement.bindLong(25, entity.getUpdatedAtEpochMillis());
        // Parameter 26 feeds WHERE id = ?. It uses the same getId value as parameter 1, so the
        // statement never moves a row to a different key.
        statement.bindLong(26, entity.getId());
      }
    };
    // Holder for the link status UPDATE. acquire and release in updateLinkStatus reuse one
    // compiled statement across calls.
    this.__preparedStmtOfUpdateLinkStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on clientMemberId rather than the link id, so every link row of that member
        // takes the new status and times at once. status, revokedAt and updatedAt are parameters 1
        // to 3, and the member id is parameter 4.
        final String _query = "UPDATE client_portal_links SET status = ?, revokedAtEpochMillis = ?, updatedAtEpochMillis = ? WHERE clientMemberId = ?";
        return _query;
      }
    };
    // Holder for the request status UPDATE used by updateRequestStatus.
    this.__preparedStmtOfUpdateRequestStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets four values on the request with the given id. Parameters 1 to 4 are status,
        // updatedAt, completedAt and cancelledAt, and parameter 5 is the id. Both the completion
        // and cancellation times are overwritten on every call, including with NULL.
        final String _query = "UPDATE client_portal_document_requests SET status = ?, updatedAtEpochMillis = ?, completedAtEpochMillis = ?, cancelledAtEpochMillis = ? WHERE id = ?";
        return _query;
      }
    };
    // Holder for the share revocation UPDATE used by revokeShare.
    this.__preparedStmtOfRevokeShare = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // REVOKED is a literal in the SQL, so callers cannot pass any other status through this
        // statement. Parameters 1 and 2 are the revocation and update times, and parameter 3 is
        // the share id.
        final String _query = "UPDATE client_portal_attachment_shares SET status = 'REVOKED', revokedAtEpochMillis = ?, updatedAtEpochMillis = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Suspends until the link row is written, then returns the rowid SQLite reports for it. A link
  // passed with an existing id replaces that row. One passed with id 0 gets a new key, and that
  // key is the value returned.
  @Override
  public Object upsertLink(final ClientPortalLinkEntity entity,
      final Continuation<? super Long> $completion) {
    // The true flag runs the callable on Room's transaction dispatcher. The Continuation resumes
    // the caller with the callable's result or with its exception.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // The order is beginTransaction, then setTransactionSuccessful only after the insert
        // returns, then endTransaction in finally. If the insert throws, the transaction ends
        // unmarked and is rolled back, so no partial row survives.
        __db.beginTransaction();
        try {
          // insertAndReturnId acquires the adapter's statement, binds the entity through its bind
          // method, executes the insert and returns the new rowid.
          final Long _result = __insertionAdapterOfClientPortalLinkEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspends until the request is inserted and returns its rowid. Because the adapter uses OR
  // ABORT, a conflicting id reaches the suspended caller as an exception after the transaction has
  // rolled back.
  @Override
  public Object insertRequest(final ClientPortalDocumentRequestEntity entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // Same begin, mark, end order as upsertLink. Without setTransactionSuccessful, the row
        // would be discarded when the transaction ends.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfClientPortalDocumentRequestEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts one client submission and returns its rowid. Later changes must go through
  // updateSubmission, because a second insert with the same nonzero id aborts.
  @Override
  public Object insertSubmission(final ClientPortalSubmissionEntity entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfClientPortalSubmissionEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Creates or replaces one attachment share and returns its rowid. An id of 0 produces a new
  // share. An existing id replaces that share's whole row, so every stored column takes the passed
  // entity's value.
  @Override
  public Object upsertShare(final ClientPortalAttachmentShareEntity entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfClientPortalAttachmentShareEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Appends one audit row inside its own transaction and returns its rowid. Each write method here
  // commits separately, so an audit row and the change it records land in two transactions unless
  // the caller runs both inside one outer Room transaction.
  @Override
  public Object insertAudit(final ClientPortalAuditLogEntity entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfClientPortalAuditLogEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites the stored submission whose id matches the entity's id, then completes with Unit.
  // The caller gets Unit whether one row or none matched the id.
  @Override
  public Object updateSubmission(final ClientPortalSubmissionEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity into the 26-parameter UPDATE and executes it inside the
          // transaction opened just above.
          __updateAdapterOfClientPortalSubmissionEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Changes the status of every link owned by clientMemberId, sets its revocation time to
  // revokedAt (NULL when null) and its update time to now. For example, status REVOKED with
  // revokedAt 5000 and now 5000 drops the member out of all five portal observers. Status ACTIVE
  // with revokedAt null lets the link count again.
  @Override
  public Object updateLinkStatus(final long clientMemberId, final String status, final Long revokedAt,
      final long now, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire hands out the shared compiled UPDATE. Binding happens before the transaction
        // starts, and the statement goes back through release in the outer finally so the next
        // call can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLinkStatus.acquire();
        int _argIndex = 1;
        // status is stored as given. The portal queries only accept a link whose status is exactly
        // ACTIVE.
        _stmt.bindString(_argIndex, status);
        _argIndex = 2;
        // A null revokedAt writes NULL and clears any earlier revocation time. The portal joins
        // need that column to be NULL, so reactivating a link means passing null here.
        if (revokedAt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, revokedAt);
        }
        _argIndex = 3;
        // now becomes updatedAtEpochMillis, which observeAllLinks sorts on, so the changed links
        // move to the top of that list.
        _stmt.bindLong(_argIndex, now);
        _argIndex = 4;
        // The member id fills the WHERE clause. If the member has no link, zero rows change and
        // the call still completes normally.
        _stmt.bindLong(_argIndex, clientMemberId);
        try {
          // Nested try blocks: the inner finally always ends the transaction, and the outer
          // finally always releases the statement, even when beginTransaction itself throws.
          __db.beginTransaction();
          try {
            // Runs the UPDATE. The transaction is marked successful only if this returns without
            // throwing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateLinkStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets one request's status, stamps updatedAt with now, and replaces completedAt and cancelledAt
  // with the given values. Marking request 3 done at time 9000 passes completedAt 9000 and
  // cancelledAt null. A later call with status OPEN and both values null clears them again, and
  // the request can then reappear in observeOpenRequestsForClient.
  @Override
  public Object updateRequestStatus(final long requestId, final String status, final Long completedAt,
      final Long cancelledAt, final long now, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // All five parameters are bound before the transaction opens. The holder gets the
        // statement back in the outer finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRequestStatus.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, status);
        _argIndex = 2;
        // Parameter 2 is updatedAt, not a completion time. Only completedAt and cancelledAt come
        // from the nullable arguments.
        _stmt.bindLong(_argIndex, now);
        _argIndex = 3;
        // Passing null clears completedAtEpochMillis, because the method does not keep an earlier
        // value. Callers that only change the status must pass the current completion time back
        // in.
        if (completedAt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, completedAt);
        }
        _argIndex = 4;
        // cancelledAt is handled the same way: null writes NULL, and a value is unboxed and
        // stored.
        if (cancelledAt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, cancelledAt);
        }
        _argIndex = 5;
        // requestId selects the row. An unknown id updates nothing and raises nothing.
        _stmt.bindLong(_argIndex, requestId);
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
          __preparedStmtOfUpdateRequestStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  // Marks one share revoked at now, using the literal status REVOKED. Revoking share 4 at now 7000
  // sets revokedAt and updatedAt to 7000. Calling it again at 8000 moves both to 8000, because the
  // UPDATE has no condition on the current status.
  @Override
  public Object revokeShare(final long shareId, final long now,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRevokeShare.acquire();
        int _argIndex = 1;
        // now is bound twice, as parameters 1 and 2, so the revocation time and the update time
        // are always the same instant.
        _stmt.bindLong(_argIndex, now);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 3;
        // The share id fills WHERE id = ?. A missing id leaves the table unchanged.
        _stmt.bindLong(_argIndex, shareId);
        try {
          __db.beginTransaction();
          try {
            // Once this is committed, the write to client_portal_attachment_shares makes
            // observeSharesForClient and observeSharedAttachments run again. The second one drops
            // the share, because its revokedAt is no longer NULL.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRevokeShare.release(_stmt);
        }
      }
    }, $completion);
  }

  // Streams every portal link, newest update first. Nothing is filtered, so revoked and inactive
  // links appear alongside active ones.
  @Override
  public Flow<List<ClientPortalLinkEntity>> observeAllLinks() {
    final String _sql = "SELECT * FROM client_portal_links ORDER BY updatedAtEpochMillis DESC";
    // acquire takes a pooled query object with no bind parameters. The flow keeps it for as long
    // as it may run again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false keeps the read outside a transaction. The table name array is the invalidation set:
    // any committed write to client_portal_links, updateLinkStatus included, makes the flow run
    // call again and emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"client_portal_links"}, new Callable<List<ClientPortalLinkEntity>>() {
      @Override
      @NonNull
      public List<ClientPortalLinkEntity> call() throws Exception {
        // DBUtil.query opens a cursor for the bound query on each run. The two trailing arguments
        // ask for no cursor copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns of SELECT * are found by name, because their positions follow the table
          // definition. getColumnIndexOrThrow fails the run with an exception if a column is
          // missing from the table.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfClientMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientMemberId");
          final int _cursorIndexOfLegalClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "legalClientId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLinkedByTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedByTitle");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfRevokedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "revokedAtEpochMillis");
          // The list is sized to the row count up front, so it holds one entity per row without
          // resizing. An empty table yields an empty list, not null.
          final List<ClientPortalLinkEntity> _result = new ArrayList<ClientPortalLinkEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row once and does
          // nothing for an empty cursor.
          while (_cursor.moveToNext()) {
            final ClientPortalLinkEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final long _tmpClientMemberId;
            _tmpClientMemberId = _cursor.getLong(_cursorIndexOfClientMemberId);
            final long _tmpLegalClientId;
            _tmpLegalClientId = _cursor.getLong(_cursorIndexOfLegalClientId);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpLinkedByTitle;
            _tmpLinkedByTitle = _cursor.getString(_cursorIndexOfLinkedByTitle);
            final String _tmpReason;
            // reason and revokedAtEpochMillis are the only nullable link columns, and each is
            // guarded by isNull. The other columns are read directly.
            if (_cursor.isNull(_cursorIndexOfReason)) {
              _tmpReason = null;
            } else {
              _tmpReason = _cursor.getString(_cursorIndexOfReason);
            }
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            final Long _tmpRevokedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfRevokedAtEpochMillis)) {
              _tmpRevokedAtEpochMillis = null;
            } else {
              _tmpRevokedAtEpochMillis = _cursor.getLong(_cursorIndexOfRevokedAtEpochMillis);
            }
            // The arguments follow the entity constructor's parameter order, which matches the
            // insert's column list. Reordering one side without the other would put same-typed
            // values into the wrong fields.
            _item = new ClientPortalLinkEntity(_tmpId,_tmpWorkspaceId,_tmpClientMemberId,_tmpLegalClientId,_tmpStatus,_tmpLinkedByTitle,_tmpReason,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpRevokedAtEpochMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run. The query object is not released here, because
          // the flow runs it again after each invalidation.
          _cursor.close();
        }
      }

      // finalize releases the query object back to the pool once the garbage collector reclaims
      // this callable, which happens only after the flow that holds it is gone.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Streams up to limit document requests, newest created first, across all members and statuses.
  // limit is bound once, when the flow is built. With 20 and 35 stored requests it emits the 20
  // latest; 0 emits an empty list; in SQLite a negative value removes the cap.
  @Override
  public Flow<List<ClientPortalDocumentRequestEntity>> observeAllRequests(final int limit) {
    final String _sql = "SELECT * FROM client_portal_document_requests ORDER BY createdAtEpochMillis DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is widened to long for the LIMIT parameter. Changing the limit requires
    // building a new flow.
    _statement.bindLong(_argIndex, limit);
    // Only client_portal_document_requests is observed. The list runs again after insertRequest or
    // updateRequestStatus, and after no other write in this class.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"client_portal_document_requests"}, new Callable<List<ClientPortalDocumentRequestEntity>>() {
      @Override
      @NonNull
      public List<ClientPortalDocumentRequestEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfClientMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientMemberId");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          // instructions, dueAt, completedAt and cancelledAt are the nullable request columns.
          // Each is guarded by isNull below.
          final int _cursorIndexOfInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions");
          final int _cursorIndexOfAcceptedMimeTypesCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedMimeTypesCsv");
          final int _cursorIndexOfMaxSizeBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSizeBytes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDueAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "dueAtEpochMillis");
          final int _cursorIndexOfRequestedByTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedByTitle");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfCompletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "completedAtEpochMillis");
          final int _cursorIndexOfCancelledAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAtEpochMillis");
          final List<ClientPortalDocumentRequestEntity> _result = new ArrayList<ClientPortalDocumentRequestEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ClientPortalDocumentRequestEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final long _tmpClientMemberId;
            _tmpClientMemberId = _cursor.getLong(_cursorIndexOfClientMemberId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpInstructions;
            if (_cursor.isNull(_cursorIndexOfInstructions)) {
              _tmpInstructions = null;
            } else {
              _tmpInstructions = _cursor.getString(_cursorIndexOfInstructions);
            }
            final String _tmpAcceptedMimeTypesCsv;
            _tmpAcceptedMimeTypesCsv = _cursor.getString(_cursorIndexOfAcceptedMimeTypesCsv);
            final long _tmpMaxSizeBytes;
            _tmpMaxSizeBytes = _cursor.getLong(_cursorIndexOfMaxSizeBytes);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final Long _tmpDueAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDueAtEpochMillis)) {
              _tmpDueAtEpochMillis = null;
            } else {
              _tmpDueAtEpochMillis = _cursor.getLong(_cursorIndexOfDueAtEpochMillis);
            }
            final String _tmpRequestedByTitle;
            _tmpRequestedByTitle = _cursor.getString(_cursorIndexOfRequestedByTitle);
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            final Long _tmpCompletedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfCompletedAtEpochMillis)) {
              _tmpCompletedAtEpochMillis = null;
            } else {
              _tmpCompletedAtEpochMillis = _cursor.getLong(_cursorIndexOfCompletedAtEpochMillis);
            }
            final Long _tmpCancelledAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfCancelledAtEpochMillis)) {
              _tmpCancelledAtEpochMillis = null;
            } else {
              _tmpCancelledAtEpochMillis = _cursor.getLong(_cursorIndexOfCancelledAtEpochMillis);
            }
            // The fifteen values are passed in the column order of the request table.
            _item = new ClientPortalDocumentRequestEntity(_tmpId,_tmpWorkspaceId,_tmpClientMemberId,_tmpCaseId,_tmpTitle,_tmpInstructions,_tmpAcceptedMimeTypesCsv,_tmpMaxSizeBytes,_tmpStatus,_tmpDueAtEpochMillis,_tmpRequestedByTitle,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpCompletedAtEpochMillis,_tmpCancelledAtEpochMillis);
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

  // Streams submissions whose status is one of the two listed values, newest update first. A
  // submission moved to any other status through updateSubmission disappears from the next
  // emission.
  @Override
  public Flow<List<ClientPortalSubmissionEntity>> observePendingSubmissions() {
    // The IN list compares exact strings, so any case or spelling difference in the stored status
    // keeps a row out of this list.
    final String _sql = "SELECT * FROM client_portal_submissions WHERE status IN ('PENDING_ATTORNEY_REVIEW','NEEDS_CORRECTION') ORDER BY updatedAtEpochMillis DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only client_portal_submissions is observed. insertSubmission and updateSubmission are the
    // writes in this class that trigger another run.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"client_portal_submissions"}, new Callable<List<ClientPortalSubmissionEntity>>() {
      @Override
      @NonNull
      public List<ClientPortalSubmissionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All twenty-five submission columns are located by name before the loop, so reading
          // each row needs only index lookups.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          final int _cursorIndexOfClientMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientMemberId");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfOriginalFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalFileName");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfSizeBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeBytes");
          final int _cursorIndexOfPortalPrivateUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portalPrivateUri");
          final int _cursorIndexOfChecksumSha256 = CursorUtil.getColumnIndexOrThrow(_cursor, "checksumSha256");
          final int _cursorIndexOfOriginalMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "originalMimeType");
          final int _cursorIndexOfOriginalSizeBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "originalSizeBytes");
          final int _cursorIndexOfOriginalPrivateUri = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPrivateUri");
          final int _cursorIndexOfOriginalChecksumSha256 = CursorUtil.getColumnIndexOrThrow(_cursor, "originalChecksumSha256");
          final int _cursorIndexOfOptimizationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "optimizationMode");
          final int _cursorIndexOfOptimizationSavingsBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "optimizationSavingsBytes");
          final int _cursorIndexOfOwnershipConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "ownershipConfirmed");
          final int _cursorIndexOfNoKnownMalwareConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "noKnownMalwareConfirmed");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAttorneyReviewNote = CursorUtil.getColumnIndexOrThrow(_cursor, "attorneyReviewNote");
          final int _cursorIndexOfReviewedByTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewedByTitle");
          final int _cursorIndexOfReviewedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewedAtEpochMillis");
          final int _cursorIndexOfApprovedAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "approvedAttachmentId");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final List<ClientPortalSubmissionEntity> _result = new ArrayList<ClientPortalSubmissionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ClientPortalSubmissionEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpRequestId;
            _tmpRequestId = _cursor.getLong(_cursorIndexOfRequestId);
            final long _tmpClientMemberId;
            _tmpClientMemberId = _cursor.getLong(_cursorIndexOfClientMemberId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpOriginalFileName;
            _tmpOriginalFileName = _cursor.getString(_cursorIndexOfOriginalFileName);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            final long _tmpSizeBytes;
            _tmpSizeBytes = _cursor.getLong(_cursorIndexOfSizeBytes);
            final String _tmpPortalPrivateUri;
            _tmpPortalPrivateUri = _cursor.getString(_cursorIndexOfPortalPrivateUri);
            final String _tmpChecksumSha256;
            _tmpChecksumSha256 = _cursor.getString(_cursorIndexOfChecksumSha256);
            final String _tmpOriginalMimeType;
            _tmpOriginalMimeType = _cursor.getString(_cursorIndexOfOriginalMimeType);
            final long _tmpOriginalSizeBytes;
            _tmpOriginalSizeBytes = _cursor.getLong(_cursorIndexOfOriginalSizeBytes);
            final String _tmpOriginalPrivateUri;
            if (_cursor.isNull(_cursorIndexOfOriginalPrivateUri)) {
              _tmpOriginalPrivateUri = null;
            } else {
              _tmpOriginalPrivateUri = _cursor.getString(_cursorIndexOfOriginalPrivateUri);
            }
            final String _tmpOriginalChecksumSha256;
            if (_cursor.isNull(_cursorIndexOfOriginalChecksumSha256)) {
              _tmpOriginalChecksumSha256 = null;
            } else {
              _tmpOriginalChecksumSha256 = _cursor.getString(_cursorIndexOfOriginalChecksumSha256);
            }
            final String _tmpOptimizationMode;
            _tmpOptimizationMode = _cursor.getString(_cursorIndexOfOptimizationMode);
            final long _tmpOptimizationSavingsBytes;
            _tmpOptimizationSavingsBytes = _cursor.getLong(_cursorIndexOfOptimizationSavingsBytes);
            final boolean _tmpOwnershipConfirmed;
            final int _tmp;
            // Stored flags are read back as int. Any nonzero value counts as true, so 1 and 2 both
            // give true and only 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfOwnershipConfirmed);
            _tmpOwnershipConfirmed = _tmp != 0;
            final boolean _tmpNoKnownMalwareConfirmed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfNoKnownMalwareConfirmed);
            _tmpNoKnownMalwareConfirmed = _tmp_1 != 0;
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpAttorneyReviewNote;
            if (_cursor.isNull(_cursorIndexOfAttorneyReviewNote)) {
              _tmpAttorneyReviewNote = null;
            } else {
              _tmpAttorneyReviewNote = _cursor.getString(_cursorIndexOfAttorneyReviewNote);
            }
            final String _tmpReviewedByTitle;
            if (_cursor.isNull(_cursorIndexOfReviewedByTitle)) {
              _tmpReviewedByTitle = null;
            } else {
              _tmpReviewedByTitle = _cursor.getString(_cursorIndexOfReviewedByTitle);
            }
            final Long _tmpReviewedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfReviewedAtEpochMillis)) {
              _tmpReviewedAtEpochMillis = null;
            } else {
              _tmpReviewedAtEpochMillis = _cursor.getLong(_cursorIndexOfReviewedAtEpochMillis);
            }
            final Long _tmpApprovedAttachmentId;
            if (_cursor.isNull(_cursorIndexOfApprovedAttachmentId)) {
              _tmpApprovedAttachmentId = null;
            } else {
              _tmpApprovedAttachmentId = _cursor.getLong(_cursorIndexOfApprovedAttachmentId);
            }
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            // The twenty-five values go to the entity constructor in the table's column order.
            _item = new ClientPortalSubmissionEntity(_tmpId,_tmpRequestId,_tmpClientMemberId,_tmpCaseId,_tmpDisplayName,_tmpOriginalFileName,_tmpMimeType,_tmpSizeBytes,_tmpPortalPrivateUri,_tmpChecksumSha256,_tmpOriginalMimeType,_tmpOriginalSizeBytes,_tmpOriginalPrivateUri,_tmpOriginalChecksumSha256,_tmpOptimizationMode,_tmpOptimizationSavingsBytes,_tmpOwnershipConfirmed,_tmpNoKnownMalwareConfirmed,_tmpStatus,_tmpAttorneyReviewNote,_tmpReviewedByTitle,_tmpReviewedAtEpochMillis,_tmpApprovedAttachmentId,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis);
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

  // Streams every share of one client member, newest update first, with no status, revocation or
  // expiry filter, unlike observeSharedAttachments. Revoked and expired shares stay in this list
  // with their timestamps.
  @Override
  public Flow<List<ClientPortalAttachmentShareEntity>> observeSharesForClient(
      final long clientMemberId) {
    final String _sql = "SELECT * FROM client_portal_attachment_shares WHERE clientMemberId = ? ORDER BY updatedAtEpochMillis DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The member id is bound once, so the flow stays tied to that member for its whole life.
    _statement.bindLong(_argIndex, clientMemberId);
    // Only the share table is observed. upsertShare and revokeShare trigger another run.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"client_portal_attachment_shares"}, new Callable<List<ClientPortalAttachmentShareEntity>>() {
      @Override
      @NonNull
      public List<ClientPortalAttachmentShareEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfClientMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientMemberId");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSharedByTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedByTitle");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final int _cursorIndexOfExpiresAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAtEpochMillis");
          final int _cursorIndexOfRevokedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "revokedAtEpochMillis");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final List<ClientPortalAttachmentShareEntity> _result = new ArrayList<ClientPortalAttachmentShareEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ClientPortalAttachmentShareEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final long _tmpClientMemberId;
            _tmpClientMemberId = _cursor.getLong(_cursorIndexOfClientMemberId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final long _tmpAttachmentId;
            _tmpAttachmentId = _cursor.getLong(_cursorIndexOfAttachmentId);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpSharedByTitle;
            _tmpSharedByTitle = _cursor.getString(_cursorIndexOfSharedByTitle);
            final String _tmpReason;
            if (_cursor.isNull(_cursorIndexOfReason)) {
              _tmpReason = null;
            } else {
              _tmpReason = _cursor.getString(_cursorIndexOfReason);
            }
            final Long _tmpExpiresAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfExpiresAtEpochMillis)) {
              _tmpExpiresAtEpochMillis = null;
            } else {
              _tmpExpiresAtEpochMillis = _cursor.getLong(_cursorIndexOfExpiresAtEpochMillis);
            }
            final Long _tmpRevokedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfRevokedAtEpochMillis)) {
              _tmpRevokedAtEpochMillis = null;
            } else {
              _tmpRevokedAtEpochMillis = _cursor.getLong(_cursorIndexOfRevokedAtEpochMillis);
            }
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            _item = new ClientPortalAttachmentShareEntity(_tmpId,_tmpWorkspaceId,_tmpClientMemberId,_tmpCaseId,_tmpAttachmentId,_tmpStatus,_tmpSharedByTitle,_tmpReason,_tmpExpiresAtEpochMillis,_tmpRevokedAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis);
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

  // Streams the most recent audit entries, newest event first, capped by limit. With limit 50 and
  // 120 entries it emits the 50 with the largest occurredAt. Every insertAudit commit runs the
  // query again.
  @Override
  public Flow<List<ClientPortalAuditLogEntity>> observeRecentAudit(final int limit) {
    final String _sql = "SELECT * FROM client_portal_audit_logs ORDER BY occurredAtEpochMillis DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"client_portal_audit_logs"}, new Callable<List<ClientPortalAuditLogEntity>>() {
      @Override
      @NonNull
      public List<ClientPortalAuditLogEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfActorMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "actorMemberId");
          final int _cursorIndexOfSubjectClientMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectClientMemberId");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
          final int _cursorIndexOfSubmissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "submissionId");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfDecision = CursorUtil.getColumnIndexOrThrow(_cursor, "decision");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final int _cursorIndexOfActorTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "actorTitle");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfOccurredAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "occurredAtEpochMillis");
          final List<ClientPortalAuditLogEntity> _result = new ArrayList<ClientPortalAuditLogEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ClientPortalAuditLogEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRequestId;
            _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            // Five reference ids are nullable. Each becomes null when its column holds NULL,
            // mirroring how insertAudit wrote it.
            final Long _tmpActorMemberId;
            if (_cursor.isNull(_cursorIndexOfActorMemberId)) {
              _tmpActorMemberId = null;
            } else {
              _tmpActorMemberId = _cursor.getLong(_cursorIndexOfActorMemberId);
            }
            final Long _tmpSubjectClientMemberId;
            if (_cursor.isNull(_cursorIndexOfSubjectClientMemberId)) {
              _tmpSubjectClientMemberId = null;
            } else {
              _tmpSubjectClientMemberId = _cursor.getLong(_cursorIndexOfSubjectClientMemberId);
            }
            final Long _tmpCaseId;
            if (_cursor.isNull(_cursorIndexOfCaseId)) {
              _tmpCaseId = null;
            } else {
              _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            }
            final Long _tmpAttachmentId;
            if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
              _tmpAttachmentId = null;
            } else {
              _tmpAttachmentId = _cursor.getLong(_cursorIndexOfAttachmentId);
            }
            final Long _tmpSubmissionId;
            if (_cursor.isNull(_cursorIndexOfSubmissionId)) {
              _tmpSubmissionId = null;
            } else {
              _tmpSubmissionId = _cursor.getLong(_cursorIndexOfSubmissionId);
            }
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            final String _tmpDecision;
            _tmpDecision = _cursor.getString(_cursorIndexOfDecision);
            final String _tmpReason;
            // reason is read without a null check, because the insert always binds a string for
            // it.
            _tmpReason = _cursor.getString(_cursorIndexOfReason);
            final String _tmpActorTitle;
            _tmpActorTitle = _cursor.getString(_cursorIndexOfActorTitle);
            final String _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
            }
            final long _tmpOccurredAtEpochMillis;
            _tmpOccurredAtEpochMillis = _cursor.getLong(_cursorIndexOfOccurredAtEpochMillis);
            _item = new ClientPortalAuditLogEntity(_tmpId,_tmpRequestId,_tmpWorkspaceId,_tmpActorMemberId,_tmpSubjectClientMemberId,_tmpCaseId,_tmpAttachmentId,_tmpSubmissionId,_tmpAction,_tmpDecision,_tmpReason,_tmpActorTitle,_tmpMetadata,_tmpOccurredAtEpochMillis);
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

  // Streams the cases a client member may see in the portal, most recently updated first. A case
  // is kept only when all of these hold: the member is an active, undeleted CLIENT; the member has
  // an ACTIVE, unrevoked link in the same workspace; the case belongs to that link's legal client,
  // is undeleted and has confidentiality level 0; and the member holds an unrevoked grant on it in
  // the same workspace that has no expiry or expires after now.
  @Override
  public Flow<List<ClientPortalCaseRow>> observePortalCases(final long clientMemberId,
      final long now) {
    // The query starts from the member row and narrows through the link, case and grant with inner
    // joins, so failing any join condition removes the case outright instead of leaving NULLs. The
    // grant test compares expiry with now strictly: a grant expiring at 1000 is shown when now is
    // 999 and hidden when now is 1000.
    final String _sql = "\n"
            + "        SELECT c.id AS caseId, c.clientId AS clientId, c.title AS title,\n"
            + "               c.archiveNumber AS archiveNumber, c.branchName AS branchName,\n"
            + "               c.status AS status, c.confidentialityLevel AS confidentialityLevel\n"
            + "        FROM workspace_members m\n"
            + "        INNER JOIN client_portal_links l\n"
            + "            ON l.clientMemberId = m.id\n"
            + "           AND l.workspaceId = m.workspaceId\n"
            + "           AND l.status = 'ACTIVE'\n"
            + "           AND l.revokedAtEpochMillis IS NULL\n"
            + "        INNER JOIN legal_cases c ON c.clientId = l.legalClientId\n"
            + "        INNER JOIN case_access_grants g\n"
            + "            ON g.caseId = c.id\n"
            + "           AND g.memberId = m.id\n"
            + "           AND g.workspaceId = m.workspaceId\n"
            + "           AND g.revokedAtEpochMillis IS NULL\n"
            + "           AND (g.expiresAtEpochMillis IS NULL OR g.expiresAtEpochMillis > ?)\n"
            + "        WHERE m.id = ?\n"
            + "          AND m.role = 'CLIENT'\n"
            + "          AND m.status = 'ACTIVE'\n"
            + "          AND m.deletedAtEpochMillis IS NULL\n"
            + "          AND c.deletedAtEpochMillis IS NULL\n"
            + "          AND c.confidentialityLevel = 0\n"
            + "        ORDER BY c.updatedAtEpochMillis DESC\n"
            + "    ";
    // There are two parameters, bound in text order. The ? in the grant join comes before the ? in
    // the WHERE clause, so now is parameter 1 and the member id parameter 2. Moving those clauses
    // means swapping these bindings.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // now is fixed when the flow is built. Runs caused by later table changes compare grant expiry
    // against that same instant, so a grant that passes its expiry afterwards only drops out once
    // a new flow is built with a later now.
    _statement.bindLong(_argIndex, now);
    _argIndex = 2;
    _statement.bindLong(_argIndex, clientMemberId);
    // Four tables are observed, so changes to members, links, cases or grants run the query again.
    // legal_clients is neither joined nor observed.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"workspace_members",
        "client_portal_links",
        "legal_cases",
        "case_access_grants"}, new Callable<List<ClientPortalCaseRow>>() {
      @Override
      @NonNull
      public List<ClientPortalCaseRow> call() throws Exception {
        // Each run opens a fresh cursor over the joined rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the row count, so a member with no visible cases gets an empty
          // list.
          final List<ClientPortalCaseRow> _result = new ArrayList<ClientPortalCaseRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ClientPortalCaseRow _item;
            final long _tmpCaseId;
            // Columns are read by position 0 to 6, following the order of the SELECT list rather
            // than names. Moving a column in the SELECT means changing these indexes too.
            _tmpCaseId = _cursor.getLong(0);
            final Long _tmpClientId;
            // clientId is nullable on the row type, but the join c.clientId = l.legalClientId
            // never matches NULL, so rows here always carry a number.
            if (_cursor.isNull(1)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getLong(1);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(2);
            final String _tmpArchiveNumber;
            // archiveNumber and branchName may be NULL on a case and are passed on as null.
            if (_cursor.isNull(3)) {
              _tmpArchiveNumber = null;
            } else {
              _tmpArchiveNumber = _cursor.getString(3);
            }
            final String _tmpBranchName;
            if (_cursor.isNull(4)) {
              _tmpBranchName = null;
            } else {
              _tmpBranchName = _cursor.getString(4);
            }
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(5);
            final int _tmpConfidentialityLevel;
            // The WHERE clause keeps only confidentialityLevel 0, so every emitted row carries 0
            // here.
            _tmpConfidentialityLevel = _cursor.getInt(6);
            // The seven values build one ClientPortalCaseRow per joined row, in SQL order.
            _item = new ClientPortalCaseRow(_tmpCaseId,_tmpClientId,_tmpTitle,_tmpArchiveNumber,_tmpBranchName,_tmpStatus,_tmpConfidentialityLevel);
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

  // Streams the reminders attached to cases the member may see, earliest due first. The gating is
  // the same chain as observePortalCases, plus an inner join to legal_reminders on r.linkedCaseId
  // and a filter that drops deleted reminders. A visible case with no reminders contributes no
  // rows.
  @Override
  public Flow<List<ClientPortalReminderRow>> observePortalReminders(final long clientMemberId,
      final long now) {
    // Due order is ascending, so a reminder due at 1000 is listed before one due at 2000. Only the
    // grant expiry is compared with now; reminders already past their due time are still returned.
    final String _sql = "\n"
            + "        SELECT r.id AS reminderId, r.linkedCaseId AS caseId, r.title AS title,\n"
            + "               r.kind AS kind, r.hearingDate AS hearingDate, r.hearingTime AS hearingTime,\n"
            + "               r.actionDate AS actionDate, r.dueAtEpochMillis AS dueAtEpochMillis\n"
            + "        FROM workspace_members m\n"
            + "        INNER JOIN client_portal_links l\n"
            + "            ON l.clientMemberId = m.id\n"
            + "           AND l.workspaceId = m.workspaceId\n"
            + "           AND l.status = 'ACTIVE'\n"
            + "           AND l.revokedAtEpochMillis IS NULL\n"
            + "        INNER JOIN legal_cases c ON c.clientId = l.legalClientId\n"
            + "        INNER JOIN case_access_grants g\n"
            + "            ON g.caseId = c.id\n"
            + "           AND g.memberId = m.id\n"
            + "           AND g.workspaceId = m.workspaceId\n"
            + "           AND g.revokedAtEpochMillis IS NULL\n"
            + "           AND (g.expiresAtEpochMillis IS NULL OR g.expiresAtEpochMillis > ?)\n"
            + "        INNER JOIN legal_reminders r ON r.linkedCaseId = c.id\n"
            + "        WHERE m.id = ?\n"
            + "          AND m.role = 'CLIENT'\n"
            + "          AND m.status = 'ACTIVE'\n"
            + "          AND m.deletedAtEpochMillis IS NULL\n"
            + "          AND r.deletedAtEpochMillis IS NULL\n"
            + "          AND c.deletedAtEpochMillis IS NULL\n"
            + "          AND c.confidentialityLevel = 0\n"
            + "        ORDER BY r.dueAtEpochMillis ASC\n"
            + "    ";
    // Parameter 1 is now, for the grant expiry, and parameter 2 is the member id, in the order the
    // placeholders appear.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, now);
    _argIndex = 2;
    _statement.bindLong(_argIndex, clientMemberId);
    // Five tables are observed. Any committed change to members, links, cases, grants or reminders
    // runs the query again with the same bound values.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"workspace_members",
        "client_portal_links",
        "legal_cases",
        "case_access_grants",
        "legal_reminders"}, new Callable<List<ClientPortalReminderRow>>() {
      @Override
      @NonNull
      public List<ClientPortalReminderRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A member with visible cases but no undeleted reminders gets an empty list.
          final List<ClientPortalReminderRow> _result = new ArrayList<ClientPortalReminderRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ClientPortalReminderRow _item;
            final long _tmpReminderId;
            // Positions 0 to 7 follow the SELECT list. reminderId and caseId are read as plain
            // longs, because caseId comes from the join key r.linkedCaseId = c.id.
            _tmpReminderId = _cursor.getLong(0);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(1);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(2);
            final String _tmpKind;
            _tmpKind = _cursor.getString(3);
            final String _tmpHearingDate;
            // hearingDate, hearingTime and actionDate are strings that may be NULL. They are
            // passed on without parsing.
            if (_cursor.isNull(4)) {
              _tmpHearingDate = null;
            } else {
              _tmpHearingDate = _cursor.getString(4);
            }
            final String _tmpHearingTime;
            if (_cursor.isNull(5)) {
              _tmpHearingTime = null;
            } else {
              _tmpHearingTime = _cursor.getString(5);
            }
            final String _tmpActionDate;
            if (_cursor.isNull(6)) {
              _tmpActionDate = null;
            } else {
              _tmpActionDate = _cursor.getString(6);
            }
            final long _tmpDueAtEpochMillis;
            // dueAtEpochMillis, the sort key of this query, is read as a primitive long.
            _tmpDueAtEpochMillis = _cursor.getLong(7);
            _item = new ClientPortalReminderRow(_tmpReminderId,_tmpCaseId,_tmpTitle,_tmpKind,_tmpHearingDate,_tmpHearingTime,_tmpActionDate,_tmpDueAtEpochMillis);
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

  // Streams the attachments actively shared with one client member, newest share first. On top of
  // the member, link and grant chain of the other portal observers, the share must be ACTIVE,
  // unrevoked and unexpired. The attachment must be undeleted, APPROVED, scanned CLEAN, UPLOADED
  // and carry a remote object key.
  @Override
  public Flow<List<ClientPortalSharedAttachmentRow>> observeSharedAttachments(
      final long clientMemberId, final long now) {
    // The case join ties three ids together: the case must equal the share's caseId and the
    // attachment's caseId, and it must belong to the link's legal client. A share naming case 5
    // for an attachment filed under case 6 therefore never appears. Grant and share expiry are
    // both strict comparisons with now.
    final String _sql = "\n"
            + "        SELECT s.id AS shareId, a.id AS attachmentId, a.caseId AS caseId,\n"
            + "               a.displayName AS displayName, a.attachmentType AS attachmentType,\n"
            + "               a.mimeType AS mimeType, a.sizeBytes AS sizeBytes,\n"
            + "               s.createdAtEpochMillis AS shareCreatedAtEpochMillis,\n"
            + "               s.expiresAtEpochMillis AS shareExpiresAtEpochMillis\n"
            + "        FROM workspace_members m\n"
            + "        INNER JOIN client_portal_attachment_shares s\n"
            + "            ON s.clientMemberId = m.id\n"
            + "           AND s.workspaceId = m.workspaceId\n"
            + "        INNER JOIN client_portal_links l\n"
            + "            ON l.clientMemberId = m.id\n"
            + "           AND l.workspaceId = m.workspaceId\n"
            + "           AND l.status = 'ACTIVE'\n"
            + "           AND l.revokedAtEpochMillis IS NULL\n"
            + "        INNER JOIN case_attachments a ON a.id = s.attachmentId\n"
            + "        INNER JOIN legal_cases c\n"
            + "            ON c.id = s.caseId\n"
            + "           AND c.id = a.caseId\n"
            + "           AND c.clientId = l.legalClientId\n"
            + "        INNER JOIN case_access_grants g\n"
            + "            ON g.memberId = m.id\n"
            + "           AND g.caseId = s.caseId\n"
            + "           AND g.workspaceId = m.workspaceId\n"
            + "           AND g.revokedAtEpochMillis IS NULL\n"
            + "           AND (g.expiresAtEpochMillis IS NULL OR g.expiresAtEpochMillis > ?)\n"
            + "        WHERE m.id = ?\n"
            + "          AND m.role = 'CLIENT'\n"
            + "          AND m.status = 'ACTIVE'\n"
            + "          AND m.deletedAtEpochMillis IS NULL\n"
            + "          AND s.status = 'ACTIVE'\n"
            + "          AND s.revokedAtEpochMillis IS NULL\n"
            + "          AND (s.expiresAtEpochMillis IS NULL OR s.expiresAtEpochMillis > ?)\n"
            + "          AND a.deletedAtEpochMillis IS NULL\n"
            + "          AND a.reviewStatus = 'APPROVED'\n"
            + "          AND a.virusScanStatus = 'CLEAN'\n"
            + "          AND a.uploadStatus = 'UPLOADED'\n"
            + "          AND a.remoteObjectKey IS NOT NULL\n"
            + "          AND c.deletedAtEpochMillis IS NULL\n"
            + "          AND c.confidentialityLevel = 0\n"
            + "        ORDER BY s.createdAtEpochMillis DESC\n"
            + "    ";
    // Three parameters: now for the grant expiry in the join, the member id in WHERE, and now
    // again for the share expiry. With now 1000, a grant expiring at 1500 passes, while a share
    // expiring at 900 is hidden.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, now);
    _argIndex = 2;
    _statement.bindLong(_argIndex, clientMemberId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, now);
    // Six tables are observed, so revokeShare, upsertShare, link or grant changes and attachment
    // updates all run the query again. The time stays the one bound above.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"workspace_members",
        "client_portal_attachment_shares",
        "client_portal_links",
        "case_attachments",
        "legal_cases",
        "case_access_grants"}, new Callable<List<ClientPortalSharedAttachmentRow>>() {
      @Override
      @NonNull
      public List<ClientPortalSharedAttachmentRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the row count, so a member with nothing currently shared receives
          // an empty list.
          final List<ClientPortalSharedAttachmentRow> _result = new ArrayList<ClientPortalSharedAttachmentRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ClientPortalSharedAttachmentRow _item;
            final long _tmpShareId;
            // Positions 0 to 8 follow the SELECT list: share id, attachment id, case id, display
            // name, type, MIME type, size, share creation time and share expiry.
            _tmpShareId = _cursor.getLong(0);
            final long _tmpAttachmentId;
            _tmpAttachmentId = _cursor.getLong(1);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(2);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(3);
            final String _tmpAttachmentType;
            _tmpAttachmentType = _cursor.getString(4);
            final String _tmpMimeType;
            // mimeType and sizeBytes come from the attachment table, where they are nullable, so
            // either may reach the row as null.
            if (_cursor.isNull(5)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(5);
            }
            final Long _tmpSizeBytes;
            if (_cursor.isNull(6)) {
              _tmpSizeBytes = null;
            } else {
              _tmpSizeBytes = _cursor.getLong(6);
            }
            final long _tmpShareCreatedAtEpochMillis;
            _tmpShareCreatedAtEpochMillis = _cursor.getLong(7);
            final Long _tmpShareExpiresAtEpochMillis;
            // A NULL share expiry means no expiry, and it reaches the row as null.
            if (_cursor.isNull(8)) {
              _tmpShareExpiresAtEpochMillis = null;
            } else {
              _tmpShareExpiresAtEpochMillis = _cursor.getLong(8);
            }
            _item = new ClientPortalSharedAttachmentRow(_tmpShareId,_tmpAttachmentId,_tmpCaseId,_tmpDisplayName,_tmpAttachmentType,_tmpMimeType,_tmpSizeBytes,_tmpShareCreatedAtEpochMillis,_tmpShareExpiresAtEpochMillis);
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

  // Streams the document requests a client member still has to act on, newest first. A request
  // qualifies with status OPEN or SUBMITTED and a due time that is absent or later than now, on a
  // visible case of the linked client, under an unrevoked and unexpired grant, for an active
  // CLIENT member. Requests in any other status, or already past due, are left out.
  @Override
  public Flow<List<ClientPortalDocumentRequestEntity>> observeOpenRequestsForClient(
      final long clientMemberId, final long now) {
    // Selects r.* only, so the cursor carries exactly the request table's columns and can be read
    // by name below. Due time is compared strictly: with now 1000, a request due at 1000 is
    // excluded and one due at 1001 is kept. The request must share the member's workspace, and its
    // case must belong to the link's legal client.
    final String _sql = "\n"
            + "        SELECT r.* FROM workspace_members m\n"
            + "        INNER JOIN client_portal_document_requests r\n"
            + "            ON r.clientMemberId = m.id\n"
            + "           AND r.workspaceId = m.workspaceId\n"
            + "        INNER JOIN client_portal_links l\n"
            + "            ON l.clientMemberId = m.id\n"
            + "           AND l.workspaceId = m.workspaceId\n"
            + "           AND l.status = 'ACTIVE'\n"
            + "           AND l.revokedAtEpochMillis IS NULL\n"
            + "        INNER JOIN legal_cases c\n"
            + "            ON c.id = r.caseId\n"
            + "           AND c.clientId = l.legalClientId\n"
            + "           AND c.confidentialityLevel = 0\n"
            + "           AND c.deletedAtEpochMillis IS NULL\n"
            + "        INNER JOIN case_access_grants g\n"
            + "            ON g.memberId = m.id\n"
            + "           AND g.caseId = r.caseId\n"
            + "           AND g.workspaceId = m.workspaceId\n"
            + "           AND g.revokedAtEpochMillis IS NULL\n"
            + "           AND (g.expiresAtEpochMillis IS NULL OR g.expiresAtEpochMillis > ?)\n"
            + "        WHERE m.id = ?\n"
            + "          AND m.role = 'CLIENT'\n"
            + "          AND m.status = 'ACTIVE'\n"
            + "          AND m.deletedAtEpochMillis IS NULL\n"
            + "          AND r.status IN ('OPEN','SUBMITTED')\n"
            + "          AND (r.dueAtEpochMillis IS NULL OR r.dueAtEpochMillis > ?)\n"
            + "        ORDER BY r.createdAtEpochMillis DESC\n"
            + "    ";
    // Three parameters in placeholder order: now for the grant expiry, the member id, then now
    // again for the due time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, now);
    _argIndex = 2;
    _statement.bindLong(_argIndex, clientMemberId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, now);
    // Five tables are observed. insertRequest and updateRequestStatus run it again, and so do
    // changes to members, links, cases and grants.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"workspace_members",
        "client_portal_document_requests",
        "client_portal_links",
        "legal_cases",
        "case_access_grants"}, new Callable<List<ClientPortalDocumentRequestEntity>>() {
      @Override
      @NonNull
      public List<ClientPortalDocumentRequestEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Because only r.* is selected, names such as id and status refer to the request's own
          // columns, not to the member or case columns of the same name.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfClientMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientMemberId");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions");
          final int _cursorIndexOfAcceptedMimeTypesCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedMimeTypesCsv");
          final int _cursorIndexOfMaxSizeBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSizeBytes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDueAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "dueAtEpochMillis");
          final int _cursorIndexOfRequestedByTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedByTitle");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfCompletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "completedAtEpochMillis");
          final int _cursorIndexOfCancelledAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAtEpochMillis");
          final List<ClientPortalDocumentRequestEntity> _result = new ArrayList<ClientPortalDocumentRequestEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ClientPortalDocumentRequestEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final long _tmpClientMemberId;
            _tmpClientMemberId = _cursor.getLong(_cursorIndexOfClientMemberId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpInstructions;
            if (_cursor.isNull(_cursorIndexOfInstructions)) {
              _tmpInstructions = null;
            } else {
              _tmpInstructions = _cursor.getString(_cursorIndexOfInstructions);
            }
            final String _tmpAcceptedMimeTypesCsv;
            _tmpAcceptedMimeTypesCsv = _cursor.getString(_cursorIndexOfAcceptedMimeTypesCsv);
            final long _tmpMaxSizeBytes;
            _tmpMaxSizeBytes = _cursor.getLong(_cursorIndexOfMaxSizeBytes);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final Long _tmpDueAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDueAtEpochMillis)) {
              _tmpDueAtEpochMillis = null;
            } else {
              _tmpDueAtEpochMillis = _cursor.getLong(_cursorIndexOfDueAtEpochMillis);
            }
            final String _tmpRequestedByTitle;
            _tmpRequestedByTitle = _cursor.getString(_cursorIndexOfRequestedByTitle);
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            final Long _tmpCompletedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfCompletedAtEpochMillis)) {
              _tmpCompletedAtEpochMillis = null;
            } else {
              _tmpCompletedAtEpochMillis = _cursor.getLong(_cursorIndexOfCompletedAtEpochMillis);
            }
            final Long _tmpCancelledAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfCancelledAtEpochMillis)) {
              _tmpCancelledAtEpochMillis = null;
            } else {
              _tmpCancelledAtEpochMillis = _cursor.getLong(_cursorIndexOfCancelledAtEpochMillis);
            }
            // The same fifteen-value construction as the unfiltered request list.
            _item = new ClientPortalDocumentRequestEntity(_tmpId,_tmpWorkspaceId,_tmpClientMemberId,_tmpCaseId,_tmpTitle,_tmpInstructions,_tmpAcceptedMimeTypesCsv,_tmpMaxSizeBytes,_tmpStatus,_tmpDueAtEpochMillis,_tmpRequestedByTitle,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpCompletedAtEpochMillis,_tmpCancelledAtEpochMillis);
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

  // Streams every submission the client member has made, newest first, in any status. A submission
  // is kept only if it is tied to one of that member's own requests in the same workspace and
  // case, on a visible case of the linked client, under an unrevoked and unexpired grant. Only
  // summary fields reach the row type.
  @Override
  public Flow<List<ClientPortalSubmissionRow>> observeSubmissionsForClient(
      final long clientMemberId, final long now) {
    // The request join checks four things at once: the request is the submission's request, it was
    // made to the same member, it is for the same case, and it is in the member's workspace. The
    // submission columns include no workspace id, so the request's workspaceId supplies that
    // check.
    final String _sql = "\n"
            + "        SELECT s.id AS id, s.requestId AS requestId, s.caseId AS caseId,\n"
            + "               s.displayName AS displayName, s.mimeType AS mimeType, s.sizeBytes AS sizeBytes,\n"
            + "               s.status AS status, s.attorneyReviewNote AS attorneyReviewNote,\n"
            + "               s.approvedAttachmentId AS approvedAttachmentId\n"
            + "        FROM workspace_members m\n"
            + "        INNER JOIN client_portal_submissions s ON s.clientMemberId = m.id\n"
            + "        INNER JOIN client_portal_document_requests r\n"
            + "            ON r.id = s.requestId\n"
            + "           AND r.clientMemberId = m.id\n"
            + "           AND r.caseId = s.caseId\n"
            + "           AND r.workspaceId = m.workspaceId\n"
            + "        INNER JOIN client_portal_links l\n"
            + "            ON l.clientMemberId = m.id\n"
            + "           AND l.workspaceId = m.workspaceId\n"
            + "           AND l.status = 'ACTIVE'\n"
            + "           AND l.revokedAtEpochMillis IS NULL\n"
            + "        INNER JOIN legal_cases c\n"
            + "            ON c.id = s.caseId\n"
            + "           AND c.clientId = l.legalClientId\n"
            + "           AND c.confidentialityLevel = 0\n"
            + "           AND c.deletedAtEpochMillis IS NULL\n"
            + "        INNER JOIN case_access_grants g\n"
            + "            ON g.memberId = m.id\n"
            + "           AND g.caseId = s.caseId\n"
            + "           AND g.workspaceId = m.workspaceId\n"
            + "           AND g.revokedAtEpochMillis IS NULL\n"
            + "           AND (g.expiresAtEpochMillis IS NULL OR g.expiresAtEpochMillis > ?)\n"
            + "        WHERE m.id = ?\n"
            + "          AND m.role = 'CLIENT'\n"
            + "          AND m.status = 'ACTIVE'\n"
            + "          AND m.deletedAtEpochMillis IS NULL\n"
            + "        ORDER BY s.createdAtEpochMillis DESC\n"
            + "    ";
    // Two parameters: now for the grant expiry and the member id for WHERE. Unlike the request and
    // share observers, there is no second now, because submissions have no expiry filter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, now);
    _argIndex = 2;
    _statement.bindLong(_argIndex, clientMemberId);
    // Six tables are observed. A change to submissions, requests, links, cases, grants or members
    // runs the query again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"workspace_members",
        "client_portal_submissions",
        "client_portal_document_requests",
        "client_portal_links",
        "legal_cases",
        "case_access_grants"}, new Callable<List<ClientPortalSubmissionRow>>() {
      @Override
      @NonNull
      public List<ClientPortalSubmissionRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ClientPortalSubmissionRow> _result = new ArrayList<ClientPortalSubmissionRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ClientPortalSubmissionRow _item;
            final long _tmpId;
            // Positions 0 to 8 match the SELECT list. id, requestId and caseId are non-null keys.
            _tmpId = _cursor.getLong(0);
            final long _tmpRequestId;
            _tmpRequestId = _cursor.getLong(1);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(2);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(3);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(4);
            final long _tmpSizeBytes;
            _tmpSizeBytes = _cursor.getLong(5);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(6);
            final String _tmpAttorneyReviewNote;
            // attorneyReviewNote and approvedAttachmentId are nullable on the submission and are
            // passed on as null when empty.
            if (_cursor.isNull(7)) {
              _tmpAttorneyReviewNote = null;
            } else {
              _tmpAttorneyReviewNote = _cursor.getString(7);
            }
            final Long _tmpApprovedAttachmentId;
            if (_cursor.isNull(8)) {
              _tmpApprovedAttachmentId = null;
            } else {
              _tmpApprovedAttachmentId = _cursor.getLong(8);
            }
            _item = new ClientPortalSubmissionRow(_tmpId,_tmpRequestId,_tmpCaseId,_tmpDisplayName,_tmpMimeType,_tmpSizeBytes,_tmpStatus,_tmpAttorneyReviewNote,_tmpApprovedAttachmentId);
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

  // Suspends and returns the first link row for the member, or null when there is none, with no
  // status or revocation filter. LIMIT 1 has no ORDER BY, so when several links share that member
  // id, the one returned is whichever SQLite reads first.
  @Override
  public Object findLinkForMember(final long clientMemberId,
      final Continuation<? super ClientPortalLinkEntity> $completion) {
    final String _sql = "SELECT * FROM client_portal_links WHERE clientMemberId = ? LIMIT 1";
    // A pooled query with one parameter. Unlike the flows, it is released in the finally below
    // after its single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, clientMemberId);
    // A cancellation signal is created and handed to execute, which ties it to the calling
    // coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the lookup on Room's normal query path rather than its transaction dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ClientPortalLinkEntity>() {
      @Override
      @Nullable
      public ClientPortalLinkEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfClientMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientMemberId");
          final int _cursorIndexOfLegalClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "legalClientId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLinkedByTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedByTitle");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfRevokedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "revokedAtEpochMillis");
          final ClientPortalLinkEntity _result;
          // moveToFirst returns false on an empty cursor; that is how a missing link becomes a
          // null result rather than an exception.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final long _tmpClientMemberId;
            _tmpClientMemberId = _cursor.getLong(_cursorIndexOfClientMemberId);
            final long _tmpLegalClientId;
            _tmpLegalClientId = _cursor.getLong(_cursorIndexOfLegalClientId);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpLinkedByTitle;
            _tmpLinkedByTitle = _cursor.getString(_cursorIndexOfLinkedByTitle);
            final String _tmpReason;
            if (_cursor.isNull(_cursorIndexOfReason)) {
              _tmpReason = null;
            } else {
              _tmpReason = _cursor.getString(_cursorIndexOfReason);
            }
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            final Long _tmpRevokedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfRevokedAtEpochMillis)) {
              _tmpRevokedAtEpochMillis = null;
            } else {
              _tmpRevokedAtEpochMillis = _cursor.getLong(_cursorIndexOfRevokedAtEpochMillis);
            }
            _result = new ClientPortalLinkEntity(_tmpId,_tmpWorkspaceId,_tmpClientMemberId,_tmpLegalClientId,_tmpStatus,_tmpLinkedByTitle,_tmpReason,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpRevokedAtEpochMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing in finally returns the query object to the pool whether the read succeeded
          // or threw. It is not used again after this.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same as findLinkForMember but keyed on the legal client id. It returns the first link row for
  // that client, or null, with no status filter and no set order among several matches.
  @Override
  public Object findLinkForLegalClient(final long legalClientId,
      final Continuation<? super ClientPortalLinkEntity> $completion) {
    // The legal client id is bound as parameter 1; revoked links still match.
    final String _sql = "SELECT * FROM client_portal_links WHERE legalClientId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, legalClientId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ClientPortalLinkEntity>() {
      @Override
      @Nullable
      public ClientPortalLinkEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfClientMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientMemberId");
          final int _cursorIndexOfLegalClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "legalClientId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLinkedByTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedByTitle");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfRevokedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "revokedAtEpochMillis");
          final ClientPortalLinkEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final long _tmpClientMemberId;
            _tmpClientMemberId = _cursor.getLong(_cursorIndexOfClientMemberId);
            final long _tmpLegalClientId;
            _tmpLegalClientId = _cursor.getLong(_cursorIndexOfLegalClientId);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpLinkedByTitle;
            _tmpLinkedByTitle = _cursor.getString(_cursorIndexOfLinkedByTitle);
            final String _tmpReason;
            if (_cursor.isNull(_cursorIndexOfReason)) {
              _tmpReason = null;
            } else {
              _tmpReason = _cursor.getString(_cursorIndexOfReason);
            }
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            final Long _tmpRevokedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfRevokedAtEpochMillis)) {
              _tmpRevokedAtEpochMillis = null;
            } else {
              _tmpRevokedAtEpochMillis = _cursor.getLong(_cursorIndexOfRevokedAtEpochMillis);
            }
            _result = new ClientPortalLinkEntity(_tmpId,_tmpWorkspaceId,_tmpClientMemberId,_tmpLegalClientId,_tmpStatus,_tmpLinkedByTitle,_tmpReason,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpRevokedAtEpochMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspends and returns the request with that id, in any status, or null. Nothing here checks the
  // caller's member or workspace.
  @Override
  public Object findRequest(final long requestId,
      final Continuation<? super ClientPortalDocumentRequestEntity> $completion) {
    final String _sql = "SELECT * FROM client_portal_document_requests WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, requestId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ClientPortalDocumentRequestEntity>() {
      @Override
      @Nullable
      public ClientPortalDocumentRequestEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfClientMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientMemberId");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions");
          final int _cursorIndexOfAcceptedMimeTypesCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedMimeTypesCsv");
          final int _cursorIndexOfMaxSizeBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSizeBytes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDueAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "dueAtEpochMillis");
          final int _cursorIndexOfRequestedByTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedByTitle");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfCompletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "completedAtEpochMillis");
          final int _cursorIndexOfCancelledAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAtEpochMillis");
          final ClientPortalDocumentRequestEntity _result;
          // An unknown id leaves the cursor empty, so moveToFirst fails and the method yields
          // null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final long _tmpClientMemberId;
            _tmpClientMemberId = _cursor.getLong(_cursorIndexOfClientMemberId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpInstructions;
            if (_cursor.isNull(_cursorIndexOfInstructions)) {
              _tmpInstructions = null;
            } else {
              _tmpInstructions = _cursor.getString(_cursorIndexOfInstructions);
            }
            final String _tmpAcceptedMimeTypesCsv;
            _tmpAcceptedMimeTypesCsv = _cursor.getString(_cursorIndexOfAcceptedMimeTypesCsv);
            final long _tmpMaxSizeBytes;
            _tmpMaxSizeBytes = _cursor.getLong(_cursorIndexOfMaxSizeBytes);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final Long _tmpDueAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDueAtEpochMillis)) {
              _tmpDueAtEpochMillis = null;
            } else {
              _tmpDueAtEpochMillis = _cursor.getLong(_cursorIndexOfDueAtEpochMillis);
            }
            final String _tmpRequestedByTitle;
            _tmpRequestedByTitle = _cursor.getString(_cursorIndexOfRequestedByTitle);
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            final Long _tmpCompletedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfCompletedAtEpochMillis)) {
              _tmpCompletedAtEpochMillis = null;
            } else {
              _tmpCompletedAtEpochMillis = _cursor.getLong(_cursorIndexOfCompletedAtEpochMillis);
            }
            final Long _tmpCancelledAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfCancelledAtEpochMillis)) {
              _tmpCancelledAtEpochMillis = null;
            } else {
              _tmpCancelledAtEpochMillis = _cursor.getLong(_cursorIndexOfCancelledAtEpochMillis);
            }
            _result = new ClientPortalDocumentRequestEntity(_tmpId,_tmpWorkspaceId,_tmpClientMemberId,_tmpCaseId,_tmpTitle,_tmpInstructions,_tmpAcceptedMimeTypesCsv,_tmpMaxSizeBytes,_tmpStatus,_tmpDueAtEpochMillis,_tmpRequestedByTitle,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpCompletedAtEpochMillis,_tmpCancelledAtEpochMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the full submission row for the id, including the original-file fields and both
  // confirmation flags, or null when no row has that id. No status filter applies.
  @Override
  public Object findSubmission(final long submissionId,
      final Continuation<? super ClientPortalSubmissionEntity> $completion) {
    final String _sql = "SELECT * FROM client_portal_submissions WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, submissionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ClientPortalSubmissionEntity>() {
      @Override
      @Nullable
      public ClientPortalSubmissionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          final int _cursorIndexOfClientMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientMemberId");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfOriginalFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalFileName");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfSizeBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeBytes");
          final int _cursorIndexOfPortalPrivateUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portalPrivateUri");
          final int _cursorIndexOfChecksumSha256 = CursorUtil.getColumnIndexOrThrow(_cursor, "checksumSha256");
          final int _cursorIndexOfOriginalMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "originalMimeType");
          final int _cursorIndexOfOriginalSizeBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "originalSizeBytes");
          final int _cursorIndexOfOriginalPrivateUri = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPrivateUri");
          final int _cursorIndexOfOriginalChecksumSha256 = CursorUtil.getColumnIndexOrThrow(_cursor, "originalChecksumSha256");
          final int _cursorIndexOfOptimizationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "optimizationMode");
          final int _cursorIndexOfOptimizationSavingsBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "optimizationSavingsBytes");
          final int _cursorIndexOfOwnershipConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "ownershipConfirmed");
          final int _cursorIndexOfNoKnownMalwareConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "noKnownMalwareConfirmed");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAttorneyReviewNote = CursorUtil.getColumnIndexOrThrow(_cursor, "attorneyReviewNote");
          final int _cursorIndexOfReviewedByTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewedByTitle");
          final int _cursorIndexOfReviewedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewedAtEpochMillis");
          final int _cursorIndexOfApprovedAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "approvedAttachmentId");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final ClientPortalSubmissionEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpRequestId;
            _tmpRequestId = _cursor.getLong(_cursorIndexOfRequestId);
            final long _tmpClientMemberId;
            _tmpClientMemberId = _cursor.getLong(_cursorIndexOfClientMemberId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpOriginalFileName;
            _tmpOriginalFileName = _cursor.getString(_cursorIndexOfOriginalFileName);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            final long _tmpSizeBytes;
            _tmpSizeBytes = _cursor.getLong(_cursorIndexOfSizeBytes);
            final String _tmpPortalPrivateUri;
            _tmpPortalPrivateUri = _cursor.getString(_cursorIndexOfPortalPrivateUri);
            final String _tmpChecksumSha256;
            _tmpChecksumSha256 = _cursor.getString(_cursorIndexOfChecksumSha256);
            final String _tmpOriginalMimeType;
            _tmpOriginalMimeType = _cursor.getString(_cursorIndexOfOriginalMimeType);
            final long _tmpOriginalSizeBytes;
            _tmpOriginalSizeBytes = _cursor.getLong(_cursorIndexOfOriginalSizeBytes);
            final String _tmpOriginalPrivateUri;
            if (_cursor.isNull(_cursorIndexOfOriginalPrivateUri)) {
              _tmpOriginalPrivateUri = null;
            } else {
              _tmpOriginalPrivateUri = _cursor.getString(_cursorIndexOfOriginalPrivateUri);
            }
            final String _tmpOriginalChecksumSha256;
            if (_cursor.isNull(_cursorIndexOfOriginalChecksumSha256)) {
              _tmpOriginalChecksumSha256 = null;
            } else {
              _tmpOriginalChecksumSha256 = _cursor.getString(_cursorIndexOfOriginalChecksumSha256);
            }
            final String _tmpOptimizationMode;
            _tmpOptimizationMode = _cursor.getString(_cursorIndexOfOptimizationMode);
            final long _tmpOptimizationSavingsBytes;
            _tmpOptimizationSavingsBytes = _cursor.getLong(_cursorIndexOfOptimizationSavingsBytes);
            // The two flags decode from stored integers the same way as in
            // observePendingSubmissions: nonzero is true.
            final boolean _tmpOwnershipConfirmed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOwnershipConfirmed);
            _tmpOwnershipConfirmed = _tmp != 0;
            final boolean _tmpNoKnownMalwareConfirmed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfNoKnownMalwareConfirmed);
            _tmpNoKnownMalwareConfirmed = _tmp_1 != 0;
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpAttorneyReviewNote;
            if (_cursor.isNull(_cursorIndexOfAttorneyReviewNote)) {
              _tmpAttorneyReviewNote = null;
            } else {
              _tmpAttorneyReviewNote = _cursor.getString(_cursorIndexOfAttorneyReviewNote);
            }
            final String _tmpReviewedByTitle;
            if (_cursor.isNull(_cursorIndexOfReviewedByTitle)) {
              _tmpReviewedByTitle = null;
            } else {
              _tmpReviewedByTitle = _cursor.getString(_cursorIndexOfReviewedByTitle);
            }
            final Long _tmpReviewedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfReviewedAtEpochMillis)) {
              _tmpReviewedAtEpochMillis = null;
            } else {
              _tmpReviewedAtEpochMillis = _cursor.getLong(_cursorIndexOfReviewedAtEpochMillis);
            }
            final Long _tmpApprovedAttachmentId;
            if (_cursor.isNull(_cursorIndexOfApprovedAttachmentId)) {
              _tmpApprovedAttachmentId = null;
            } else {
              _tmpApprovedAttachmentId = _cursor.getLong(_cursorIndexOfApprovedAttachmentId);
            }
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            _result = new ClientPortalSubmissionEntity(_tmpId,_tmpRequestId,_tmpClientMemberId,_tmpCaseId,_tmpDisplayName,_tmpOriginalFileName,_tmpMimeType,_tmpSizeBytes,_tmpPortalPrivateUri,_tmpChecksumSha256,_tmpOriginalMimeType,_tmpOriginalSizeBytes,_tmpOriginalPrivateUri,_tmpOriginalChecksumSha256,_tmpOptimizationMode,_tmpOptimizationSavingsBytes,_tmpOwnershipConfirmed,_tmpNoKnownMalwareConfirmed,_tmpStatus,_tmpAttorneyReviewNote,_tmpReviewedByTitle,_tmpReviewedAtEpochMillis,_tmpApprovedAttachmentId,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Finds a share by member and attachment, in any status and whether or not it is revoked or
  // expired, and returns the first match or null. The two ids are bound as parameters 1 and 2, in
  // that order.
  @Override
  public Object findShare(final long clientMemberId, final long attachmentId,
      final Continuation<? super ClientPortalAttachmentShareEntity> $completion) {
    final String _sql = "SELECT * FROM client_portal_attachment_shares WHERE clientMemberId = ? AND attachmentId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, clientMemberId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, attachmentId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ClientPortalAttachmentShareEntity>() {
      @Override
      @Nullable
      public ClientPortalAttachmentShareEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfClientMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientMemberId");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSharedByTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedByTitle");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final int _cursorIndexOfExpiresAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAtEpochMillis");
          final int _cursorIndexOfRevokedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "revokedAtEpochMillis");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final ClientPortalAttachmentShareEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final long _tmpClientMemberId;
            _tmpClientMemberId = _cursor.getLong(_cursorIndexOfClientMemberId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final long _tmpAttachmentId;
            _tmpAttachmentId = _cursor.getLong(_cursorIndexOfAttachmentId);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpSharedByTitle;
            _tmpSharedByTitle = _cursor.getString(_cursorIndexOfSharedByTitle);
            final String _tmpReason;
            if (_cursor.isNull(_cursorIndexOfReason)) {
              _tmpReason = null;
            } else {
              _tmpReason = _cursor.getString(_cursorIndexOfReason);
            }
            final Long _tmpExpiresAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfExpiresAtEpochMillis)) {
              _tmpExpiresAtEpochMillis = null;
            } else {
              _tmpExpiresAtEpochMillis = _cursor.getLong(_cursorIndexOfExpiresAtEpochMillis);
            }
            final Long _tmpRevokedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfRevokedAtEpochMillis)) {
              _tmpRevokedAtEpochMillis = null;
            } else {
              _tmpRevokedAtEpochMillis = _cursor.getLong(_cursorIndexOfRevokedAtEpochMillis);
            }
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            _result = new ClientPortalAttachmentShareEntity(_tmpId,_tmpWorkspaceId,_tmpClientMemberId,_tmpCaseId,_tmpAttachmentId,_tmpStatus,_tmpSharedByTitle,_tmpReason,_tmpExpiresAtEpochMillis,_tmpRevokedAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up a share by its own key and returns it in whatever state it is stored, or null for an
  // unknown id.
  @Override
  public Object findShareById(final long shareId,
      final Continuation<? super ClientPortalAttachmentShareEntity> $completion) {
    final String _sql = "SELECT * FROM client_portal_attachment_shares WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shareId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ClientPortalAttachmentShareEntity>() {
      @Override
      @Nullable
      public ClientPortalAttachmentShareEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfClientMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientMemberId");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSharedByTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedByTitle");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final int _cursorIndexOfExpiresAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAtEpochMillis");
          final int _cursorIndexOfRevokedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "revokedAtEpochMillis");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final ClientPortalAttachmentShareEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final long _tmpClientMemberId;
            _tmpClientMemberId = _cursor.getLong(_cursorIndexOfClientMemberId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final long _tmpAttachmentId;
            _tmpAttachmentId = _cursor.getLong(_cursorIndexOfAttachmentId);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpSharedByTitle;
            _tmpSharedByTitle = _cursor.getString(_cursorIndexOfSharedByTitle);
            final String _tmpReason;
            if (_cursor.isNull(_cursorIndexOfReason)) {
              _tmpReason = null;
            } else {
              _tmpReason = _cursor.getString(_cursorIndexOfReason);
            }
            final Long _tmpExpiresAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfExpiresAtEpochMillis)) {
              _tmpExpiresAtEpochMillis = null;
            } else {
              _tmpExpiresAtEpochMillis = _cursor.getLong(_cursorIndexOfExpiresAtEpochMillis);
            }
            final Long _tmpRevokedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfRevokedAtEpochMillis)) {
              _tmpRevokedAtEpochMillis = null;
            } else {
              _tmpRevokedAtEpochMillis = _cursor.getLong(_cursorIndexOfRevokedAtEpochMillis);
            }
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            _result = new ClientPortalAttachmentShareEntity(_tmpId,_tmpWorkspaceId,_tmpClientMemberId,_tmpCaseId,_tmpAttachmentId,_tmpStatus,_tmpSharedByTitle,_tmpReason,_tmpExpiresAtEpochMillis,_tmpRevokedAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the workspace member with that id unless it is deleted, or null. Role and status are
  // not checked, so a member of any role or status comes back; the portal observers apply those
  // tests in their own queries.
  @Override
  public Object findMember(final long memberId,
      final Continuation<? super WorkspaceMemberEntity> $completion) {
    // deletedAtEpochMillis IS NULL makes a member with a deletion time look absent, although the
    // row stays in the table.
    final String _sql = "SELECT * FROM workspace_members WHERE id = ? AND deletedAtEpochMillis IS NULL LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, memberId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WorkspaceMemberEntity>() {
      @Override
      @Nullable
      public WorkspaceMemberEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
          final int _cursorIndexOfInvitedByTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "invitedByTitle");
          final int _cursorIndexOfJoinedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedAtEpochMillis");
          final int _cursorIndexOfLastActiveAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveAtEpochMillis");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          final WorkspaceMemberEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpMobile;
            if (_cursor.isNull(_cursorIndexOfMobile)) {
              _tmpMobile = null;
            } else {
              _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpRole;
            _tmpRole = _cursor.getString(_cursorIndexOfRole);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final boolean _tmpIsOwner;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOwner);
            // isOwner is decoded from an integer; nonzero means true.
            _tmpIsOwner = _tmp != 0;
            final String _tmpInvitedByTitle;
            _tmpInvitedByTitle = _cursor.getString(_cursorIndexOfInvitedByTitle);
            final Long _tmpJoinedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfJoinedAtEpochMillis)) {
              _tmpJoinedAtEpochMillis = null;
            } else {
              _tmpJoinedAtEpochMillis = _cursor.getLong(_cursorIndexOfJoinedAtEpochMillis);
            }
            final Long _tmpLastActiveAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfLastActiveAtEpochMillis)) {
              _tmpLastActiveAtEpochMillis = null;
            } else {
              _tmpLastActiveAtEpochMillis = _cursor.getLong(_cursorIndexOfLastActiveAtEpochMillis);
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
            _result = new WorkspaceMemberEntity(_tmpId,_tmpWorkspaceId,_tmpDisplayName,_tmpMobile,_tmpEmail,_tmpRole,_tmpStatus,_tmpIsOwner,_tmpInvitedByTitle,_tmpJoinedAtEpochMillis,_tmpLastActiveAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the legal client with that id unless it is deleted, or null. Archived clients are
  // still returned here, unlike in observeLegalClients, which hides them.
  @Override
  public Object findLegalClient(final long clientId,
      final Continuation<? super LegalClientEntity> $completion) {
    // The legal client lookup excludes deleted rows only; isArchived is read but not tested.
    final String _sql = "SELECT * FROM legal_clients WHERE id = ? AND deletedAtEpochMillis IS NULL LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, clientId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LegalClientEntity>() {
      @Override
      @Nullable
      public LegalClientEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfPersonType = CursorUtil.getColumnIndexOrThrow(_cursor, "personType");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationName");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfNationalId = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalId");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          final LegalClientEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpPersonType;
            _tmpPersonType = _cursor.getString(_cursorIndexOfPersonType);
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpOrganizationName;
            if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
              _tmpOrganizationName = null;
            } else {
              _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
            }
            final String _tmpMobile;
            if (_cursor.isNull(_cursorIndexOfMobile)) {
              _tmpMobile = null;
            } else {
              _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            }
            final String _tmpNationalId;
            if (_cursor.isNull(_cursorIndexOfNationalId)) {
              _tmpNationalId = null;
            } else {
              _tmpNationalId = _cursor.getString(_cursorIndexOfNationalId);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final boolean _tmpIsArchived;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
            _tmpIsArchived = _tmp != 0;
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
            _result = new LegalClientEntity(_tmpId,_tmpDisplayName,_tmpPersonType,_tmpFirstName,_tmpLastName,_tmpOrganizationName,_tmpMobile,_tmpNationalId,_tmpEmail,_tmpAddress,_tmpNote,_tmpIsArchived,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the case with that id unless it is deleted, or null, at any confidentiality level and
  // status. The portal observers add the confidentiality 0 test themselves.
  @Override
  public Object findCase(final long caseId, final Continuation<? super LegalCaseEntity> $completion) {
    final String _sql = "SELECT * FROM legal_cases WHERE id = ? AND deletedAtEpochMillis IS NULL LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LegalCaseEntity>() {
      @Override
      @Nullable
      public LegalCaseEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCaseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "caseNumber");
          final int _cursorIndexOfArchiveNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "archiveNumber");
          final int _cursorIndexOfOpponentName = CursorUtil.getColumnIndexOrThrow(_cursor, "opponentName");
          final int _cursorIndexOfCourtComplex = CursorUtil.getColumnIndexOrThrow(_cursor, "courtComplex");
          final int _cursorIndexOfBranchName = CursorUtil.getColumnIndexOrThrow(_cursor, "branchName");
          final int _cursorIndexOfCaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "caseType");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfConfidentialityLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "confidentialityLevel");
          final int _cursorIndexOfIsImportant = CursorUtil.getColumnIndexOrThrow(_cursor, "isImportant");
          final int _cursorIndexOfLastStatusNote = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStatusNote");
          final int _cursorIndexOfLastStatusUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStatusUpdatedAtEpochMillis");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfClosedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "closedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          final LegalCaseEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpCaseNumber;
            if (_cursor.isNull(_cursorIndexOfCaseNumber)) {
              _tmpCaseNumber = null;
            } else {
              _tmpCaseNumber = _cursor.getString(_cursorIndexOfCaseNumber);
            }
            final String _tmpArchiveNumber;
            if (_cursor.isNull(_cursorIndexOfArchiveNumber)) {
              _tmpArchiveNumber = null;
            } else {
              _tmpArchiveNumber = _cursor.getString(_cursorIndexOfArchiveNumber);
            }
            final String _tmpOpponentName;
            if (_cursor.isNull(_cursorIndexOfOpponentName)) {
              _tmpOpponentName = null;
            } else {
              _tmpOpponentName = _cursor.getString(_cursorIndexOfOpponentName);
            }
            final String _tmpCourtComplex;
            if (_cursor.isNull(_cursorIndexOfCourtComplex)) {
              _tmpCourtComplex = null;
            } else {
              _tmpCourtComplex = _cursor.getString(_cursorIndexOfCourtComplex);
            }
            final String _tmpBranchName;
            if (_cursor.isNull(_cursorIndexOfBranchName)) {
              _tmpBranchName = null;
            } else {
              _tmpBranchName = _cursor.getString(_cursorIndexOfBranchName);
            }
            final String _tmpCaseType;
            if (_cursor.isNull(_cursorIndexOfCaseType)) {
              _tmpCaseType = null;
            } else {
              _tmpCaseType = _cursor.getString(_cursorIndexOfCaseType);
            }
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final int _tmpConfidentialityLevel;
            // confidentialityLevel is returned as stored; this lookup does not compare it with
            // anything.
            _tmpConfidentialityLevel = _cursor.getInt(_cursorIndexOfConfidentialityLevel);
            final boolean _tmpIsImportant;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsImportant);
            _tmpIsImportant = _tmp != 0;
            final String _tmpLastStatusNote;
            if (_cursor.isNull(_cursorIndexOfLastStatusNote)) {
              _tmpLastStatusNote = null;
            } else {
              _tmpLastStatusNote = _cursor.getString(_cursorIndexOfLastStatusNote);
            }
            final Long _tmpLastStatusUpdatedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfLastStatusUpdatedAtEpochMillis)) {
              _tmpLastStatusUpdatedAtEpochMillis = null;
            } else {
              _tmpLastStatusUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfLastStatusUpdatedAtEpochMillis);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            final Long _tmpClosedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfClosedAtEpochMillis)) {
              _tmpClosedAtEpochMillis = null;
            } else {
              _tmpClosedAtEpochMillis = _cursor.getLong(_cursorIndexOfClosedAtEpochMillis);
            }
            final Long _tmpDeletedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDeletedAtEpochMillis)) {
              _tmpDeletedAtEpochMillis = null;
            } else {
              _tmpDeletedAtEpochMillis = _cursor.getLong(_cursorIndexOfDeletedAtEpochMillis);
            }
            _result = new LegalCaseEntity(_tmpId,_tmpClientId,_tmpTitle,_tmpCaseNumber,_tmpArchiveNumber,_tmpOpponentName,_tmpCourtComplex,_tmpBranchName,_tmpCaseType,_tmpStatus,_tmpConfidentialityLevel,_tmpIsImportant,_tmpLastStatusNote,_tmpLastStatusUpdatedAtEpochMillis,_tmpNote,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpClosedAtEpochMillis,_tmpDeletedAtEpochMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the first grant for that member and case, or null. Revoked and expired grants are
  // returned too, so a caller deciding access must check revokedAtEpochMillis and
  // expiresAtEpochMillis itself, the way the portal queries compare expiry strictly with now.
  @Override
  public Object findGrant(final long memberId, final long caseId,
      final Continuation<? super CaseAccessGrantEntity> $completion) {
    final String _sql = "SELECT * FROM case_access_grants WHERE memberId = ? AND caseId = ? LIMIT 1";
    // memberId is parameter 1 and caseId parameter 2, matching their order in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, memberId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, caseId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CaseAccessGrantEntity>() {
      @Override
      @Nullable
      public CaseAccessGrantEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "accessLevel");
          final int _cursorIndexOfAllowAttachmentDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "allowAttachmentDownload");
          final int _cursorIndexOfAllowReminderEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "allowReminderEdit");
          final int _cursorIndexOfAllowAiRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "allowAiRequest");
          final int _cursorIndexOfAllowAiReview = CursorUtil.getColumnIndexOrThrow(_cursor, "allowAiReview");
          final int _cursorIndexOfAllowAiApply = CursorUtil.getColumnIndexOrThrow(_cursor, "allowAiApply");
          final int _cursorIndexOfGrantedByTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "grantedByTitle");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final int _cursorIndexOfExpiresAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAtEpochMillis");
          final int _cursorIndexOfRevokedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "revokedAtEpochMillis");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final CaseAccessGrantEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final long _tmpMemberId;
            _tmpMemberId = _cursor.getLong(_cursorIndexOfMemberId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            final String _tmpAccessLevel;
            _tmpAccessLevel = _cursor.getString(_cursorIndexOfAccessLevel);
            final boolean _tmpAllowAttachmentDownload;
            final int _tmp;
            // Five permission flags follow. Each is stored as an integer and decoded as allowed
            // when nonzero.
            _tmp = _cursor.getInt(_cursorIndexOfAllowAttachmentDownload);
            _tmpAllowAttachmentDownload = _tmp != 0;
            final boolean _tmpAllowReminderEdit;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAllowReminderEdit);
            _tmpAllowReminderEdit = _tmp_1 != 0;
            final boolean _tmpAllowAiRequest;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAllowAiRequest);
            _tmpAllowAiRequest = _tmp_2 != 0;
            final boolean _tmpAllowAiReview;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAllowAiReview);
            _tmpAllowAiReview = _tmp_3 != 0;
            final boolean _tmpAllowAiApply;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAllowAiApply);
            _tmpAllowAiApply = _tmp_4 != 0;
            final String _tmpGrantedByTitle;
            _tmpGrantedByTitle = _cursor.getString(_cursorIndexOfGrantedByTitle);
            final String _tmpReason;
            if (_cursor.isNull(_cursorIndexOfReason)) {
              _tmpReason = null;
            } else {
              _tmpReason = _cursor.getString(_cursorIndexOfReason);
            }
            final Long _tmpExpiresAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfExpiresAtEpochMillis)) {
              _tmpExpiresAtEpochMillis = null;
            } else {
              _tmpExpiresAtEpochMillis = _cursor.getLong(_cursorIndexOfExpiresAtEpochMillis);
            }
            final Long _tmpRevokedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfRevokedAtEpochMillis)) {
              _tmpRevokedAtEpochMillis = null;
            } else {
              _tmpRevokedAtEpochMillis = _cursor.getLong(_cursorIndexOfRevokedAtEpochMillis);
            }
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            _result = new CaseAccessGrantEntity(_tmpId,_tmpWorkspaceId,_tmpMemberId,_tmpCaseId,_tmpAccessLevel,_tmpAllowAttachmentDownload,_tmpAllowReminderEdit,_tmpAllowAiRequest,_tmpAllowAiReview,_tmpAllowAiApply,_tmpGrantedByTitle,_tmpReason,_tmpExpiresAtEpochMillis,_tmpRevokedAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the attachment with that id unless it is deleted, or null. Unlike
  // observeShareableAttachments, it applies no approval, scan, upload or remote-key test, so an
  // attachment that could not be shared still comes back.
  @Override
  public Object findAttachment(final long attachmentId,
      final Continuation<? super CaseAttachmentEntity> $completion) {
    // The attachment lookup filters only on deletion.
    final String _sql = "SELECT * FROM case_attachments WHERE id = ? AND deletedAtEpochMillis IS NULL LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, attachmentId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CaseAttachmentEntity>() {
      @Override
      @Nullable
      public CaseAttachmentEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfOriginalFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalFileName");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfSizeBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeBytes");
          final int _cursorIndexOfAttachmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentType");
          final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localUri");
          final int _cursorIndexOfOriginalLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLocalUri");
          final int _cursorIndexOfOriginalSizeBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "originalSizeBytes");
          final int _cursorIndexOfOriginalChecksumSha256 = CursorUtil.getColumnIndexOrThrow(_cursor, "originalChecksumSha256");
          final int _cursorIndexOfOptimizationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "optimizationMode");
          final int _cursorIndexOfOptimizationSavingsBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "optimizationSavingsBytes");
          final int _cursorIndexOfRemoteObjectKey = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteObjectKey");
          final int _cursorIndexOfChecksumSha256 = CursorUtil.getColumnIndexOrThrow(_cursor, "checksumSha256");
          final int _cursorIndexOfStorageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storageStatus");
          final int _cursorIndexOfUploadSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSessionId");
          final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
          final int _cursorIndexOfReviewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewStatus");
          final int _cursorIndexOfReviewRequiredReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewRequiredReason");
          final int _cursorIndexOfVirusScanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "virusScanStatus");
          final int _cursorIndexOfContentHashVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "contentHashVerified");
          final int _cursorIndexOfUploadedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedAtEpochMillis");
          final int _cursorIndexOfReviewedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewedAtEpochMillis");
          final int _cursorIndexOfReviewerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewerTitle");
          final int _cursorIndexOfRemoteAccessExpiresAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteAccessExpiresAtEpochMillis");
          final int _cursorIndexOfExtractionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "extractionStatus");
          final int _cursorIndexOfLastExtractionJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastExtractionJobId");
          final int _cursorIndexOfExtractionReviewedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "extractionReviewedAtEpochMillis");
          final int _cursorIndexOfRequiresReview = CursorUtil.getColumnIndexOrThrow(_cursor, "requiresReview");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          final CaseAttachmentEntity _result;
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
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpOriginalFileName;
            if (_cursor.isNull(_cursorIndexOfOriginalFileName)) {
              _tmpOriginalFileName = null;
            } else {
              _tmpOriginalFileName = _cursor.getString(_cursorIndexOfOriginalFileName);
            }
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final Long _tmpSizeBytes;
            if (_cursor.isNull(_cursorIndexOfSizeBytes)) {
              _tmpSizeBytes = null;
            } else {
              _tmpSizeBytes = _cursor.getLong(_cursorIndexOfSizeBytes);
            }
            final String _tmpAttachmentType;
            _tmpAttachmentType = _cursor.getString(_cursorIndexOfAttachmentType);
            final String _tmpLocalUri;
            if (_cursor.isNull(_cursorIndexOfLocalUri)) {
              _tmpLocalUri = null;
            } else {
              _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
            }
            final String _tmpOriginalLocalUri;
            if (_cursor.isNull(_cursorIndexOfOriginalLocalUri)) {
              _tmpOriginalLocalUri = null;
            } else {
              _tmpOriginalLocalUri = _cursor.getString(_cursorIndexOfOriginalLocalUri);
            }
            final Long _tmpOriginalSizeBytes;
            if (_cursor.isNull(_cursorIndexOfOriginalSizeBytes)) {
              _tmpOriginalSizeBytes = null;
            } else {
              _tmpOriginalSizeBytes = _cursor.getLong(_cursorIndexOfOriginalSizeBytes);
            }
            final String _tmpOriginalChecksumSha256;
            if (_cursor.isNull(_cursorIndexOfOriginalChecksumSha256)) {
              _tmpOriginalChecksumSha256 = null;
            } else {
              _tmpOriginalChecksumSha256 = _cursor.getString(_cursorIndexOfOriginalChecksumSha256);
            }
            final String _tmpOptimizationMode;
            _tmpOptimizationMode = _cursor.getString(_cursorIndexOfOptimizationMode);
            final long _tmpOptimizationSavingsBytes;
            _tmpOptimizationSavingsBytes = _cursor.getLong(_cursorIndexOfOptimizationSavingsBytes);
            final String _tmpRemoteObjectKey;
            if (_cursor.isNull(_cursorIndexOfRemoteObjectKey)) {
              _tmpRemoteObjectKey = null;
            } else {
              _tmpRemoteObjectKey = _cursor.getString(_cursorIndexOfRemoteObjectKey);
            }
            final String _tmpChecksumSha256;
            if (_cursor.isNull(_cursorIndexOfChecksumSha256)) {
              _tmpChecksumSha256 = null;
            } else {
              _tmpChecksumSha256 = _cursor.getString(_cursorIndexOfChecksumSha256);
            }
            final String _tmpStorageStatus;
            _tmpStorageStatus = _cursor.getString(_cursorIndexOfStorageStatus);
            final Long _tmpUploadSessionId;
            if (_cursor.isNull(_cursorIndexOfUploadSessionId)) {
              _tmpUploadSessionId = null;
            } else {
              _tmpUploadSessionId = _cursor.getLong(_cursorIndexOfUploadSessionId);
            }
            final String _tmpUploadStatus;
            _tmpUploadStatus = _cursor.getString(_cursorIndexOfUploadStatus);
            final String _tmpReviewStatus;
            _tmpReviewStatus = _cursor.getString(_cursorIndexOfReviewStatus);
            final String _tmpReviewRequiredReason;
            if (_cursor.isNull(_cursorIndexOfReviewRequiredReason)) {
              _tmpReviewRequiredReason = null;
            } else {
              _tmpReviewRequiredReason = _cursor.getString(_cursorIndexOfReviewRequiredReason);
            }
            final String _tmpVirusScanStatus;
            _tmpVirusScanStatus = _cursor.getString(_cursorIndexOfVirusScanStatus);
            final boolean _tmpContentHashVerified;
            final int _tmp;
            // contentHashVerified is decoded from an integer, with nonzero meaning true.
            _tmp = _cursor.getInt(_cursorIndexOfContentHashVerified);
            _tmpContentHashVerified = _tmp != 0;
            final Long _tmpUploadedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfUploadedAtEpochMillis)) {
              _tmpUploadedAtEpochMillis = null;
            } else {
              _tmpUploadedAtEpochMillis = _cursor.getLong(_cursorIndexOfUploadedAtEpochMillis);
            }
            final Long _tmpReviewedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfReviewedAtEpochMillis)) {
              _tmpReviewedAtEpochMillis = null;
            } else {
              _tmpReviewedAtEpochMillis = _cursor.getLong(_cursorIndexOfReviewedAtEpochMillis);
            }
            final String _tmpReviewerTitle;
            if (_cursor.isNull(_cursorIndexOfReviewerTitle)) {
              _tmpReviewerTitle = null;
            } else {
              _tmpReviewerTitle = _cursor.getString(_cursorIndexOfReviewerTitle);
            }
            final Long _tmpRemoteAccessExpiresAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfRemoteAccessExpiresAtEpochMillis)) {
              _tmpRemoteAccessExpiresAtEpochMillis = null;
            } else {
              _tmpRemoteAccessExpiresAtEpochMillis = _cursor.getLong(_cursorIndexOfRemoteAccessExpiresAtEpochMillis);
            }
            final String _tmpExtractionStatus;
            _tmpExtractionStatus = _cursor.getString(_cursorIndexOfExtractionStatus);
            final Long _tmpLastExtractionJobId;
            if (_cursor.isNull(_cursorIndexOfLastExtractionJobId)) {
              _tmpLastExtractionJobId = null;
            } else {
              _tmpLastExtractionJobId = _cursor.getLong(_cursorIndexOfLastExtractionJobId);
            }
            final Long _tmpExtractionReviewedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfExtractionReviewedAtEpochMillis)) {
              _tmpExtractionReviewedAtEpochMillis = null;
            } else {
              _tmpExtractionReviewedAtEpochMillis = _cursor.getLong(_cursorIndexOfExtractionReviewedAtEpochMillis);
            }
            final boolean _tmpRequiresReview;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRequiresReview);
            _tmpRequiresReview = _tmp_1 != 0;
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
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
            _result = new CaseAttachmentEntity(_tmpId,_tmpCaseId,_tmpClientId,_tmpDisplayName,_tmpOriginalFileName,_tmpMimeType,_tmpSizeBytes,_tmpAttachmentType,_tmpLocalUri,_tmpOriginalLocalUri,_tmpOriginalSizeBytes,_tmpOriginalChecksumSha256,_tmpOptimizationMode,_tmpOptimizationSavingsBytes,_tmpRemoteObjectKey,_tmpChecksumSha256,_tmpStorageStatus,_tmpUploadSessionId,_tmpUploadStatus,_tmpReviewStatus,_tmpReviewRequiredReason,_tmpVirusScanStatus,_tmpContentHashVerified,_tmpUploadedAtEpochMillis,_tmpReviewedAtEpochMillis,_tmpReviewerTitle,_tmpRemoteAccessExpiresAtEpochMillis,_tmpExtractionStatus,_tmpLastExtractionJobId,_tmpExtractionReviewedAtEpochMillis,_tmpRequiresReview,_tmpNote,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspends and returns the distinct legal client ids behind cases where the member holds an
  // unrevoked grant that has no expiry or expires after now. Deleted cases and cases without a
  // client are skipped. Grants on cases 5 and 6, both of client 9, plus case 8 of client 11, yield
  // 9 and 11 once each. No link, role or confidentiality test applies.
  @Override
  public Object findGrantedCaseClientIds(final long memberId, final long now,
      final Continuation<? super List<Long>> $completion) {
    // DISTINCT collapses repeated client ids. The query has no ORDER BY, so the ids come back in
    // whatever order SQLite produces.
    final String _sql = "SELECT DISTINCT c.clientId FROM legal_cases c INNER JOIN case_access_grants g ON g.caseId = c.id WHERE g.memberId = ? AND g.revokedAtEpochMillis IS NULL AND (g.expiresAtEpochMillis IS NULL OR g.expiresAtEpochMillis > ?) AND c.clientId IS NOT NULL AND c.deletedAtEpochMillis IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, memberId);
    _argIndex = 2;
    // Parameter 1 is the member and parameter 2 the time, the reverse of the portal observers,
    // because here the member placeholder comes first in the text.
    _statement.bindLong(_argIndex, now);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty list comes back when no grant qualifies.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _item;
            // c.clientId IS NOT NULL in the query means this branch only ever reads numbers,
            // though the list type still allows null.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Streams members with role CLIENT that are not deleted, newest update first, in every status.
  // Inactive clients appear here even though the portal queries would give them nothing.
  @Override
  public Flow<List<WorkspaceMemberEntity>> observeClientMembers() {
    final String _sql = "SELECT * FROM workspace_members WHERE role = 'CLIENT' AND deletedAtEpochMillis IS NULL ORDER BY updatedAtEpochMillis DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only workspace_members is observed. No method in this class writes that table, so new
    // emissions come from writes made elsewhere through the same database.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"workspace_members"}, new Callable<List<WorkspaceMemberEntity>>() {
      @Override
      @NonNull
      public List<WorkspaceMemberEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
          final int _cursorIndexOfInvitedByTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "invitedByTitle");
          final int _cursorIndexOfJoinedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedAtEpochMillis");
          final int _cursorIndexOfLastActiveAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveAtEpochMillis");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          final List<WorkspaceMemberEntity> _result = new ArrayList<WorkspaceMemberEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WorkspaceMemberEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpWorkspaceId;
            _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpMobile;
            if (_cursor.isNull(_cursorIndexOfMobile)) {
              _tmpMobile = null;
            } else {
              _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpRole;
            _tmpRole = _cursor.getString(_cursorIndexOfRole);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final boolean _tmpIsOwner;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOwner);
            _tmpIsOwner = _tmp != 0;
            final String _tmpInvitedByTitle;
            _tmpInvitedByTitle = _cursor.getString(_cursorIndexOfInvitedByTitle);
            final Long _tmpJoinedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfJoinedAtEpochMillis)) {
              _tmpJoinedAtEpochMillis = null;
            } else {
              _tmpJoinedAtEpochMillis = _cursor.getLong(_cursorIndexOfJoinedAtEpochMillis);
            }
            final Long _tmpLastActiveAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfLastActiveAtEpochMillis)) {
              _tmpLastActiveAtEpochMillis = null;
            } else {
              _tmpLastActiveAtEpochMillis = _cursor.getLong(_cursorIndexOfLastActiveAtEpochMillis);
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
            _item = new WorkspaceMemberEntity(_tmpId,_tmpWorkspaceId,_tmpDisplayName,_tmpMobile,_tmpEmail,_tmpRole,_tmpStatus,_tmpIsOwner,_tmpInvitedByTitle,_tmpJoinedAtEpochMillis,_tmpLastActiveAtEpochMillis,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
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

  // Streams the legal clients that are neither deleted nor archived, sorted by displayName
  // ascending under the column's collation. That collation is SQLite's binary byte comparison
  // unless the schema declares another.
  @Override
  public Flow<List<LegalClientEntity>> observeLegalClients() {
    final String _sql = "SELECT * FROM legal_clients WHERE deletedAtEpochMillis IS NULL AND isArchived = 0 ORDER BY displayName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only legal_clients is observed, and no write in this class touches it.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_clients"}, new Callable<List<LegalClientEntity>>() {
      @Override
      @NonNull
      public List<LegalClientEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfPersonType = CursorUtil.getColumnIndexOrThrow(_cursor, "personType");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationName");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfNationalId = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalId");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          final List<LegalClientEntity> _result = new ArrayList<LegalClientEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LegalClientEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpPersonType;
            _tmpPersonType = _cursor.getString(_cursorIndexOfPersonType);
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpOrganizationName;
            if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
              _tmpOrganizationName = null;
            } else {
              _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
            }
            final String _tmpMobile;
            if (_cursor.isNull(_cursorIndexOfMobile)) {
              _tmpMobile = null;
            } else {
              _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            }
            final String _tmpNationalId;
            if (_cursor.isNull(_cursorIndexOfNationalId)) {
              _tmpNationalId = null;
            } else {
              _tmpNationalId = _cursor.getString(_cursorIndexOfNationalId);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final boolean _tmpIsArchived;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
            _tmpIsArchived = _tmp != 0;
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
            _item = new LegalClientEntity(_tmpId,_tmpDisplayName,_tmpPersonType,_tmpFirstName,_tmpLastName,_tmpOrganizationName,_tmpMobile,_tmpNationalId,_tmpEmail,_tmpAddress,_tmpNote,_tmpIsArchived,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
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

  // Streams every undeleted case, newest update first, with no confidentiality, client or grant
  // filter.
  @Override
  public Flow<List<LegalCaseEntity>> observeCasesForManagement() {
    final String _sql = "SELECT * FROM legal_cases WHERE deletedAtEpochMillis IS NULL ORDER BY updatedAtEpochMillis DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only legal_cases is observed, so grant or link changes do not make this list run again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"legal_cases"}, new Callable<List<LegalCaseEntity>>() {
      @Override
      @NonNull
      public List<LegalCaseEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCaseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "caseNumber");
          final int _cursorIndexOfArchiveNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "archiveNumber");
          final int _cursorIndexOfOpponentName = CursorUtil.getColumnIndexOrThrow(_cursor, "opponentName");
          final int _cursorIndexOfCourtComplex = CursorUtil.getColumnIndexOrThrow(_cursor, "courtComplex");
          final int _cursorIndexOfBranchName = CursorUtil.getColumnIndexOrThrow(_cursor, "branchName");
          final int _cursorIndexOfCaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "caseType");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfConfidentialityLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "confidentialityLevel");
          final int _cursorIndexOfIsImportant = CursorUtil.getColumnIndexOrThrow(_cursor, "isImportant");
          final int _cursorIndexOfLastStatusNote = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStatusNote");
          final int _cursorIndexOfLastStatusUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStatusUpdatedAtEpochMillis");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfClosedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "closedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          final List<LegalCaseEntity> _result = new ArrayList<LegalCaseEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LegalCaseEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpCaseNumber;
            if (_cursor.isNull(_cursorIndexOfCaseNumber)) {
              _tmpCaseNumber = null;
            } else {
              _tmpCaseNumber = _cursor.getString(_cursorIndexOfCaseNumber);
            }
            final String _tmpArchiveNumber;
            if (_cursor.isNull(_cursorIndexOfArchiveNumber)) {
              _tmpArchiveNumber = null;
            } else {
              _tmpArchiveNumber = _cursor.getString(_cursorIndexOfArchiveNumber);
            }
            final String _tmpOpponentName;
            if (_cursor.isNull(_cursorIndexOfOpponentName)) {
              _tmpOpponentName = null;
            } else {
              _tmpOpponentName = _cursor.getString(_cursorIndexOfOpponentName);
            }
            final String _tmpCourtComplex;
            if (_cursor.isNull(_cursorIndexOfCourtComplex)) {
              _tmpCourtComplex = null;
            } else {
              _tmpCourtComplex = _cursor.getString(_cursorIndexOfCourtComplex);
            }
            final String _tmpBranchName;
            if (_cursor.isNull(_cursorIndexOfBranchName)) {
              _tmpBranchName = null;
            } else {
              _tmpBranchName = _cursor.getString(_cursorIndexOfBranchName);
            }
            final String _tmpCaseType;
            if (_cursor.isNull(_cursorIndexOfCaseType)) {
              _tmpCaseType = null;
            } else {
              _tmpCaseType = _cursor.getString(_cursorIndexOfCaseType);
            }
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final int _tmpConfidentialityLevel;
            _tmpConfidentialityLevel = _cursor.getInt(_cursorIndexOfConfidentialityLevel);
            final boolean _tmpIsImportant;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsImportant);
            _tmpIsImportant = _tmp != 0;
            final String _tmpLastStatusNote;
            if (_cursor.isNull(_cursorIndexOfLastStatusNote)) {
              _tmpLastStatusNote = null;
            } else {
              _tmpLastStatusNote = _cursor.getString(_cursorIndexOfLastStatusNote);
            }
            final Long _tmpLastStatusUpdatedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfLastStatusUpdatedAtEpochMillis)) {
              _tmpLastStatusUpdatedAtEpochMillis = null;
            } else {
              _tmpLastStatusUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfLastStatusUpdatedAtEpochMillis);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final long _tmpCreatedAtEpochMillis;
            _tmpCreatedAtEpochMillis = _cursor.getLong(_cursorIndexOfCreatedAtEpochMillis);
            final long _tmpUpdatedAtEpochMillis;
            _tmpUpdatedAtEpochMillis = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMillis);
            final Long _tmpClosedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfClosedAtEpochMillis)) {
              _tmpClosedAtEpochMillis = null;
            } else {
              _tmpClosedAtEpochMillis = _cursor.getLong(_cursorIndexOfClosedAtEpochMillis);
            }
            final Long _tmpDeletedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfDeletedAtEpochMillis)) {
              _tmpDeletedAtEpochMillis = null;
            } else {
              _tmpDeletedAtEpochMillis = _cursor.getLong(_cursorIndexOfDeletedAtEpochMillis);
            }
            _item = new LegalCaseEntity(_tmpId,_tmpClientId,_tmpTitle,_tmpCaseNumber,_tmpArchiveNumber,_tmpOpponentName,_tmpCourtComplex,_tmpBranchName,_tmpCaseType,_tmpStatus,_tmpConfidentialityLevel,_tmpIsImportant,_tmpLastStatusNote,_tmpLastStatusUpdatedAtEpochMillis,_tmpNote,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpClosedAtEpochMillis,_tmpDeletedAtEpochMillis);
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

  // Streams attachments that meet the same attachment conditions as observeSharedAttachments:
  // undeleted, APPROVED, CLEAN, UPLOADED and carrying a remote object key, newest update first. It
  // does not look at shares, cases or grants, so a listed attachment may be shared but need not
  // be.
  @Override
  public Flow<List<CaseAttachmentEntity>> observeShareableAttachments() {
    final String _sql = "SELECT * FROM case_attachments WHERE deletedAtEpochMillis IS NULL AND reviewStatus = 'APPROVED' AND virusScanStatus = 'CLEAN' AND uploadStatus = 'UPLOADED' AND remoteObjectKey IS NOT NULL ORDER BY updatedAtEpochMillis DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only case_attachments is observed, so share changes do not make this list run again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"case_attachments"}, new Callable<List<CaseAttachmentEntity>>() {
      @Override
      @NonNull
      public List<CaseAttachmentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All thirty-five attachment columns are located by name once per run, before any row is
          // read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfOriginalFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalFileName");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfSizeBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeBytes");
          final int _cursorIndexOfAttachmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentType");
          final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localUri");
          final int _cursorIndexOfOriginalLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLocalUri");
          final int _cursorIndexOfOriginalSizeBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "originalSizeBytes");
          final int _cursorIndexOfOriginalChecksumSha256 = CursorUtil.getColumnIndexOrThrow(_cursor, "originalChecksumSha256");
          final int _cursorIndexOfOptimizationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "optimizationMode");
          final int _cursorIndexOfOptimizationSavingsBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "optimizationSavingsBytes");
          final int _cursorIndexOfRemoteObjectKey = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteObjectKey");
          final int _cursorIndexOfChecksumSha256 = CursorUtil.getColumnIndexOrThrow(_cursor, "checksumSha256");
          final int _cursorIndexOfStorageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "storageStatus");
          final int _cursorIndexOfUploadSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSessionId");
          final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
          final int _cursorIndexOfReviewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewStatus");
          final int _cursorIndexOfReviewRequiredReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewRequiredReason");
          final int _cursorIndexOfVirusScanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "virusScanStatus");
          final int _cursorIndexOfContentHashVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "contentHashVerified");
          final int _cursorIndexOfUploadedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedAtEpochMillis");
          final int _cursorIndexOfReviewedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewedAtEpochMillis");
          final int _cursorIndexOfReviewerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewerTitle");
          final int _cursorIndexOfRemoteAccessExpiresAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteAccessExpiresAtEpochMillis");
          final int _cursorIndexOfExtractionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "extractionStatus");
          final int _cursorIndexOfLastExtractionJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastExtractionJobId");
          final int _cursorIndexOfExtractionReviewedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "extractionReviewedAtEpochMillis");
          final int _cursorIndexOfRequiresReview = CursorUtil.getColumnIndexOrThrow(_cursor, "requiresReview");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfCreatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMillis");
          final int _cursorIndexOfUpdatedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMillis");
          final int _cursorIndexOfDeletedAtEpochMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtEpochMillis");
          final List<CaseAttachmentEntity> _result = new ArrayList<CaseAttachmentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CaseAttachmentEntity _item;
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
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpOriginalFileName;
            if (_cursor.isNull(_cursorIndexOfOriginalFileName)) {
              _tmpOriginalFileName = null;
            } else {
              _tmpOriginalFileName = _cursor.getString(_cursorIndexOfOriginalFileName);
            }
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final Long _tmpSizeBytes;
            if (_cursor.isNull(_cursorIndexOfSizeBytes)) {
              _tmpSizeBytes = null;
            } else {
              _tmpSizeBytes = _cursor.getLong(_cursorIndexOfSizeBytes);
            }
            final String _tmpAttachmentType;
            _tmpAttachmentType = _cursor.getString(_cursorIndexOfAttachmentType);
            final String _tmpLocalUri;
            if (_cursor.isNull(_cursorIndexOfLocalUri)) {
              _tmpLocalUri = null;
            } else {
              _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
            }
            final String _tmpOriginalLocalUri;
            if (_cursor.isNull(_cursorIndexOfOriginalLocalUri)) {
              _tmpOriginalLocalUri = null;
            } else {
              _tmpOriginalLocalUri = _cursor.getString(_cursorIndexOfOriginalLocalUri);
            }
            final Long _tmpOriginalSizeBytes;
            if (_cursor.isNull(_cursorIndexOfOriginalSizeBytes)) {
              _tmpOriginalSizeBytes = null;
            } else {
              _tmpOriginalSizeBytes = _cursor.getLong(_cursorIndexOfOriginalSizeBytes);
            }
            final String _tmpOriginalChecksumSha256;
            if (_cursor.isNull(_cursorIndexOfOriginalChecksumSha256)) {
              _tmpOriginalChecksumSha256 = null;
            } else {
              _tmpOriginalChecksumSha256 = _cursor.getString(_cursorIndexOfOriginalChecksumSha256);
            }
            final String _tmpOptimizationMode;
            _tmpOptimizationMode = _cursor.getString(_cursorIndexOfOptimizationMode);
            final long _tmpOptimizationSavingsBytes;
            _tmpOptimizationSavingsBytes = _cursor.getLong(_cursorIndexOfOptimizationSavingsBytes);
            final String _tmpRemoteObjectKey;
            if (_cursor.isNull(_cursorIndexOfRemoteObjectKey)) {
              _tmpRemoteObjectKey = null;
            } else {
              _tmpRemoteObjectKey = _cursor.getString(_cursorIndexOfRemoteObjectKey);
            }
            final String _tmpChecksumSha256;
            if (_cursor.isNull(_cursorIndexOfChecksumSha256)) {
              _tmpChecksumSha256 = null;
            } else {
              _tmpChecksumSha256 = _cursor.getString(_cursorIndexOfChecksumSha256);
            }
            final String _tmpStorageStatus;
            _tmpStorageStatus = _cursor.getString(_cursorIndexOfStorageStatus);
            final Long _tmpUploadSessionId;
            if (_cursor.isNull(_cursorIndexOfUploadSessionId)) {
              _tmpUploadSessionId = null;
            } else {
              _tmpUploadSessionId = _cursor.getLong(_cursorIndexOfUploadSessionId);
            }
            final String _tmpUploadStatus;
            _tmpUploadStatus = _cursor.getString(_cursorIndexOfUploadStatus);
            final String _tmpReviewStatus;
            _tmpReviewStatus = _cursor.getString(_cursorIndexOfReviewStatus);
            final String _tmpReviewRequiredReason;
            if (_cursor.isNull(_cursorIndexOfReviewRequiredReason)) {
              _tmpReviewRequiredReason = null;
            } else {
              _tmpReviewRequiredReason = _cursor.getString(_cursorIndexOfReviewRequiredReason);
            }
            final String _tmpVirusScanStatus;
            _tmpVirusScanStatus = _cursor.getString(_cursorIndexOfVirusScanStatus);
            final boolean _tmpContentHashVerified;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfContentHashVerified);
            _tmpContentHashVerified = _tmp != 0;
            final Long _tmpUploadedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfUploadedAtEpochMillis)) {
              _tmpUploadedAtEpochMillis = null;
            } else {
              _tmpUploadedAtEpochMillis = _cursor.getLong(_cursorIndexOfUploadedAtEpochMillis);
            }
            final Long _tmpReviewedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfReviewedAtEpochMillis)) {
              _tmpReviewedAtEpochMillis = null;
            } else {
              _tmpReviewedAtEpochMillis = _cursor.getLong(_cursorIndexOfReviewedAtEpochMillis);
            }
            final String _tmpReviewerTitle;
            if (_cursor.isNull(_cursorIndexOfReviewerTitle)) {
              _tmpReviewerTitle = null;
            } else {
              _tmpReviewerTitle = _cursor.getString(_cursorIndexOfReviewerTitle);
            }
            final Long _tmpRemoteAccessExpiresAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfRemoteAccessExpiresAtEpochMillis)) {
              _tmpRemoteAccessExpiresAtEpochMillis = null;
            } else {
              _tmpRemoteAccessExpiresAtEpochMillis = _cursor.getLong(_cursorIndexOfRemoteAccessExpiresAtEpochMillis);
            }
            final String _tmpExtractionStatus;
            _tmpExtractionStatus = _cursor.getString(_cursorIndexOfExtractionStatus);
            final Long _tmpLastExtractionJobId;
            if (_cursor.isNull(_cursorIndexOfLastExtractionJobId)) {
              _tmpLastExtractionJobId = null;
            } else {
              _tmpLastExtractionJobId = _cursor.getLong(_cursorIndexOfLastExtractionJobId);
            }
            final Long _tmpExtractionReviewedAtEpochMillis;
            if (_cursor.isNull(_cursorIndexOfExtractionReviewedAtEpochMillis)) {
              _tmpExtractionReviewedAtEpochMillis = null;
            } else {
              _tmpExtractionReviewedAtEpochMillis = _cursor.getLong(_cursorIndexOfExtractionReviewedAtEpochMillis);
            }
            final boolean _tmpRequiresReview;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRequiresReview);
            _tmpRequiresReview = _tmp_1 != 0;
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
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
            _item = new CaseAttachmentEntity(_tmpId,_tmpCaseId,_tmpClientId,_tmpDisplayName,_tmpOriginalFileName,_tmpMimeType,_tmpSizeBytes,_tmpAttachmentType,_tmpLocalUri,_tmpOriginalLocalUri,_tmpOriginalSizeBytes,_tmpOriginalChecksumSha256,_tmpOptimizationMode,_tmpOptimizationSavingsBytes,_tmpRemoteObjectKey,_tmpChecksumSha256,_tmpStorageStatus,_tmpUploadSessionId,_tmpUploadStatus,_tmpReviewStatus,_tmpReviewRequiredReason,_tmpVirusScanStatus,_tmpContentHashVerified,_tmpUploadedAtEpochMillis,_tmpReviewedAtEpochMillis,_tmpReviewerTitle,_tmpRemoteAccessExpiresAtEpochMillis,_tmpExtractionStatus,_tmpLastExtractionJobId,_tmpExtractionReviewedAtEpochMillis,_tmpRequiresReview,_tmpNote,_tmpCreatedAtEpochMillis,_tmpUpdatedAtEpochMillis,_tmpDeletedAtEpochMillis);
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

  // Reports the type converters this DAO needs. The list is empty because every column maps to a
  // primitive, a boxed Long or a String, and the flags are converted inline.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
