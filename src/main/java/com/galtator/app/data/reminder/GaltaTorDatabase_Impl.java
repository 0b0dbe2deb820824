/*
 * Builds the SQLite schema behind GaltaTorDatabase, keeps it consistent on open, and hands out the
 * DAO objects that read and write it. createOpenHelper hands Room a delegate whose
 * createAllTables, dropAllTables and onValidateSchema each spell out the same tables, columns,
 * foreign keys and indexes. A change to one of them must also appear in the other two, in
 * createInvalidationTracker's table list and in clearAllTables. Each time a connection opens,
 * onOpen turns foreign-key enforcement on before any callback runs, and that is what makes the
 * CASCADE and SET NULL clauses below take effect. Each DAO accessor creates its implementation
 * once, on first use, and caches it in a volatile field shared by all threads.
 */
package com.galtator.app.data.reminder;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galtator.app.data.backend.BackendSyncDao;
import com.galtator.app.data.casefile.CaseFileDao;
import com.galtator.app.data.casefile.LegalDocumentDao;
import com.galtator.app.data.clientportal.ClientConsentDao;
import com.galtator.app.data.clientportal.ClientPortalDao;
import com.galtator.app.data.collaboration.CollaborationDao;
import com.galtator.app.data.extraction.ExtractionApplyAuditDao;
import com.galtator.app.data.productivity.BaseProductivityDao;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import com.galtator.app.data.backend.BackendSyncDao_Impl;
import com.galtator.app.data.casefile.CaseFileDao_Impl;
import com.galtator.app.data.casefile.LegalDocumentDao_Impl;
import com.galtator.app.data.clientportal.ClientConsentDao_Impl;
import com.galtator.app.data.clientportal.ClientPortalDao_Impl;
import com.galtator.app.data.collaboration.CollaborationDao_Impl;
import com.galtator.app.data.extraction.ExtractionApplyAuditDao_Impl;
import com.galtator.app.data.productivity.BaseProductivityDao_Impl;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of GaltaTorDatabase. It creates, drops, opens and validates the 35 tables
 * of schema version 23. Table definitions, drop list, validation and the identity hash all
 * describe the same schema and change together.
 */
public final class GaltaTorDatabase_Impl extends GaltaTorDatabase {
  /**
   * Null until legalReminderDao() first runs, then holds the one LegalReminderDao_Impl for this
   * database. It is volatile so that the unlocked null check in the accessor sees the fully built
   * object another thread stored inside the synchronized block.
   */
  private volatile LegalReminderDao _legalReminderDao;

  /**
   * Set once by smsWalletDao(). No code in this class clears or replaces it, so the cached DAO
   * lives as long as this database object.
   */
  private volatile SmsWalletDao _smsWalletDao;

  /**
   * Filled by reminderSmsDeliveryLogDao(). The object it holds receives this database through its
   * constructor, so it works against this instance's open helper.
   */
  private volatile ReminderSmsDeliveryLogDao _reminderSmsDeliveryLogDao;

  /**
   * Lazily filled by reminderDeadlineAuditLogDao(). Reads of it outside the lock depend on the
   * volatile modifier.
   */
  private volatile ReminderDeadlineAuditLogDao _reminderDeadlineAuditLogDao;

  /**
   * Cache for deadlineMigrationEventDao(). It stays null if that accessor is never called, so no
   * DAO object is built for unused areas.
   */
  private volatile DeadlineMigrationEventDao _deadlineMigrationEventDao;

  /**
   * Backs caseFileDao(). It is assigned only inside the synchronized block of that accessor.
   */
  private volatile CaseFileDao _caseFileDao;

  /**
   * Holds the CollaborationDao built on the first collaborationDao() call.
   */
  private volatile CollaborationDao _collaborationDao;

  /**
   * Holds the ClientPortalDao built on the first clientPortalDao() call. It is written under the
   * database's own lock, the same lock used by every other accessor here.
   */
  private volatile ClientPortalDao _clientPortalDao;

  /**
   * Cache for clientConsentDao(). Like the other DAO fields, it is read without locking once it is
   * non-null.
   */
  private volatile ClientConsentDao _clientConsentDao;

  /**
   * Set by backendSyncDao() the first time any caller asks for it.
   */
  private volatile BackendSyncDao _backendSyncDao;

  /**
   * Cache for legalDocumentDao(), created around this database instance.
   */
  private volatile LegalDocumentDao _legalDocumentDao;

  /**
   * Holds the BaseProductivityDao built on the first baseProductivityDao() call.
   */
  private volatile BaseProductivityDao _baseProductivityDao;

  /**
   * Cache for extractionApplyAuditDao(). It is never reset, so every caller receives the same
   * object.
   */
  private volatile ExtractionApplyAuditDao _extractionApplyAuditDao;

  /**
   * Builds the SupportSQLiteOpenHelper that Room uses for every connection. The RoomOpenHelper
   * callback carries the version number and identity hash. On a brand-new file it calls
   * createAllTables. On a version change it runs the configured migrations, or dropAllTables
   * followed by createAllTables when destructive fallback applies, and then checks the result with
   * onValidateSchema. On every open it compares the stored hash with the expected one before
   * calling onOpen. The concrete helper, and so the SQLite driver, comes from
   * config.sqliteOpenHelperFactory rather than from this class.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(23) sets the version stored in the file. If this number is raised without a
    // migration or destructive fallback covering the step from an older file's version, Room
    // refuses to open that file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(23) {
      // Runs on a brand-new database file and again after dropAllTables during destructive
      // migration. Every statement uses IF NOT EXISTS, so a table that is already in the file is
      // left untouched instead of causing an error. The last two statements create
      // room_master_table and store the identity hash that later opens check. Referenced tables
      // are created before the tables that point at them, although SQLite does not require that
      // order at CREATE time.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // legal_reminders uses an AUTOINCREMENT id, so SQLite never reuses the id of a deleted row
        // and keeps the highest id issued in sqlite_sequence. Columns declared NOT NULL with a
        // DEFAULT (hearingSessionType, the flag columns, deadlineRuleReviewStatus) let an INSERT
        // that leaves them out still succeed. The flags are INTEGER columns: notificationEnabled
        // and smsEnabled default to 1 and the rest to 0. linkedClientId, linkedCaseId and
        // primaryAttachmentId have no FOREIGN KEY clause, so deleting a client, case or attachment
        // does not change them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `legal_reminders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `kind` TEXT NOT NULL, `title` TEXT NOT NULL, `clientName` TEXT NOT NULL, `opponentName` TEXT, `hearingSessionType` TEXT NOT NULL DEFAULT 'HEARING', `hearingDate` TEXT, `hearingTime` TEXT, `notificationReceiptDate` TEXT, `actionDate` TEXT, `branchName` TEXT, `enforcementOfficerName` TEXT, `enforcementDeskNumber` TEXT, `archiveNumber` TEXT, `deadlineSubject` TEXT, `customDeadlineTitle` TEXT, `leadTime` TEXT NOT NULL, `note` TEXT, `dueAtEpochMillis` INTEGER NOT NULL, `notifyAtEpochMillis` INTEGER NOT NULL, `isImportant` INTEGER NOT NULL DEFAULT 0, `dualScheduleEnabled` INTEGER NOT NULL DEFAULT 0, `dayReminderOffsetDays` INTEGER NOT NULL DEFAULT 0, `hourReminderOffsetHours` INTEGER NOT NULL DEFAULT 0, `notificationEnabled` INTEGER NOT NULL DEFAULT 1, `smsEnabled` INTEGER NOT NULL DEFAULT 1, `smsAttemptedAtEpochMillis` INTEGER, `smsDeliveredAtEpochMillis` INTEGER, `smsFailureReason` TEXT, `linkedClientId` INTEGER, `linkedCaseId` INTEGER, `primaryAttachmentId` INTEGER, `caseTitleSnapshot` TEXT, `caseArchiveNumberSnapshot` TEXT, `attachmentSummarySnapshot` TEXT, `deadlineRuleId` TEXT, `deadlineRuleVersion` TEXT, `deadlineRuleSource` TEXT, `deadlineCatalogVersion` TEXT, `deadlineHolidayCalendarVersion` TEXT, `deadlineManualOverride` INTEGER NOT NULL DEFAULT 0, `deadlineRuleReviewStatus` TEXT NOT NULL DEFAULT 'UP_TO_DATE', `deadlineRuleReviewRequiredAtEpochMillis` INTEGER, `deadlineRuleReviewReason` TEXT, `deadlineLastAnalyzedAtEpochMillis` INTEGER, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, `deletedAtEpochMillis` INTEGER)");
        // All indexes on this table are non-unique, so any number of reminders may share a kind,
        // client name or due time. Each must match, in columns and uniqueness, an entry in this
        // table's index set in onValidateSchema, or validation reports the table as changed.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_reminders_kind` ON `legal_reminders` (`kind`)");
        // Queries that filter or sort by dueAtEpochMillis, for example rows due between two
        // instants, can walk this index instead of scanning every reminder.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_reminders_dueAtEpochMillis` ON `legal_reminders` (`dueAtEpochMillis`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_reminders_clientName` ON `legal_reminders` (`clientName`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_reminders_archiveNumber` ON `legal_reminders` (`archiveNumber`)");
        // deadlineRuleReviewStatus is NOT NULL with default 'UP_TO_DATE', so every row has a key
        // in this index. A query for one status value reads only that key range.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_reminders_deadlineRuleReviewStatus` ON `legal_reminders` (`deadlineRuleReviewStatus`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_reminders_deadlineCatalogVersion` ON `legal_reminders` (`deadlineCatalogVersion`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_reminders_deadlineHolidayCalendarVersion` ON `legal_reminders` (`deadlineHolidayCalendarVersion`)");
        // The three link columns are indexed for fast lookup by client, case or attachment id.
        // Because they carry no constraint, the index can hold ids that no longer exist in the
        // referenced tables.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_reminders_linkedClientId` ON `legal_reminders` (`linkedClientId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_reminders_linkedCaseId` ON `legal_reminders` (`linkedCaseId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_reminders_primaryAttachmentId` ON `legal_reminders` (`primaryAttachmentId`)");
        // sms_wallet is keyed by the text workspaceId with no AUTOINCREMENT, so it holds at most
        // one row per workspace. A plain INSERT of a second row with the same id fails on the
        // primary key. The balance, reserved, threshold and both timestamp columns are NOT NULL
        // without defaults, so every insert must supply all of them. No index is declared beyond
        // the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sms_wallet` (`workspaceId` TEXT NOT NULL, `currentBalance` INTEGER NOT NULL, `reservedBalance` INTEGER NOT NULL, `lowBalanceThreshold` INTEGER NOT NULL, `lastSyncedAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, PRIMARY KEY(`workspaceId`))");
        // Each transaction row records amount and balanceAfter as required integers. workspaceId
        // is TEXT with no FOREIGN KEY to sms_wallet or legal_workspaces, so these rows stay when a
        // wallet or workspace row is removed. referenceId is the only optional column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sms_wallet_transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workspaceId` TEXT NOT NULL, `type` TEXT NOT NULL, `amount` INTEGER NOT NULL, `balanceAfter` INTEGER NOT NULL, `referenceId` TEXT, `description` TEXT NOT NULL, `createdAtEpochMillis` INTEGER NOT NULL)");
        // workspaceId, createdAtEpochMillis and type are indexed separately, not together. A query
        // that filters on workspace and sorts by time can use only one of these indexes for the
        // table and must sort or filter the rest itself.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_sms_wallet_transactions_workspaceId` ON `sms_wallet_transactions` (`workspaceId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_sms_wallet_transactions_createdAtEpochMillis` ON `sms_wallet_transactions` (`createdAtEpochMillis`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_sms_wallet_transactions_type` ON `sms_wallet_transactions` (`type`)");
        // Delivery log rows point at reminders only through the plain reminderId integer. Unlike
        // reminder_deadline_audit_logs, this table has no FOREIGN KEY, so deleting a reminder
        // leaves its SMS log rows in place. chargedUnits is NOT NULL without a default, so even an
        // unsuccessful send has to record a count. providerMessageId and failureReason are the
        // optional fields.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reminder_sms_delivery_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reminderId` INTEGER NOT NULL, `workspaceId` TEXT NOT NULL, `recipientMobile` TEXT NOT NULL, `textPreview` TEXT NOT NULL, `status` TEXT NOT NULL, `providerMessageId` TEXT, `failureReason` TEXT, `chargedUnits` INTEGER NOT NULL, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL)");
        // Indexing reminderId lets the log entries for one reminder be fetched without a full
        // scan, even though no constraint links them.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_sms_delivery_logs_reminderId` ON `reminder_sms_delivery_logs` (`reminderId`)");
        // status is free TEXT, so the values in this index are whatever the writers store. The
        // schema itself restricts neither spelling nor value set.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_sms_delivery_logs_status` ON `reminder_sms_delivery_logs` (`status`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_sms_delivery_logs_createdAtEpochMillis` ON `reminder_sms_delivery_logs` (`createdAtEpochMillis`)");
        // Audit rows belong to legal_reminders through reminderId with ON DELETE CASCADE. Once
        // onOpen has enabled foreign keys, deleting reminder 7 also deletes every audit row whose
        // reminderId is 7. manualOverride is NOT NULL with no default, unlike
        // deadlineManualOverride on the reminder table, so every insert must state it. The date
        // columns are TEXT, like actionDate on legal_reminders.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reminder_deadline_audit_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reminderId` INTEGER NOT NULL, `eventType` TEXT NOT NULL, `deadlineSubject` TEXT NOT NULL, `ruleId` TEXT, `ruleVersion` TEXT, `ruleSource` TEXT, `catalogVersion` TEXT, `holidayCalendarVersion` TEXT, `suggestedActionDate` TEXT, `appliedActionDate` TEXT, `previousActionDate` TEXT, `manualOverride` INTEGER NOT NULL, `actorTitle` TEXT NOT NULL, `note` TEXT, `occurredAtEpochMillis` INTEGER NOT NULL, FOREIGN KEY(`reminderId`) REFERENCES `legal_reminders`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexing reminderId, the child column of the foreign key, lets SQLite find the rows to
        // cascade-delete without scanning this table each time a reminder is removed.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_deadline_audit_logs_reminderId` ON `reminder_deadline_audit_logs` (`reminderId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_deadline_audit_logs_eventType` ON `reminder_deadline_audit_logs` (`eventType`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_deadline_audit_logs_occurredAtEpochMillis` ON `reminder_deadline_audit_logs` (`occurredAtEpochMillis`)");
        // The composite index on (ruleId, ruleVersion) serves queries on a rule id alone or on a
        // rule id plus a version, because SQLite can use the leftmost column of a multi-column
        // index on its own. A query on ruleVersion alone cannot use it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_deadline_audit_logs_ruleId_ruleVersion` ON `reminder_deadline_audit_logs` (`ruleId`, `ruleVersion`)");
        // A standalone table with no foreign keys. Both version numbers and every counter
        // (remindersChecked, deadlineRemindersChecked, warningsCount) are NOT NULL without
        // defaults, so a writer must fill in all of them. details is the only optional column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `deadline_migration_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fromVersion` INTEGER NOT NULL, `toVersion` INTEGER NOT NULL, `eventType` TEXT NOT NULL, `status` TEXT NOT NULL, `remindersChecked` INTEGER NOT NULL, `deadlineRemindersChecked` INTEGER NOT NULL, `warningsCount` INTEGER NOT NULL, `details` TEXT, `createdAtEpochMillis` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_deadline_migration_events_createdAtEpochMillis` ON `deadline_migration_events` (`createdAtEpochMillis`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_deadline_migration_events_status` ON `deadline_migration_events` (`status`)");
        // The (fromVersion, toVersion) index finds events for one version step, such as 22 to 23,
        // and also serves queries on fromVersion alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_deadline_migration_events_fromVersion_toVersion` ON `deadline_migration_events` (`fromVersion`, `toVersion`)");
        // legal_clients is the parent of legal_cases, case_attachments, case_activities,
        // legal_documents, attachment_extraction_jobs, client_portal_links, client_consents and
        // client_consent_history. personType defaults to 'INDIVIDUAL' and isArchived to 0.
        // displayName is the only required name column; firstName, lastName and organizationName
        // are optional. deletedAtEpochMillis is nullable and takes no part in any constraint, so a
        // row with it set still satisfies every foreign key that points here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `legal_clients` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `displayName` TEXT NOT NULL, `personType` TEXT NOT NULL DEFAULT 'INDIVIDUAL', `firstName` TEXT, `lastName` TEXT, `organizationName` TEXT, `mobile` TEXT, `nationalId` TEXT, `email` TEXT, `address` TEXT, `note` TEXT, `isArchived` INTEGER NOT NULL DEFAULT 0, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, `deletedAtEpochMillis` INTEGER)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_clients_displayName` ON `legal_clients` (`displayName`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_clients_mobile` ON `legal_clients` (`mobile`)");
        // nationalId and mobile are indexed but not unique, so two client rows may hold the same
        // value; the schema itself does not reject duplicates.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_clients_nationalId` ON `legal_clients` (`nationalId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_clients_createdAtEpochMillis` ON `legal_clients` (`createdAtEpochMillis`)");
        // clientId is nullable and references legal_clients with ON DELETE SET NULL. Deleting
        // client 3 keeps that client's cases and sets their clientId to NULL instead of removing
        // them. status is NOT NULL with no default, while confidentialityLevel and isImportant
        // default to 0. Many tables cascade from this one, so deleting a single case row can
        // remove a large tree of dependent rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `legal_cases` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientId` INTEGER, `title` TEXT NOT NULL, `caseNumber` TEXT, `archiveNumber` TEXT, `opponentName` TEXT, `courtComplex` TEXT, `branchName` TEXT, `caseType` TEXT, `status` TEXT NOT NULL, `confidentialityLevel` INTEGER NOT NULL DEFAULT 0, `isImportant` INTEGER NOT NULL DEFAULT 0, `lastStatusNote` TEXT, `lastStatusUpdatedAtEpochMillis` INTEGER, `note` TEXT, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, `closedAtEpochMillis` INTEGER, `deletedAtEpochMillis` INTEGER, FOREIGN KEY(`clientId`) REFERENCES `legal_clients`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // The clientId index serves client-to-cases lookups and also the SET NULL update that
        // SQLite runs on this table when a client is deleted.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_cases_clientId` ON `legal_cases` (`clientId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_cases_archiveNumber` ON `legal_cases` (`archiveNumber`)");
        // caseNumber and archiveNumber are separate non-unique indexes. Both columns are nullable,
        // so many cases may lack either value, and all of those rows share the NULL key.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_cases_caseNumber` ON `legal_cases` (`caseNumber`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_cases_branchName` ON `legal_cases` (`branchName`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_cases_status` ON `legal_cases` (`status`)");
        // The ascending updatedAtEpochMillis index can also answer ORDER BY updatedAtEpochMillis
        // DESC, because SQLite can walk an index backwards.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_cases_updatedAtEpochMillis` ON `legal_cases` (`updatedAtEpochMillis`)");
        // Every attachment belongs to one case (caseId NOT NULL, ON DELETE CASCADE) and optionally
        // to a client (ON DELETE SET NULL). Deleting case 5 therefore deletes its attachments, and
        // those deletes cascade further into upload sessions, attachment review events, extraction
        // jobs, extraction fields, apply audit logs and portal shares that carry the attachment
        // ids. uploadSessionId and lastExtractionJobId are plain integers with no FOREIGN KEY, so
        // no delete action touches them. storageStatus, uploadStatus, reviewStatus,
        // virusScanStatus and extractionStatus are all NOT NULL without defaults.
        db.execSQL("CREATE TABLE IF NOT EXISTS `case_attachments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseId` INTEGER NOT NULL, `clientId` INTEGER, `displayName` TEXT NOT NULL, `originalFileName` TEXT, `mimeType` TEXT, `sizeBytes` INTEGER, `attachmentType` TEXT NOT NULL, `localUri` TEXT, `originalLocalUri` TEXT, `originalSizeBytes` INTEGER, `originalChecksumSha256` TEXT, `optimizationMode` TEXT NOT NULL DEFAULT 'ORIGINAL_ONLY', `optimizationSavingsBytes` INTEGER NOT NULL DEFAULT 0, `remoteObjectKey` TEXT, `checksumSha256` TEXT, `storageStatus` TEXT NOT NULL, `uploadSessionId` INTEGER, `uploadStatus` TEXT NOT NULL, `reviewStatus` TEXT NOT NULL, `reviewRequiredReason` TEXT, `virusScanStatus` TEXT NOT NULL, `contentHashVerified` INTEGER NOT NULL DEFAULT 0, `uploadedAtEpochMillis` INTEGER, `reviewedAtEpochMillis` INTEGER, `reviewerTitle` TEXT, `remoteAccessExpiresAtEpochMillis` INTEGER, `extractionStatus` TEXT NOT NULL, `lastExtractionJobId` INTEGER, `extractionReviewedAtEpochMillis` INTEGER, `requiresReview` INTEGER NOT NULL DEFAULT 0, `note` TEXT, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, `deletedAtEpochMillis` INTEGER, FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`clientId`) REFERENCES `legal_clients`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // The caseId and clientId indexes let the CASCADE from legal_cases and the SET NULL from
        // legal_clients find this table's rows directly instead of scanning it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_caseId` ON `case_attachments` (`caseId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_clientId` ON `case_attachments` (`clientId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_attachmentType` ON `case_attachments` (`attachmentType`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_storageStatus` ON `case_attachments` (`storageStatus`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_uploadStatus` ON `case_attachments` (`uploadStatus`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_reviewStatus` ON `case_attachments` (`reviewStatus`)");
        // Each workflow status has its own index, so a filter on one status reads one key range. A
        // query that combines two statuses still uses at most one of these indexes for this table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_virusScanStatus` ON `case_attachments` (`virusScanStatus`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_extractionStatus` ON `case_attachments` (`extractionStatus`)");
        // lastExtractionJobId is indexed for lookups even though, unlike extraction job rows' own
        // attachmentId, it carries no constraint.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_lastExtractionJobId` ON `case_attachments` (`lastExtractionJobId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_createdAtEpochMillis` ON `case_attachments` (`createdAtEpochMillis`)");
        // Activity rows are deleted with their case and have clientId set to NULL when their
        // client goes. reminderId and attachmentId have no FOREIGN KEY clause, so an activity
        // keeps those ids after the reminder or attachment has been deleted. title and actorTitle
        // are required text; description is optional.
        db.execSQL("CREATE TABLE IF NOT EXISTS `case_activities` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseId` INTEGER NOT NULL, `clientId` INTEGER, `reminderId` INTEGER, `attachmentId` INTEGER, `activityType` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `actorTitle` TEXT NOT NULL, `occurredAtEpochMillis` INTEGER NOT NULL, FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`clientId`) REFERENCES `legal_clients`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // The caseId index serves timeline queries for a case and the cascade delete that follows
        // a case delete.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_activities_caseId` ON `case_activities` (`caseId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_activities_clientId` ON `case_activities` (`clientId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_activities_activityType` ON `case_activities` (`activityType`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_activities_occurredAtEpochMillis` ON `case_activities` (`occurredAtEpochMillis`)");
        // Documents are deleted with their case, while clientId and attachmentId become NULL when
        // that client or attachment is deleted, so a document row outlives its file. reminderId
        // and sourceSubmissionId have no FOREIGN KEY. documentType, status and sourceKind default
        // to 'OTHER', 'DRAFT' and 'MANUAL', and isEvidentiary to 0. An insert that names only
        // caseId, title and the two required timestamps therefore succeeds.
        db.execSQL("CREATE TABLE IF NOT EXISTS `legal_documents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseId` INTEGER NOT NULL, `clientId` INTEGER, `attachmentId` INTEGER, `documentType` TEXT NOT NULL DEFAULT 'OTHER', `title` TEXT NOT NULL, `documentNumber` TEXT, `issuingAuthority` TEXT, `documentDateEpochMillis` INTEGER, `draftedAtEpochMillis` INTEGER, `servedAtEpochMillis` INTEGER, `deadlineAtEpochMillis` INTEGER, `deadlineTitle` TEXT, `reminderId` INTEGER, `status` TEXT NOT NULL DEFAULT 'DRAFT', `sourceKind` TEXT NOT NULL DEFAULT 'MANUAL', `sourceSubmissionId` INTEGER, `isEvidentiary` INTEGER NOT NULL DEFAULT 0, `description` TEXT, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, `deletedAtEpochMillis` INTEGER, FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`clientId`) REFERENCES `legal_clients`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL , FOREIGN KEY(`attachmentId`) REFERENCES `case_attachments`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_caseId` ON `legal_documents` (`caseId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_clientId` ON `legal_documents` (`clientId`)");
        // The attachmentId index serves both lookups by file and the SET NULL update SQLite
        // performs here when an attachment row is deleted.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_attachmentId` ON `legal_documents` (`attachmentId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_documentType` ON `legal_documents` (`documentType`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_status` ON `legal_documents` (`status`)");
        // documentNumber and issuingAuthority indexes are non-unique, so neither value has to be
        // distinct. With thirteen indexes on this table, every insert or update also writes up to
        // thirteen index entries.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_documentNumber` ON `legal_documents` (`documentNumber`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_issuingAuthority` ON `legal_documents` (`issuingAuthority`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_sourceKind` ON `legal_documents` (`sourceKind`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_deadlineAtEpochMillis` ON `legal_documents` (`deadlineAtEpochMillis`)");
        // reminderId is indexed for lookups even though no FOREIGN KEY ties it to legal_reminders.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_reminderId` ON `legal_documents` (`reminderId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_documentDateEpochMillis` ON `legal_documents` (`documentDateEpochMillis`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_createdAtEpochMillis` ON `legal_documents` (`createdAtEpochMillis`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_updatedAtEpochMillis` ON `legal_documents` (`updatedAtEpochMillis`)");
        // Upload sessions are deleted with their attachment. retryCount defaults to 0 and
        // uploadStatus has no default. Both this table's attachmentId and the attachment's
        // uploadSessionId relate the two tables, but only attachmentId is enforced, so deleting a
        // session leaves uploadSessionId on the attachment as it was.
        db.execSQL("CREATE TABLE IF NOT EXISTS `attachment_upload_sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attachmentId` INTEGER NOT NULL, `uploadStatus` TEXT NOT NULL, `signedUploadUrlExpiresAtEpochMillis` INTEGER, `remoteObjectKey` TEXT, `backendRequestId` TEXT, `retryCount` INTEGER NOT NULL DEFAULT 0, `failureReason` TEXT, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, FOREIGN KEY(`attachmentId`) REFERENCES `case_attachments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_upload_sessions_attachmentId` ON `attachment_upload_sessions` (`attachmentId`)");
        // The uploadStatus index serves queries for sessions in a given state, separate from the
        // attachment table's own uploadStatus index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_upload_sessions_uploadStatus` ON `attachment_upload_sessions` (`uploadStatus`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_upload_sessions_createdAtEpochMillis` ON `attachment_upload_sessions` (`createdAtEpochMillis`)");
        // Review history for an attachment, many rows per attachment, all removed with it through
        // CASCADE. reviewerTitle is required here, although the attachment's own reviewerTitle
        // column is nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `attachment_review_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attachmentId` INTEGER NOT NULL, `reviewStatus` TEXT NOT NULL, `reviewerTitle` TEXT NOT NULL, `note` TEXT, `occurredAtEpochMillis` INTEGER NOT NULL, FOREIGN KEY(`attachmentId`) REFERENCES `case_attachments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_review_events_attachmentId` ON `attachment_review_events` (`attachmentId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_review_events_reviewStatus` ON `attachment_review_events` (`reviewStatus`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_review_events_occurredAtEpochMillis` ON `attachment_review_events` (`occurredAtEpochMillis`)");
        // Each job references an attachment and a case with CASCADE and a client with SET NULL, so
        // a job is removed when either its attachment or its case is deleted. Deleting a job in
        // turn cascades to attachment_extraction_fields, attachment_extraction_review_events and
        // extraction_apply_audit_logs rows that carry its id. userConsentAtEpochMillis,
        // consentVersion, redactionProfile and requestedFieldsCsv are NOT NULL without defaults,
        // so a job row cannot be stored without them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `attachment_extraction_jobs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attachmentId` INTEGER NOT NULL, `caseId` INTEGER NOT NULL, `clientId` INTEGER, `provider` TEXT NOT NULL, `modelVersion` TEXT NOT NULL, `status` TEXT NOT NULL, `reviewStatus` TEXT NOT NULL, `riskLevel` TEXT NOT NULL, `requestedFieldsCsv` TEXT NOT NULL, `consentVersion` TEXT NOT NULL, `redactionProfile` TEXT NOT NULL, `backendRequestId` TEXT, `userConsentAtEpochMillis` INTEGER NOT NULL, `startedAtEpochMillis` INTEGER, `completedAtEpochMillis` INTEGER, `reviewedAtEpochMillis` INTEGER, `reviewerTitle` TEXT, `failureReason` TEXT, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, FOREIGN KEY(`attachmentId`) REFERENCES `case_attachments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`clientId`) REFERENCES `legal_clients`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // With both attachmentId and caseId indexed, SQLite can locate the jobs to delete
        // whichever of the two parents is removed.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_jobs_attachmentId` ON `attachment_extraction_jobs` (`attachmentId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_jobs_caseId` ON `attachment_extraction_jobs` (`caseId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_jobs_clientId` ON `attachment_extraction_jobs` (`clientId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_jobs_status` ON `attachment_extraction_jobs` (`status`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_jobs_reviewStatus` ON `attachment_extraction_jobs` (`reviewStatus`)");
        // provider and modelVersion are required text with no fixed value set in the schema. The
        // provider index allows filtering or grouping jobs by that text.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_jobs_provider` ON `attachment_extraction_jobs` (`provider`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_jobs_createdAtEpochMillis` ON `attachment_extraction_jobs` (`createdAtEpochMillis`)");
        // One row per extracted field of a job; the row is deleted with either its job or its
        // attachment. confidence is REAL and NOT NULL, so readers always get a number.
        // normalizedValue, sourcePageNumber and attorneyEditedValue are optional. Deleting a field
        // row does not delete the review events or apply audit rows that name it; their
        // extractionFieldId becomes NULL instead.
        db.execSQL("CREATE TABLE IF NOT EXISTS `attachment_extraction_fields` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `extractionJobId` INTEGER NOT NULL, `attachmentId` INTEGER NOT NULL, `fieldKey` TEXT NOT NULL, `fieldTitle` TEXT NOT NULL, `extractedValue` TEXT NOT NULL, `normalizedValue` TEXT, `confidence` REAL NOT NULL, `sourcePageNumber` INTEGER, `sourceTextPreview` TEXT, `riskLevel` TEXT NOT NULL, `decisionStatus` TEXT NOT NULL, `attorneyEditedValue` TEXT, `reviewerTitle` TEXT, `reviewNote` TEXT, `reviewedAtEpochMillis` INTEGER, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, FOREIGN KEY(`extractionJobId`) REFERENCES `attachment_extraction_jobs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`attachmentId`) REFERENCES `case_attachments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_fields_extractionJobId` ON `attachment_extraction_fields` (`extractionJobId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_fields_attachmentId` ON `attachment_extraction_fields` (`attachmentId`)");
        // fieldKey is non-unique, so one job or attachment can hold several rows for the same key;
        // nothing in the schema limits them to one.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_fields_fieldKey` ON `attachment_extraction_fields` (`fieldKey`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_fields_decisionStatus` ON `attachment_extraction_fields` (`decisionStatus`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_fields_riskLevel` ON `attachment_extraction_fields` (`riskLevel`)");
        // An index on the REAL confidence column lets a range query such as confidence < 0.5 read
        // only the low end of the index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_fields_confidence` ON `attachment_extraction_fields` (`confidence`)");
        // Review events require a job (CASCADE) and may point at a single field or at none.
        // extractionFieldId is nullable and is set to NULL when that field is deleted, so the
        // job-level event history survives.
        db.execSQL("CREATE TABLE IF NOT EXISTS `attachment_extraction_review_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `extractionJobId` INTEGER NOT NULL, `extractionFieldId` INTEGER, `eventType` TEXT NOT NULL, `reviewerTitle` TEXT NOT NULL, `note` TEXT, `occurredAtEpochMillis` INTEGER NOT NULL, FOREIGN KEY(`extractionJobId`) REFERENCES `attachment_extraction_jobs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`extractionFieldId`) REFERENCES `attachment_extraction_fields`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_review_events_extractionJobId` ON `attachment_extraction_review_events` (`extractionJobId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_review_events_extractionFieldId` ON `attachment_extraction_review_events` (`extractionFieldId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_review_events_eventType` ON `attachment_extraction_review_events` (`eventType`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_review_events_occurredAtEpochMillis` ON `attachment_extraction_review_events` (`occurredAtEpochMillis`)");
        // Each apply audit row records a value written from an extraction onto a target. The row
        // is deleted when its job or its source attachment is deleted; when only its field is
        // deleted, extractionFieldId becomes NULL. targetEntityId is nullable and unconstrained
        // and is paired with the free-text targetType, so the schema does not know which table the
        // target is in. previousValue is optional; appliedValue is required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `extraction_apply_audit_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `applyBatchId` TEXT NOT NULL, `extractionJobId` INTEGER NOT NULL, `extractionFieldId` INTEGER, `sourceAttachmentId` INTEGER NOT NULL, `sourceDocumentName` TEXT NOT NULL, `targetType` TEXT NOT NULL, `targetEntityId` INTEGER, `targetFieldKey` TEXT NOT NULL, `fieldTitle` TEXT NOT NULL, `previousValue` TEXT, `appliedValue` TEXT NOT NULL, `confidence` REAL NOT NULL, `riskLevel` TEXT NOT NULL, `decisionStatus` TEXT NOT NULL, `actorTitle` TEXT NOT NULL, `sourceLabel` TEXT NOT NULL, `appliedAtEpochMillis` INTEGER NOT NULL, FOREIGN KEY(`extractionJobId`) REFERENCES `attachment_extraction_jobs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`extractionFieldId`) REFERENCES `attachment_extraction_fields`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL , FOREIGN KEY(`sourceAttachmentId`) REFERENCES `case_attachments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // applyBatchId has a non-unique index, so many rows can share one batch id and be fetched
        // together.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_extraction_apply_audit_logs_applyBatchId` ON `extraction_apply_audit_logs` (`applyBatchId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_extraction_apply_audit_logs_extractionJobId` ON `extraction_apply_audit_logs` (`extractionJobId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_extraction_apply_audit_logs_extractionFieldId` ON `extraction_apply_audit_logs` (`extractionFieldId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_extraction_apply_audit_logs_sourceAttachmentId` ON `extraction_apply_audit_logs` (`sourceAttachmentId`)");
        // The (targetType, targetEntityId) index answers lookups for one target when both columns
        // are given, and lookups by targetType alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_extraction_apply_audit_logs_targetType_targetEntityId` ON `extraction_apply_audit_logs` (`targetType`, `targetEntityId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_extraction_apply_audit_logs_targetFieldKey` ON `extraction_apply_audit_logs` (`targetFieldKey`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_extraction_apply_audit_logs_appliedAtEpochMillis` ON `extraction_apply_audit_logs` (`appliedAtEpochMillis`)");
        // Workspaces use a TEXT primary key supplied by the writer rather than a generated number.
        // Deleting a workspace cascades to workspace_members, case_access_grants,
        // permission_audit_logs and the client_portal tables that carry workspaceId. The sms
        // tables, reminder_sms_delivery_logs and the backend tables also store workspaceId but
        // have no FOREIGN KEY to this table, so their rows remain.
        db.execSQL("CREATE TABLE IF NOT EXISTS `legal_workspaces` (`id` TEXT NOT NULL, `displayName` TEXT NOT NULL, `ownerDisplayName` TEXT NOT NULL, `status` TEXT NOT NULL, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_workspaces_displayName` ON `legal_workspaces` (`displayName`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_workspaces_updatedAtEpochMillis` ON `legal_workspaces` (`updatedAtEpochMillis`)");
        // Members are deleted with their workspace; isOwner defaults to 0, and role and status are
        // required. Deleting a member cascades to that member's case_access_grants and to the
        // client portal links, document requests, submissions and shares that name the member as
        // clientMemberId. In the permission and portal audit tables, only the member columns that
        // carry a foreign key are set to NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `workspace_members` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workspaceId` TEXT NOT NULL, `displayName` TEXT NOT NULL, `mobile` TEXT, `email` TEXT, `role` TEXT NOT NULL, `status` TEXT NOT NULL, `isOwner` INTEGER NOT NULL DEFAULT 0, `invitedByTitle` TEXT NOT NULL, `joinedAtEpochMillis` INTEGER, `lastActiveAtEpochMillis` INTEGER, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, `deletedAtEpochMillis` INTEGER, FOREIGN KEY(`workspaceId`) REFERENCES `legal_workspaces`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_workspace_members_workspaceId` ON `workspace_members` (`workspaceId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_workspace_members_role` ON `workspace_members` (`role`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_workspace_members_status` ON `workspace_members` (`status`)");
        // mobile and email are non-unique and nullable, so the same contact may appear on several
        // member rows, and every member without one shares the NULL key.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_workspace_members_mobile` ON `workspace_members` (`mobile`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_workspace_members_email` ON `workspace_members` (`email`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_workspace_members_updatedAtEpochMillis` ON `workspace_members` (`updatedAtEpochMillis`)");
        // A grant ties one member to one case within a workspace and is deleted when any of the
        // three is deleted. The allow flags all default to 0, so a grant inserted without them
        // stores every flag as 0. expiresAtEpochMillis and revokedAtEpochMillis are nullable, and
        // nothing in the schema removes a grant once its expiry time has passed.
        db.execSQL("CREATE TABLE IF NOT EXISTS `case_access_grants` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workspaceId` TEXT NOT NULL, `memberId` INTEGER NOT NULL, `caseId` INTEGER NOT NULL, `accessLevel` TEXT NOT NULL, `allowAttachmentDownload` INTEGER NOT NULL DEFAULT 0, `allowReminderEdit` INTEGER NOT NULL DEFAULT 0, `allowAiRequest` INTEGER NOT NULL DEFAULT 0, `allowAiReview` INTEGER NOT NULL DEFAULT 0, `allowAiApply` INTEGER NOT NULL DEFAULT 0, `grantedByTitle` TEXT NOT NULL, `reason` TEXT, `expiresAtEpochMillis` INTEGER, `revokedAtEpochMillis` INTEGER, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, FOREIGN KEY(`workspaceId`) REFERENCES `legal_workspaces`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`memberId`) REFERENCES `workspace_members`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_access_grants_workspaceId` ON `case_access_grants` (`workspaceId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_access_grants_memberId` ON `case_access_grants` (`memberId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_access_grants_caseId` ON `case_access_grants` (`caseId`)");
        // The unique (memberId, caseId) index allows one grant row per member and case. A second
        // plain INSERT for member 4 on case 9 fails with a constraint error, while INSERT OR
        // REPLACE would first delete the existing row. The single-column memberId and caseId
        // indexes exist alongside this one.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_case_access_grants_memberId_caseId` ON `case_access_grants` (`memberId`, `caseId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_access_grants_accessLevel` ON `case_access_grants` (`accessLevel`)");
        // expiresAtEpochMillis and revokedAtEpochMillis are indexed separately. Rows with NULL in
        // either sort before every real time in the ascending order.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_access_grants_expiresAtEpochMillis` ON `case_access_grants` (`expiresAtEpochMillis`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_access_grants_revokedAtEpochMillis` ON `case_access_grants` (`revokedAtEpochMillis`)");
        // Permission audit rows are deleted with their workspace but outlive members and cases:
        // subjectMemberId and caseId become NULL when those rows are deleted. actorMemberId has no
        // FOREIGN KEY and keeps its value. resourceId is TEXT rather than INTEGER, so it can hold
        // ids for whatever kind resourceType names.
        db.execSQL("CREATE TABLE IF NOT EXISTS `permission_audit_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `requestId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `actorMemberId` INTEGER, `subjectMemberId` INTEGER, `caseId` INTEGER, `resourceType` TEXT NOT NULL, `resourceId` TEXT, `action` TEXT NOT NULL, `decision` TEXT NOT NULL, `reason` TEXT NOT NULL, `actorTitle` TEXT NOT NULL, `metadata` TEXT, `occurredAtEpochMillis` INTEGER NOT NULL, FOREIGN KEY(`workspaceId`) REFERENCES `legal_workspaces`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subjectMemberId`) REFERENCES `workspace_members`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL , FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // requestId must be unique across the table, so a plain INSERT that repeats a request id
        // fails on the second row. At most one log row can exist per request id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_permission_audit_logs_requestId` ON `permission_audit_logs` (`requestId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_permission_audit_logs_workspaceId` ON `permission_audit_logs` (`workspaceId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_permission_audit_logs_actorMemberId` ON `permission_audit_logs` (`actorMemberId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_permission_audit_logs_subjectMemberId` ON `permission_audit_logs` (`subjectMemberId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_permission_audit_logs_caseId` ON `permission_audit_logs` (`caseId`)");
        // The (resourceType, resourceId) index serves lookups of one resource's history and
        // lookups by type alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_permission_audit_logs_resourceType_resourceId` ON `permission_audit_logs` (`resourceType`, `resourceId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_permission_audit_logs_action` ON `permission_audit_logs` (`action`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_permission_audit_logs_decision` ON `permission_audit_logs` (`decision`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_permission_audit_logs_occurredAtEpochMillis` ON `permission_audit_logs` (`occurredAtEpochMillis`)");
        // Links a portal member to a legal client. clientMemberId and legalClientId each have
        // their own unique index, which makes the relation one-to-one: member 12 can be linked to
        // only one client, and that client to only one member. A revoked link still occupies both
        // slots, because status and revokedAtEpochMillis are not part of either unique index. The
        // row is deleted when its workspace, member or client is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `client_portal_links` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workspaceId` TEXT NOT NULL, `clientMemberId` INTEGER NOT NULL, `legalClientId` INTEGER NOT NULL, `status` TEXT NOT NULL, `linkedByTitle` TEXT NOT NULL, `reason` TEXT, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, `revokedAtEpochMillis` INTEGER, FOREIGN KEY(`workspaceId`) REFERENCES `legal_workspaces`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`clientMemberId`) REFERENCES `workspace_members`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`legalClientId`) REFERENCES `legal_clients`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_links_workspaceId` ON `client_portal_links` (`workspaceId`)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_client_portal_links_clientMemberId` ON `client_portal_links` (`clientMemberId`)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_client_portal_links_legalClientId` ON `client_portal_links` (`legalClientId`)");
        // The status index is separate from the unique indexes, so filtering links by status does
        // not relax the one-link-per-member rule.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_links_status` ON `client_portal_links` (`status`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_links_updatedAtEpochMillis` ON `client_portal_links` (`updatedAtEpochMillis`)");
        // A request asks one member for files on one case and is deleted with its workspace,
        // member or case. acceptedMimeTypesCsv holds the allowed types as a single comma-separated
        // text value, and maxSizeBytes is a required integer. The schema checks neither against
        // the submissions. dueAtEpochMillis, completedAtEpochMillis and cancelledAtEpochMillis are
        // optional.
        db.execSQL("CREATE TABLE IF NOT EXISTS `client_portal_document_requests` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workspaceId` TEXT NOT NULL, `clientMemberId` INTEGER NOT NULL, `caseId` INTEGER NOT NULL, `title` TEXT NOT NULL, `instructions` TEXT, `acceptedMimeTypesCsv` TEXT NOT NULL, `maxSizeBytes` INTEGER NOT NULL, `status` TEXT NOT NULL, `dueAtEpochMillis` INTEGER, `requestedByTitle` TEXT NOT NULL, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, `completedAtEpochMillis` INTEGER, `cancelledAtEpochMillis` INTEGER, FOREIGN KEY(`workspaceId`) REFERENCES `legal_workspaces`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`clientMemberId`) REFERENCES `workspace_members`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_document_requests_workspaceId` ON `client_portal_document_requests` (`workspaceId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_document_requests_clientMemberId` ON `client_portal_document_requests` (`clientMemberId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_document_requests_caseId` ON `client_portal_document_requests` (`caseId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_document_requests_status` ON `client_portal_document_requests` (`status`)");
        // The dueAtEpochMillis index lets requests be listed or filtered by due time; requests
        // without one sort first as NULL.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_document_requests_dueAtEpochMillis` ON `client_portal_document_requests` (`dueAtEpochMillis`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_document_requests_createdAtEpochMillis` ON `client_portal_document_requests` (`createdAtEpochMillis`)");
        // Submissions are deleted with their request, member or case. approvedAttachmentId becomes
        // NULL if the attachment it names is later deleted, and the submission row stays. The
        // original and optimization columns have defaults ('application/octet-stream', 0,
        // 'ORIGINAL_ONLY'), so a row that describes only the current file still inserts.
        // ownershipConfirmed and noKnownMalwareConfirmed default to 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `client_portal_submissions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `requestId` INTEGER NOT NULL, `clientMemberId` INTEGER NOT NULL, `caseId` INTEGER NOT NULL, `displayName` TEXT NOT NULL, `originalFileName` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `sizeBytes` INTEGER NOT NULL, `portalPrivateUri` TEXT NOT NULL, `checksumSha256` TEXT NOT NULL, `originalMimeType` TEXT NOT NULL DEFAULT 'application/octet-stream', `originalSizeBytes` INTEGER NOT NULL DEFAULT 0, `originalPrivateUri` TEXT, `originalChecksumSha256` TEXT, `optimizationMode` TEXT NOT NULL DEFAULT 'ORIGINAL_ONLY', `optimizationSavingsBytes` INTEGER NOT NULL DEFAULT 0, `ownershipConfirmed` INTEGER NOT NULL DEFAULT 0, `noKnownMalwareConfirmed` INTEGER NOT NULL DEFAULT 0, `status` TEXT NOT NULL, `attorneyReviewNote` TEXT, `reviewedByTitle` TEXT, `reviewedAtEpochMillis` INTEGER, `approvedAttachmentId` INTEGER, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, FOREIGN KEY(`requestId`) REFERENCES `client_portal_document_requests`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`clientMemberId`) REFERENCES `workspace_members`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`approvedAttachmentId`) REFERENCES `case_attachments`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // Indexing requestId lets the cascade from client_portal_document_requests find a
        // request's submissions directly.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_submissions_requestId` ON `client_portal_submissions` (`requestId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_submissions_clientMemberId` ON `client_portal_submissions` (`clientMemberId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_submissions_caseId` ON `client_portal_submissions` (`caseId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_submissions_status` ON `client_portal_submissions` (`status`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_submissions_approvedAttachmentId` ON `client_portal_submissions` (`approvedAttachmentId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_submissions_createdAtEpochMillis` ON `client_portal_submissions` (`createdAtEpochMillis`)");
        // One consent row per client: the unique clientId index allows one row per client, while
        // client_consent_history keeps any number of events for the same client. Both tables are
        // cleared of that client's rows when the client is deleted. isActive defaults to 0, method
        // to 'IN_PERSON' and consentTextVersion to 'v1', so a row inserted with only clientId and
        // the timestamps stores isActive as 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `client_consents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientId` INTEGER NOT NULL, `isActive` INTEGER NOT NULL DEFAULT 0, `method` TEXT NOT NULL DEFAULT 'IN_PERSON', `mobileAtConsent` TEXT, `recordedBy` TEXT, `consentTextVersion` TEXT NOT NULL DEFAULT 'v1', `grantedAtEpochMillis` INTEGER, `revokedAtEpochMillis` INTEGER, `note` TEXT, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, FOREIGN KEY(`clientId`) REFERENCES `legal_clients`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Because clientId is unique, a plain INSERT for a client that already has a consent row
        // fails. Changing consent for that client means updating or replacing its one row.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_client_consents_clientId` ON `client_consents` (`clientId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_consents_isActive` ON `client_consents` (`isActive`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_consents_updatedAtEpochMillis` ON `client_consents` (`updatedAtEpochMillis`)");
        // A log of consent events. consentTextVersion is nullable with no default here, unlike in
        // client_consents, and method again defaults to 'IN_PERSON'.
        db.execSQL("CREATE TABLE IF NOT EXISTS `client_consent_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientId` INTEGER NOT NULL, `eventType` TEXT NOT NULL, `method` TEXT NOT NULL DEFAULT 'IN_PERSON', `mobileAtEvent` TEXT, `recordedBy` TEXT, `consentTextVersion` TEXT, `note` TEXT, `recordedAtEpochMillis` INTEGER NOT NULL, FOREIGN KEY(`clientId`) REFERENCES `legal_clients`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_consent_history_clientId` ON `client_consent_history` (`clientId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_consent_history_recordedAtEpochMillis` ON `client_consent_history` (`recordedAtEpochMillis`)");
        // Shares are deleted when their workspace, member, case or attachment is deleted. The
        // unique (clientMemberId, attachmentId) index allows one share row per member and
        // attachment. revokedAtEpochMillis is not part of that index, so sharing the same
        // attachment with the same member again must update or remove the existing row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `client_portal_attachment_shares` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workspaceId` TEXT NOT NULL, `clientMemberId` INTEGER NOT NULL, `caseId` INTEGER NOT NULL, `attachmentId` INTEGER NOT NULL, `status` TEXT NOT NULL, `sharedByTitle` TEXT NOT NULL, `reason` TEXT, `expiresAtEpochMillis` INTEGER, `revokedAtEpochMillis` INTEGER, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, FOREIGN KEY(`workspaceId`) REFERENCES `legal_workspaces`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`clientMemberId`) REFERENCES `workspace_members`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`attachmentId`) REFERENCES `case_attachments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_attachment_shares_workspaceId` ON `client_portal_attachment_shares` (`workspaceId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_attachment_shares_clientMemberId` ON `client_portal_attachment_shares` (`clientMemberId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_attachment_shares_caseId` ON `client_portal_attachment_shares` (`caseId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_attachment_shares_attachmentId` ON `client_portal_attachment_shares` (`attachmentId`)");
        // This unique pair index coexists with the separate clientMemberId and attachmentId
        // indexes. SQLite can also use it for lookups by clientMemberId alone, since that is its
        // leftmost column.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_client_portal_attachment_shares_clientMemberId_attachmentId` ON `client_portal_attachment_shares` (`clientMemberId`, `attachmentId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_attachment_shares_status` ON `client_portal_attachment_shares` (`status`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_attachment_shares_expiresAtEpochMillis` ON `client_portal_attachment_shares` (`expiresAtEpochMillis`)");
        // Portal audit rows are deleted only with their workspace. Every other reference (actor,
        // subject member, case, attachment, submission) uses ON DELETE SET NULL, so the row keeps
        // its action, decision and reason after those rows are removed. requestId is unique here
        // as in permission_audit_logs, but the two tables have separate indexes, so the same id
        // may appear once in each.
        db.execSQL("CREATE TABLE IF NOT EXISTS `client_portal_audit_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `requestId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `actorMemberId` INTEGER, `subjectClientMemberId` INTEGER, `caseId` INTEGER, `attachmentId` INTEGER, `submissionId` INTEGER, `action` TEXT NOT NULL, `decision` TEXT NOT NULL, `reason` TEXT NOT NULL, `actorTitle` TEXT NOT NULL, `metadata` TEXT, `occurredAtEpochMillis` INTEGER NOT NULL, FOREIGN KEY(`workspaceId`) REFERENCES `legal_workspaces`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`actorMemberId`) REFERENCES `workspace_members`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL , FOREIGN KEY(`subjectClientMemberId`) REFERENCES `workspace_members`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL , FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL , FOREIGN KEY(`attachmentId`) REFERENCES `case_attachments`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL , FOREIGN KEY(`submissionId`) REFERENCES `client_portal_submissions`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // A repeated requestId fails a plain INSERT here, so this table holds at most one row per
        // request id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_client_portal_audit_logs_requestId` ON `client_portal_audit_logs` (`requestId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_audit_logs_workspaceId` ON `client_portal_audit_logs` (`workspaceId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_audit_logs_actorMemberId` ON `client_portal_audit_logs` (`actorMemberId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_audit_logs_subjectClientMemberId` ON `client_portal_audit_logs` (`subjectClientMemberId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_audit_logs_caseId` ON `client_portal_audit_logs` (`caseId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_audit_logs_attachmentId` ON `client_portal_audit_logs` (`attachmentId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_audit_logs_submissionId` ON `client_portal_audit_logs` (`submissionId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_audit_logs_action` ON `client_portal_audit_logs` (`action`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_audit_logs_decision` ON `client_portal_audit_logs` (`decision`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_audit_logs_occurredAtEpochMillis` ON `client_portal_audit_logs` (`occurredAtEpochMillis`)");
        // Each row stores an endpoint path, an HTTP method and a JSON payload along with retry and
        // lease columns, keyed by a TEXT id. status defaults to 'PENDING', attemptCount to 0,
        // maxAttempts to 6 and nextAttemptAtEpochMillis to 0. A row inserted without them
        // therefore reads as attempt 0 of 6 with a next-attempt time of 0, earlier than any real
        // epoch time. There is no FOREIGN KEY to workspaces or cases.
        db.execSQL("CREATE TABLE IF NOT EXISTS `backend_sync_operations` (`id` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `caseId` INTEGER, `operationType` TEXT NOT NULL, `aggregateType` TEXT NOT NULL, `aggregateLocalId` TEXT, `endpointPath` TEXT NOT NULL, `httpMethod` TEXT NOT NULL, `payloadJson` TEXT NOT NULL, `idempotencyKey` TEXT NOT NULL, `status` TEXT NOT NULL DEFAULT 'PENDING', `attemptCount` INTEGER NOT NULL DEFAULT 0, `maxAttempts` INTEGER NOT NULL DEFAULT 6, `nextAttemptAtEpochMillis` INTEGER NOT NULL DEFAULT 0, `leaseOwner` TEXT, `leaseExpiresAtEpochMillis` INTEGER, `expectedRemoteVersion` TEXT, `remoteVersion` TEXT, `remoteRequestId` TEXT, `lastHttpStatus` INTEGER, `lastErrorCode` TEXT, `lastErrorMessage` TEXT, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, `completedAtEpochMillis` INTEGER, PRIMARY KEY(`id`))");
        // idempotencyKey is unique, so the table holds at most one operation per key whatever its
        // status, and a plain INSERT that repeats a key fails.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_backend_sync_operations_idempotencyKey` ON `backend_sync_operations` (`idempotencyKey`)");
        // The (workspaceId, status, nextAttemptAtEpochMillis) index matches a lookup for one
        // workspace's rows in one status whose next attempt falls within a time range. SQLite can
        // apply equality on the first two columns and a range or ordering on the third.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_operations_workspaceId_status_nextAttemptAtEpochMillis` ON `backend_sync_operations` (`workspaceId`, `status`, `nextAttemptAtEpochMillis`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_operations_caseId` ON `backend_sync_operations` (`caseId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_operations_operationType` ON `backend_sync_operations` (`operationType`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_operations_aggregateType_aggregateLocalId` ON `backend_sync_operations` (`aggregateType`, `aggregateLocalId`)");
        // leaseOwner and leaseExpiresAtEpochMillis are nullable, so a row without a lease stores
        // NULL. NULLs sort before every time value in this ascending index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_operations_leaseExpiresAtEpochMillis` ON `backend_sync_operations` (`leaseExpiresAtEpochMillis`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_operations_createdAtEpochMillis` ON `backend_sync_operations` (`createdAtEpochMillis`)");
        // Conflict rows have their own TEXT id and are deleted with the operation they belong to.
        // The unique operationId index allows at most one conflict row per operation. Both payload
        // columns are required text, and resolvedByMemberId has no FOREIGN KEY to
        // workspace_members.
        db.execSQL("CREATE TABLE IF NOT EXISTS `backend_sync_conflicts` (`id` TEXT NOT NULL, `operationId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `caseId` INTEGER, `aggregateType` TEXT NOT NULL, `aggregateLocalId` TEXT, `localVersion` TEXT, `remoteVersion` TEXT, `localPayloadJson` TEXT NOT NULL, `remotePayloadJson` TEXT NOT NULL, `suggestedStrategy` TEXT NOT NULL, `resolutionStatus` TEXT NOT NULL, `resolvedByMemberId` INTEGER, `resolutionNote` TEXT, `createdAtEpochMillis` INTEGER NOT NULL, `resolvedAtEpochMillis` INTEGER, `updatedAtEpochMillis` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`operationId`) REFERENCES `backend_sync_operations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_backend_sync_conflicts_operationId` ON `backend_sync_conflicts` (`operationId`)");
        // The (workspaceId, resolutionStatus) index serves listing one workspace's conflicts in a
        // given resolution state.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_conflicts_workspaceId_resolutionStatus` ON `backend_sync_conflicts` (`workspaceId`, `resolutionStatus`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_conflicts_caseId` ON `backend_sync_conflicts` (`caseId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_conflicts_aggregateType_aggregateLocalId` ON `backend_sync_conflicts` (`aggregateType`, `aggregateLocalId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_conflicts_createdAtEpochMillis` ON `backend_sync_conflicts` (`createdAtEpochMillis`)");
        // The composite primary key (workspaceId, channel) allows one checkpoint row per channel
        // per workspace. Workspace 'w1' may hold rows for two channels, but never two rows for the
        // same channel. cursor, etag and remoteVersion are optional, so a row may exist with all
        // three unset.
        db.execSQL("CREATE TABLE IF NOT EXISTS `backend_sync_checkpoints` (`workspaceId` TEXT NOT NULL, `channel` TEXT NOT NULL, `cursor` TEXT, `etag` TEXT, `remoteVersion` TEXT, `lastSuccessfulSyncAtEpochMillis` INTEGER, `updatedAtEpochMillis` INTEGER NOT NULL, PRIMARY KEY(`workspaceId`, `channel`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_checkpoints_updatedAtEpochMillis` ON `backend_sync_checkpoints` (`updatedAtEpochMillis`)");
        // Keyed by the TEXT requestId itself, so each request id appears once. operationId is
        // nullable TEXT with no FOREIGN KEY, so these rows stay after their operation is deleted.
        // retryable and durationMillis are required integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `backend_api_audit_logs` (`requestId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `operationId` TEXT, `endpointPath` TEXT NOT NULL, `httpMethod` TEXT NOT NULL, `outcome` TEXT NOT NULL, `httpStatus` INTEGER, `errorCode` TEXT, `retryable` INTEGER NOT NULL, `durationMillis` INTEGER NOT NULL, `occurredAtEpochMillis` INTEGER NOT NULL, PRIMARY KEY(`requestId`))");
        // The (workspaceId, occurredAtEpochMillis) index lets one workspace's log be read in time
        // order without a separate sort.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_api_audit_logs_workspaceId_occurredAtEpochMillis` ON `backend_api_audit_logs` (`workspaceId`, `occurredAtEpochMillis`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_api_audit_logs_operationId` ON `backend_api_audit_logs` (`operationId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_api_audit_logs_endpointPath` ON `backend_api_audit_logs` (`endpointPath`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_api_audit_logs_outcome` ON `backend_api_audit_logs` (`outcome`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_api_audit_logs_httpStatus` ON `backend_api_audit_logs` (`httpStatus`)");
        // Rows per case, deleted with it. priority defaults to 0 and status to 'OPEN';
        // dueAtEpochMillis and completedAtEpochMillis are optional.
        db.execSQL("CREATE TABLE IF NOT EXISTS `case_actions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseId` INTEGER NOT NULL, `title` TEXT NOT NULL, `note` TEXT, `priority` INTEGER NOT NULL DEFAULT 0, `dueAtEpochMillis` INTEGER, `status` TEXT NOT NULL DEFAULT 'OPEN', `completedAtEpochMillis` INTEGER, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_actions_caseId` ON `case_actions` (`caseId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_actions_status` ON `case_actions` (`status`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_actions_dueAtEpochMillis` ON `case_actions` (`dueAtEpochMillis`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_actions_updatedAtEpochMillis` ON `case_actions` (`updatedAtEpochMillis`)");
        // caseId is both the primary key and a CASCADE foreign key to legal_cases, so a case has
        // at most one profile and the profile is deleted with the case. No separate index is
        // declared; the primary key already indexes caseId. agreedFeeRials defaults to 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `case_finance_profiles` (`caseId` INTEGER NOT NULL, `agreedFeeRials` INTEGER NOT NULL DEFAULT 0, `note` TEXT, `createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, PRIMARY KEY(`caseId`), FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Transactions are deleted with their case. amountRials is a required integer.
        // deletedAtEpochMillis is optional and indexed, so rows with and without a value there can
        // be separated through the index.
        db.execSQL("CREATE TABLE IF NOT EXISTS `case_finance_transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseId` INTEGER NOT NULL, `type` TEXT NOT NULL, `amountRials` INTEGER NOT NULL, `title` TEXT NOT NULL, `note` TEXT, `occurredAtEpochMillis` INTEGER NOT NULL, `createdAtEpochMillis` INTEGER NOT NULL, `deletedAtEpochMillis` INTEGER, FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_finance_transactions_caseId` ON `case_finance_transactions` (`caseId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_finance_transactions_type` ON `case_finance_transactions` (`type`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_finance_transactions_occurredAtEpochMillis` ON `case_finance_transactions` (`occurredAtEpochMillis`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_case_finance_transactions_deletedAtEpochMillis` ON `case_finance_transactions` (`deletedAtEpochMillis`)");
        // room_master_table is Room's own bookkeeping table, not an entity, so it appears in none
        // of the drop, clear, validation or invalidation lists.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE stores the identity hash under a fixed row id and overwrites any
        // earlier value, so running createAllTables again after a destructive drop rewrites the
        // hash. The string must equal the first hash passed to RoomOpenHelper below. On later
        // opens RoomOpenHelper reads it back and refuses the file if it differs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '47a7d7acd069c68b48dd4688ed8325e2')");
      }

      // Called by Room during destructive migration. It drops every entity table, and SQLite
      // removes each table's indexes with it. It then notifies each registered
      // RoomDatabase.Callback through onDestructiveMigration. room_master_table is not dropped;
      // createAllTables runs next and overwrites its hash. IF EXISTS lets this run against a file
      // where only some of the tables exist.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `legal_reminders`");
        db.execSQL("DROP TABLE IF EXISTS `sms_wallet`");
        db.execSQL("DROP TABLE IF EXISTS `sms_wallet_transactions`");
        db.execSQL("DROP TABLE IF EXISTS `reminder_sms_delivery_logs`");
        db.execSQL("DROP TABLE IF EXISTS `reminder_deadline_audit_logs`");
        db.execSQL("DROP TABLE IF EXISTS `deadline_migration_events`");
        db.execSQL("DROP TABLE IF EXISTS `legal_clients`");
        db.execSQL("DROP TABLE IF EXISTS `legal_cases`");
        db.execSQL("DROP TABLE IF EXISTS `case_attachments`");
        db.execSQL("DROP TABLE IF EXISTS `case_activities`");
        db.execSQL("DROP TABLE IF EXISTS `legal_documents`");
        db.execSQL("DROP TABLE IF EXISTS `attachment_upload_sessions`");
        db.execSQL("DROP TABLE IF EXISTS `attachment_review_events`");
        db.execSQL("DROP TABLE IF EXISTS `attachment_extraction_jobs`");
        db.execSQL("DROP TABLE IF EXISTS `attachment_extraction_fields`");
        db.execSQL("DROP TABLE IF EXISTS `attachment_extraction_review_events`");
        db.execSQL("DROP TABLE IF EXISTS `extraction_apply_audit_logs`");
        db.execSQL("DROP TABLE IF EXISTS `legal_workspaces`");
        db.execSQL("DROP TABLE IF EXISTS `workspace_members`");
        db.execSQL("DROP TABLE IF EXISTS `case_access_grants`");
        db.execSQL("DROP TABLE IF EXISTS `permission_audit_logs`");
        db.execSQL("DROP TABLE IF EXISTS `client_portal_links`");
        db.execSQL("DROP TABLE IF EXISTS `client_portal_document_requests`");
        db.execSQL("DROP TABLE IF EXISTS `client_portal_submissions`");
        db.execSQL("DROP TABLE IF EXISTS `client_consents`");
        db.execSQL("DROP TABLE IF EXISTS `client_consent_history`");
        db.execSQL("DROP TABLE IF EXISTS `client_portal_attachment_shares`");
        db.execSQL("DROP TABLE IF EXISTS `client_portal_audit_logs`");
        db.execSQL("DROP TABLE IF EXISTS `backend_sync_operations`");
        db.execSQL("DROP TABLE IF EXISTS `backend_sync_conflicts`");
        db.execSQL("DROP TABLE IF EXISTS `backend_sync_checkpoints`");
        db.execSQL("DROP TABLE IF EXISTS `backend_api_audit_logs`");
        db.execSQL("DROP TABLE IF EXISTS `case_actions`");
        db.execSQL("DROP TABLE IF EXISTS `case_finance_profiles`");
        db.execSQL("DROP TABLE IF EXISTS `case_finance_transactions`");
        // mCallbacks is copied to a local before the null check so the loop uses a single
        // reference. When it is null, destructive migration proceeds with no callback notified.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Same local-copy-and-null-check pattern as in dropAllTables; with no registered
        // callbacks, creating the file does nothing beyond the table statements.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection so that writes to the tables named
        // in createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Before migrations run, DBUtil.dropFtsSyncTriggers removes Room's full-text content-sync
      // triggers from the file. This schema declares no FTS tables, consistent with the empty
      // shadow-table map in createInvalidationTracker, and onPostMigrate accordingly restores
      // nothing.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The map capacity of 48 equals the number of columns put below and the number of columns
        // in the CREATE TABLE statement. A column present in one and missing from the other makes
        // the comparison fail.
        final HashMap<String, TableInfo.Column> _columnsLegalReminders = new HashMap<String, TableInfo.Column>(48);
        // Column arguments are name, declared type, not-null flag, primary-key position (1 for a
        // single key column, 0 otherwise), default value and origin. For id they are INTEGER,
        // required and position 1, matching INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL.
        _columnsLegalReminders.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("clientName", new TableInfo.Column("clientName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("opponentName", new TableInfo.Column("opponentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is given with its quotes, 'HEARING', because SQLite reports a text default
        // as that literal, quotes included, and the check compares against it.
        _columnsLegalReminders.put("hearingSessionType", new TableInfo.Column("hearingSessionType", "TEXT", true, 0, "'HEARING'", TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("hearingDate", new TableInfo.Column("hearingDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("hearingTime", new TableInfo.Column("hearingTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("notificationReceiptDate", new TableInfo.Column("notificationReceiptDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("actionDate", new TableInfo.Column("actionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("branchName", new TableInfo.Column("branchName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("enforcementOfficerName", new TableInfo.Column("enforcementOfficerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("enforcementDeskNumber", new TableInfo.Column("enforcementDeskNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("archiveNumber", new TableInfo.Column("archiveNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("deadlineSubject", new TableInfo.Column("deadlineSubject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("customDeadlineTitle", new TableInfo.Column("customDeadlineTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // leadTime is required TEXT with no default. Unlike the flag columns, a migration that
        // added it to existing rows would have to supply a DEFAULT in SQL, and the null expected
        // default here would then not match.
        _columnsLegalReminders.put("leadTime", new TableInfo.Column("leadTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("dueAtEpochMillis", new TableInfo.Column("dueAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("notifyAtEpochMillis", new TableInfo.Column("notifyAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Numeric defaults are unquoted, 0 and 1, again matching the literal SQLite reports. A
        // migration that wrote DEFAULT '0' with quotes would be reported as a different default.
        _columnsLegalReminders.put("isImportant", new TableInfo.Column("isImportant", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("dualScheduleEnabled", new TableInfo.Column("dualScheduleEnabled", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("dayReminderOffsetDays", new TableInfo.Column("dayReminderOffsetDays", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("hourReminderOffsetHours", new TableInfo.Column("hourReminderOffsetHours", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("notificationEnabled", new TableInfo.Column("notificationEnabled", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("smsEnabled", new TableInfo.Column("smsEnabled", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("smsAttemptedAtEpochMillis", new TableInfo.Column("smsAttemptedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("smsDeliveredAtEpochMillis", new TableInfo.Column("smsDeliveredAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("smsFailureReason", new TableInfo.Column("smsFailureReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("linkedClientId", new TableInfo.Column("linkedClientId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("linkedCaseId", new TableInfo.Column("linkedCaseId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("primaryAttachmentId", new TableInfo.Column("primaryAttachmentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("caseTitleSnapshot", new TableInfo.Column("caseTitleSnapshot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("caseArchiveNumberSnapshot", new TableInfo.Column("caseArchiveNumberSnapshot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("attachmentSummarySnapshot", new TableInfo.Column("attachmentSummarySnapshot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("deadlineRuleId", new TableInfo.Column("deadlineRuleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("deadlineRuleVersion", new TableInfo.Column("deadlineRuleVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("deadlineRuleSource", new TableInfo.Column("deadlineRuleSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("deadlineCatalogVersion", new TableInfo.Column("deadlineCatalogVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("deadlineHolidayCalendarVersion", new TableInfo.Column("deadlineHolidayCalendarVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("deadlineManualOverride", new TableInfo.Column("deadlineManualOverride", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("deadlineRuleReviewStatus", new TableInfo.Column("deadlineRuleReviewStatus", "TEXT", true, 0, "'UP_TO_DATE'", TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("deadlineRuleReviewRequiredAtEpochMillis", new TableInfo.Column("deadlineRuleReviewRequiredAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("deadlineRuleReviewReason", new TableInfo.Column("deadlineRuleReviewReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("deadlineLastAnalyzedAtEpochMillis", new TableInfo.Column("deadlineLastAnalyzedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalReminders.put("deletedAtEpochMillis", new TableInfo.Column("deletedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty foreign-key set means validation also fails if a migration adds any FOREIGN KEY
        // to legal_reminders, for example on linkedCaseId.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLegalReminders = new HashSet<TableInfo.ForeignKey>(0);
        // Index entries give name, unique flag, columns and sort orders. All ten here are
        // non-unique, single-column and ascending, and each must match an index created in
        // createAllTables in uniqueness, columns and order.
        final HashSet<TableInfo.Index> _indicesLegalReminders = new HashSet<TableInfo.Index>(10);
        _indicesLegalReminders.add(new TableInfo.Index("index_legal_reminders_kind", false, Arrays.asList("kind"), Arrays.asList("ASC")));
        _indicesLegalReminders.add(new TableInfo.Index("index_legal_reminders_dueAtEpochMillis", false, Arrays.asList("dueAtEpochMillis"), Arrays.asList("ASC")));
        _indicesLegalReminders.add(new TableInfo.Index("index_legal_reminders_clientName", false, Arrays.asList("clientName"), Arrays.asList("ASC")));
        _indicesLegalReminders.add(new TableInfo.Index("index_legal_reminders_archiveNumber", false, Arrays.asList("archiveNumber"), Arrays.asList("ASC")));
        _indicesLegalReminders.add(new TableInfo.Index("index_legal_reminders_deadlineRuleReviewStatus", false, Arrays.asList("deadlineRuleReviewStatus"), Arrays.asList("ASC")));
        _indicesLegalReminders.add(new TableInfo.Index("index_legal_reminders_deadlineCatalogVersion", false, Arrays.asList("deadlineCatalogVersion"), Arrays.asList("ASC")));
        _indicesLegalReminders.add(new TableInfo.Index("index_legal_reminders_deadlineHolidayCalendarVersion", false, Arrays.asList("deadlineHolidayCalendarVersion"), Arrays.asList("ASC")));
        _indicesLegalReminders.add(new TableInfo.Index("index_legal_reminders_linkedClientId", false, Arrays.asList("linkedClientId"), Arrays.asList("ASC")));
        _indicesLegalReminders.add(new TableInfo.Index("index_legal_reminders_linkedCaseId", false, Arrays.asList("linkedCaseId"), Arrays.asList("ASC")));
        _indicesLegalReminders.add(new TableInfo.Index("index_legal_reminders_primaryAttachmentId", false, Arrays.asList("primaryAttachmentId"), Arrays.asList("ASC")));
        final TableInfo _infoLegalReminders = new TableInfo("legal_reminders", _columnsLegalReminders, _foreignKeysLegalReminders, _indicesLegalReminders);
        // TableInfo.read reports what the file actually holds. For a table missing from the file
        // it finds no columns, which cannot equal the expected description.
        final TableInfo _existingLegalReminders = TableInfo.read(db, "legal_reminders");
        if (!_infoLegalReminders.equals(_existingLegalReminders)) {
          // The message names the table and the entity class it maps to, followed by the expected
          // and found descriptions, so a failed open shows which table differs and how.
          return new RoomOpenHelper.ValidationResult(false, "legal_reminders(com.galtator.app.data.reminder.LegalReminderEntity).\n"
                  + " Expected:\n" + _infoLegalReminders + "\n"
                  + " Found:\n" + _existingLegalReminders);
        }
        // workspaceId is TEXT with primary-key position 1 and no default. Empty foreign-key and
        // index sets expect a table with no FOREIGN KEY clause and no CREATE INDEX of its own.
        final HashMap<String, TableInfo.Column> _columnsSmsWallet = new HashMap<String, TableInfo.Column>(6);
        _columnsSmsWallet.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmsWallet.put("currentBalance", new TableInfo.Column("currentBalance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmsWallet.put("reservedBalance", new TableInfo.Column("reservedBalance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmsWallet.put("lowBalanceThreshold", new TableInfo.Column("lowBalanceThreshold", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmsWallet.put("lastSyncedAtEpochMillis", new TableInfo.Column("lastSyncedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmsWallet.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSmsWallet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSmsWallet = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSmsWallet = new TableInfo("sms_wallet", _columnsSmsWallet, _foreignKeysSmsWallet, _indicesSmsWallet);
        final TableInfo _existingSmsWallet = TableInfo.read(db, "sms_wallet");
        if (!_infoSmsWallet.equals(_existingSmsWallet)) {
          return new RoomOpenHelper.ValidationResult(false, "sms_wallet(com.galtator.app.data.reminder.SmsWalletEntity).\n"
                  + " Expected:\n" + _infoSmsWallet + "\n"
                  + " Found:\n" + _existingSmsWallet);
        }
        // workspaceId is a plain required TEXT column in this table, not a key, so its primary-key
        // position is 0, unlike in sms_wallet. Three single-column indexes are expected.
        final HashMap<String, TableInfo.Column> _columnsSmsWalletTransactions = new HashMap<String, TableInfo.Column>(8);
        _columnsSmsWalletTransactions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmsWalletTransactions.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmsWalletTransactions.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmsWalletTransactions.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmsWalletTransactions.put("balanceAfter", new TableInfo.Column("balanceAfter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmsWalletTransactions.put("referenceId", new TableInfo.Column("referenceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmsWalletTransactions.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmsWalletTransactions.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSmsWalletTransactions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSmsWalletTransactions = new HashSet<TableInfo.Index>(3);
        _indicesSmsWalletTransactions.add(new TableInfo.Index("index_sms_wallet_transactions_workspaceId", false, Arrays.asList("workspaceId"), Arrays.asList("ASC")));
        _indicesSmsWalletTransactions.add(new TableInfo.Index("index_sms_wallet_transactions_createdAtEpochMillis", false, Arrays.asList("createdAtEpochMillis"), Arrays.asList("ASC")));
        _indicesSmsWalletTransactions.add(new TableInfo.Index("index_sms_wallet_transactions_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
        final TableInfo _infoSmsWalletTransactions = new TableInfo("sms_wallet_transactions", _columnsSmsWalletTransactions, _foreignKeysSmsWalletTransactions, _indicesSmsWalletTransactions);
        final TableInfo _existingSmsWalletTransactions = TableInfo.read(db, "sms_wallet_transactions");
        if (!_infoSmsWalletTransactions.equals(_existingSmsWalletTransactions)) {
          return new RoomOpenHelper.ValidationResult(false, "sms_wallet_transactions(com.galtator.app.data.reminder.SmsWalletTransactionEntity).\n"
                  + " Expected:\n" + _infoSmsWalletTransactions + "\n"
                  + " Found:\n" + _existingSmsWalletTransactions);
        }
        // No foreign key is expected on reminder_sms_delivery_logs. A schema change that tied
        // reminderId to legal_reminders would have to change this set as well, or opening the file
        // would fail.
        final HashMap<String, TableInfo.Column> _columnsReminderSmsDeliveryLogs = new HashMap<String, TableInfo.Column>(11);
        _columnsReminderSmsDeliveryLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderSmsDeliveryLogs.put("reminderId", new TableInfo.Column("reminderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderSmsDeliveryLogs.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderSmsDeliveryLogs.put("recipientMobile", new TableInfo.Column("recipientMobile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderSmsDeliveryLogs.put("textPreview", new TableInfo.Column("textPreview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderSmsDeliveryLogs.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderSmsDeliveryLogs.put("providerMessageId", new TableInfo.Column("providerMessageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderSmsDeliveryLogs.put("failureReason", new TableInfo.Column("failureReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // chargedUnits is expected as a required INTEGER with no default, mirroring the DDL, so
        // SQLite requires a value on every insert.
        _columnsReminderSmsDeliveryLogs.put("chargedUnits", new TableInfo.Column("chargedUnits", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderSmsDeliveryLogs.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderSmsDeliveryLogs.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminderSmsDeliveryLogs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReminderSmsDeliveryLogs = new HashSet<TableInfo.Index>(3);
        _indicesReminderSmsDeliveryLogs.add(new TableInfo.Index("index_reminder_sms_delivery_logs_reminderId", false, Arrays.asList("reminderId"), Arrays.asList("ASC")));
        _indicesReminderSmsDeliveryLogs.add(new TableInfo.Index("index_reminder_sms_delivery_logs_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        _indicesReminderSmsDeliveryLogs.add(new TableInfo.Index("index_reminder_sms_delivery_logs_createdAtEpochMillis", false, Arrays.asList("createdAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoReminderSmsDeliveryLogs = new TableInfo("reminder_sms_delivery_logs", _columnsReminderSmsDeliveryLogs, _foreignKeysReminderSmsDeliveryLogs, _indicesReminderSmsDeliveryLogs);
        final TableInfo _existingReminderSmsDeliveryLogs = TableInfo.read(db, "reminder_sms_delivery_logs");
        if (!_infoReminderSmsDeliveryLogs.equals(_existingReminderSmsDeliveryLogs)) {
          return new RoomOpenHelper.ValidationResult(false, "reminder_sms_delivery_logs(com.galtator.app.data.reminder.ReminderSmsDeliveryLogEntity).\n"
                  + " Expected:\n" + _infoReminderSmsDeliveryLogs + "\n"
                  + " Found:\n" + _existingReminderSmsDeliveryLogs);
        }
        // Sixteen columns. manualOverride is expected as required with a null default, unlike
        // deadlineManualOverride on legal_reminders, which carries default 0.
        final HashMap<String, TableInfo.Column> _columnsReminderDeadlineAuditLogs = new HashMap<String, TableInfo.Column>(16);
        _columnsReminderDeadlineAuditLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderDeadlineAuditLogs.put("reminderId", new TableInfo.Column("reminderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderDeadlineAuditLogs.put("eventType", new TableInfo.Column("eventType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderDeadlineAuditLogs.put("deadlineSubject", new TableInfo.Column("deadlineSubject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderDeadlineAuditLogs.put("ruleId", new TableInfo.Column("ruleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderDeadlineAuditLogs.put("ruleVersion", new TableInfo.Column("ruleVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderDeadlineAuditLogs.put("ruleSource", new TableInfo.Column("ruleSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderDeadlineAuditLogs.put("catalogVersion", new TableInfo.Column("catalogVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderDeadlineAuditLogs.put("holidayCalendarVersion", new TableInfo.Column("holidayCalendarVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderDeadlineAuditLogs.put("suggestedActionDate", new TableInfo.Column("suggestedActionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderDeadlineAuditLogs.put("appliedActionDate", new TableInfo.Column("appliedActionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderDeadlineAuditLogs.put("previousActionDate", new TableInfo.Column("previousActionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderDeadlineAuditLogs.put("manualOverride", new TableInfo.Column("manualOverride", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderDeadlineAuditLogs.put("actorTitle", new TableInfo.Column("actorTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderDeadlineAuditLogs.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderDeadlineAuditLogs.put("occurredAtEpochMillis", new TableInfo.Column("occurredAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminderDeadlineAuditLogs = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, child
        // columns and parent columns. Deleting a reminder cascades to these rows. Because ON
        // UPDATE is NO ACTION, changing the id of a reminder that still has audit rows fails the
        // foreign-key check.
        _foreignKeysReminderDeadlineAuditLogs.add(new TableInfo.ForeignKey("legal_reminders", "CASCADE", "NO ACTION", Arrays.asList("reminderId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesReminderDeadlineAuditLogs = new HashSet<TableInfo.Index>(4);
        _indicesReminderDeadlineAuditLogs.add(new TableInfo.Index("index_reminder_deadline_audit_logs_reminderId", false, Arrays.asList("reminderId"), Arrays.asList("ASC")));
        _indicesReminderDeadlineAuditLogs.add(new TableInfo.Index("index_reminder_deadline_audit_logs_eventType", false, Arrays.asList("eventType"), Arrays.asList("ASC")));
        _indicesReminderDeadlineAuditLogs.add(new TableInfo.Index("index_reminder_deadline_audit_logs_occurredAtEpochMillis", false, Arrays.asList("occurredAtEpochMillis"), Arrays.asList("ASC")));
        // Composite index columns and orders are parallel lists: ruleId then ruleVersion, both
        // ascending. Swapping the column order would describe a different index and fail
        // validation.
        _indicesReminderDeadlineAuditLogs.add(new TableInfo.Index("index_reminder_deadline_audit_logs_ruleId_ruleVersion", false, Arrays.asList("ruleId", "ruleVersion"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoReminderDeadlineAuditLogs = new TableInfo("reminder_deadline_audit_logs", _columnsReminderDeadlineAuditLogs, _foreignKeysReminderDeadlineAuditLogs, _indicesReminderDeadlineAuditLogs);
        final TableInfo _existingReminderDeadlineAuditLogs = TableInfo.read(db, "reminder_deadline_audit_logs");
        if (!_infoReminderDeadlineAuditLogs.equals(_existingReminderDeadlineAuditLogs)) {
          return new RoomOpenHelper.ValidationResult(false, "reminder_deadline_audit_logs(com.galtator.app.data.reminder.ReminderDeadlineAuditLogEntity).\n"
                  + " Expected:\n" + _infoReminderDeadlineAuditLogs + "\n"
                  + " Found:\n" + _existingReminderDeadlineAuditLogs);
        }
        // Every counter and both version columns are expected as required integers with no
        // default. details is the only nullable column.
        final HashMap<String, TableInfo.Column> _columnsDeadlineMigrationEvents = new HashMap<String, TableInfo.Column>(10);
        _columnsDeadlineMigrationEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeadlineMigrationEvents.put("fromVersion", new TableInfo.Column("fromVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeadlineMigrationEvents.put("toVersion", new TableInfo.Column("toVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeadlineMigrationEvents.put("eventType", new TableInfo.Column("eventType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeadlineMigrationEvents.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeadlineMigrationEvents.put("remindersChecked", new TableInfo.Column("remindersChecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeadlineMigrationEvents.put("deadlineRemindersChecked", new TableInfo.Column("deadlineRemindersChecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeadlineMigrationEvents.put("warningsCount", new TableInfo.Column("warningsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeadlineMigrationEvents.put("details", new TableInfo.Column("details", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeadlineMigrationEvents.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeadlineMigrationEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeadlineMigrationEvents = new HashSet<TableInfo.Index>(3);
        _indicesDeadlineMigrationEvents.add(new TableInfo.Index("index_deadline_migration_events_createdAtEpochMillis", false, Arrays.asList("createdAtEpochMillis"), Arrays.asList("ASC")));
        _indicesDeadlineMigrationEvents.add(new TableInfo.Index("index_deadline_migration_events_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        // The two-column index is expected as (fromVersion, toVersion) in that order, matching the
        // DDL.
        _indicesDeadlineMigrationEvents.add(new TableInfo.Index("index_deadline_migration_events_fromVersion_toVersion", false, Arrays.asList("fromVersion", "toVersion"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDeadlineMigrationEvents = new TableInfo("deadline_migration_events", _columnsDeadlineMigrationEvents, _foreignKeysDeadlineMigrationEvents, _indicesDeadlineMigrationEvents);
        final TableInfo _existingDeadlineMigrationEvents = TableInfo.read(db, "deadline_migration_events");
        if (!_infoDeadlineMigrationEvents.equals(_existingDeadlineMigrationEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "deadline_migration_events(com.galtator.app.data.reminder.DeadlineMigrationEventEntity).\n"
                  + " Expected:\n" + _infoDeadlineMigrationEvents + "\n"
                  + " Found:\n" + _existingDeadlineMigrationEvents);
        }
        // personType carries the quoted 'INDIVIDUAL' default and isArchived the unquoted 0. All
        // four indexes are non-unique, so mobile and nationalId duplicates pass validation.
        final HashMap<String, TableInfo.Column> _columnsLegalClients = new HashMap<String, TableInfo.Column>(15);
        _columnsLegalClients.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalClients.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalClients.put("personType", new TableInfo.Column("personType", "TEXT", true, 0, "'INDIVIDUAL'", TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalClients.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalClients.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalClients.put("organizationName", new TableInfo.Column("organizationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalClients.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalClients.put("nationalId", new TableInfo.Column("nationalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalClients.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalClients.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalClients.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalClients.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalClients.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalClients.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalClients.put("deletedAtEpochMillis", new TableInfo.Column("deletedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLegalClients = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLegalClients = new HashSet<TableInfo.Index>(4);
        _indicesLegalClients.add(new TableInfo.Index("index_legal_clients_displayName", false, Arrays.asList("displayName"), Arrays.asList("ASC")));
        _indicesLegalClients.add(new TableInfo.Index("index_legal_clients_mobile", false, Arrays.asList("mobile"), Arrays.asList("ASC")));
        _indicesLegalClients.add(new TableInfo.Index("index_legal_clients_nationalId", false, Arrays.asList("nationalId"), Arrays.asList("ASC")));
        _indicesLegalClients.add(new TableInfo.Index("index_legal_clients_createdAtEpochMillis", false, Arrays.asList("createdAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoLegalClients = new TableInfo("legal_clients", _columnsLegalClients, _foreignKeysLegalClients, _indicesLegalClients);
        final TableInfo _existingLegalClients = TableInfo.read(db, "legal_clients");
        if (!_infoLegalClients.equals(_existingLegalClients)) {
          return new RoomOpenHelper.ValidationResult(false, "legal_clients(com.galtator.app.data.casefile.LegalClientEntity).\n"
                  + " Expected:\n" + _infoLegalClients + "\n"
                  + " Found:\n" + _existingLegalClients);
        }
        // Nineteen columns. clientId is expected as nullable, which the SET NULL action below
        // depends on.
        final HashMap<String, TableInfo.Column> _columnsLegalCases = new HashMap<String, TableInfo.Column>(19);
        _columnsLegalCases.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalCases.put("clientId", new TableInfo.Column("clientId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalCases.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalCases.put("caseNumber", new TableInfo.Column("caseNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalCases.put("archiveNumber", new TableInfo.Column("archiveNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalCases.put("opponentName", new TableInfo.Column("opponentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalCases.put("courtComplex", new TableInfo.Column("courtComplex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalCases.put("branchName", new TableInfo.Column("branchName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalCases.put("caseType", new TableInfo.Column("caseType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalCases.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalCases.put("confidentialityLevel", new TableInfo.Column("confidentialityLevel", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalCases.put("isImportant", new TableInfo.Column("isImportant", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalCases.put("lastStatusNote", new TableInfo.Column("lastStatusNote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalCases.put("lastStatusUpdatedAtEpochMillis", new TableInfo.Column("lastStatusUpdatedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalCases.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalCases.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalCases.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalCases.put("closedAtEpochMillis", new TableInfo.Column("closedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalCases.put("deletedAtEpochMillis", new TableInfo.Column("deletedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLegalCases = new HashSet<TableInfo.ForeignKey>(1);
        // SET NULL on delete of the client. The child column clientId is nullable, which SET NULL
        // needs: setting a NOT NULL column to NULL would fail the delete instead.
        _foreignKeysLegalCases.add(new TableInfo.ForeignKey("legal_clients", "SET NULL", "NO ACTION", Arrays.asList("clientId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLegalCases = new HashSet<TableInfo.Index>(6);
        _indicesLegalCases.add(new TableInfo.Index("index_legal_cases_clientId", false, Arrays.asList("clientId"), Arrays.asList("ASC")));
        _indicesLegalCases.add(new TableInfo.Index("index_legal_cases_archiveNumber", false, Arrays.asList("archiveNumber"), Arrays.asList("ASC")));
        _indicesLegalCases.add(new TableInfo.Index("index_legal_cases_caseNumber", false, Arrays.asList("caseNumber"), Arrays.asList("ASC")));
        _indicesLegalCases.add(new TableInfo.Index("index_legal_cases_branchName", false, Arrays.asList("branchName"), Arrays.asList("ASC")));
        _indicesLegalCases.add(new TableInfo.Index("index_legal_cases_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        _indicesLegalCases.add(new TableInfo.Index("index_legal_cases_updatedAtEpochMillis", false, Arrays.asList("updatedAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoLegalCases = new TableInfo("legal_cases", _columnsLegalCases, _foreignKeysLegalCases, _indicesLegalCases);
        final TableInfo _existingLegalCases = TableInfo.read(db, "legal_cases");
        if (!_infoLegalCases.equals(_existingLegalCases)) {
          return new RoomOpenHelper.ValidationResult(false, "legal_cases(com.galtator.app.data.casefile.LegalCaseEntity).\n"
                  + " Expected:\n" + _infoLegalCases + "\n"
                  + " Found:\n" + _existingLegalCases);
        }
        // Thirty-five columns, the widest table after legal_reminders. Each status column is
        // expected as required with a null default, so the DDL must carry no DEFAULT clause on
        // them.
        final HashMap<String, TableInfo.Column> _columnsCaseAttachments = new HashMap<String, TableInfo.Column>(35);
        _columnsCaseAttachments.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("caseId", new TableInfo.Column("caseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("clientId", new TableInfo.Column("clientId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("originalFileName", new TableInfo.Column("originalFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("mimeType", new TableInfo.Column("mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("sizeBytes", new TableInfo.Column("sizeBytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("attachmentType", new TableInfo.Column("attachmentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("localUri", new TableInfo.Column("localUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("originalLocalUri", new TableInfo.Column("originalLocalUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("originalSizeBytes", new TableInfo.Column("originalSizeBytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("originalChecksumSha256", new TableInfo.Column("originalChecksumSha256", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("optimizationMode", new TableInfo.Column("optimizationMode", "TEXT", true, 0, "'ORIGINAL_ONLY'", TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("optimizationSavingsBytes", new TableInfo.Column("optimizationSavingsBytes", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("remoteObjectKey", new TableInfo.Column("remoteObjectKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("checksumSha256", new TableInfo.Column("checksumSha256", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("storageStatus", new TableInfo.Column("storageStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("uploadSessionId", new TableInfo.Column("uploadSessionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("uploadStatus", new TableInfo.Column("uploadStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("reviewStatus", new TableInfo.Column("reviewStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("reviewRequiredReason", new TableInfo.Column("reviewRequiredReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("virusScanStatus", new TableInfo.Column("virusScanStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("contentHashVerified", new TableInfo.Column("contentHashVerified", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("uploadedAtEpochMillis", new TableInfo.Column("uploadedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("reviewedAtEpochMillis", new TableInfo.Column("reviewedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("reviewerTitle", new TableInfo.Column("reviewerTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("remoteAccessExpiresAtEpochMillis", new TableInfo.Column("remoteAccessExpiresAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("extractionStatus", new TableInfo.Column("extractionStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("lastExtractionJobId", new TableInfo.Column("lastExtractionJobId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("extractionReviewedAtEpochMillis", new TableInfo.Column("extractionReviewedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("requiresReview", new TableInfo.Column("requiresReview", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAttachments.put("deletedAtEpochMillis", new TableInfo.Column("deletedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Two foreign keys are expected: CASCADE from legal_cases and SET NULL from legal_clients.
        // The set has no order, so the order in which they are added does not matter.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCaseAttachments = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCaseAttachments.add(new TableInfo.ForeignKey("legal_cases", "CASCADE", "NO ACTION", Arrays.asList("caseId"), Arrays.asList("id")));
        _foreignKeysCaseAttachments.add(new TableInfo.ForeignKey("legal_clients", "SET NULL", "NO ACTION", Arrays.asList("clientId"), Arrays.asList("id")));
        // Ten single-column indexes are expected, none unique.
        final HashSet<TableInfo.Index> _indicesCaseAttachments = new HashSet<TableInfo.Index>(10);
        _indicesCaseAttachments.add(new TableInfo.Index("index_case_attachments_caseId", false, Arrays.asList("caseId"), Arrays.asList("ASC")));
        _indicesCaseAttachments.add(new TableInfo.Index("index_case_attachments_clientId", false, Arrays.asList("clientId"), Arrays.asList("ASC")));
        _indicesCaseAttachments.add(new TableInfo.Index("index_case_attachments_attachmentType", false, Arrays.asList("attachmentType"), Arrays.asList("ASC")));
        _indicesCaseAttachments.add(new TableInfo.Index("index_case_attachments_storageStatus", false, Arrays.asList("storageStatus"), Arrays.asList("ASC")));
        _indicesCaseAttachments.add(new TableInfo.Index("index_case_attachments_uploadStatus", false, Arrays.asList("uploadStatus"), Arrays.asList("ASC")));
        _indicesCaseAttachments.add(new TableInfo.Index("index_case_attachments_reviewStatus", false, Arrays.asList("reviewStatus"), Arrays.asList("ASC")));
        _indicesCaseAttachments.add(new TableInfo.Index("index_case_attachments_virusScanStatus", false, Arrays.asList("virusScanStatus"), Arrays.asList("ASC")));
        _indicesCaseAttachments.add(new TableInfo.Index("index_case_attachments_extractionStatus", false, Arrays.asList("extractionStatus"), Arrays.asList("ASC")));
        _indicesCaseAttachments.add(new TableInfo.Index("index_case_attachments_lastExtractionJobId", false, Arrays.asList("lastExtractionJobId"), Arrays.asList("ASC")));
        _indicesCaseAttachments.add(new TableInfo.Index("index_case_attachments_createdAtEpochMillis", false, Arrays.asList("createdAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoCaseAttachments = new TableInfo("case_attachments", _columnsCaseAttachments, _foreignKeysCaseAttachments, _indicesCaseAttachments);
        final TableInfo _existingCaseAttachments = TableInfo.read(db, "case_attachments");
        if (!_infoCaseAttachments.equals(_existingCaseAttachments)) {
          return new RoomOpenHelper.ValidationResult(false, "case_attachments(com.galtator.app.data.casefile.CaseAttachmentEntity).\n"
                  + " Expected:\n" + _infoCaseAttachments + "\n"
                  + " Found:\n" + _existingCaseAttachments);
        }
        // reminderId and attachmentId are expected as nullable integers with no foreign key. Only
        // caseId and clientId appear in the foreign-key set below.
        final HashMap<String, TableInfo.Column> _columnsCaseActivities = new HashMap<String, TableInfo.Column>(10);
        _columnsCaseActivities.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseActivities.put("caseId", new TableInfo.Column("caseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseActivities.put("clientId", new TableInfo.Column("clientId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseActivities.put("reminderId", new TableInfo.Column("reminderId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseActivities.put("attachmentId", new TableInfo.Column("attachmentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseActivities.put("activityType", new TableInfo.Column("activityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseActivities.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseActivities.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseActivities.put("actorTitle", new TableInfo.Column("actorTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseActivities.put("occurredAtEpochMillis", new TableInfo.Column("occurredAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCaseActivities = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCaseActivities.add(new TableInfo.ForeignKey("legal_cases", "CASCADE", "NO ACTION", Arrays.asList("caseId"), Arrays.asList("id")));
        _foreignKeysCaseActivities.add(new TableInfo.ForeignKey("legal_clients", "SET NULL", "NO ACTION", Arrays.asList("clientId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCaseActivities = new HashSet<TableInfo.Index>(4);
        _indicesCaseActivities.add(new TableInfo.Index("index_case_activities_caseId", false, Arrays.asList("caseId"), Arrays.asList("ASC")));
        _indicesCaseActivities.add(new TableInfo.Index("index_case_activities_clientId", false, Arrays.asList("clientId"), Arrays.asList("ASC")));
        _indicesCaseActivities.add(new TableInfo.Index("index_case_activities_activityType", false, Arrays.asList("activityType"), Arrays.asList("ASC")));
        _indicesCaseActivities.add(new TableInfo.Index("index_case_activities_occurredAtEpochMillis", false, Arrays.asList("occurredAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoCaseActivities = new TableInfo("case_activities", _columnsCaseActivities, _foreignKeysCaseActivities, _indicesCaseActivities);
        final TableInfo _existingCaseActivities = TableInfo.read(db, "case_activities");
        if (!_infoCaseActivities.equals(_existingCaseActivities)) {
          return new RoomOpenHelper.ValidationResult(false, "case_activities(com.galtator.app.data.casefile.CaseActivityEntity).\n"
                  + " Expected:\n" + _infoCaseActivities + "\n"
                  + " Found:\n" + _existingCaseActivities);
        }
        // Twenty-two columns. The three quoted defaults ('OTHER', 'DRAFT', 'MANUAL') and
        // isEvidentiary's 0 must match the DDL literally.
        final HashMap<String, TableInfo.Column> _columnsLegalDocuments = new HashMap<String, TableInfo.Column>(22);
        _columnsLegalDocuments.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("caseId", new TableInfo.Column("caseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("clientId", new TableInfo.Column("clientId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("attachmentId", new TableInfo.Column("attachmentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("documentType", new TableInfo.Column("documentType", "TEXT", true, 0, "'OTHER'", TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("documentNumber", new TableInfo.Column("documentNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("issuingAuthority", new TableInfo.Column("issuingAuthority", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("documentDateEpochMillis", new TableInfo.Column("documentDateEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("draftedAtEpochMillis", new TableInfo.Column("draftedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("servedAtEpochMillis", new TableInfo.Column("servedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("deadlineAtEpochMillis", new TableInfo.Column("deadlineAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("deadlineTitle", new TableInfo.Column("deadlineTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("reminderId", new TableInfo.Column("reminderId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("status", new TableInfo.Column("status", "TEXT", true, 0, "'DRAFT'", TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("sourceKind", new TableInfo.Column("sourceKind", "TEXT", true, 0, "'MANUAL'", TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("sourceSubmissionId", new TableInfo.Column("sourceSubmissionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("isEvidentiary", new TableInfo.Column("isEvidentiary", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalDocuments.put("deletedAtEpochMillis", new TableInfo.Column("deletedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLegalDocuments = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysLegalDocuments.add(new TableInfo.ForeignKey("legal_cases", "CASCADE", "NO ACTION", Arrays.asList("caseId"), Arrays.asList("id")));
        _foreignKeysLegalDocuments.add(new TableInfo.ForeignKey("legal_clients", "SET NULL", "NO ACTION", Arrays.asList("clientId"), Arrays.asList("id")));
        // attachmentId uses SET NULL and is nullable, so deleting the attachment leaves the
        // document with NULL there instead of removing it.
        _foreignKeysLegalDocuments.add(new TableInfo.ForeignKey("case_attachments", "SET NULL", "NO ACTION", Arrays.asList("attachmentId"), Arrays.asList("id")));
        // Thirteen indexes are expected, the most of any table here. A schema change that drops
        // any one of them fails validation.
        final HashSet<TableInfo.Index> _indicesLegalDocuments = new HashSet<TableInfo.Index>(13);
        _indicesLegalDocuments.add(new TableInfo.Index("index_legal_documents_caseId", false, Arrays.asList("caseId"), Arrays.asList("ASC")));
        _indicesLegalDocuments.add(new TableInfo.Index("index_legal_documents_clientId", false, Arrays.asList("clientId"), Arrays.asList("ASC")));
        _indicesLegalDocuments.add(new TableInfo.Index("index_legal_documents_attachmentId", false, Arrays.asList("attachmentId"), Arrays.asList("ASC")));
        _indicesLegalDocuments.add(new TableInfo.Index("index_legal_documents_documentType", false, Arrays.asList("documentType"), Arrays.asList("ASC")));
        _indicesLegalDocuments.add(new TableInfo.Index("index_legal_documents_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        _indicesLegalDocuments.add(new TableInfo.Index("index_legal_documents_documentNumber", false, Arrays.asList("documentNumber"), Arrays.asList("ASC")));
        _indicesLegalDocuments.add(new TableInfo.Index("index_legal_documents_issuingAuthority", false, Arrays.asList("issuingAuthority"), Arrays.asList("ASC")));
        _indicesLegalDocuments.add(new TableInfo.Index("index_legal_documents_sourceKind", false, Arrays.asList("sourceKind"), Arrays.asList("ASC")));
        _indicesLegalDocuments.add(new TableInfo.Index("index_legal_documents_deadlineAtEpochMillis", false, Arrays.asList("deadlineAtEpochMillis"), Arrays.asList("ASC")));
        _indicesLegalDocuments.add(new TableInfo.Index("index_legal_documents_reminderId", false, Arrays.asList("reminderId"), Arrays.asList("ASC")));
        _indicesLegalDocuments.add(new TableInfo.Index("index_legal_documents_documentDateEpochMillis", false, Arrays.asList("documentDateEpochMillis"), Arrays.asList("ASC")));
        _indicesLegalDocuments.add(new TableInfo.Index("index_legal_documents_createdAtEpochMillis", false, Arrays.asList("createdAtEpochMillis"), Arrays.asList("ASC")));
        _indicesLegalDocuments.add(new TableInfo.Index("index_legal_documents_updatedAtEpochMillis", false, Arrays.asList("updatedAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoLegalDocuments = new TableInfo("legal_documents", _columnsLegalDocuments, _foreignKeysLegalDocuments, _indicesLegalDocuments);
        final TableInfo _existingLegalDocuments = TableInfo.read(db, "legal_documents");
        if (!_infoLegalDocuments.equals(_existingLegalDocuments)) {
          return new RoomOpenHelper.ValidationResult(false, "legal_documents(com.galtator.app.data.casefile.LegalDocumentEntity).\n"
                  + " Expected:\n" + _infoLegalDocuments + "\n"
                  + " Found:\n" + _existingLegalDocuments);
        }
        // retryCount is the one column with a default, 0. attachmentId is required, which fits the
        // CASCADE below.
        final HashMap<String, TableInfo.Column> _columnsAttachmentUploadSessions = new HashMap<String, TableInfo.Column>(10);
        _columnsAttachmentUploadSessions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentUploadSessions.put("attachmentId", new TableInfo.Column("attachmentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentUploadSessions.put("uploadStatus", new TableInfo.Column("uploadStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentUploadSessions.put("signedUploadUrlExpiresAtEpochMillis", new TableInfo.Column("signedUploadUrlExpiresAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentUploadSessions.put("remoteObjectKey", new TableInfo.Column("remoteObjectKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentUploadSessions.put("backendRequestId", new TableInfo.Column("backendRequestId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentUploadSessions.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentUploadSessions.put("failureReason", new TableInfo.Column("failureReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentUploadSessions.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentUploadSessions.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachmentUploadSessions = new HashSet<TableInfo.ForeignKey>(1);
        // CASCADE from case_attachments: a session is deleted with its attachment, and changing an
        // attachment id that still has sessions fails.
        _foreignKeysAttachmentUploadSessions.add(new TableInfo.ForeignKey("case_attachments", "CASCADE", "NO ACTION", Arrays.asList("attachmentId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAttachmentUploadSessions = new HashSet<TableInfo.Index>(3);
        _indicesAttachmentUploadSessions.add(new TableInfo.Index("index_attachment_upload_sessions_attachmentId", false, Arrays.asList("attachmentId"), Arrays.asList("ASC")));
        _indicesAttachmentUploadSessions.add(new TableInfo.Index("index_attachment_upload_sessions_uploadStatus", false, Arrays.asList("uploadStatus"), Arrays.asList("ASC")));
        _indicesAttachmentUploadSessions.add(new TableInfo.Index("index_attachment_upload_sessions_createdAtEpochMillis", false, Arrays.asList("createdAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoAttachmentUploadSessions = new TableInfo("attachment_upload_sessions", _columnsAttachmentUploadSessions, _foreignKeysAttachmentUploadSessions, _indicesAttachmentUploadSessions);
        final TableInfo _existingAttachmentUploadSessions = TableInfo.read(db, "attachment_upload_sessions");
        if (!_infoAttachmentUploadSessions.equals(_existingAttachmentUploadSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "attachment_upload_sessions(com.galtator.app.data.casefile.AttachmentUploadSessionEntity).\n"
                  + " Expected:\n" + _infoAttachmentUploadSessions + "\n"
                  + " Found:\n" + _existingAttachmentUploadSessions);
        }
        // Six columns. reviewerTitle is expected as required here.
        final HashMap<String, TableInfo.Column> _columnsAttachmentReviewEvents = new HashMap<String, TableInfo.Column>(6);
        _columnsAttachmentReviewEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentReviewEvents.put("attachmentId", new TableInfo.Column("attachmentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentReviewEvents.put("reviewStatus", new TableInfo.Column("reviewStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentReviewEvents.put("reviewerTitle", new TableInfo.Column("reviewerTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentReviewEvents.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentReviewEvents.put("occurredAtEpochMillis", new TableInfo.Column("occurredAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachmentReviewEvents = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAttachmentReviewEvents.add(new TableInfo.ForeignKey("case_attachments", "CASCADE", "NO ACTION", Arrays.asList("attachmentId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAttachmentReviewEvents = new HashSet<TableInfo.Index>(3);
        _indicesAttachmentReviewEvents.add(new TableInfo.Index("index_attachment_review_events_attachmentId", false, Arrays.asList("attachmentId"), Arrays.asList("ASC")));
        _indicesAttachmentReviewEvents.add(new TableInfo.Index("index_attachment_review_events_reviewStatus", false, Arrays.asList("reviewStatus"), Arrays.asList("ASC")));
        _indicesAttachmentReviewEvents.add(new TableInfo.Index("index_attachment_review_events_occurredAtEpochMillis", false, Arrays.asList("occurredAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoAttachmentReviewEvents = new TableInfo("attachment_review_events", _columnsAttachmentReviewEvents, _foreignKeysAttachmentReviewEvents, _indicesAttachmentReviewEvents);
        final TableInfo _existingAttachmentReviewEvents = TableInfo.read(db, "attachment_review_events");
        if (!_infoAttachmentReviewEvents.equals(_existingAttachmentReviewEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "attachment_review_events(com.galtator.app.data.casefile.AttachmentReviewEventEntity).\n"
                  + " Expected:\n" + _infoAttachmentReviewEvents + "\n"
                  + " Found:\n" + _existingAttachmentReviewEvents);
        }
        // Twenty-one columns. The consent, redaction and requested-fields columns are expected as
        // required with no defaults.
        final HashMap<String, TableInfo.Column> _columnsAttachmentExtractionJobs = new HashMap<String, TableInfo.Column>(21);
        _columnsAttachmentExtractionJobs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("attachmentId", new TableInfo.Column("attachmentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("caseId", new TableInfo.Column("caseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("clientId", new TableInfo.Column("clientId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("modelVersion", new TableInfo.Column("modelVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("reviewStatus", new TableInfo.Column("reviewStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("riskLevel", new TableInfo.Column("riskLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("requestedFieldsCsv", new TableInfo.Column("requestedFieldsCsv", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("consentVersion", new TableInfo.Column("consentVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("redactionProfile", new TableInfo.Column("redactionProfile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("backendRequestId", new TableInfo.Column("backendRequestId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("userConsentAtEpochMillis", new TableInfo.Column("userConsentAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("startedAtEpochMillis", new TableInfo.Column("startedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("completedAtEpochMillis", new TableInfo.Column("completedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("reviewedAtEpochMillis", new TableInfo.Column("reviewedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("reviewerTitle", new TableInfo.Column("reviewerTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("failureReason", new TableInfo.Column("failureReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionJobs.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Three foreign keys are expected: CASCADE from the attachment and the case, SET NULL from
        // the client.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachmentExtractionJobs = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysAttachmentExtractionJobs.add(new TableInfo.ForeignKey("case_attachments", "CASCADE", "NO ACTION", Arrays.asList("attachmentId"), Arrays.asList("id")));
        _foreignKeysAttachmentExtractionJobs.add(new TableInfo.ForeignKey("legal_cases", "CASCADE", "NO ACTION", Arrays.asList("caseId"), Arrays.asList("id")));
        _foreignKeysAttachmentExtractionJobs.add(new TableInfo.ForeignKey("legal_clients", "SET NULL", "NO ACTION", Arrays.asList("clientId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAttachmentExtractionJobs = new HashSet<TableInfo.Index>(7);
        _indicesAttachmentExtractionJobs.add(new TableInfo.Index("index_attachment_extraction_jobs_attachmentId", false, Arrays.asList("attachmentId"), Arrays.asList("ASC")));
        _indicesAttachmentExtractionJobs.add(new TableInfo.Index("index_attachment_extraction_jobs_caseId", false, Arrays.asList("caseId"), Arrays.asList("ASC")));
        _indicesAttachmentExtractionJobs.add(new TableInfo.Index("index_attachment_extraction_jobs_clientId", false, Arrays.asList("clientId"), Arrays.asList("ASC")));
        _indicesAttachmentExtractionJobs.add(new TableInfo.Index("index_attachment_extraction_jobs_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        _indicesAttachmentExtractionJobs.add(new TableInfo.Index("index_attachment_extraction_jobs_reviewStatus", false, Arrays.asList("reviewStatus"), Arrays.asList("ASC")));
        _indicesAttachmentExtractionJobs.add(new TableInfo.Index("index_attachment_extraction_jobs_provider", false, Arrays.asList("provider"), Arrays.asList("ASC")));
        _indicesAttachmentExtractionJobs.add(new TableInfo.Index("index_attachment_extraction_jobs_createdAtEpochMillis", false, Arrays.asList("createdAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoAttachmentExtractionJobs = new TableInfo("attachment_extraction_jobs", _columnsAttachmentExtractionJobs, _foreignKeysAttachmentExtractionJobs, _indicesAttachmentExtractionJobs);
        final TableInfo _existingAttachmentExtractionJobs = TableInfo.read(db, "attachment_extraction_jobs");
        if (!_infoAttachmentExtractionJobs.equals(_existingAttachmentExtractionJobs)) {
          return new RoomOpenHelper.ValidationResult(false, "attachment_extraction_jobs(com.galtator.app.data.casefile.AttachmentExtractionJobEntity).\n"
                  + " Expected:\n" + _infoAttachmentExtractionJobs + "\n"
                  + " Found:\n" + _existingAttachmentExtractionJobs);
        }
        // Eighteen columns with two required parents, the job and the attachment.
        final HashMap<String, TableInfo.Column> _columnsAttachmentExtractionFields = new HashMap<String, TableInfo.Column>(18);
        _columnsAttachmentExtractionFields.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionFields.put("extractionJobId", new TableInfo.Column("extractionJobId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionFields.put("attachmentId", new TableInfo.Column("attachmentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionFields.put("fieldKey", new TableInfo.Column("fieldKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionFields.put("fieldTitle", new TableInfo.Column("fieldTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionFields.put("extractedValue", new TableInfo.Column("extractedValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionFields.put("normalizedValue", new TableInfo.Column("normalizedValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // confidence is declared REAL. A migration that declared it INTEGER would not match here.
        _columnsAttachmentExtractionFields.put("confidence", new TableInfo.Column("confidence", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionFields.put("sourcePageNumber", new TableInfo.Column("sourcePageNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionFields.put("sourceTextPreview", new TableInfo.Column("sourceTextPreview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionFields.put("riskLevel", new TableInfo.Column("riskLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionFields.put("decisionStatus", new TableInfo.Column("decisionStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionFields.put("attorneyEditedValue", new TableInfo.Column("attorneyEditedValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionFields.put("reviewerTitle", new TableInfo.Column("reviewerTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionFields.put("reviewNote", new TableInfo.Column("reviewNote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionFields.put("reviewedAtEpochMillis", new TableInfo.Column("reviewedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionFields.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionFields.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachmentExtractionFields = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysAttachmentExtractionFields.add(new TableInfo.ForeignKey("attachment_extraction_jobs", "CASCADE", "NO ACTION", Arrays.asList("extractionJobId"), Arrays.asList("id")));
        _foreignKeysAttachmentExtractionFields.add(new TableInfo.ForeignKey("case_attachments", "CASCADE", "NO ACTION", Arrays.asList("attachmentId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAttachmentExtractionFields = new HashSet<TableInfo.Index>(6);
        _indicesAttachmentExtractionFields.add(new TableInfo.Index("index_attachment_extraction_fields_extractionJobId", false, Arrays.asList("extractionJobId"), Arrays.asList("ASC")));
        _indicesAttachmentExtractionFields.add(new TableInfo.Index("index_attachment_extraction_fields_attachmentId", false, Arrays.asList("attachmentId"), Arrays.asList("ASC")));
        _indicesAttachmentExtractionFields.add(new TableInfo.Index("index_attachment_extraction_fields_fieldKey", false, Arrays.asList("fieldKey"), Arrays.asList("ASC")));
        _indicesAttachmentExtractionFields.add(new TableInfo.Index("index_attachment_extraction_fields_decisionStatus", false, Arrays.asList("decisionStatus"), Arrays.asList("ASC")));
        _indicesAttachmentExtractionFields.add(new TableInfo.Index("index_attachment_extraction_fields_riskLevel", false, Arrays.asList("riskLevel"), Arrays.asList("ASC")));
        _indicesAttachmentExtractionFields.add(new TableInfo.Index("index_attachment_extraction_fields_confidence", false, Arrays.asList("confidence"), Arrays.asList("ASC")));
        final TableInfo _infoAttachmentExtractionFields = new TableInfo("attachment_extraction_fields", _columnsAttachmentExtractionFields, _foreignKeysAttachmentExtractionFields, _indicesAttachmentExtractionFields);
        final TableInfo _existingAttachmentExtractionFields = TableInfo.read(db, "attachment_extraction_fields");
        if (!_infoAttachmentExtractionFields.equals(_existingAttachmentExtractionFields)) {
          return new RoomOpenHelper.ValidationResult(false, "attachment_extraction_fields(com.galtator.app.data.casefile.AttachmentExtractionFieldEntity).\n"
                  + " Expected:\n" + _infoAttachmentExtractionFields + "\n"
                  + " Found:\n" + _existingAttachmentExtractionFields);
        }
        // extractionFieldId is expected as nullable, which the SET NULL action below needs.
        final HashMap<String, TableInfo.Column> _columnsAttachmentExtractionReviewEvents = new HashMap<String, TableInfo.Column>(7);
        _columnsAttachmentExtractionReviewEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionReviewEvents.put("extractionJobId", new TableInfo.Column("extractionJobId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionReviewEvents.put("extractionFieldId", new TableInfo.Column("extractionFieldId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionReviewEvents.put("eventType", new TableInfo.Column("eventType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionReviewEvents.put("reviewerTitle", new TableInfo.Column("reviewerTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionReviewEvents.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentExtractionReviewEvents.put("occurredAtEpochMillis", new TableInfo.Column("occurredAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachmentExtractionReviewEvents = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysAttachmentExtractionReviewEvents.add(new TableInfo.ForeignKey("attachment_extraction_jobs", "CASCADE", "NO ACTION", Arrays.asList("extractionJobId"), Arrays.asList("id")));
        // SET NULL from attachment_extraction_fields keeps job-level events when a single field
        // row is deleted.
        _foreignKeysAttachmentExtractionReviewEvents.add(new TableInfo.ForeignKey("attachment_extraction_fields", "SET NULL", "NO ACTION", Arrays.asList("extractionFieldId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAttachmentExtractionReviewEvents = new HashSet<TableInfo.Index>(4);
        _indicesAttachmentExtractionReviewEvents.add(new TableInfo.Index("index_attachment_extraction_review_events_extractionJobId", false, Arrays.asList("extractionJobId"), Arrays.asList("ASC")));
        _indicesAttachmentExtractionReviewEvents.add(new TableInfo.Index("index_attachment_extraction_review_events_extractionFieldId", false, Arrays.asList("extractionFieldId"), Arrays.asList("ASC")));
        _indicesAttachmentExtractionReviewEvents.add(new TableInfo.Index("index_attachment_extraction_review_events_eventType", false, Arrays.asList("eventType"), Arrays.asList("ASC")));
        _indicesAttachmentExtractionReviewEvents.add(new TableInfo.Index("index_attachment_extraction_review_events_occurredAtEpochMillis", false, Arrays.asList("occurredAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoAttachmentExtractionReviewEvents = new TableInfo("attachment_extraction_review_events", _columnsAttachmentExtractionReviewEvents, _foreignKeysAttachmentExtractionReviewEvents, _indicesAttachmentExtractionReviewEvents);
        final TableInfo _existingAttachmentExtractionReviewEvents = TableInfo.read(db, "attachment_extraction_review_events");
        if (!_infoAttachmentExtractionReviewEvents.equals(_existingAttachmentExtractionReviewEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "attachment_extraction_review_events(com.galtator.app.data.casefile.AttachmentExtractionReviewEventEntity).\n"
                  + " Expected:\n" + _infoAttachmentExtractionReviewEvents + "\n"
                  + " Found:\n" + _existingAttachmentExtractionReviewEvents);
        }
        // Eighteen columns. confidence is again REAL and required, copied per row instead of read
        // from the field table.
        final HashMap<String, TableInfo.Column> _columnsExtractionApplyAuditLogs = new HashMap<String, TableInfo.Column>(18);
        _columnsExtractionApplyAuditLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionApplyAuditLogs.put("applyBatchId", new TableInfo.Column("applyBatchId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionApplyAuditLogs.put("extractionJobId", new TableInfo.Column("extractionJobId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionApplyAuditLogs.put("extractionFieldId", new TableInfo.Column("extractionFieldId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionApplyAuditLogs.put("sourceAttachmentId", new TableInfo.Column("sourceAttachmentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionApplyAuditLogs.put("sourceDocumentName", new TableInfo.Column("sourceDocumentName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionApplyAuditLogs.put("targetType", new TableInfo.Column("targetType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionApplyAuditLogs.put("targetEntityId", new TableInfo.Column("targetEntityId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionApplyAuditLogs.put("targetFieldKey", new TableInfo.Column("targetFieldKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionApplyAuditLogs.put("fieldTitle", new TableInfo.Column("fieldTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionApplyAuditLogs.put("previousValue", new TableInfo.Column("previousValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionApplyAuditLogs.put("appliedValue", new TableInfo.Column("appliedValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionApplyAuditLogs.put("confidence", new TableInfo.Column("confidence", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionApplyAuditLogs.put("riskLevel", new TableInfo.Column("riskLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionApplyAuditLogs.put("decisionStatus", new TableInfo.Column("decisionStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionApplyAuditLogs.put("actorTitle", new TableInfo.Column("actorTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionApplyAuditLogs.put("sourceLabel", new TableInfo.Column("sourceLabel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionApplyAuditLogs.put("appliedAtEpochMillis", new TableInfo.Column("appliedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExtractionApplyAuditLogs = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysExtractionApplyAuditLogs.add(new TableInfo.ForeignKey("attachment_extraction_jobs", "CASCADE", "NO ACTION", Arrays.asList("extractionJobId"), Arrays.asList("id")));
        // Only the field reference uses SET NULL; the job and the source attachment use CASCADE.
        _foreignKeysExtractionApplyAuditLogs.add(new TableInfo.ForeignKey("attachment_extraction_fields", "SET NULL", "NO ACTION", Arrays.asList("extractionFieldId"), Arrays.asList("id")));
        _foreignKeysExtractionApplyAuditLogs.add(new TableInfo.ForeignKey("case_attachments", "CASCADE", "NO ACTION", Arrays.asList("sourceAttachmentId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesExtractionApplyAuditLogs = new HashSet<TableInfo.Index>(7);
        _indicesExtractionApplyAuditLogs.add(new TableInfo.Index("index_extraction_apply_audit_logs_applyBatchId", false, Arrays.asList("applyBatchId"), Arrays.asList("ASC")));
        _indicesExtractionApplyAuditLogs.add(new TableInfo.Index("index_extraction_apply_audit_logs_extractionJobId", false, Arrays.asList("extractionJobId"), Arrays.asList("ASC")));
        _indicesExtractionApplyAuditLogs.add(new TableInfo.Index("index_extraction_apply_audit_logs_extractionFieldId", false, Arrays.asList("extractionFieldId"), Arrays.asList("ASC")));
        _indicesExtractionApplyAuditLogs.add(new TableInfo.Index("index_extraction_apply_audit_logs_sourceAttachmentId", false, Arrays.asList("sourceAttachmentId"), Arrays.asList("ASC")));
        _indicesExtractionApplyAuditLogs.add(new TableInfo.Index("index_extraction_apply_audit_logs_targetType_targetEntityId", false, Arrays.asList("targetType", "targetEntityId"), Arrays.asList("ASC", "ASC")));
        _indicesExtractionApplyAuditLogs.add(new TableInfo.Index("index_extraction_apply_audit_logs_targetFieldKey", false, Arrays.asList("targetFieldKey"), Arrays.asList("ASC")));
        _indicesExtractionApplyAuditLogs.add(new TableInfo.Index("index_extraction_apply_audit_logs_appliedAtEpochMillis", false, Arrays.asList("appliedAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoExtractionApplyAuditLogs = new TableInfo("extraction_apply_audit_logs", _columnsExtractionApplyAuditLogs, _foreignKeysExtractionApplyAuditLogs, _indicesExtractionApplyAuditLogs);
        final TableInfo _existingExtractionApplyAuditLogs = TableInfo.read(db, "extraction_apply_audit_logs");
        if (!_infoExtractionApplyAuditLogs.equals(_existingExtractionApplyAuditLogs)) {
          return new RoomOpenHelper.ValidationResult(false, "extraction_apply_audit_logs(com.galtator.app.data.extraction.ExtractionApplyAuditEntity).\n"
                  + " Expected:\n" + _infoExtractionApplyAuditLogs + "\n"
                  + " Found:\n" + _existingExtractionApplyAuditLogs);
        }
        // Six columns and no foreign keys; the two indexes cover displayName and
        // updatedAtEpochMillis.
        final HashMap<String, TableInfo.Column> _columnsLegalWorkspaces = new HashMap<String, TableInfo.Column>(6);
        // id is TEXT with primary-key position 1. It has no AUTOINCREMENT because SQLite allows
        // that keyword only on INTEGER PRIMARY KEY.
        _columnsLegalWorkspaces.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalWorkspaces.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalWorkspaces.put("ownerDisplayName", new TableInfo.Column("ownerDisplayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalWorkspaces.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalWorkspaces.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalWorkspaces.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLegalWorkspaces = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLegalWorkspaces = new HashSet<TableInfo.Index>(2);
        _indicesLegalWorkspaces.add(new TableInfo.Index("index_legal_workspaces_displayName", false, Arrays.asList("displayName"), Arrays.asList("ASC")));
        _indicesLegalWorkspaces.add(new TableInfo.Index("index_legal_workspaces_updatedAtEpochMillis", false, Arrays.asList("updatedAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoLegalWorkspaces = new TableInfo("legal_workspaces", _columnsLegalWorkspaces, _foreignKeysLegalWorkspaces, _indicesLegalWorkspaces);
        final TableInfo _existingLegalWorkspaces = TableInfo.read(db, "legal_workspaces");
        if (!_infoLegalWorkspaces.equals(_existingLegalWorkspaces)) {
          return new RoomOpenHelper.ValidationResult(false, "legal_workspaces(com.galtator.app.data.collaboration.WorkspaceEntity).\n"
                  + " Expected:\n" + _infoLegalWorkspaces + "\n"
                  + " Found:\n" + _existingLegalWorkspaces);
        }
        // Fourteen columns, one foreign key to legal_workspaces, and six non-unique indexes.
        final HashMap<String, TableInfo.Column> _columnsWorkspaceMembers = new HashMap<String, TableInfo.Column>(14);
        _columnsWorkspaceMembers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkspaceMembers.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkspaceMembers.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkspaceMembers.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkspaceMembers.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkspaceMembers.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkspaceMembers.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkspaceMembers.put("isOwner", new TableInfo.Column("isOwner", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkspaceMembers.put("invitedByTitle", new TableInfo.Column("invitedByTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkspaceMembers.put("joinedAtEpochMillis", new TableInfo.Column("joinedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkspaceMembers.put("lastActiveAtEpochMillis", new TableInfo.Column("lastActiveAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkspaceMembers.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkspaceMembers.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkspaceMembers.put("deletedAtEpochMillis", new TableInfo.Column("deletedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkspaceMembers = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysWorkspaceMembers.add(new TableInfo.ForeignKey("legal_workspaces", "CASCADE", "NO ACTION", Arrays.asList("workspaceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesWorkspaceMembers = new HashSet<TableInfo.Index>(6);
        _indicesWorkspaceMembers.add(new TableInfo.Index("index_workspace_members_workspaceId", false, Arrays.asList("workspaceId"), Arrays.asList("ASC")));
        _indicesWorkspaceMembers.add(new TableInfo.Index("index_workspace_members_role", false, Arrays.asList("role"), Arrays.asList("ASC")));
        _indicesWorkspaceMembers.add(new TableInfo.Index("index_workspace_members_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        _indicesWorkspaceMembers.add(new TableInfo.Index("index_workspace_members_mobile", false, Arrays.asList("mobile"), Arrays.asList("ASC")));
        _indicesWorkspaceMembers.add(new TableInfo.Index("index_workspace_members_email", false, Arrays.asList("email"), Arrays.asList("ASC")));
        _indicesWorkspaceMembers.add(new TableInfo.Index("index_workspace_members_updatedAtEpochMillis", false, Arrays.asList("updatedAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoWorkspaceMembers = new TableInfo("workspace_members", _columnsWorkspaceMembers, _foreignKeysWorkspaceMembers, _indicesWorkspaceMembers);
        final TableInfo _existingWorkspaceMembers = TableInfo.read(db, "workspace_members");
        if (!_infoWorkspaceMembers.equals(_existingWorkspaceMembers)) {
          return new RoomOpenHelper.ValidationResult(false, "workspace_members(com.galtator.app.data.collaboration.WorkspaceMemberEntity).\n"
                  + " Expected:\n" + _infoWorkspaceMembers + "\n"
                  + " Found:\n" + _existingWorkspaceMembers);
        }
        // Sixteen columns. The five allow flags are expected with an unquoted default of 0.
        final HashMap<String, TableInfo.Column> _columnsCaseAccessGrants = new HashMap<String, TableInfo.Column>(16);
        _columnsCaseAccessGrants.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAccessGrants.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAccessGrants.put("memberId", new TableInfo.Column("memberId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAccessGrants.put("caseId", new TableInfo.Column("caseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAccessGrants.put("accessLevel", new TableInfo.Column("accessLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAccessGrants.put("allowAttachmentDownload", new TableInfo.Column("allowAttachmentDownload", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAccessGrants.put("allowReminderEdit", new TableInfo.Column("allowReminderEdit", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAccessGrants.put("allowAiRequest", new TableInfo.Column("allowAiRequest", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAccessGrants.put("allowAiReview", new TableInfo.Column("allowAiReview", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAccessGrants.put("allowAiApply", new TableInfo.Column("allowAiApply", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAccessGrants.put("grantedByTitle", new TableInfo.Column("grantedByTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAccessGrants.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAccessGrants.put("expiresAtEpochMillis", new TableInfo.Column("expiresAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAccessGrants.put("revokedAtEpochMillis", new TableInfo.Column("revokedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAccessGrants.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseAccessGrants.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCaseAccessGrants = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysCaseAccessGrants.add(new TableInfo.ForeignKey("legal_workspaces", "CASCADE", "NO ACTION", Arrays.asList("workspaceId"), Arrays.asList("id")));
        _foreignKeysCaseAccessGrants.add(new TableInfo.ForeignKey("workspace_members", "CASCADE", "NO ACTION", Arrays.asList("memberId"), Arrays.asList("id")));
        _foreignKeysCaseAccessGrants.add(new TableInfo.ForeignKey("legal_cases", "CASCADE", "NO ACTION", Arrays.asList("caseId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCaseAccessGrants = new HashSet<TableInfo.Index>(7);
        _indicesCaseAccessGrants.add(new TableInfo.Index("index_case_access_grants_workspaceId", false, Arrays.asList("workspaceId"), Arrays.asList("ASC")));
        _indicesCaseAccessGrants.add(new TableInfo.Index("index_case_access_grants_memberId", false, Arrays.asList("memberId"), Arrays.asList("ASC")));
        _indicesCaseAccessGrants.add(new TableInfo.Index("index_case_access_grants_caseId", false, Arrays.asList("caseId"), Arrays.asList("ASC")));
        // The unique flag is true here. This is the only unique index among the seven on
        // case_access_grants.
        _indicesCaseAccessGrants.add(new TableInfo.Index("index_case_access_grants_memberId_caseId", true, Arrays.asList("memberId", "caseId"), Arrays.asList("ASC", "ASC")));
        _indicesCaseAccessGrants.add(new TableInfo.Index("index_case_access_grants_accessLevel", false, Arrays.asList("accessLevel"), Arrays.asList("ASC")));
        _indicesCaseAccessGrants.add(new TableInfo.Index("index_case_access_grants_expiresAtEpochMillis", false, Arrays.asList("expiresAtEpochMillis"), Arrays.asList("ASC")));
        _indicesCaseAccessGrants.add(new TableInfo.Index("index_case_access_grants_revokedAtEpochMillis", false, Arrays.asList("revokedAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoCaseAccessGrants = new TableInfo("case_access_grants", _columnsCaseAccessGrants, _foreignKeysCaseAccessGrants, _indicesCaseAccessGrants);
        final TableInfo _existingCaseAccessGrants = TableInfo.read(db, "case_access_grants");
        if (!_infoCaseAccessGrants.equals(_existingCaseAccessGrants)) {
          return new RoomOpenHelper.ValidationResult(false, "case_access_grants(com.galtator.app.data.collaboration.CaseAccessGrantEntity).\n"
                  + " Expected:\n" + _infoCaseAccessGrants + "\n"
                  + " Found:\n" + _existingCaseAccessGrants);
        }
        // Fourteen columns. actorMemberId is expected as a nullable integer.
        final HashMap<String, TableInfo.Column> _columnsPermissionAuditLogs = new HashMap<String, TableInfo.Column>(14);
        _columnsPermissionAuditLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermissionAuditLogs.put("requestId", new TableInfo.Column("requestId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermissionAuditLogs.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermissionAuditLogs.put("actorMemberId", new TableInfo.Column("actorMemberId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermissionAuditLogs.put("subjectMemberId", new TableInfo.Column("subjectMemberId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermissionAuditLogs.put("caseId", new TableInfo.Column("caseId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermissionAuditLogs.put("resourceType", new TableInfo.Column("resourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermissionAuditLogs.put("resourceId", new TableInfo.Column("resourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermissionAuditLogs.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermissionAuditLogs.put("decision", new TableInfo.Column("decision", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermissionAuditLogs.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermissionAuditLogs.put("actorTitle", new TableInfo.Column("actorTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermissionAuditLogs.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermissionAuditLogs.put("occurredAtEpochMillis", new TableInfo.Column("occurredAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPermissionAuditLogs = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysPermissionAuditLogs.add(new TableInfo.ForeignKey("legal_workspaces", "CASCADE", "NO ACTION", Arrays.asList("workspaceId"), Arrays.asList("id")));
        // Only subjectMemberId is tied to workspace_members. actorMemberId appears among the
        // indexes below but has no entry in this foreign-key set.
        _foreignKeysPermissionAuditLogs.add(new TableInfo.ForeignKey("workspace_members", "SET NULL", "NO ACTION", Arrays.asList("subjectMemberId"), Arrays.asList("id")));
        _foreignKeysPermissionAuditLogs.add(new TableInfo.ForeignKey("legal_cases", "SET NULL", "NO ACTION", Arrays.asList("caseId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPermissionAuditLogs = new HashSet<TableInfo.Index>(9);
        // The unique requestId index is expected with unique = true. A migration that recreated it
        // without UNIQUE would not match.
        _indicesPermissionAuditLogs.add(new TableInfo.Index("index_permission_audit_logs_requestId", true, Arrays.asList("requestId"), Arrays.asList("ASC")));
        _indicesPermissionAuditLogs.add(new TableInfo.Index("index_permission_audit_logs_workspaceId", false, Arrays.asList("workspaceId"), Arrays.asList("ASC")));
        _indicesPermissionAuditLogs.add(new TableInfo.Index("index_permission_audit_logs_actorMemberId", false, Arrays.asList("actorMemberId"), Arrays.asList("ASC")));
        _indicesPermissionAuditLogs.add(new TableInfo.Index("index_permission_audit_logs_subjectMemberId", false, Arrays.asList("subjectMemberId"), Arrays.asList("ASC")));
        _indicesPermissionAuditLogs.add(new TableInfo.Index("index_permission_audit_logs_caseId", false, Arrays.asList("caseId"), Arrays.asList("ASC")));
        _indicesPermissionAuditLogs.add(new TableInfo.Index("index_permission_audit_logs_resourceType_resourceId", false, Arrays.asList("resourceType", "resourceId"), Arrays.asList("ASC", "ASC")));
        _indicesPermissionAuditLogs.add(new TableInfo.Index("index_permission_audit_logs_action", false, Arrays.asList("action"), Arrays.asList("ASC")));
        _indicesPermissionAuditLogs.add(new TableInfo.Index("index_permission_audit_logs_decision", false, Arrays.asList("decision"), Arrays.asList("ASC")));
        _indicesPermissionAuditLogs.add(new TableInfo.Index("index_permission_audit_logs_occurredAtEpochMillis", false, Arrays.asList("occurredAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoPermissionAuditLogs = new TableInfo("permission_audit_logs", _columnsPermissionAuditLogs, _foreignKeysPermissionAuditLogs, _indicesPermissionAuditLogs);
        final TableInfo _existingPermissionAuditLogs = TableInfo.read(db, "permission_audit_logs");
        if (!_infoPermissionAuditLogs.equals(_existingPermissionAuditLogs)) {
          return new RoomOpenHelper.ValidationResult(false, "permission_audit_logs(com.galtator.app.data.collaboration.PermissionAuditLogEntity).\n"
                  + " Expected:\n" + _infoPermissionAuditLogs + "\n"
                  + " Found:\n" + _existingPermissionAuditLogs);
        }
        // Ten columns; three CASCADE foreign keys and two unique single-column indexes are
        // expected.
        final HashMap<String, TableInfo.Column> _columnsClientPortalLinks = new HashMap<String, TableInfo.Column>(10);
        _columnsClientPortalLinks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalLinks.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalLinks.put("clientMemberId", new TableInfo.Column("clientMemberId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalLinks.put("legalClientId", new TableInfo.Column("legalClientId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalLinks.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalLinks.put("linkedByTitle", new TableInfo.Column("linkedByTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalLinks.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalLinks.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalLinks.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalLinks.put("revokedAtEpochMillis", new TableInfo.Column("revokedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClientPortalLinks = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysClientPortalLinks.add(new TableInfo.ForeignKey("legal_workspaces", "CASCADE", "NO ACTION", Arrays.asList("workspaceId"), Arrays.asList("id")));
        _foreignKeysClientPortalLinks.add(new TableInfo.ForeignKey("workspace_members", "CASCADE", "NO ACTION", Arrays.asList("clientMemberId"), Arrays.asList("id")));
        _foreignKeysClientPortalLinks.add(new TableInfo.ForeignKey("legal_clients", "CASCADE", "NO ACTION", Arrays.asList("legalClientId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesClientPortalLinks = new HashSet<TableInfo.Index>(5);
        _indicesClientPortalLinks.add(new TableInfo.Index("index_client_portal_links_workspaceId", false, Arrays.asList("workspaceId"), Arrays.asList("ASC")));
        // Both clientMemberId and legalClientId are expected as unique indexes. This pair is what
        // makes links one-to-one.
        _indicesClientPortalLinks.add(new TableInfo.Index("index_client_portal_links_clientMemberId", true, Arrays.asList("clientMemberId"), Arrays.asList("ASC")));
        _indicesClientPortalLinks.add(new TableInfo.Index("index_client_portal_links_legalClientId", true, Arrays.asList("legalClientId"), Arrays.asList("ASC")));
        _indicesClientPortalLinks.add(new TableInfo.Index("index_client_portal_links_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        _indicesClientPortalLinks.add(new TableInfo.Index("index_client_portal_links_updatedAtEpochMillis", false, Arrays.asList("updatedAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoClientPortalLinks = new TableInfo("client_portal_links", _columnsClientPortalLinks, _foreignKeysClientPortalLinks, _indicesClientPortalLinks);
        final TableInfo _existingClientPortalLinks = TableInfo.read(db, "client_portal_links");
        if (!_infoClientPortalLinks.equals(_existingClientPortalLinks)) {
          return new RoomOpenHelper.ValidationResult(false, "client_portal_links(com.galtator.app.data.clientportal.ClientPortalLinkEntity).\n"
                  + " Expected:\n" + _infoClientPortalLinks + "\n"
                  + " Found:\n" + _existingClientPortalLinks);
        }
        // Fifteen columns. maxSizeBytes and acceptedMimeTypesCsv are expected as required.
        final HashMap<String, TableInfo.Column> _columnsClientPortalDocumentRequests = new HashMap<String, TableInfo.Column>(15);
        _columnsClientPortalDocumentRequests.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalDocumentRequests.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalDocumentRequests.put("clientMemberId", new TableInfo.Column("clientMemberId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalDocumentRequests.put("caseId", new TableInfo.Column("caseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalDocumentRequests.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalDocumentRequests.put("instructions", new TableInfo.Column("instructions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalDocumentRequests.put("acceptedMimeTypesCsv", new TableInfo.Column("acceptedMimeTypesCsv", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalDocumentRequests.put("maxSizeBytes", new TableInfo.Column("maxSizeBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalDocumentRequests.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalDocumentRequests.put("dueAtEpochMillis", new TableInfo.Column("dueAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalDocumentRequests.put("requestedByTitle", new TableInfo.Column("requestedByTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalDocumentRequests.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalDocumentRequests.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalDocumentRequests.put("completedAtEpochMillis", new TableInfo.Column("completedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalDocumentRequests.put("cancelledAtEpochMillis", new TableInfo.Column("cancelledAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClientPortalDocumentRequests = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysClientPortalDocumentRequests.add(new TableInfo.ForeignKey("legal_workspaces", "CASCADE", "NO ACTION", Arrays.asList("workspaceId"), Arrays.asList("id")));
        _foreignKeysClientPortalDocumentRequests.add(new TableInfo.ForeignKey("workspace_members", "CASCADE", "NO ACTION", Arrays.asList("clientMemberId"), Arrays.asList("id")));
        _foreignKeysClientPortalDocumentRequests.add(new TableInfo.ForeignKey("legal_cases", "CASCADE", "NO ACTION", Arrays.asList("caseId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesClientPortalDocumentRequests = new HashSet<TableInfo.Index>(6);
        _indicesClientPortalDocumentRequests.add(new TableInfo.Index("index_client_portal_document_requests_workspaceId", false, Arrays.asList("workspaceId"), Arrays.asList("ASC")));
        _indicesClientPortalDocumentRequests.add(new TableInfo.Index("index_client_portal_document_requests_clientMemberId", false, Arrays.asList("clientMemberId"), Arrays.asList("ASC")));
        _indicesClientPortalDocumentRequests.add(new TableInfo.Index("index_client_portal_document_requests_caseId", false, Arrays.asList("caseId"), Arrays.asList("ASC")));
        _indicesClientPortalDocumentRequests.add(new TableInfo.Index("index_client_portal_document_requests_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        _indicesClientPortalDocumentRequests.add(new TableInfo.Index("index_client_portal_document_requests_dueAtEpochMillis", false, Arrays.asList("dueAtEpochMillis"), Arrays.asList("ASC")));
        _indicesClientPortalDocumentRequests.add(new TableInfo.Index("index_client_portal_document_requests_createdAtEpochMillis", false, Arrays.asList("createdAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoClientPortalDocumentRequests = new TableInfo("client_portal_document_requests", _columnsClientPortalDocumentRequests, _foreignKeysClientPortalDocumentRequests, _indicesClientPortalDocumentRequests);
        final TableInfo _existingClientPortalDocumentRequests = TableInfo.read(db, "client_portal_document_requests");
        if (!_infoClientPortalDocumentRequests.equals(_existingClientPortalDocumentRequests)) {
          return new RoomOpenHelper.ValidationResult(false, "client_portal_document_requests(com.galtator.app.data.clientportal.ClientPortalDocumentRequestEntity).\n"
                  + " Expected:\n" + _infoClientPortalDocumentRequests + "\n"
                  + " Found:\n" + _existingClientPortalDocumentRequests);
        }
        // Twenty-five columns, many with defaults that must match the DDL literally.
        final HashMap<String, TableInfo.Column> _columnsClientPortalSubmissions = new HashMap<String, TableInfo.Column>(25);
        _columnsClientPortalSubmissions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("requestId", new TableInfo.Column("requestId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("clientMemberId", new TableInfo.Column("clientMemberId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("caseId", new TableInfo.Column("caseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("originalFileName", new TableInfo.Column("originalFileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("sizeBytes", new TableInfo.Column("sizeBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("portalPrivateUri", new TableInfo.Column("portalPrivateUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("checksumSha256", new TableInfo.Column("checksumSha256", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The quoted 'application/octet-stream' default matches the text SQLite reports for the
        // DDL's DEFAULT clause.
        _columnsClientPortalSubmissions.put("originalMimeType", new TableInfo.Column("originalMimeType", "TEXT", true, 0, "'application/octet-stream'", TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("originalSizeBytes", new TableInfo.Column("originalSizeBytes", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("originalPrivateUri", new TableInfo.Column("originalPrivateUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("originalChecksumSha256", new TableInfo.Column("originalChecksumSha256", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("optimizationMode", new TableInfo.Column("optimizationMode", "TEXT", true, 0, "'ORIGINAL_ONLY'", TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("optimizationSavingsBytes", new TableInfo.Column("optimizationSavingsBytes", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("ownershipConfirmed", new TableInfo.Column("ownershipConfirmed", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("noKnownMalwareConfirmed", new TableInfo.Column("noKnownMalwareConfirmed", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("attorneyReviewNote", new TableInfo.Column("attorneyReviewNote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("reviewedByTitle", new TableInfo.Column("reviewedByTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("reviewedAtEpochMillis", new TableInfo.Column("reviewedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("approvedAttachmentId", new TableInfo.Column("approvedAttachmentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalSubmissions.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClientPortalSubmissions = new HashSet<TableInfo.ForeignKey>(4);
        // CASCADE from the document request. Combined with the request's own CASCADE from its
        // workspace, deleting workspace W removes W's requests and, through them, their
        // submissions.
        _foreignKeysClientPortalSubmissions.add(new TableInfo.ForeignKey("client_portal_document_requests", "CASCADE", "NO ACTION", Arrays.asList("requestId"), Arrays.asList("id")));
        _foreignKeysClientPortalSubmissions.add(new TableInfo.ForeignKey("workspace_members", "CASCADE", "NO ACTION", Arrays.asList("clientMemberId"), Arrays.asList("id")));
        _foreignKeysClientPortalSubmissions.add(new TableInfo.ForeignKey("legal_cases", "CASCADE", "NO ACTION", Arrays.asList("caseId"), Arrays.asList("id")));
        // approvedAttachmentId uses SET NULL, so removing the attachment keeps the submission row.
        _foreignKeysClientPortalSubmissions.add(new TableInfo.ForeignKey("case_attachments", "SET NULL", "NO ACTION", Arrays.asList("approvedAttachmentId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesClientPortalSubmissions = new HashSet<TableInfo.Index>(6);
        _indicesClientPortalSubmissions.add(new TableInfo.Index("index_client_portal_submissions_requestId", false, Arrays.asList("requestId"), Arrays.asList("ASC")));
        _indicesClientPortalSubmissions.add(new TableInfo.Index("index_client_portal_submissions_clientMemberId", false, Arrays.asList("clientMemberId"), Arrays.asList("ASC")));
        _indicesClientPortalSubmissions.add(new TableInfo.Index("index_client_portal_submissions_caseId", false, Arrays.asList("caseId"), Arrays.asList("ASC")));
        _indicesClientPortalSubmissions.add(new TableInfo.Index("index_client_portal_submissions_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        _indicesClientPortalSubmissions.add(new TableInfo.Index("index_client_portal_submissions_approvedAttachmentId", false, Arrays.asList("approvedAttachmentId"), Arrays.asList("ASC")));
        _indicesClientPortalSubmissions.add(new TableInfo.Index("index_client_portal_submissions_createdAtEpochMillis", false, Arrays.asList("createdAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoClientPortalSubmissions = new TableInfo("client_portal_submissions", _columnsClientPortalSubmissions, _foreignKeysClientPortalSubmissions, _indicesClientPortalSubmissions);
        final TableInfo _existingClientPortalSubmissions = TableInfo.read(db, "client_portal_submissions");
        if (!_infoClientPortalSubmissions.equals(_existingClientPortalSubmissions)) {
          return new RoomOpenHelper.ValidationResult(false, "client_portal_submissions(com.galtator.app.data.clientportal.ClientPortalSubmissionEntity).\n"
                  + " Expected:\n" + _infoClientPortalSubmissions + "\n"
                  + " Found:\n" + _existingClientPortalSubmissions);
        }
        // Twelve columns with defaults 0, 'IN_PERSON' and 'v1'.
        final HashMap<String, TableInfo.Column> _columnsClientConsents = new HashMap<String, TableInfo.Column>(12);
        _columnsClientConsents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientConsents.put("clientId", new TableInfo.Column("clientId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientConsents.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsClientConsents.put("method", new TableInfo.Column("method", "TEXT", true, 0, "'IN_PERSON'", TableInfo.CREATED_FROM_ENTITY));
        _columnsClientConsents.put("mobileAtConsent", new TableInfo.Column("mobileAtConsent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientConsents.put("recordedBy", new TableInfo.Column("recordedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientConsents.put("consentTextVersion", new TableInfo.Column("consentTextVersion", "TEXT", true, 0, "'v1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsClientConsents.put("grantedAtEpochMillis", new TableInfo.Column("grantedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientConsents.put("revokedAtEpochMillis", new TableInfo.Column("revokedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientConsents.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientConsents.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientConsents.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClientConsents = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysClientConsents.add(new TableInfo.ForeignKey("legal_clients", "CASCADE", "NO ACTION", Arrays.asList("clientId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesClientConsents = new HashSet<TableInfo.Index>(3);
        // The unique clientId index is what limits this table to one row per client.
        _indicesClientConsents.add(new TableInfo.Index("index_client_consents_clientId", true, Arrays.asList("clientId"), Arrays.asList("ASC")));
        _indicesClientConsents.add(new TableInfo.Index("index_client_consents_isActive", false, Arrays.asList("isActive"), Arrays.asList("ASC")));
        _indicesClientConsents.add(new TableInfo.Index("index_client_consents_updatedAtEpochMillis", false, Arrays.asList("updatedAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoClientConsents = new TableInfo("client_consents", _columnsClientConsents, _foreignKeysClientConsents, _indicesClientConsents);
        final TableInfo _existingClientConsents = TableInfo.read(db, "client_consents");
        if (!_infoClientConsents.equals(_existingClientConsents)) {
          return new RoomOpenHelper.ValidationResult(false, "client_consents(com.galtator.app.data.clientportal.ClientConsentEntity).\n"
                  + " Expected:\n" + _infoClientConsents + "\n"
                  + " Found:\n" + _existingClientConsents);
        }
        // Nine columns. consentTextVersion is expected as nullable with no default, unlike in
        // client_consents.
        final HashMap<String, TableInfo.Column> _columnsClientConsentHistory = new HashMap<String, TableInfo.Column>(9);
        _columnsClientConsentHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientConsentHistory.put("clientId", new TableInfo.Column("clientId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientConsentHistory.put("eventType", new TableInfo.Column("eventType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientConsentHistory.put("method", new TableInfo.Column("method", "TEXT", true, 0, "'IN_PERSON'", TableInfo.CREATED_FROM_ENTITY));
        _columnsClientConsentHistory.put("mobileAtEvent", new TableInfo.Column("mobileAtEvent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientConsentHistory.put("recordedBy", new TableInfo.Column("recordedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientConsentHistory.put("consentTextVersion", new TableInfo.Column("consentTextVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientConsentHistory.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientConsentHistory.put("recordedAtEpochMillis", new TableInfo.Column("recordedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClientConsentHistory = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysClientConsentHistory.add(new TableInfo.ForeignKey("legal_clients", "CASCADE", "NO ACTION", Arrays.asList("clientId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesClientConsentHistory = new HashSet<TableInfo.Index>(2);
        _indicesClientConsentHistory.add(new TableInfo.Index("index_client_consent_history_clientId", false, Arrays.asList("clientId"), Arrays.asList("ASC")));
        _indicesClientConsentHistory.add(new TableInfo.Index("index_client_consent_history_recordedAtEpochMillis", false, Arrays.asList("recordedAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoClientConsentHistory = new TableInfo("client_consent_history", _columnsClientConsentHistory, _foreignKeysClientConsentHistory, _indicesClientConsentHistory);
        final TableInfo _existingClientConsentHistory = TableInfo.read(db, "client_consent_history");
        if (!_infoClientConsentHistory.equals(_existingClientConsentHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "client_consent_history(com.galtator.app.data.clientportal.ClientConsentHistoryEntity).\n"
                  + " Expected:\n" + _infoClientConsentHistory + "\n"
                  + " Found:\n" + _existingClientConsentHistory);
        }
        // Twelve columns; four CASCADE foreign keys are expected, one to each parent.
        final HashMap<String, TableInfo.Column> _columnsClientPortalAttachmentShares = new HashMap<String, TableInfo.Column>(12);
        _columnsClientPortalAttachmentShares.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAttachmentShares.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAttachmentShares.put("clientMemberId", new TableInfo.Column("clientMemberId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAttachmentShares.put("caseId", new TableInfo.Column("caseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAttachmentShares.put("attachmentId", new TableInfo.Column("attachmentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAttachmentShares.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAttachmentShares.put("sharedByTitle", new TableInfo.Column("sharedByTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAttachmentShares.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAttachmentShares.put("expiresAtEpochMillis", new TableInfo.Column("expiresAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAttachmentShares.put("revokedAtEpochMillis", new TableInfo.Column("revokedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAttachmentShares.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAttachmentShares.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClientPortalAttachmentShares = new HashSet<TableInfo.ForeignKey>(4);
        _foreignKeysClientPortalAttachmentShares.add(new TableInfo.ForeignKey("legal_workspaces", "CASCADE", "NO ACTION", Arrays.asList("workspaceId"), Arrays.asList("id")));
        _foreignKeysClientPortalAttachmentShares.add(new TableInfo.ForeignKey("workspace_members", "CASCADE", "NO ACTION", Arrays.asList("clientMemberId"), Arrays.asList("id")));
        _foreignKeysClientPortalAttachmentShares.add(new TableInfo.ForeignKey("legal_cases", "CASCADE", "NO ACTION", Arrays.asList("caseId"), Arrays.asList("id")));
        _foreignKeysClientPortalAttachmentShares.add(new TableInfo.ForeignKey("case_attachments", "CASCADE", "NO ACTION", Arrays.asList("attachmentId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesClientPortalAttachmentShares = new HashSet<TableInfo.Index>(7);
        _indicesClientPortalAttachmentShares.add(new TableInfo.Index("index_client_portal_attachment_shares_workspaceId", false, Arrays.asList("workspaceId"), Arrays.asList("ASC")));
        _indicesClientPortalAttachmentShares.add(new TableInfo.Index("index_client_portal_attachment_shares_clientMemberId", false, Arrays.asList("clientMemberId"), Arrays.asList("ASC")));
        _indicesClientPortalAttachmentShares.add(new TableInfo.Index("index_client_portal_attachment_shares_caseId", false, Arrays.asList("caseId"), Arrays.asList("ASC")));
        _indicesClientPortalAttachmentShares.add(new TableInfo.Index("index_client_portal_attachment_shares_attachmentId", false, Arrays.asList("attachmentId"), Arrays.asList("ASC")));
        // The unique (clientMemberId, attachmentId) index is expected with the columns in that
        // order.
        _indicesClientPortalAttachmentShares.add(new TableInfo.Index("index_client_portal_attachment_shares_clientMemberId_attachmentId", true, Arrays.asList("clientMemberId", "attachmentId"), Arrays.asList("ASC", "ASC")));
        _indicesClientPortalAttachmentShares.add(new TableInfo.Index("index_client_portal_attachment_shares_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        _indicesClientPortalAttachmentShares.add(new TableInfo.Index("index_client_portal_attachment_shares_expiresAtEpochMillis", false, Arrays.asList("expiresAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoClientPortalAttachmentShares = new TableInfo("client_portal_attachment_shares", _columnsClientPortalAttachmentShares, _foreignKeysClientPortalAttachmentShares, _indicesClientPortalAttachmentShares);
        final TableInfo _existingClientPortalAttachmentShares = TableInfo.read(db, "client_portal_attachment_shares");
        if (!_infoClientPortalAttachmentShares.equals(_existingClientPortalAttachmentShares)) {
          return new RoomOpenHelper.ValidationResult(false, "client_portal_attachment_shares(com.galtator.app.data.clientportal.ClientPortalAttachmentShareEntity).\n"
                  + " Expected:\n" + _infoClientPortalAttachmentShares + "\n"
                  + " Found:\n" + _existingClientPortalAttachmentShares);
        }
        // Fourteen columns. Every reference column except workspaceId is nullable, which the SET
        // NULL actions need.
        final HashMap<String, TableInfo.Column> _columnsClientPortalAuditLogs = new HashMap<String, TableInfo.Column>(14);
        _columnsClientPortalAuditLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAuditLogs.put("requestId", new TableInfo.Column("requestId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAuditLogs.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAuditLogs.put("actorMemberId", new TableInfo.Column("actorMemberId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAuditLogs.put("subjectClientMemberId", new TableInfo.Column("subjectClientMemberId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAuditLogs.put("caseId", new TableInfo.Column("caseId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAuditLogs.put("attachmentId", new TableInfo.Column("attachmentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAuditLogs.put("submissionId", new TableInfo.Column("submissionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAuditLogs.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAuditLogs.put("decision", new TableInfo.Column("decision", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAuditLogs.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAuditLogs.put("actorTitle", new TableInfo.Column("actorTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAuditLogs.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientPortalAuditLogs.put("occurredAtEpochMillis", new TableInfo.Column("occurredAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Six foreign keys are expected. Two reference workspace_members through different child
        // columns; the set keeps both because they differ in child column.
        final HashSet<TableInfo.ForeignKey> _foreignKeysClientPortalAuditLogs = new HashSet<TableInfo.ForeignKey>(6);
        _foreignKeysClientPortalAuditLogs.add(new TableInfo.ForeignKey("legal_workspaces", "CASCADE", "NO ACTION", Arrays.asList("workspaceId"), Arrays.asList("id")));
        _foreignKeysClientPortalAuditLogs.add(new TableInfo.ForeignKey("workspace_members", "SET NULL", "NO ACTION", Arrays.asList("actorMemberId"), Arrays.asList("id")));
        _foreignKeysClientPortalAuditLogs.add(new TableInfo.ForeignKey("workspace_members", "SET NULL", "NO ACTION", Arrays.asList("subjectClientMemberId"), Arrays.asList("id")));
        _foreignKeysClientPortalAuditLogs.add(new TableInfo.ForeignKey("legal_cases", "SET NULL", "NO ACTION", Arrays.asList("caseId"), Arrays.asList("id")));
        _foreignKeysClientPortalAuditLogs.add(new TableInfo.ForeignKey("case_attachments", "SET NULL", "NO ACTION", Arrays.asList("attachmentId"), Arrays.asList("id")));
        _foreignKeysClientPortalAuditLogs.add(new TableInfo.ForeignKey("client_portal_submissions", "SET NULL", "NO ACTION", Arrays.asList("submissionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesClientPortalAuditLogs = new HashSet<TableInfo.Index>(10);
        _indicesClientPortalAuditLogs.add(new TableInfo.Index("index_client_portal_audit_logs_requestId", true, Arrays.asList("requestId"), Arrays.asList("ASC")));
        _indicesClientPortalAuditLogs.add(new TableInfo.Index("index_client_portal_audit_logs_workspaceId", false, Arrays.asList("workspaceId"), Arrays.asList("ASC")));
        _indicesClientPortalAuditLogs.add(new TableInfo.Index("index_client_portal_audit_logs_actorMemberId", false, Arrays.asList("actorMemberId"), Arrays.asList("ASC")));
        _indicesClientPortalAuditLogs.add(new TableInfo.Index("index_client_portal_audit_logs_subjectClientMemberId", false, Arrays.asList("subjectClientMemberId"), Arrays.asList("ASC")));
        _indicesClientPortalAuditLogs.add(new TableInfo.Index("index_client_portal_audit_logs_caseId", false, Arrays.asList("caseId"), Arrays.asList("ASC")));
        _indicesClientPortalAuditLogs.add(new TableInfo.Index("index_client_portal_audit_logs_attachmentId", false, Arrays.asList("attachmentId"), Arrays.asList("ASC")));
        _indicesClientPortalAuditLogs.add(new TableInfo.Index("index_client_portal_audit_logs_submissionId", false, Arrays.asList("submissionId"), Arrays.asList("ASC")));
        _indicesClientPortalAuditLogs.add(new TableInfo.Index("index_client_portal_audit_logs_action", false, Arrays.asList("action"), Arrays.asList("ASC")));
        _indicesClientPortalAuditLogs.add(new TableInfo.Index("index_client_portal_audit_logs_decision", false, Arrays.asList("decision"), Arrays.asList("ASC")));
        _indicesClientPortalAuditLogs.add(new TableInfo.Index("index_client_portal_audit_logs_occurredAtEpochMillis", false, Arrays.asList("occurredAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoClientPortalAuditLogs = new TableInfo("client_portal_audit_logs", _columnsClientPortalAuditLogs, _foreignKeysClientPortalAuditLogs, _indicesClientPortalAuditLogs);
        final TableInfo _existingClientPortalAuditLogs = TableInfo.read(db, "client_portal_audit_logs");
        if (!_infoClientPortalAuditLogs.equals(_existingClientPortalAuditLogs)) {
          return new RoomOpenHelper.ValidationResult(false, "client_portal_audit_logs(com.galtator.app.data.clientportal.ClientPortalAuditLogEntity).\n"
                  + " Expected:\n" + _infoClientPortalAuditLogs + "\n"
                  + " Found:\n" + _existingClientPortalAuditLogs);
        }
        // Twenty-five columns. status, attemptCount, maxAttempts and nextAttemptAtEpochMillis
        // carry defaults.
        final HashMap<String, TableInfo.Column> _columnsBackendSyncOperations = new HashMap<String, TableInfo.Column>(25);
        _columnsBackendSyncOperations.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("caseId", new TableInfo.Column("caseId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("operationType", new TableInfo.Column("operationType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("aggregateType", new TableInfo.Column("aggregateType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("aggregateLocalId", new TableInfo.Column("aggregateLocalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("endpointPath", new TableInfo.Column("endpointPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("httpMethod", new TableInfo.Column("httpMethod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("payloadJson", new TableInfo.Column("payloadJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("idempotencyKey", new TableInfo.Column("idempotencyKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("status", new TableInfo.Column("status", "TEXT", true, 0, "'PENDING'", TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("attemptCount", new TableInfo.Column("attemptCount", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // maxAttempts is expected with the unquoted default 6, matching DEFAULT 6 in the DDL.
        _columnsBackendSyncOperations.put("maxAttempts", new TableInfo.Column("maxAttempts", "INTEGER", true, 0, "6", TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("nextAttemptAtEpochMillis", new TableInfo.Column("nextAttemptAtEpochMillis", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("leaseOwner", new TableInfo.Column("leaseOwner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("leaseExpiresAtEpochMillis", new TableInfo.Column("leaseExpiresAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("expectedRemoteVersion", new TableInfo.Column("expectedRemoteVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("remoteVersion", new TableInfo.Column("remoteVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("remoteRequestId", new TableInfo.Column("remoteRequestId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("lastHttpStatus", new TableInfo.Column("lastHttpStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("lastErrorCode", new TableInfo.Column("lastErrorCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("lastErrorMessage", new TableInfo.Column("lastErrorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncOperations.put("completedAtEpochMillis", new TableInfo.Column("completedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBackendSyncOperations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBackendSyncOperations = new HashSet<TableInfo.Index>(7);
        _indicesBackendSyncOperations.add(new TableInfo.Index("index_backend_sync_operations_idempotencyKey", true, Arrays.asList("idempotencyKey"), Arrays.asList("ASC")));
        // The three-column index is expected with all three columns ascending, in the order
        // workspaceId, status, nextAttemptAtEpochMillis.
        _indicesBackendSyncOperations.add(new TableInfo.Index("index_backend_sync_operations_workspaceId_status_nextAttemptAtEpochMillis", false, Arrays.asList("workspaceId", "status", "nextAttemptAtEpochMillis"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesBackendSyncOperations.add(new TableInfo.Index("index_backend_sync_operations_caseId", false, Arrays.asList("caseId"), Arrays.asList("ASC")));
        _indicesBackendSyncOperations.add(new TableInfo.Index("index_backend_sync_operations_operationType", false, Arrays.asList("operationType"), Arrays.asList("ASC")));
        _indicesBackendSyncOperations.add(new TableInfo.Index("index_backend_sync_operations_aggregateType_aggregateLocalId", false, Arrays.asList("aggregateType", "aggregateLocalId"), Arrays.asList("ASC", "ASC")));
        _indicesBackendSyncOperations.add(new TableInfo.Index("index_backend_sync_operations_leaseExpiresAtEpochMillis", false, Arrays.asList("leaseExpiresAtEpochMillis"), Arrays.asList("ASC")));
        _indicesBackendSyncOperations.add(new TableInfo.Index("index_backend_sync_operations_createdAtEpochMillis", false, Arrays.asList("createdAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoBackendSyncOperations = new TableInfo("backend_sync_operations", _columnsBackendSyncOperations, _foreignKeysBackendSyncOperations, _indicesBackendSyncOperations);
        final TableInfo _existingBackendSyncOperations = TableInfo.read(db, "backend_sync_operations");
        if (!_infoBackendSyncOperations.equals(_existingBackendSyncOperations)) {
          return new RoomOpenHelper.ValidationResult(false, "backend_sync_operations(com.galtator.app.data.backend.BackendSyncOperationEntity).\n"
                  + " Expected:\n" + _infoBackendSyncOperations + "\n"
                  + " Found:\n" + _existingBackendSyncOperations);
        }
        // Seventeen columns. id and operationId are TEXT, matching the TEXT id of
        // backend_sync_operations.
        final HashMap<String, TableInfo.Column> _columnsBackendSyncConflicts = new HashMap<String, TableInfo.Column>(17);
        _columnsBackendSyncConflicts.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncConflicts.put("operationId", new TableInfo.Column("operationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncConflicts.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncConflicts.put("caseId", new TableInfo.Column("caseId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncConflicts.put("aggregateType", new TableInfo.Column("aggregateType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncConflicts.put("aggregateLocalId", new TableInfo.Column("aggregateLocalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncConflicts.put("localVersion", new TableInfo.Column("localVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncConflicts.put("remoteVersion", new TableInfo.Column("remoteVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncConflicts.put("localPayloadJson", new TableInfo.Column("localPayloadJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncConflicts.put("remotePayloadJson", new TableInfo.Column("remotePayloadJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncConflicts.put("suggestedStrategy", new TableInfo.Column("suggestedStrategy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncConflicts.put("resolutionStatus", new TableInfo.Column("resolutionStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncConflicts.put("resolvedByMemberId", new TableInfo.Column("resolvedByMemberId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncConflicts.put("resolutionNote", new TableInfo.Column("resolutionNote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncConflicts.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncConflicts.put("resolvedAtEpochMillis", new TableInfo.Column("resolvedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncConflicts.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBackendSyncConflicts = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysBackendSyncConflicts.add(new TableInfo.ForeignKey("backend_sync_operations", "CASCADE", "NO ACTION", Arrays.asList("operationId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBackendSyncConflicts = new HashSet<TableInfo.Index>(5);
        // The unique operationId index is expected, limiting each operation to one conflict row.
        _indicesBackendSyncConflicts.add(new TableInfo.Index("index_backend_sync_conflicts_operationId", true, Arrays.asList("operationId"), Arrays.asList("ASC")));
        _indicesBackendSyncConflicts.add(new TableInfo.Index("index_backend_sync_conflicts_workspaceId_resolutionStatus", false, Arrays.asList("workspaceId", "resolutionStatus"), Arrays.asList("ASC", "ASC")));
        _indicesBackendSyncConflicts.add(new TableInfo.Index("index_backend_sync_conflicts_caseId", false, Arrays.asList("caseId"), Arrays.asList("ASC")));
        _indicesBackendSyncConflicts.add(new TableInfo.Index("index_backend_sync_conflicts_aggregateType_aggregateLocalId", false, Arrays.asList("aggregateType", "aggregateLocalId"), Arrays.asList("ASC", "ASC")));
        _indicesBackendSyncConflicts.add(new TableInfo.Index("index_backend_sync_conflicts_createdAtEpochMillis", false, Arrays.asList("createdAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoBackendSyncConflicts = new TableInfo("backend_sync_conflicts", _columnsBackendSyncConflicts, _foreignKeysBackendSyncConflicts, _indicesBackendSyncConflicts);
        final TableInfo _existingBackendSyncConflicts = TableInfo.read(db, "backend_sync_conflicts");
        if (!_infoBackendSyncConflicts.equals(_existingBackendSyncConflicts)) {
          return new RoomOpenHelper.ValidationResult(false, "backend_sync_conflicts(com.galtator.app.data.backend.BackendSyncConflictEntity).\n"
                  + " Expected:\n" + _infoBackendSyncConflicts + "\n"
                  + " Found:\n" + _existingBackendSyncConflicts);
        }
        // Seven columns with a composite key and a single index on updatedAtEpochMillis.
        final HashMap<String, TableInfo.Column> _columnsBackendSyncCheckpoints = new HashMap<String, TableInfo.Column>(7);
        // workspaceId has primary-key position 1 and channel position 2, in the order of PRIMARY
        // KEY(workspaceId, channel). Swapping the order in the DDL would swap these numbers and
        // fail validation.
        _columnsBackendSyncCheckpoints.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncCheckpoints.put("channel", new TableInfo.Column("channel", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncCheckpoints.put("cursor", new TableInfo.Column("cursor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncCheckpoints.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncCheckpoints.put("remoteVersion", new TableInfo.Column("remoteVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncCheckpoints.put("lastSuccessfulSyncAtEpochMillis", new TableInfo.Column("lastSuccessfulSyncAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendSyncCheckpoints.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBackendSyncCheckpoints = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBackendSyncCheckpoints = new HashSet<TableInfo.Index>(1);
        _indicesBackendSyncCheckpoints.add(new TableInfo.Index("index_backend_sync_checkpoints_updatedAtEpochMillis", false, Arrays.asList("updatedAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoBackendSyncCheckpoints = new TableInfo("backend_sync_checkpoints", _columnsBackendSyncCheckpoints, _foreignKeysBackendSyncCheckpoints, _indicesBackendSyncCheckpoints);
        final TableInfo _existingBackendSyncCheckpoints = TableInfo.read(db, "backend_sync_checkpoints");
        if (!_infoBackendSyncCheckpoints.equals(_existingBackendSyncCheckpoints)) {
          return new RoomOpenHelper.ValidationResult(false, "backend_sync_checkpoints(com.galtator.app.data.backend.BackendSyncCheckpointEntity).\n"
                  + " Expected:\n" + _infoBackendSyncCheckpoints + "\n"
                  + " Found:\n" + _existingBackendSyncCheckpoints);
        }
        // requestId is expected as the TEXT primary key with position 1, and no foreign key is
        // expected.
        final HashMap<String, TableInfo.Column> _columnsBackendApiAuditLogs = new HashMap<String, TableInfo.Column>(11);
        _columnsBackendApiAuditLogs.put("requestId", new TableInfo.Column("requestId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendApiAuditLogs.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendApiAuditLogs.put("operationId", new TableInfo.Column("operationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendApiAuditLogs.put("endpointPath", new TableInfo.Column("endpointPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendApiAuditLogs.put("httpMethod", new TableInfo.Column("httpMethod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendApiAuditLogs.put("outcome", new TableInfo.Column("outcome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendApiAuditLogs.put("httpStatus", new TableInfo.Column("httpStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendApiAuditLogs.put("errorCode", new TableInfo.Column("errorCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendApiAuditLogs.put("retryable", new TableInfo.Column("retryable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendApiAuditLogs.put("durationMillis", new TableInfo.Column("durationMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackendApiAuditLogs.put("occurredAtEpochMillis", new TableInfo.Column("occurredAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBackendApiAuditLogs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBackendApiAuditLogs = new HashSet<TableInfo.Index>(5);
        _indicesBackendApiAuditLogs.add(new TableInfo.Index("index_backend_api_audit_logs_workspaceId_occurredAtEpochMillis", false, Arrays.asList("workspaceId", "occurredAtEpochMillis"), Arrays.asList("ASC", "ASC")));
        _indicesBackendApiAuditLogs.add(new TableInfo.Index("index_backend_api_audit_logs_operationId", false, Arrays.asList("operationId"), Arrays.asList("ASC")));
        _indicesBackendApiAuditLogs.add(new TableInfo.Index("index_backend_api_audit_logs_endpointPath", false, Arrays.asList("endpointPath"), Arrays.asList("ASC")));
        _indicesBackendApiAuditLogs.add(new TableInfo.Index("index_backend_api_audit_logs_outcome", false, Arrays.asList("outcome"), Arrays.asList("ASC")));
        _indicesBackendApiAuditLogs.add(new TableInfo.Index("index_backend_api_audit_logs_httpStatus", false, Arrays.asList("httpStatus"), Arrays.asList("ASC")));
        final TableInfo _infoBackendApiAuditLogs = new TableInfo("backend_api_audit_logs", _columnsBackendApiAuditLogs, _foreignKeysBackendApiAuditLogs, _indicesBackendApiAuditLogs);
        final TableInfo _existingBackendApiAuditLogs = TableInfo.read(db, "backend_api_audit_logs");
        if (!_infoBackendApiAuditLogs.equals(_existingBackendApiAuditLogs)) {
          return new RoomOpenHelper.ValidationResult(false, "backend_api_audit_logs(com.galtator.app.data.backend.BackendApiAuditEntity).\n"
                  + " Expected:\n" + _infoBackendApiAuditLogs + "\n"
                  + " Found:\n" + _existingBackendApiAuditLogs);
        }
        // Ten columns. priority is expected with default 0 and status with 'OPEN'.
        final HashMap<String, TableInfo.Column> _columnsCaseActions = new HashMap<String, TableInfo.Column>(10);
        _columnsCaseActions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseActions.put("caseId", new TableInfo.Column("caseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseActions.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseActions.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseActions.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseActions.put("dueAtEpochMillis", new TableInfo.Column("dueAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseActions.put("status", new TableInfo.Column("status", "TEXT", true, 0, "'OPEN'", TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseActions.put("completedAtEpochMillis", new TableInfo.Column("completedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseActions.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseActions.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCaseActions = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCaseActions.add(new TableInfo.ForeignKey("legal_cases", "CASCADE", "NO ACTION", Arrays.asList("caseId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCaseActions = new HashSet<TableInfo.Index>(4);
        _indicesCaseActions.add(new TableInfo.Index("index_case_actions_caseId", false, Arrays.asList("caseId"), Arrays.asList("ASC")));
        _indicesCaseActions.add(new TableInfo.Index("index_case_actions_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        _indicesCaseActions.add(new TableInfo.Index("index_case_actions_dueAtEpochMillis", false, Arrays.asList("dueAtEpochMillis"), Arrays.asList("ASC")));
        _indicesCaseActions.add(new TableInfo.Index("index_case_actions_updatedAtEpochMillis", false, Arrays.asList("updatedAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoCaseActions = new TableInfo("case_actions", _columnsCaseActions, _foreignKeysCaseActions, _indicesCaseActions);
        final TableInfo _existingCaseActions = TableInfo.read(db, "case_actions");
        if (!_infoCaseActions.equals(_existingCaseActions)) {
          return new RoomOpenHelper.ValidationResult(false, "case_actions(com.galtator.app.data.productivity.CaseActionEntity).\n"
                  + " Expected:\n" + _infoCaseActions + "\n"
                  + " Found:\n" + _existingCaseActions);
        }
        // Five columns, with caseId as the primary key.
        final HashMap<String, TableInfo.Column> _columnsCaseFinanceProfiles = new HashMap<String, TableInfo.Column>(5);
        // caseId is both primary key (position 1) and the child column of the CASCADE foreign key
        // below.
        _columnsCaseFinanceProfiles.put("caseId", new TableInfo.Column("caseId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseFinanceProfiles.put("agreedFeeRials", new TableInfo.Column("agreedFeeRials", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseFinanceProfiles.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseFinanceProfiles.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseFinanceProfiles.put("updatedAtEpochMillis", new TableInfo.Column("updatedAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCaseFinanceProfiles = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCaseFinanceProfiles.add(new TableInfo.ForeignKey("legal_cases", "CASCADE", "NO ACTION", Arrays.asList("caseId"), Arrays.asList("id")));
        // An empty index set is expected; the primary key already covers caseId.
        final HashSet<TableInfo.Index> _indicesCaseFinanceProfiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCaseFinanceProfiles = new TableInfo("case_finance_profiles", _columnsCaseFinanceProfiles, _foreignKeysCaseFinanceProfiles, _indicesCaseFinanceProfiles);
        final TableInfo _existingCaseFinanceProfiles = TableInfo.read(db, "case_finance_profiles");
        if (!_infoCaseFinanceProfiles.equals(_existingCaseFinanceProfiles)) {
          return new RoomOpenHelper.ValidationResult(false, "case_finance_profiles(com.galtator.app.data.productivity.CaseFinanceProfileEntity).\n"
                  + " Expected:\n" + _infoCaseFinanceProfiles + "\n"
                  + " Found:\n" + _existingCaseFinanceProfiles);
        }
        // Nine columns, one foreign key and four indexes, including the nullable
        // deletedAtEpochMillis.
        final HashMap<String, TableInfo.Column> _columnsCaseFinanceTransactions = new HashMap<String, TableInfo.Column>(9);
        _columnsCaseFinanceTransactions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseFinanceTransactions.put("caseId", new TableInfo.Column("caseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseFinanceTransactions.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseFinanceTransactions.put("amountRials", new TableInfo.Column("amountRials", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseFinanceTransactions.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseFinanceTransactions.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseFinanceTransactions.put("occurredAtEpochMillis", new TableInfo.Column("occurredAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseFinanceTransactions.put("createdAtEpochMillis", new TableInfo.Column("createdAtEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaseFinanceTransactions.put("deletedAtEpochMillis", new TableInfo.Column("deletedAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCaseFinanceTransactions = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCaseFinanceTransactions.add(new TableInfo.ForeignKey("legal_cases", "CASCADE", "NO ACTION", Arrays.asList("caseId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCaseFinanceTransactions = new HashSet<TableInfo.Index>(4);
        _indicesCaseFinanceTransactions.add(new TableInfo.Index("index_case_finance_transactions_caseId", false, Arrays.asList("caseId"), Arrays.asList("ASC")));
        _indicesCaseFinanceTransactions.add(new TableInfo.Index("index_case_finance_transactions_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
        _indicesCaseFinanceTransactions.add(new TableInfo.Index("index_case_finance_transactions_occurredAtEpochMillis", false, Arrays.asList("occurredAtEpochMillis"), Arrays.asList("ASC")));
        _indicesCaseFinanceTransactions.add(new TableInfo.Index("index_case_finance_transactions_deletedAtEpochMillis", false, Arrays.asList("deletedAtEpochMillis"), Arrays.asList("ASC")));
        final TableInfo _infoCaseFinanceTransactions = new TableInfo("case_finance_transactions", _columnsCaseFinanceTransactions, _foreignKeysCaseFinanceTransactions, _indicesCaseFinanceTransactions);
        final TableInfo _existingCaseFinanceTransactions = TableInfo.read(db, "case_finance_transactions");
        if (!_infoCaseFinanceTransactions.equals(_existingCaseFinanceTransactions)) {
          return new RoomOpenHelper.ValidationResult(false, "case_finance_transactions(com.galtator.app.data.productivity.CaseFinanceTransactionEntity).\n"
                  + " Expected:\n" + _infoCaseFinanceTransactions + "\n"
                  + " Found:\n" + _existingCaseFinanceTransactions);
        }
        // Reached only when every table matched. The message is null because there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "47a7d7acd069c68b48dd4688ed8325e2", "d65988d8ead4ba16eaff72b784a1ae52");
    // The helper configuration takes the app context and file name from the builder's
    // DatabaseConfiguration and installs the RoomOpenHelper as its callback, so every create,
    // upgrade and open event passes through the delegate above. A null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the builder makes the concrete helper. The file is opened later, when a
    // readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }


  /**
   * The tracker watches exactly the table names listed here; an observer of a table missing from
   * this list is never told about changes. The two empty maps state that no table is an FTS shadow
   * of another and no view depends on tables, so each change is reported under the table's own
   * name. A table added to the schema has to be added here as well.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "legal_reminders","sms_wallet","sms_wallet_transactions","reminder_sms_delivery_logs","reminder_deadline_audit_logs","deadline_migration_events","legal_clients","legal_cases","case_attachments","case_activities","legal_documents","attachment_upload_sessions","attachment_review_events","attachment_extraction_jobs","attachment_extraction_fields","attachment_extraction_review_events","extraction_apply_audit_logs","legal_workspaces","workspace_members","case_access_grants","permission_audit_logs","client_portal_links","client_portal_document_requests","client_portal_submissions","client_consents","client_consent_history","client_portal_attachment_shares","client_portal_audit_logs","backend_sync_operations","backend_sync_conflicts","backend_sync_checkpoints","backend_api_audit_logs","case_actions","case_finance_profiles","case_finance_transactions");
  }

  /**
   * Deletes every row from every entity table in one transaction and keeps the tables, indexes and
   * room_master_table. assertNotMainThread makes it throw on the main thread unless the builder
   * allowed main-thread queries. A plain DELETE does not reset the AUTOINCREMENT counters in
   * sqlite_sequence, so ids keep growing after a clear: if legal_reminders last issued 40, the
   * next insert gets 41.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // defer_foreign_keys postpones foreign-key violation checks until commit, so the DELETE
      // order, which removes parents such as legal_reminders and legal_clients before some of
      // their children, cannot fail partway. ON DELETE actions still run at each DELETE, so many
      // child rows are already gone when their own DELETE runs.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // The DELETE statements follow the same table order as createAllTables and dropAllTables. A
      // table missing from this list keeps its rows after a clear.
      _db.execSQL("DELETE FROM `legal_reminders`");
      _db.execSQL("DELETE FROM `sms_wallet`");
      _db.execSQL("DELETE FROM `sms_wallet_transactions`");
      _db.execSQL("DELETE FROM `reminder_sms_delivery_logs`");
      _db.execSQL("DELETE FROM `reminder_deadline_audit_logs`");
      _db.execSQL("DELETE FROM `deadline_migration_events`");
      _db.execSQL("DELETE FROM `legal_clients`");
      _db.execSQL("DELETE FROM `legal_cases`");
      _db.execSQL("DELETE FROM `case_attachments`");
      _db.execSQL("DELETE FROM `case_activities`");
      _db.execSQL("DELETE FROM `legal_documents`");
      _db.execSQL("DELETE FROM `attachment_upload_sessions`");
      _db.execSQL("DELETE FROM `attachment_review_events`");
      _db.execSQL("DELETE FROM `attachment_extraction_jobs`");
      _db.execSQL("DELETE FROM `attachment_extraction_fields`");
      _db.execSQL("DELETE FROM `attachment_extraction_review_events`");
      _db.execSQL("DELETE FROM `extraction_apply_audit_logs`");
      _db.execSQL("DELETE FROM `legal_workspaces`");
      _db.execSQL("DELETE FROM `workspace_members`");
      _db.execSQL("DELETE FROM `case_access_grants`");
      _db.execSQL("DELETE FROM `permission_audit_logs`");
      _db.execSQL("DELETE FROM `client_portal_links`");
      _db.execSQL("DELETE FROM `client_portal_document_requests`");
      _db.execSQL("DELETE FROM `client_portal_submissions`");
      _db.execSQL("DELETE FROM `client_consents`");
      _db.execSQL("DELETE FROM `client_consent_history`");
      _db.execSQL("DELETE FROM `client_portal_attachment_shares`");
      _db.execSQL("DELETE FROM `client_portal_audit_logs`");
      _db.execSQL("DELETE FROM `backend_sync_operations`");
      _db.execSQL("DELETE FROM `backend_sync_conflicts`");
      _db.execSQL("DELETE FROM `backend_sync_checkpoints`");
      _db.execSQL("DELETE FROM `backend_api_audit_logs`");
      _db.execSQL("DELETE FROM `case_actions`");
      _db.execSQL("DELETE FROM `case_finance_profiles`");
      _db.execSQL("DELETE FROM `case_finance_transactions`");
      // Success is marked only after every DELETE has run. If any statement throws, endTransaction
      // in the finally block rolls all of them back, so no table is left partly cleared.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a FULL checkpoint copies committed pages from the write-ahead
      // log into the main file. The returned cursor is closed at once because only the side effect
      // matters. This also runs when the deletes failed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had already
      // opened an outer one. Otherwise it rebuilds the file and gives the freed pages back to the
      // file system.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports through
   * getRequiredConverters, covering all thirteen DAOs. Room uses this map to check that converters
   * which must be passed to the builder were actually added, and it fails when the database is
   * built if one is absent.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> map = new HashMap<Class<?>, List<Class<?>>>();
    map.put(LegalReminderDao.class, LegalReminderDao_Impl.getRequiredConverters());
    map.put(SmsWalletDao.class, SmsWalletDao_Impl.getRequiredConverters());
    map.put(ReminderSmsDeliveryLogDao.class, ReminderSmsDeliveryLogDao_Impl.getRequiredConverters());
    map.put(ReminderDeadlineAuditLogDao.class, ReminderDeadlineAuditLogDao_Impl.getRequiredConverters());
    map.put(DeadlineMigrationEventDao.class, DeadlineMigrationEventDao_Impl.getRequiredConverters());
    map.put(CaseFileDao.class, CaseFileDao_Impl.getRequiredConverters());
    map.put(LegalDocumentDao.class, LegalDocumentDao_Impl.getRequiredConverters());
    map.put(ExtractionApplyAuditDao.class, ExtractionApplyAuditDao_Impl.getRequiredConverters());
    map.put(CollaborationDao.class, CollaborationDao_Impl.getRequiredConverters());
    map.put(ClientPortalDao.class, ClientPortalDao_Impl.getRequiredConverters());
    map.put(ClientConsentDao.class, ClientConsentDao_Impl.getRequiredConverters());
    map.put(BackendSyncDao.class, BackendSyncDao_Impl.getRequiredConverters());
    map.put(BaseProductivityDao.class, BaseProductivityDao_Impl.getRequiredConverters());
    return map;
  }

  /**
   * Returns an empty set: no auto-migration specs are declared, so none has to be supplied.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * No auto-migrations. Upgrading an older file depends entirely on migrations added to the
   * builder, or on destructive fallback through dropAllTables and createAllTables. The
   * autoMigrationSpecs argument is not used.
   */
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Double-checked lazy creation. Once the field is set, the first read skips the lock. Otherwise
   * the method locks on this database and checks again, because another thread may have created
   * the DAO while this one waited, then builds LegalReminderDao_Impl around this database. Every
   * caller gets the same instance.
   */
  @Override
  public LegalReminderDao legalReminderDao() {
    if (_legalReminderDao != null) {
      return _legalReminderDao;
    } else {
      synchronized(this) {
        if(_legalReminderDao == null) {
          _legalReminderDao = new LegalReminderDao_Impl(this);
        }
        return _legalReminderDao;
      }
    }
  }

  /**
   * Same lazy pattern. All accessors here lock on this database object, so two threads first
   * asking for different DAOs briefly wait on each other.
   */
  @Override
  public SmsWalletDao smsWalletDao() {
    if (_smsWalletDao != null) {
      return _smsWalletDao;
    } else {
      synchronized(this) {
        if(_smsWalletDao == null) {
          _smsWalletDao = new SmsWalletDao_Impl(this);
        }
        return _smsWalletDao;
      }
    }
  }

  /**
   * After the first call, this returns the cached object without locking. The unlocked read is of
   * a volatile field, so a non-null value refers to a fully constructed DAO.
   */
  @Override
  public ReminderSmsDeliveryLogDao reminderSmsDeliveryLogDao() {
    if (_reminderSmsDeliveryLogDao != null) {
      return _reminderSmsDeliveryLogDao;
    } else {
      synchronized(this) {
        if(_reminderSmsDeliveryLogDao == null) {
          _reminderSmsDeliveryLogDao = new ReminderSmsDeliveryLogDao_Impl(this);
        }
        return _reminderSmsDeliveryLogDao;
      }
    }
  }

  /**
   * The null test inside the synchronized block keeps two threads that both passed the first test
   * from creating two ReminderDeadlineAuditLogDao_Impl objects.
   */
  @Override
  public ReminderDeadlineAuditLogDao reminderDeadlineAuditLogDao() {
    if (_reminderDeadlineAuditLogDao != null) {
      return _reminderDeadlineAuditLogDao;
    } else {
      synchronized(this) {
        if(_reminderDeadlineAuditLogDao == null) {
          _reminderDeadlineAuditLogDao = new ReminderDeadlineAuditLogDao_Impl(this);
        }
        return _reminderDeadlineAuditLogDao;
      }
    }
  }

  /**
   * Builds DeadlineMigrationEventDao_Impl at most once per database instance. A caller that never
   * invokes this never causes it to be created.
   */
  @Override
  public DeadlineMigrationEventDao deadlineMigrationEventDao() {
    if (_deadlineMigrationEventDao != null) {
      return _deadlineMigrationEventDao;
    } else {
      synchronized(this) {
        if(_deadlineMigrationEventDao == null) {
          _deadlineMigrationEventDao = new DeadlineMigrationEventDao_Impl(this);
        }
        return _deadlineMigrationEventDao;
      }
    }
  }

  /**
   * Creates the CaseFileDao implementation on first use and returns the cached one afterwards. Its
   * constructor receives this database.
   */
  @Override
  public CaseFileDao caseFileDao() {
    if (_caseFileDao != null) {
      return _caseFileDao;
    } else {
      synchronized(this) {
        if(_caseFileDao == null) {
          _caseFileDao = new CaseFileDao_Impl(this);
        }
        return _caseFileDao;
      }
    }
  }

  /**
   * Lazily creates LegalDocumentDao_Impl. The returned reference does not change for the life of
   * this database object.
   */
  @Override
  public LegalDocumentDao legalDocumentDao() {
    if (_legalDocumentDao != null) {
      return _legalDocumentDao;
    } else {
      synchronized(this) {
        if(_legalDocumentDao == null) {
          _legalDocumentDao = new LegalDocumentDao_Impl(this);
        }
        return _legalDocumentDao;
      }
    }
  }

  /**
   * Creates ExtractionApplyAuditDao_Impl on first request under the database lock, then serves it
   * without locking.
   */
  @Override
  public ExtractionApplyAuditDao extractionApplyAuditDao() {
    if (_extractionApplyAuditDao != null) {
      return _extractionApplyAuditDao;
    } else {
      synchronized(this) {
        if(_extractionApplyAuditDao == null) {
          _extractionApplyAuditDao = new ExtractionApplyAuditDao_Impl(this);
        }
        return _extractionApplyAuditDao;
      }
    }
  }

  /**
   * Returns the single CollaborationDao for this database, building it on the first call.
   */
  @Override
  public CollaborationDao collaborationDao() {
    if (_collaborationDao != null) {
      return _collaborationDao;
    } else {
      synchronized(this) {
        if(_collaborationDao == null) {
          _collaborationDao = new CollaborationDao_Impl(this);
        }
        return _collaborationDao;
      }
    }
  }

  /**
   * Lazily creates ClientPortalDao_Impl. Concurrent first calls are resolved by the lock and the
   * second null check.
   */
  @Override
  public ClientPortalDao clientPortalDao() {
    if (_clientPortalDao != null) {
      return _clientPortalDao;
    } else {
      synchronized(this) {
        if(_clientPortalDao == null) {
          _clientPortalDao = new ClientPortalDao_Impl(this);
        }
        return _clientPortalDao;
      }
    }
  }

  /**
   * Returns the cached ClientConsentDao, constructing it under the lock if this is the first
   * request.
   */
  @Override
  public ClientConsentDao clientConsentDao() {
    if (_clientConsentDao != null) {
      return _clientConsentDao;
    } else {
      synchronized(this) {
        if(_clientConsentDao == null) {
          _clientConsentDao = new ClientConsentDao_Impl(this);
        }
        return _clientConsentDao;
      }
    }
  }

  /**
   * Creates BackendSyncDao_Impl once per database object and returns the same instance to every
   * caller.
   */
  @Override
  public BackendSyncDao backendSyncDao() {
    if (_backendSyncDao != null) {
      return _backendSyncDao;
    } else {
      synchronized(this) {
        if(_backendSyncDao == null) {
          _backendSyncDao = new BackendSyncDao_Impl(this);
        }
        return _backendSyncDao;
      }
    }
  }

  /**
   * Returns the BaseProductivityDao for this database, creating it on the first call under the
   * same lock as every other accessor.
   */
  @Override
  public BaseProductivityDao baseProductivityDao() {
    if (_baseProductivityDao != null) {
      return _baseProductivityDao;
    } else {
      synchronized(this) {
        if(_baseProductivityDao == null) {
          _baseProductivityDao = new BaseProductivityDao_Impl(this);
        }
        return _baseProductivityDao;
      }
    }
  }
}
