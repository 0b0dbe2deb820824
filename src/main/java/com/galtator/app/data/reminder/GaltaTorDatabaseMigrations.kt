package com.galtator.app.data.reminder

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The object holds only immutable Migration instances and two private helpers. It keeps no state
 * between calls, so each migrate body depends only on the database handle it receives.
 */
object GaltaTorDatabaseMigrations {
    /**
     * Adds SMS tracking to reminders and creates the wallet, wallet transaction and delivery log
     * tables. Every statement checks for an existing column, table or index first, so running this
     * step on a partly upgraded file does not throw.
     */
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite allows ALTER TABLE ADD COLUMN with NOT NULL only when a non-null default is
            // given. Existing reminders receive 1 here, so rows written before this version read
            // as SMS-enabled.
            database.addColumnIfMissing("legal_reminders", "smsEnabled", "INTEGER NOT NULL DEFAULT 1")
            // The three SMS outcome columns are nullable with no default. Every existing reminder
            // therefore starts with a null attempt time, a null delivery time and a null failure
            // reason.
            database.addColumnIfMissing("legal_reminders", "smsAttemptedAtEpochMillis", "INTEGER")
            database.addColumnIfMissing("legal_reminders", "smsDeliveredAtEpochMillis", "INTEGER")
            database.addColumnIfMissing("legal_reminders", "smsFailureReason", "TEXT")
            // Also nullable, so every reminder that existed before this step gets null here.
            database.addColumnIfMissing("legal_reminders", "deletedAtEpochMillis", "INTEGER")
            // workspaceId is the primary key, so the table holds at most one wallet row per
            // workspace. The balances and the threshold are INTEGER NOT NULL with no default, so
            // an insert has to supply every value.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `sms_wallet` (
                    `workspaceId` TEXT NOT NULL,
                    `currentBalance` INTEGER NOT NULL,
                    `reservedBalance` INTEGER NOT NULL,
                    `lowBalanceThreshold` INTEGER NOT NULL,
                    `lastSyncedAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    PRIMARY KEY(`workspaceId`)
                )
                """.trimIndent(),
            )
            // Each ledger row stores balanceAfter next to amount, so it records the running
            // balance at the time it was written. There is no foreign key to sms_wallet, so ledger
            // rows stay in place whatever happens to wallet rows.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `sms_wallet_transactions` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `workspaceId` TEXT NOT NULL,
                    `type` TEXT NOT NULL,
                    `amount` INTEGER NOT NULL,
                    `balanceAfter` INTEGER NOT NULL,
                    `referenceId` TEXT,
                    `description` TEXT NOT NULL,
                    `createdAtEpochMillis` INTEGER NOT NULL
                )
                """.trimIndent(),
            )
            // Index names follow the index_<table>_<columns> pattern that Room generates. Room
            // compares indexes by name and columns when it validates the schema after migrating,
            // so a renamed index here makes opening the database fail.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_sms_wallet_transactions_workspaceId` ON `sms_wallet_transactions` (`workspaceId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_sms_wallet_transactions_createdAtEpochMillis` ON `sms_wallet_transactions` (`createdAtEpochMillis`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_sms_wallet_transactions_type` ON `sms_wallet_transactions` (`type`)")
            // reminderId has no foreign key, so delivery logs stay when a reminder row is deleted.
            // chargedUnits is NOT NULL with no default, so every log insert has to state the units
            // charged, even when that is zero.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `reminder_sms_delivery_logs` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `reminderId` INTEGER NOT NULL,
                    `workspaceId` TEXT NOT NULL,
                    `recipientMobile` TEXT NOT NULL,
                    `textPreview` TEXT NOT NULL,
                    `status` TEXT NOT NULL,
                    `providerMessageId` TEXT,
                    `failureReason` TEXT,
                    `chargedUnits` INTEGER NOT NULL,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL
                )
                """.trimIndent(),
            )
            // These indexes serve lookups of logs by reminder, by status and by time range. None
            // is unique, so several logs for the same reminder are allowed.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_sms_delivery_logs_reminderId` ON `reminder_sms_delivery_logs` (`reminderId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_sms_delivery_logs_status` ON `reminder_sms_delivery_logs` (`status`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_sms_delivery_logs_createdAtEpochMillis` ON `reminder_sms_delivery_logs` (`createdAtEpochMillis`)")
        }
    }

    /**
     * Adds deadline-rule provenance columns to reminders and an audit table for deadline changes.
     */
    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.addColumnIfMissing("legal_reminders", "deadlineRuleId", "TEXT")
            database.addColumnIfMissing("legal_reminders", "deadlineRuleVersion", "TEXT")
            database.addColumnIfMissing("legal_reminders", "deadlineRuleSource", "TEXT")
            database.addColumnIfMissing("legal_reminders", "deadlineCatalogVersion", "TEXT")
            database.addColumnIfMissing("legal_reminders", "deadlineHolidayCalendarVersion", "TEXT")
            // The default 0 means existing reminders read as not manually overridden once the
            // column appears. The other new deadline columns stay null for them.
            database.addColumnIfMissing("legal_reminders", "deadlineManualOverride", "INTEGER NOT NULL DEFAULT 0")
            database.addColumnIfMissing("legal_reminders", "deadlineLastAnalyzedAtEpochMillis", "INTEGER")
            // ON DELETE CASCADE removes a reminder's audit rows when the reminder row is deleted,
            // but SQLite applies it only while foreign key enforcement is on for the connection.
            // Action dates are stored as TEXT, while event times are epoch milliseconds.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `reminder_deadline_audit_logs` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `reminderId` INTEGER NOT NULL,
                    `eventType` TEXT NOT NULL,
                    `deadlineSubject` TEXT NOT NULL,
                    `ruleId` TEXT,
                    `ruleVersion` TEXT,
                    `ruleSource` TEXT,
                    `catalogVersion` TEXT,
                    `holidayCalendarVersion` TEXT,
                    `suggestedActionDate` TEXT,
                    `appliedActionDate` TEXT,
                    `previousActionDate` TEXT,
                    `manualOverride` INTEGER NOT NULL,
                    `actorTitle` TEXT NOT NULL,
                    `note` TEXT,
                    `occurredAtEpochMillis` INTEGER NOT NULL,
                    FOREIGN KEY(`reminderId`) REFERENCES `legal_reminders`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
                )
                """.trimIndent(),
            )
            // The last index covers ruleId and then ruleVersion. A filter on ruleId alone can use
            // it, but a filter on ruleVersion alone cannot, because of the leftmost-prefix rule.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_deadline_audit_logs_reminderId` ON `reminder_deadline_audit_logs` (`reminderId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_deadline_audit_logs_eventType` ON `reminder_deadline_audit_logs` (`eventType`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_deadline_audit_logs_occurredAtEpochMillis` ON `reminder_deadline_audit_logs` (`occurredAtEpochMillis`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_deadline_audit_logs_ruleId_ruleVersion` ON `reminder_deadline_audit_logs` (`ruleId`, `ruleVersion`)")
        }
    }

    /**
     * Adds three rule-review columns to reminders. It uses named arguments, but each call still
     * only changes the table when the column is absent.
     */
    val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing reminders get 'UP_TO_DATE', because the column is NOT NULL and SQLite fills
            // existing rows with the default.
            database.addColumnIfMissing(
                tableName = "legal_reminders",
                columnName = "deadlineRuleReviewStatus",
                columnSqlDefinition = "TEXT NOT NULL DEFAULT 'UP_TO_DATE'",
            )
            // Nullable, so existing reminders start with no review-required time. Together with
            // the nullable reason below, an up-to-date row carries two nulls.
            database.addColumnIfMissing(
                tableName = "legal_reminders",
                columnName = "deadlineRuleReviewRequiredAtEpochMillis",
                columnSqlDefinition = "INTEGER",
            )
            database.addColumnIfMissing(
                tableName = "legal_reminders",
                columnName = "deadlineRuleReviewReason",
                columnSqlDefinition = "TEXT",
            )
        }
    }

    /**
     * Creates a table for migration-check outcomes and indexes reminder columns that the steps 2→3
     * and 3→4 added.
     */
    val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // fromVersion and toVersion are plain integers with no tie to Room's own version
            // number. The three count columns are NOT NULL with no default, so every insert
            // provides them.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `deadline_migration_events` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `fromVersion` INTEGER NOT NULL,
                    `toVersion` INTEGER NOT NULL,
                    `eventType` TEXT NOT NULL,
                    `status` TEXT NOT NULL,
                    `remindersChecked` INTEGER NOT NULL,
                    `deadlineRemindersChecked` INTEGER NOT NULL,
                    `warningsCount` INTEGER NOT NULL,
                    `details` TEXT,
                    `createdAtEpochMillis` INTEGER NOT NULL
                )
                """.trimIndent(),
            )
            // The status index and the composite (fromVersion, toVersion) index let a lookup find
            // earlier events with a given status or for the same version pair without a full scan.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_deadline_migration_events_createdAtEpochMillis` ON `deadline_migration_events` (`createdAtEpochMillis`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_deadline_migration_events_status` ON `deadline_migration_events` (`status`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_deadline_migration_events_fromVersion_toVersion` ON `deadline_migration_events` (`fromVersion`, `toVersion`)")
            // These three indexes cover columns added by the steps 2→3 and 3→4. CREATE INDEX fails
            // on a missing column, so this step only works once those steps have run, which Room's
            // ordered chaining provides.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_reminders_deadlineRuleReviewStatus` ON `legal_reminders` (`deadlineRuleReviewStatus`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_reminders_deadlineCatalogVersion` ON `legal_reminders` (`deadlineCatalogVersion`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_reminders_deadlineHolidayCalendarVersion` ON `legal_reminders` (`deadlineHolidayCalendarVersion`)")
        }
    }

    /**
     * Introduces clients, cases, case attachments and case activities, and then links reminders to
     * them. Tables are created in this order: legal_clients, then legal_cases, which references
     * it, then the two tables that reference both.
     */
    val MIGRATION_5_6 = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // isArchived defaults to 0, so an insert that omits it creates an unarchived client.
            // mobile, nationalId and email are nullable.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `legal_clients` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `displayName` TEXT NOT NULL,
                    `mobile` TEXT,
                    `nationalId` TEXT,
                    `email` TEXT,
                    `address` TEXT,
                    `note` TEXT,
                    `isArchived` INTEGER NOT NULL DEFAULT 0,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    `deletedAtEpochMillis` INTEGER
                )
                """.trimIndent(),
            )
            // These indexes are not unique, so several clients may share a display name, mobile or
            // national id.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_clients_displayName` ON `legal_clients` (`displayName`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_clients_mobile` ON `legal_clients` (`mobile`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_clients_nationalId` ON `legal_clients` (`nationalId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_clients_createdAtEpochMillis` ON `legal_clients` (`createdAtEpochMillis`)")

            // Deleting a client sets clientId to null on its cases instead of deleting them (ON
            // DELETE SET NULL), and that needs clientId to be nullable. confidentialityLevel
            // defaults to 0.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `legal_cases` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `clientId` INTEGER,
                    `title` TEXT NOT NULL,
                    `caseNumber` TEXT,
                    `archiveNumber` TEXT,
                    `opponentName` TEXT,
                    `branchName` TEXT,
                    `caseType` TEXT,
                    `status` TEXT NOT NULL,
                    `confidentialityLevel` INTEGER NOT NULL DEFAULT 0,
                    `note` TEXT,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    `closedAtEpochMillis` INTEGER,
                    `deletedAtEpochMillis` INTEGER,
                    FOREIGN KEY(`clientId`) REFERENCES `legal_clients`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL
                )
                """.trimIndent(),
            )
            // These indexes are not unique, so caseNumber and archiveNumber may repeat across
            // cases as far as the database is concerned.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_cases_clientId` ON `legal_cases` (`clientId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_cases_archiveNumber` ON `legal_cases` (`archiveNumber`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_cases_caseNumber` ON `legal_cases` (`caseNumber`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_cases_branchName` ON `legal_cases` (`branchName`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_cases_status` ON `legal_cases` (`status`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_cases_updatedAtEpochMillis` ON `legal_cases` (`updatedAtEpochMillis`)")

            // Deleting a case cascades to its attachments, while deleting a client only clears
            // clientId. localUri and remoteObjectKey are both nullable, so a row can have either
            // location, both or neither.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `case_attachments` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `caseId` INTEGER NOT NULL,
                    `clientId` INTEGER,
                    `displayName` TEXT NOT NULL,
                    `originalFileName` TEXT,
                    `mimeType` TEXT,
                    `sizeBytes` INTEGER,
                    `attachmentType` TEXT NOT NULL,
                    `localUri` TEXT,
                    `remoteObjectKey` TEXT,
                    `checksumSha256` TEXT,
                    `storageStatus` TEXT NOT NULL,
                    `requiresReview` INTEGER NOT NULL DEFAULT 0,
                    `note` TEXT,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    `deletedAtEpochMillis` INTEGER,
                    FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`clientId`) REFERENCES `legal_clients`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL
                )
                """.trimIndent(),
            )
            // SQLite does not index foreign key columns by itself. Without the caseId and clientId
            // indexes, each parent delete would have to scan this table to apply CASCADE or SET
            // NULL.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_caseId` ON `case_attachments` (`caseId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_clientId` ON `case_attachments` (`clientId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_attachmentType` ON `case_attachments` (`attachmentType`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_storageStatus` ON `case_attachments` (`storageStatus`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_createdAtEpochMillis` ON `case_attachments` (`createdAtEpochMillis`)")

            // reminderId and attachmentId have no foreign keys, so they keep their plain numbers
            // after the referenced rows are gone. caseId and clientId follow the same cascade and
            // set-null rules as in case_attachments.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `case_activities` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `caseId` INTEGER NOT NULL,
                    `clientId` INTEGER,
                    `reminderId` INTEGER,
                    `attachmentId` INTEGER,
                    `activityType` TEXT NOT NULL,
                    `title` TEXT NOT NULL,
                    `description` TEXT,
                    `actorTitle` TEXT NOT NULL,
                    `occurredAtEpochMillis` INTEGER NOT NULL,
                    FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`clientId`) REFERENCES `legal_clients`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL
                )
                """.trimIndent(),
            )
            // These indexes give lookups of activities by case or client, filters by type and
            // ordering by occurrence time.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_activities_caseId` ON `case_activities` (`caseId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_activities_clientId` ON `case_activities` (`clientId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_activities_activityType` ON `case_activities` (`activityType`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_activities_occurredAtEpochMillis` ON `case_activities` (`occurredAtEpochMillis`)")

            // These reminder columns are added without REFERENCES clauses, so SQLite does not
            // enforce the links to clients, cases and attachments. The snapshot columns hold
            // copied text, which stays as written if the source row later changes.
            database.addColumnIfMissing("legal_reminders", "linkedClientId", "INTEGER")
            database.addColumnIfMissing("legal_reminders", "linkedCaseId", "INTEGER")
            database.addColumnIfMissing("legal_reminders", "primaryAttachmentId", "INTEGER")
            database.addColumnIfMissing("legal_reminders", "caseTitleSnapshot", "TEXT")
            database.addColumnIfMissing("legal_reminders", "caseArchiveNumberSnapshot", "TEXT")
            database.addColumnIfMissing("legal_reminders", "attachmentSummarySnapshot", "TEXT")

            // These indexes are created after the columns above, because an index on a missing
            // column fails.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_reminders_linkedClientId` ON `legal_reminders` (`linkedClientId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_reminders_linkedCaseId` ON `legal_reminders` (`linkedCaseId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_reminders_primaryAttachmentId` ON `legal_reminders` (`primaryAttachmentId`)")
        }
    }

    /**
     * Adds upload, review, virus-scan and hash-verification state to attachments, plus tables for
     * upload sessions and review events.
     */
    val MIGRATION_6_7 = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.addColumnIfMissing("case_attachments", "uploadSessionId", "INTEGER")
            // The three status columns are NOT NULL, so SQLite writes their defaults into every
            // existing attachment: LOCAL_ONLY, NOT_REQUIRED and NOT_SCANNED. contentHashVerified
            // likewise becomes 0 for all of them.
            database.addColumnIfMissing("case_attachments", "uploadStatus", "TEXT NOT NULL DEFAULT 'LOCAL_ONLY'")
            database.addColumnIfMissing("case_attachments", "reviewStatus", "TEXT NOT NULL DEFAULT 'NOT_REQUIRED'")
            database.addColumnIfMissing("case_attachments", "reviewRequiredReason", "TEXT")
            database.addColumnIfMissing("case_attachments", "virusScanStatus", "TEXT NOT NULL DEFAULT 'NOT_SCANNED'")
            database.addColumnIfMissing("case_attachments", "contentHashVerified", "INTEGER NOT NULL DEFAULT 0")
            database.addColumnIfMissing("case_attachments", "uploadedAtEpochMillis", "INTEGER")
            database.addColumnIfMissing("case_attachments", "reviewedAtEpochMillis", "INTEGER")
            database.addColumnIfMissing("case_attachments", "reviewerTitle", "TEXT")
            // Nullable, so existing attachments get no access expiry. The same holds for the
            // upload, review and reviewer columns added just above.
            database.addColumnIfMissing("case_attachments", "remoteAccessExpiresAtEpochMillis", "INTEGER")
            // These indexes come after the column additions for the same reason as in step 5→6.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_uploadStatus` ON `case_attachments` (`uploadStatus`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_reviewStatus` ON `case_attachments` (`reviewStatus`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_virusScanStatus` ON `case_attachments` (`virusScanStatus`)")

            // Each session belongs to one attachment and is deleted with it through the cascade.
            // retryCount starts at 0. The uploadSessionId column added above has no foreign key
            // back to this table, so SQLite does not tie the two links together.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `attachment_upload_sessions` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `attachmentId` INTEGER NOT NULL,
                    `uploadStatus` TEXT NOT NULL,
                    `signedUploadUrlExpiresAtEpochMillis` INTEGER,
                    `remoteObjectKey` TEXT,
                    `backendRequestId` TEXT,
                    `retryCount` INTEGER NOT NULL DEFAULT 0,
                    `failureReason` TEXT,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    FOREIGN KEY(`attachmentId`) REFERENCES `case_attachments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
                )
                """.trimIndent(),
            )
            // The attachmentId index lets the cascade from case_attachments find sessions without
            // a full scan. It also serves lookups of the sessions for one attachment.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_upload_sessions_attachmentId` ON `attachment_upload_sessions` (`attachmentId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_upload_sessions_uploadStatus` ON `attachment_upload_sessions` (`uploadStatus`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_upload_sessions_createdAtEpochMillis` ON `attachment_upload_sessions` (`createdAtEpochMillis`)")

            // Each review event needs a status, a reviewer title and a time. Events are deleted
            // along with their attachment through the cascade.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `attachment_review_events` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `attachmentId` INTEGER NOT NULL,
                    `reviewStatus` TEXT NOT NULL,
                    `reviewerTitle` TEXT NOT NULL,
                    `note` TEXT,
                    `occurredAtEpochMillis` INTEGER NOT NULL,
                    FOREIGN KEY(`attachmentId`) REFERENCES `case_attachments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
                )
                """.trimIndent(),
            )
            // None of these indexes is unique, so one attachment can hold any number of review
            // events, even with the same status.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_review_events_attachmentId` ON `attachment_review_events` (`attachmentId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_review_events_reviewStatus` ON `attachment_review_events` (`reviewStatus`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_review_events_occurredAtEpochMillis` ON `attachment_review_events` (`occurredAtEpochMillis`)")
        }
    }

    /**
     * Adds extraction tracking: three columns on attachments, and tables for extraction jobs,
     * extracted fields and field review events.
     */
    val MIGRATION_7_8 = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing attachments receive 'NOT_REQUESTED'. lastExtractionJobId is a nullable
            // integer with no foreign key to the jobs table created below.
            database.addColumnIfMissing("case_attachments", "extractionStatus", "TEXT NOT NULL DEFAULT 'NOT_REQUESTED'")
            database.addColumnIfMissing("case_attachments", "lastExtractionJobId", "INTEGER")
            database.addColumnIfMissing("case_attachments", "extractionReviewedAtEpochMillis", "INTEGER")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_extractionStatus` ON `case_attachments` (`extractionStatus`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_attachments_lastExtractionJobId` ON `case_attachments` (`lastExtractionJobId`)")

            // A job is deleted with its attachment or with its case, and only loses clientId when
            // the client is deleted. Consent time, consent version and redaction profile are NOT
            // NULL with no defaults, so no job row can be inserted without them.
            // requestedFieldsCsv holds the list of requested fields in one text value.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `attachment_extraction_jobs` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `attachmentId` INTEGER NOT NULL,
                    `caseId` INTEGER NOT NULL,
                    `clientId` INTEGER,
                    `provider` TEXT NOT NULL,
                    `modelVersion` TEXT NOT NULL,
                    `status` TEXT NOT NULL,
                    `reviewStatus` TEXT NOT NULL,
                    `riskLevel` TEXT NOT NULL,
                    `requestedFieldsCsv` TEXT NOT NULL,
                    `consentVersion` TEXT NOT NULL,
                    `redactionProfile` TEXT NOT NULL,
                    `backendRequestId` TEXT,
                    `userConsentAtEpochMillis` INTEGER NOT NULL,
                    `startedAtEpochMillis` INTEGER,
                    `completedAtEpochMillis` INTEGER,
                    `reviewedAtEpochMillis` INTEGER,
                    `reviewerTitle` TEXT,
                    `failureReason` TEXT,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    FOREIGN KEY(`attachmentId`) REFERENCES `case_attachments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`clientId`) REFERENCES `legal_clients`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL
                )
                """.trimIndent(),
            )
            // Seven non-unique indexes, one each for the link columns, the two status columns,
            // provider and creation time. Many jobs per attachment are allowed.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_jobs_attachmentId` ON `attachment_extraction_jobs` (`attachmentId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_jobs_caseId` ON `attachment_extraction_jobs` (`caseId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_jobs_clientId` ON `attachment_extraction_jobs` (`clientId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_jobs_status` ON `attachment_extraction_jobs` (`status`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_jobs_reviewStatus` ON `attachment_extraction_jobs` (`reviewStatus`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_jobs_provider` ON `attachment_extraction_jobs` (`provider`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_jobs_createdAtEpochMillis` ON `attachment_extraction_jobs` (`createdAtEpochMillis`)")

            // Fields are deleted with their job or with their attachment. confidence is REAL and
            // indexed below, so a range filter such as confidence < 0.8 can use one index.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `attachment_extraction_fields` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `extractionJobId` INTEGER NOT NULL,
                    `attachmentId` INTEGER NOT NULL,
                    `fieldKey` TEXT NOT NULL,
                    `fieldTitle` TEXT NOT NULL,
                    `extractedValue` TEXT NOT NULL,
                    `normalizedValue` TEXT,
                    `confidence` REAL NOT NULL,
                    `sourcePageNumber` INTEGER,
                    `sourceTextPreview` TEXT,
                    `riskLevel` TEXT NOT NULL,
                    `decisionStatus` TEXT NOT NULL,
                    `attorneyEditedValue` TEXT,
                    `reviewerTitle` TEXT,
                    `reviewNote` TEXT,
                    `reviewedAtEpochMillis` INTEGER,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    FOREIGN KEY(`extractionJobId`) REFERENCES `attachment_extraction_jobs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`attachmentId`) REFERENCES `case_attachments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
                )
                """.trimIndent(),
            )
            // The fieldKey index is not unique, so one job may hold several rows with the same
            // key.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_fields_extractionJobId` ON `attachment_extraction_fields` (`extractionJobId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_fields_attachmentId` ON `attachment_extraction_fields` (`attachmentId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_fields_fieldKey` ON `attachment_extraction_fields` (`fieldKey`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_fields_decisionStatus` ON `attachment_extraction_fields` (`decisionStatus`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_fields_riskLevel` ON `attachment_extraction_fields` (`riskLevel`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_fields_confidence` ON `attachment_extraction_fields` (`confidence`)")

            // extractionFieldId is nullable with ON DELETE SET NULL. Job-level events can
            // therefore be recorded without a field, and field-level events keep their row, with
            // the link cleared, when the field is deleted.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `attachment_extraction_review_events` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `extractionJobId` INTEGER NOT NULL,
                    `extractionFieldId` INTEGER,
                    `eventType` TEXT NOT NULL,
                    `reviewerTitle` TEXT NOT NULL,
                    `note` TEXT,
                    `occurredAtEpochMillis` INTEGER NOT NULL,
                    FOREIGN KEY(`extractionJobId`) REFERENCES `attachment_extraction_jobs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`extractionFieldId`) REFERENCES `attachment_extraction_fields`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL
                )
                """.trimIndent(),
            )
            // The indexes on both link columns let the cascade and the SET NULL action find events
            // without scanning the table.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_review_events_extractionJobId` ON `attachment_extraction_review_events` (`extractionJobId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_review_events_extractionFieldId` ON `attachment_extraction_review_events` (`extractionFieldId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_review_events_eventType` ON `attachment_extraction_review_events` (`eventType`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_extraction_review_events_occurredAtEpochMillis` ON `attachment_extraction_review_events` (`occurredAtEpochMillis`)")
        }
    }

    /**
     * Adds one audit table that records each value applied from an extraction result.
     */
    val MIGRATION_8_9 = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // previousValue is nullable and appliedValue is not, so applying a value to an empty
            // target records null before and the new value after. Deleting the job or the source
            // attachment deletes the audit rows, while deleting the field only clears
            // extractionFieldId. applyBatchId is TEXT and not unique, so many rows can share one
            // batch.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `extraction_apply_audit_logs` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `applyBatchId` TEXT NOT NULL,
                    `extractionJobId` INTEGER NOT NULL,
                    `extractionFieldId` INTEGER,
                    `sourceAttachmentId` INTEGER NOT NULL,
                    `sourceDocumentName` TEXT NOT NULL,
                    `targetType` TEXT NOT NULL,
                    `targetEntityId` INTEGER,
                    `targetFieldKey` TEXT NOT NULL,
                    `fieldTitle` TEXT NOT NULL,
                    `previousValue` TEXT,
                    `appliedValue` TEXT NOT NULL,
                    `confidence` REAL NOT NULL,
                    `riskLevel` TEXT NOT NULL,
                    `decisionStatus` TEXT NOT NULL,
                    `actorTitle` TEXT NOT NULL,
                    `sourceLabel` TEXT NOT NULL,
                    `appliedAtEpochMillis` INTEGER NOT NULL,
                    FOREIGN KEY(`extractionJobId`) REFERENCES `attachment_extraction_jobs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`extractionFieldId`) REFERENCES `attachment_extraction_fields`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL,
                    FOREIGN KEY(`sourceAttachmentId`) REFERENCES `case_attachments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
                )
                """.trimIndent(),
            )
            // Several rows may share an applyBatchId, and this non-unique index lists them
            // together.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_extraction_apply_audit_logs_applyBatchId` ON `extraction_apply_audit_logs` (`applyBatchId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_extraction_apply_audit_logs_extractionJobId` ON `extraction_apply_audit_logs` (`extractionJobId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_extraction_apply_audit_logs_extractionFieldId` ON `extraction_apply_audit_logs` (`extractionFieldId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_extraction_apply_audit_logs_sourceAttachmentId` ON `extraction_apply_audit_logs` (`sourceAttachmentId`)")
            // The composite index on targetType and then targetEntityId serves lookups of every
            // change applied to one target entity.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_extraction_apply_audit_logs_targetType_targetEntityId` ON `extraction_apply_audit_logs` (`targetType`, `targetEntityId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_extraction_apply_audit_logs_targetFieldKey` ON `extraction_apply_audit_logs` (`targetFieldKey`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_extraction_apply_audit_logs_appliedAtEpochMillis` ON `extraction_apply_audit_logs` (`appliedAtEpochMillis`)")
        }
    }

    /**
     * Adds workspaces, members, case access grants and permission audit logs. It then seeds one
     * default workspace and one owner member for it.
     */
    val MIGRATION_9_10 = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The primary key is a TEXT id supplied by the caller, not an autoincrement, and that
            // lets the seed below use a fixed id.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `legal_workspaces` (
                    `id` TEXT NOT NULL,
                    `displayName` TEXT NOT NULL,
                    `ownerDisplayName` TEXT NOT NULL,
                    `status` TEXT NOT NULL,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    PRIMARY KEY(`id`)
                )
                """.trimIndent(),
            )
            // The displayName index is not unique, so two workspaces may carry the same name.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_workspaces_displayName` ON `legal_workspaces` (`displayName`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_workspaces_updatedAtEpochMillis` ON `legal_workspaces` (`updatedAtEpochMillis`)")

            // Members are deleted with their workspace. isOwner defaults to 0, and nothing in the
            // schema limits a workspace to one owner. The seed query below counts only rows whose
            // deletedAtEpochMillis is null.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `workspace_members` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `workspaceId` TEXT NOT NULL,
                    `displayName` TEXT NOT NULL,
                    `mobile` TEXT,
                    `email` TEXT,
                    `role` TEXT NOT NULL,
                    `status` TEXT NOT NULL,
                    `isOwner` INTEGER NOT NULL DEFAULT 0,
                    `invitedByTitle` TEXT NOT NULL,
                    `joinedAtEpochMillis` INTEGER,
                    `lastActiveAtEpochMillis` INTEGER,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    `deletedAtEpochMillis` INTEGER,
                    FOREIGN KEY(`workspaceId`) REFERENCES `legal_workspaces`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
                )
                """.trimIndent(),
            )
            // The mobile and email indexes are not unique, so the same contact details can appear
            // on several member rows, also across workspaces.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_workspace_members_workspaceId` ON `workspace_members` (`workspaceId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_workspace_members_role` ON `workspace_members` (`role`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_workspace_members_status` ON `workspace_members` (`status`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_workspace_members_mobile` ON `workspace_members` (`mobile`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_workspace_members_email` ON `workspace_members` (`email`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_workspace_members_updatedAtEpochMillis` ON `workspace_members` (`updatedAtEpochMillis`)")

            // The five allow* flags default to 0, so a grant inserted without them stores all five
            // as false. A grant is deleted with its workspace, its member or its case.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `case_access_grants` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `workspaceId` TEXT NOT NULL,
                    `memberId` INTEGER NOT NULL,
                    `caseId` INTEGER NOT NULL,
                    `accessLevel` TEXT NOT NULL,
                    `allowAttachmentDownload` INTEGER NOT NULL DEFAULT 0,
                    `allowReminderEdit` INTEGER NOT NULL DEFAULT 0,
                    `allowAiRequest` INTEGER NOT NULL DEFAULT 0,
                    `allowAiReview` INTEGER NOT NULL DEFAULT 0,
                    `allowAiApply` INTEGER NOT NULL DEFAULT 0,
                    `grantedByTitle` TEXT NOT NULL,
                    `reason` TEXT,
                    `expiresAtEpochMillis` INTEGER,
                    `revokedAtEpochMillis` INTEGER,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    FOREIGN KEY(`workspaceId`) REFERENCES `legal_workspaces`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`memberId`) REFERENCES `workspace_members`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
                )
                """.trimIndent(),
            )
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_access_grants_workspaceId` ON `case_access_grants` (`workspaceId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_access_grants_memberId` ON `case_access_grants` (`memberId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_access_grants_caseId` ON `case_access_grants` (`caseId`)")
            // The unique index on (memberId, caseId) allows at most one grant row per member per
            // case. A second insert for the same pair fails unless the insert uses a conflict
            // strategy such as REPLACE or IGNORE.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_case_access_grants_memberId_caseId` ON `case_access_grants` (`memberId`, `caseId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_access_grants_accessLevel` ON `case_access_grants` (`accessLevel`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_access_grants_expiresAtEpochMillis` ON `case_access_grants` (`expiresAtEpochMillis`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_access_grants_revokedAtEpochMillis` ON `case_access_grants` (`revokedAtEpochMillis`)")

            // actorMemberId has no foreign key while subjectMemberId does. Deleting a member
            // therefore clears subjectMemberId but leaves the old id in actorMemberId. Deleting a
            // case sets caseId to null and keeps the log row.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `permission_audit_logs` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `requestId` TEXT NOT NULL,
                    `workspaceId` TEXT NOT NULL,
                    `actorMemberId` INTEGER,
                    `subjectMemberId` INTEGER,
                    `caseId` INTEGER,
                    `resourceType` TEXT NOT NULL,
                    `resourceId` TEXT,
                    `action` TEXT NOT NULL,
                    `decision` TEXT NOT NULL,
                    `reason` TEXT NOT NULL,
                    `actorTitle` TEXT NOT NULL,
                    `metadata` TEXT,
                    `occurredAtEpochMillis` INTEGER NOT NULL,
                    FOREIGN KEY(`workspaceId`) REFERENCES `legal_workspaces`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`subjectMemberId`) REFERENCES `workspace_members`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL,
                    FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL
                )
                """.trimIndent(),
            )
            // requestId is unique, so each request id can be logged at most once. A repeated
            // insert conflicts instead of adding a row.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_permission_audit_logs_requestId` ON `permission_audit_logs` (`requestId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_permission_audit_logs_workspaceId` ON `permission_audit_logs` (`workspaceId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_permission_audit_logs_actorMemberId` ON `permission_audit_logs` (`actorMemberId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_permission_audit_logs_subjectMemberId` ON `permission_audit_logs` (`subjectMemberId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_permission_audit_logs_caseId` ON `permission_audit_logs` (`caseId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_permission_audit_logs_resourceType_resourceId` ON `permission_audit_logs` (`resourceType`, `resourceId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_permission_audit_logs_action` ON `permission_audit_logs` (`action`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_permission_audit_logs_decision` ON `permission_audit_logs` (`decision`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_permission_audit_logs_occurredAtEpochMillis` ON `permission_audit_logs` (`occurredAtEpochMillis`)")

            // One timestamp is read once and reused, so the seeded workspace and the seeded owner
            // get identical created and updated times. It is a Long, so placing it in the SQL text
            // produces a plain numeric literal.
            val now = System.currentTimeMillis()
            // INSERT OR IGNORE skips the row when the 'default_workspace' key already exists and
            // leaves that row's names and status as they were. It runs before the member insert,
            // whose workspaceId refers to this row.
            database.execSQL(
                "INSERT OR IGNORE INTO legal_workspaces (id, displayName, ownerDisplayName, status, createdAtEpochMillis, updatedAtEpochMillis) VALUES ('default_workspace', 'دفتر حقوقی GaltaTor', 'وکیل مالک دفتر', 'ACTIVE', $now, $now)",
            )
            // INSERT … SELECT … WHERE NOT EXISTS inserts an owner only when the default workspace
            // has no active owner, meaning a row with isOwner = 1 and a null deletedAtEpochMillis.
            // If only a soft-deleted owner exists, a new owner is still inserted. If an active
            // owner exists, zero rows are inserted. The new member gets the next autoincrement id,
            // joined, created and updated times of now, no mobile or email, and a null
            // lastActiveAt.
            database.execSQL(
                """
                INSERT INTO workspace_members (
                    workspaceId, displayName, mobile, email, role, status, isOwner, invitedByTitle,
                    joinedAtEpochMillis, lastActiveAtEpochMillis, createdAtEpochMillis, updatedAtEpochMillis, deletedAtEpochMillis
                )
                SELECT 'default_workspace', 'وکیل مالک دفتر', NULL, NULL, 'OWNER_LAWYER', 'ACTIVE', 1,
                       'Migration 9→10', $now, NULL, $now, $now, NULL
                WHERE NOT EXISTS (
                    SELECT 1 FROM workspace_members WHERE workspaceId = 'default_workspace' AND isOwner = 1 AND deletedAtEpochMillis IS NULL
                )
                """.trimIndent(),
            )
        }
    }

    /**
     * Adds the client portal: links between portal members and client records, document requests,
     * submissions, attachment shares and a portal audit log.
     */
    val MIGRATION_10_11 = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // clientMemberId and legalClientId each get a unique index below, so the link is
            // one-to-one. A member maps to at most one client record, and a client record to at
            // most one member. A link is deleted when its workspace, member or client is deleted.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `client_portal_links` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `workspaceId` TEXT NOT NULL,
                    `clientMemberId` INTEGER NOT NULL,
                    `legalClientId` INTEGER NOT NULL,
                    `status` TEXT NOT NULL,
                    `linkedByTitle` TEXT NOT NULL,
                    `reason` TEXT,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    `revokedAtEpochMillis` INTEGER,
                    FOREIGN KEY(`workspaceId`) REFERENCES `legal_workspaces`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`clientMemberId`) REFERENCES `workspace_members`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`legalClientId`) REFERENCES `legal_clients`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
                )
                """.trimIndent(),
            )
            // The two unique indexes make a second link for the same member or the same client
            // fail on insert, including one whose earlier row was only revoked.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_links_workspaceId` ON `client_portal_links` (`workspaceId`)")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_client_portal_links_clientMemberId` ON `client_portal_links` (`clientMemberId`)")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_client_portal_links_legalClientId` ON `client_portal_links` (`legalClientId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_links_status` ON `client_portal_links` (`status`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_links_updatedAtEpochMillis` ON `client_portal_links` (`updatedAtEpochMillis`)")

            // acceptedMimeTypesCsv and maxSizeBytes are NOT NULL with no defaults, so every
            // request states its accepted types and its size cap. completedAt and cancelledAt are
            // separate nullable timestamps.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `client_portal_document_requests` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `workspaceId` TEXT NOT NULL,
                    `clientMemberId` INTEGER NOT NULL,
                    `caseId` INTEGER NOT NULL,
                    `title` TEXT NOT NULL,
                    `instructions` TEXT,
                    `acceptedMimeTypesCsv` TEXT NOT NULL,
                    `maxSizeBytes` INTEGER NOT NULL,
                    `status` TEXT NOT NULL,
                    `dueAtEpochMillis` INTEGER,
                    `requestedByTitle` TEXT NOT NULL,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    `completedAtEpochMillis` INTEGER,
                    `cancelledAtEpochMillis` INTEGER,
                    FOREIGN KEY(`workspaceId`) REFERENCES `legal_workspaces`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`clientMemberId`) REFERENCES `workspace_members`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
                )
                """.trimIndent(),
            )
            // The dueAtEpochMillis index can order requests by due date. In SQLite, rows with a
            // null due date sort first in ascending order.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_document_requests_workspaceId` ON `client_portal_document_requests` (`workspaceId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_document_requests_clientMemberId` ON `client_portal_document_requests` (`clientMemberId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_document_requests_caseId` ON `client_portal_document_requests` (`caseId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_document_requests_status` ON `client_portal_document_requests` (`status`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_document_requests_dueAtEpochMillis` ON `client_portal_document_requests` (`dueAtEpochMillis`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_document_requests_createdAtEpochMillis` ON `client_portal_document_requests` (`createdAtEpochMillis`)")

            // The file metadata, the private URI and the checksum are all required. The two
            // confirmation flags default to 0. approvedAttachmentId becomes null if its attachment
            // is deleted. The submission itself is deleted with its request, member or case.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `client_portal_submissions` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `requestId` INTEGER NOT NULL,
                    `clientMemberId` INTEGER NOT NULL,
                    `caseId` INTEGER NOT NULL,
                    `displayName` TEXT NOT NULL,
                    `originalFileName` TEXT NOT NULL,
                    `mimeType` TEXT NOT NULL,
                    `sizeBytes` INTEGER NOT NULL,
                    `portalPrivateUri` TEXT NOT NULL,
                    `checksumSha256` TEXT NOT NULL,
                    `ownershipConfirmed` INTEGER NOT NULL DEFAULT 0,
                    `noKnownMalwareConfirmed` INTEGER NOT NULL DEFAULT 0,
                    `status` TEXT NOT NULL,
                    `attorneyReviewNote` TEXT,
                    `reviewedByTitle` TEXT,
                    `reviewedAtEpochMillis` INTEGER,
                    `approvedAttachmentId` INTEGER,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    FOREIGN KEY(`requestId`) REFERENCES `client_portal_document_requests`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`clientMemberId`) REFERENCES `workspace_members`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`approvedAttachmentId`) REFERENCES `case_attachments`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL
                )
                """.trimIndent(),
            )
            // All indexes here are non-unique, so one request can collect several submissions from
            // the same member.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_submissions_requestId` ON `client_portal_submissions` (`requestId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_submissions_clientMemberId` ON `client_portal_submissions` (`clientMemberId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_submissions_caseId` ON `client_portal_submissions` (`caseId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_submissions_status` ON `client_portal_submissions` (`status`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_submissions_approvedAttachmentId` ON `client_portal_submissions` (`approvedAttachmentId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_submissions_createdAtEpochMillis` ON `client_portal_submissions` (`createdAtEpochMillis`)")

            // Each share ties one portal member to one attachment in a case. The unique
            // (clientMemberId, attachmentId) index below allows only one share row per member and
            // attachment, so a second insert for the pair fails instead of adding a row.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `client_portal_attachment_shares` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `workspaceId` TEXT NOT NULL,
                    `clientMemberId` INTEGER NOT NULL,
                    `caseId` INTEGER NOT NULL,
                    `attachmentId` INTEGER NOT NULL,
                    `status` TEXT NOT NULL,
                    `sharedByTitle` TEXT NOT NULL,
                    `reason` TEXT,
                    `expiresAtEpochMillis` INTEGER,
                    `revokedAtEpochMillis` INTEGER,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    FOREIGN KEY(`workspaceId`) REFERENCES `legal_workspaces`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`clientMemberId`) REFERENCES `workspace_members`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`attachmentId`) REFERENCES `case_attachments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
                )
                """.trimIndent(),
            )
            // The caseId and attachmentId indexes let the cascades from legal_cases and
            // case_attachments find shares without a full scan.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_attachment_shares_workspaceId` ON `client_portal_attachment_shares` (`workspaceId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_attachment_shares_clientMemberId` ON `client_portal_attachment_shares` (`clientMemberId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_attachment_shares_caseId` ON `client_portal_attachment_shares` (`caseId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_attachment_shares_attachmentId` ON `client_portal_attachment_shares` (`attachmentId`)")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_client_portal_attachment_shares_clientMemberId_attachmentId` ON `client_portal_attachment_shares` (`clientMemberId`, `attachmentId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_attachment_shares_status` ON `client_portal_attachment_shares` (`status`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_attachment_shares_expiresAtEpochMillis` ON `client_portal_attachment_shares` (`expiresAtEpochMillis`)")

            // Every link column except workspaceId uses ON DELETE SET NULL, so audit rows outlive
            // the members, cases, attachments and submissions they name. Only deleting the
            // workspace removes them. requestId is made unique by the first index below.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `client_portal_audit_logs` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `requestId` TEXT NOT NULL,
                    `workspaceId` TEXT NOT NULL,
                    `actorMemberId` INTEGER,
                    `subjectClientMemberId` INTEGER,
                    `caseId` INTEGER,
                    `attachmentId` INTEGER,
                    `submissionId` INTEGER,
                    `action` TEXT NOT NULL,
                    `decision` TEXT NOT NULL,
                    `reason` TEXT NOT NULL,
                    `actorTitle` TEXT NOT NULL,
                    `metadata` TEXT,
                    `occurredAtEpochMillis` INTEGER NOT NULL,
                    FOREIGN KEY(`workspaceId`) REFERENCES `legal_workspaces`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`actorMemberId`) REFERENCES `workspace_members`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL,
                    FOREIGN KEY(`subjectClientMemberId`) REFERENCES `workspace_members`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL,
                    FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL,
                    FOREIGN KEY(`attachmentId`) REFERENCES `case_attachments`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL,
                    FOREIGN KEY(`submissionId`) REFERENCES `client_portal_submissions`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL
                )
                """.trimIndent(),
            )
            // Unique on requestId, so one request id maps to at most one portal audit row.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_client_portal_audit_logs_requestId` ON `client_portal_audit_logs` (`requestId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_audit_logs_workspaceId` ON `client_portal_audit_logs` (`workspaceId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_audit_logs_actorMemberId` ON `client_portal_audit_logs` (`actorMemberId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_audit_logs_subjectClientMemberId` ON `client_portal_audit_logs` (`subjectClientMemberId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_audit_logs_caseId` ON `client_portal_audit_logs` (`caseId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_audit_logs_attachmentId` ON `client_portal_audit_logs` (`attachmentId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_audit_logs_submissionId` ON `client_portal_audit_logs` (`submissionId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_audit_logs_action` ON `client_portal_audit_logs` (`action`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_audit_logs_decision` ON `client_portal_audit_logs` (`decision`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_portal_audit_logs_occurredAtEpochMillis` ON `client_portal_audit_logs` (`occurredAtEpochMillis`)")
        }
    }


    /**
     * Adds the local side of backend synchronisation: an operation queue, a conflict table,
     * per-channel checkpoints and an API call log.
     */
    val MIGRATION_11_12 = object : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // id is a TEXT key supplied by the caller. The defaults give a new operation status
            // PENDING, zero attempts, a limit of 6 and nextAttemptAtEpochMillis 0. Since 0 is
            // earlier than any current time, a query for rows with nextAttemptAtEpochMillis <= now
            // picks up a new row at once. leaseOwner and leaseExpiresAt are nullable, so an
            // unleased row carries nulls.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `backend_sync_operations` (
                    `id` TEXT NOT NULL,
                    `workspaceId` TEXT NOT NULL,
                    `caseId` INTEGER,
                    `operationType` TEXT NOT NULL,
                    `aggregateType` TEXT NOT NULL,
                    `aggregateLocalId` TEXT,
                    `endpointPath` TEXT NOT NULL,
                    `httpMethod` TEXT NOT NULL,
                    `payloadJson` TEXT NOT NULL,
                    `idempotencyKey` TEXT NOT NULL,
                    `status` TEXT NOT NULL DEFAULT 'PENDING',
                    `attemptCount` INTEGER NOT NULL DEFAULT 0,
                    `maxAttempts` INTEGER NOT NULL DEFAULT 6,
                    `nextAttemptAtEpochMillis` INTEGER NOT NULL DEFAULT 0,
                    `leaseOwner` TEXT,
                    `leaseExpiresAtEpochMillis` INTEGER,
                    `expectedRemoteVersion` TEXT,
                    `remoteVersion` TEXT,
                    `remoteRequestId` TEXT,
                    `lastHttpStatus` INTEGER,
                    `lastErrorCode` TEXT,
                    `lastErrorMessage` TEXT,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    `completedAtEpochMillis` INTEGER,
                    PRIMARY KEY(`id`)
                )
                """.trimIndent()
            )
            // The unique idempotencyKey index makes a second enqueue with the same key fail, or be
            // skipped or replaced if the insert uses such a conflict strategy.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_backend_sync_operations_idempotencyKey` ON `backend_sync_operations` (`idempotencyKey`)")
            // Column order matters here. Equality on workspaceId and status, followed by a range
            // or an ORDER BY on nextAttemptAtEpochMillis, can all use this one index. A query on
            // status alone cannot.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_operations_workspaceId_status_nextAttemptAtEpochMillis` ON `backend_sync_operations` (`workspaceId`, `status`, `nextAttemptAtEpochMillis`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_operations_caseId` ON `backend_sync_operations` (`caseId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_operations_operationType` ON `backend_sync_operations` (`operationType`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_operations_aggregateType_aggregateLocalId` ON `backend_sync_operations` (`aggregateType`, `aggregateLocalId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_operations_leaseExpiresAtEpochMillis` ON `backend_sync_operations` (`leaseExpiresAtEpochMillis`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_operations_createdAtEpochMillis` ON `backend_sync_operations` (`createdAtEpochMillis`)")

            // operationId cascades from backend_sync_operations and is made unique below, so an
            // operation has at most one conflict row, and deleting the operation deletes that row.
            // Both payloads are stored as whole JSON text.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `backend_sync_conflicts` (
                    `id` TEXT NOT NULL,
                    `operationId` TEXT NOT NULL,
                    `workspaceId` TEXT NOT NULL,
                    `caseId` INTEGER,
                    `aggregateType` TEXT NOT NULL,
                    `aggregateLocalId` TEXT,
                    `localVersion` TEXT,
                    `remoteVersion` TEXT,
                    `localPayloadJson` TEXT NOT NULL,
                    `remotePayloadJson` TEXT NOT NULL,
                    `suggestedStrategy` TEXT NOT NULL,
                    `resolutionStatus` TEXT NOT NULL,
                    `resolvedByMemberId` INTEGER,
                    `resolutionNote` TEXT,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `resolvedAtEpochMillis` INTEGER,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    PRIMARY KEY(`id`),
                    FOREIGN KEY(`operationId`) REFERENCES `backend_sync_operations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
                )
                """.trimIndent()
            )
            // Because of this unique index, recording a second conflict for the same operation
            // fails unless the insert replaces the first row.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_backend_sync_conflicts_operationId` ON `backend_sync_conflicts` (`operationId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_conflicts_workspaceId_resolutionStatus` ON `backend_sync_conflicts` (`workspaceId`, `resolutionStatus`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_conflicts_caseId` ON `backend_sync_conflicts` (`caseId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_conflicts_aggregateType_aggregateLocalId` ON `backend_sync_conflicts` (`aggregateType`, `aggregateLocalId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_conflicts_createdAtEpochMillis` ON `backend_sync_conflicts` (`createdAtEpochMillis`)")

            // The composite primary key keeps one checkpoint row per workspace and channel. An
            // insert for an existing pair conflicts instead of adding a second row.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `backend_sync_checkpoints` (
                    `workspaceId` TEXT NOT NULL,
                    `channel` TEXT NOT NULL,
                    `cursor` TEXT,
                    `etag` TEXT,
                    `remoteVersion` TEXT,
                    `lastSuccessfulSyncAtEpochMillis` INTEGER,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    PRIMARY KEY(`workspaceId`, `channel`)
                )
                """.trimIndent()
            )
            // Lookups by workspace and channel use the primary key. This index only serves
            // ordering or filtering by update time.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_sync_checkpoints_updatedAtEpochMillis` ON `backend_sync_checkpoints` (`updatedAtEpochMillis`)")

            // requestId is the primary key, so each logged call needs a distinct request id.
            // retryable is stored as INTEGER 0 or 1. operationId is nullable with no foreign key,
            // so log rows remain after their operation is deleted.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `backend_api_audit_logs` (
                    `requestId` TEXT NOT NULL,
                    `workspaceId` TEXT NOT NULL,
                    `operationId` TEXT,
                    `endpointPath` TEXT NOT NULL,
                    `httpMethod` TEXT NOT NULL,
                    `outcome` TEXT NOT NULL,
                    `httpStatus` INTEGER,
                    `errorCode` TEXT,
                    `retryable` INTEGER NOT NULL,
                    `durationMillis` INTEGER NOT NULL,
                    `occurredAtEpochMillis` INTEGER NOT NULL,
                    PRIMARY KEY(`requestId`)
                )
                """.trimIndent()
            )
            // The composite index lists one workspace's calls in time order without a separate
            // sort.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_api_audit_logs_workspaceId_occurredAtEpochMillis` ON `backend_api_audit_logs` (`workspaceId`, `occurredAtEpochMillis`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_api_audit_logs_operationId` ON `backend_api_audit_logs` (`operationId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_api_audit_logs_endpointPath` ON `backend_api_audit_logs` (`endpointPath`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_api_audit_logs_outcome` ON `backend_api_audit_logs` (`outcome`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_backend_api_audit_logs_httpStatus` ON `backend_api_audit_logs` (`httpStatus`)")
        }
    }

    /**
     * Adds structured name fields to clients. Existing clients become INDIVIDUAL through the NOT
     * NULL default and get null first, last and organization names. displayName is left as it was.
     */
    val MIGRATION_12_13 = object : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.addColumnIfMissing("legal_clients", "personType", "TEXT NOT NULL DEFAULT 'INDIVIDUAL'")
            database.addColumnIfMissing("legal_clients", "firstName", "TEXT")
            database.addColumnIfMissing("legal_clients", "lastName", "TEXT")
            database.addColumnIfMissing("legal_clients", "organizationName", "TEXT")
        }
    }

    /**
     * Adds one nullable column, so existing cases read null.
     */
    val MIGRATION_13_14 = object : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.addColumnIfMissing("legal_cases", "courtComplex", "TEXT")
        }
    }

    /**
     * Adds original-file tracking to attachments and portal submissions, then copies the current
     * file values into the new columns for rows that existed before. Each UPDATE comes after its
     * column additions because it reads and writes those columns.
     */
    val MIGRATION_14_15 = object : Migration(14, 15) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.addColumnIfMissing("case_attachments", "originalLocalUri", "TEXT")
            database.addColumnIfMissing("case_attachments", "originalSizeBytes", "INTEGER")
            database.addColumnIfMissing("case_attachments", "originalChecksumSha256", "TEXT")
            database.addColumnIfMissing("case_attachments", "optimizationMode", "TEXT NOT NULL DEFAULT 'ORIGINAL_ONLY'")
            database.addColumnIfMissing("case_attachments", "optimizationSavingsBytes", "INTEGER NOT NULL DEFAULT 0")
            database.execSQL("UPDATE `case_attachments`\nSET `originalLocalUri` = `localUri`,\n    `originalSizeBytes` = `sizeBytes`,\n    `originalChecksumSha256` = `checksumSha256`\nWHERE `originalLocalUri` IS NULL")

            // originalMimeType and originalSizeBytes are NOT NULL, so every existing submission
            // first gets application/octet-stream and 0. The UPDATE below then replaces both.
            database.addColumnIfMissing("client_portal_submissions", "originalMimeType", "TEXT NOT NULL DEFAULT 'application/octet-stream'")
            database.addColumnIfMissing("client_portal_submissions", "originalSizeBytes", "INTEGER NOT NULL DEFAULT 0")
            database.addColumnIfMissing("client_portal_submissions", "originalPrivateUri", "TEXT")
            database.addColumnIfMissing("client_portal_submissions", "originalChecksumSha256", "TEXT")
            // The NOT NULL defaults give existing submissions ORIGINAL_ONLY and zero savings. The
            // backfill below does not touch these two columns.
            database.addColumnIfMissing("client_portal_submissions", "optimizationMode", "TEXT NOT NULL DEFAULT 'ORIGINAL_ONLY'")
            database.addColumnIfMissing("client_portal_submissions", "optimizationSavingsBytes", "INTEGER NOT NULL DEFAULT 0")
            // The filter uses originalSizeBytes = 0 because that column was just filled with the
            // default 0 for every existing row, so the filter catches all of them. For example, a
            // submission with mimeType image/jpeg and sizeBytes 500000 ends with those values in
            // originalMimeType and originalSizeBytes. A submission whose own sizeBytes is 0 still
            // matches afterwards, and a rerun copies the same values again.
            database.execSQL("UPDATE `client_portal_submissions`\nSET `originalMimeType` = `mimeType`,\n    `originalSizeBytes` = `sizeBytes`,\n    `originalPrivateUri` = `portalPrivateUri`,\n    `originalChecksumSha256` = `checksumSha256`\nWHERE `originalSizeBytes` = 0")
        }
    }

    /**
     * Adds dual-schedule settings to reminders. All three columns are NOT NULL with default 0, so
     * existing reminders have the feature off and zero day and hour offsets.
     */
    val MIGRATION_15_16 = object : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.addColumnIfMissing("legal_reminders", "dualScheduleEnabled", "INTEGER NOT NULL DEFAULT 0")
            database.addColumnIfMissing("legal_reminders", "dayReminderOffsetDays", "INTEGER NOT NULL DEFAULT 0")
            database.addColumnIfMissing("legal_reminders", "hourReminderOffsetHours", "INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Creates legal_documents. Each document needs a case and can also link to a client and an
     * attachment.
     */
    val MIGRATION_16_17 = object : Migration(16, 17) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The defaults OTHER, DRAFT, MANUAL and 0 let an insert leave out type, status, source
            // kind and the evidentiary flag. Deleting the case deletes the document, while
            // deleting the client or the attachment only clears that link. reminderId and
            // sourceSubmissionId have no foreign keys.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `legal_documents` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `caseId` INTEGER NOT NULL,
                    `clientId` INTEGER,
                    `attachmentId` INTEGER,
                    `documentType` TEXT NOT NULL DEFAULT 'OTHER',
                    `title` TEXT NOT NULL,
                    `documentNumber` TEXT,
                    `issuingAuthority` TEXT,
                    `documentDateEpochMillis` INTEGER,
                    `draftedAtEpochMillis` INTEGER,
                    `servedAtEpochMillis` INTEGER,
                    `deadlineAtEpochMillis` INTEGER,
                    `deadlineTitle` TEXT,
                    `reminderId` INTEGER,
                    `status` TEXT NOT NULL DEFAULT 'DRAFT',
                    `sourceKind` TEXT NOT NULL DEFAULT 'MANUAL',
                    `sourceSubmissionId` INTEGER,
                    `isEvidentiary` INTEGER NOT NULL DEFAULT 0,
                    `description` TEXT,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    `deletedAtEpochMillis` INTEGER,
                    FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
                    FOREIGN KEY(`clientId`) REFERENCES `legal_clients`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL,
                    FOREIGN KEY(`attachmentId`) REFERENCES `case_attachments`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL
                )
                """.trimIndent(),
            )
            // Thirteen single-column indexes, none of them unique. Each speeds up one filter or
            // sort, and each also adds work to every insert and update on this table.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_caseId` ON `legal_documents` (`caseId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_clientId` ON `legal_documents` (`clientId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_attachmentId` ON `legal_documents` (`attachmentId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_documentType` ON `legal_documents` (`documentType`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_status` ON `legal_documents` (`status`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_documentNumber` ON `legal_documents` (`documentNumber`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_issuingAuthority` ON `legal_documents` (`issuingAuthority`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_sourceKind` ON `legal_documents` (`sourceKind`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_deadlineAtEpochMillis` ON `legal_documents` (`deadlineAtEpochMillis`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_reminderId` ON `legal_documents` (`reminderId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_documentDateEpochMillis` ON `legal_documents` (`documentDateEpochMillis`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_createdAtEpochMillis` ON `legal_documents` (`createdAtEpochMillis`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_legal_documents_updatedAtEpochMillis` ON `legal_documents` (`updatedAtEpochMillis`)")
        }
    }

    /**
     * Adds the current consent state for each client and a history of consent events.
     */
    val MIGRATION_17_18 = object : Migration(17, 18) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The unique clientId index below keeps one consent row per client, so a second insert
            // for the same client fails. isActive defaults to 0, method to IN_PERSON and the text
            // version to v1. The row is deleted with its client.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `client_consents` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `clientId` INTEGER NOT NULL,
                    `isActive` INTEGER NOT NULL DEFAULT 0,
                    `method` TEXT NOT NULL DEFAULT 'IN_PERSON',
                    `mobileAtConsent` TEXT,
                    `recordedBy` TEXT,
                    `consentTextVersion` TEXT NOT NULL DEFAULT 'v1',
                    `grantedAtEpochMillis` INTEGER,
                    `revokedAtEpochMillis` INTEGER,
                    `note` TEXT,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    FOREIGN KEY(`clientId`) REFERENCES `legal_clients`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
                )
                """.trimIndent(),
            )
            // Uniqueness comes from this index, not from the primary key, which is the separate
            // autoincrement id.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_client_consents_clientId` ON `client_consents` (`clientId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_consents_isActive` ON `client_consents` (`isActive`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_consents_updatedAtEpochMillis` ON `client_consents` (`updatedAtEpochMillis`)")

            // History rows have no uniqueness rule, so one client can hold any number of events.
            // Both consent tables lose their rows through the cascade when the client is deleted.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `client_consent_history` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `clientId` INTEGER NOT NULL,
                    `eventType` TEXT NOT NULL,
                    `method` TEXT NOT NULL DEFAULT 'IN_PERSON',
                    `mobileAtEvent` TEXT,
                    `recordedBy` TEXT,
                    `consentTextVersion` TEXT,
                    `note` TEXT,
                    `recordedAtEpochMillis` INTEGER NOT NULL,
                    FOREIGN KEY(`clientId`) REFERENCES `legal_clients`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
                )
                """.trimIndent(),
            )
            // These two indexes serve listing one client's events and ordering all events by time.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_consent_history_clientId` ON `client_consent_history` (`clientId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_client_consent_history_recordedAtEpochMillis` ON `client_consent_history` (`recordedAtEpochMillis`)")
        }
    }

    /**
     * Adds two nullable columns to cases, so existing cases read null for both.
     */
    val MIGRATION_18_19 = object : Migration(18, 19) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.addColumnIfMissing("legal_cases", "lastStatusNote", "TEXT")
            database.addColumnIfMissing("legal_cases", "lastStatusUpdatedAtEpochMillis", "INTEGER")
        }
    }

    /**
     * Existing cases read as not important because of the NOT NULL default 0.
     */
    val MIGRATION_19_20 = object : Migration(19, 20) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.addColumnIfMissing("legal_cases", "isImportant", "INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Adds case tasks and case finance: a finance profile per case and a list of transactions.
     */
    val MIGRATION_20_21 = object : Migration(20, 21) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // status defaults to OPEN and priority to 0, so a task inserted without them starts
            // open at priority 0. Tasks are deleted with their case.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `case_actions` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `caseId` INTEGER NOT NULL,
                    `title` TEXT NOT NULL,
                    `note` TEXT,
                    `priority` INTEGER NOT NULL DEFAULT 0,
                    `dueAtEpochMillis` INTEGER,
                    `status` TEXT NOT NULL DEFAULT 'OPEN',
                    `completedAtEpochMillis` INTEGER,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
                )
                """.trimIndent(),
            )
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_actions_caseId` ON `case_actions` (`caseId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_actions_status` ON `case_actions` (`status`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_actions_dueAtEpochMillis` ON `case_actions` (`dueAtEpochMillis`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_actions_updatedAtEpochMillis` ON `case_actions` (`updatedAtEpochMillis`)")

            // caseId is both the primary key and the foreign key, so each case has at most one
            // finance profile, and it is deleted with the case. agreedFeeRials is a whole INTEGER
            // that defaults to 0.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `case_finance_profiles` (
                    `caseId` INTEGER NOT NULL,
                    `agreedFeeRials` INTEGER NOT NULL DEFAULT 0,
                    `note` TEXT,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    PRIMARY KEY(`caseId`),
                    FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
                )
                """.trimIndent(),
            )

            // type is free TEXT, and amountRials is a required INTEGER with no sign rule in the
            // schema. deletedAtEpochMillis is nullable and indexed below, which helps filters on
            // rows where it is null.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `case_finance_transactions` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `caseId` INTEGER NOT NULL,
                    `type` TEXT NOT NULL,
                    `amountRials` INTEGER NOT NULL,
                    `title` TEXT NOT NULL,
                    `note` TEXT,
                    `occurredAtEpochMillis` INTEGER NOT NULL,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `deletedAtEpochMillis` INTEGER,
                    FOREIGN KEY(`caseId`) REFERENCES `legal_cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
                )
                """.trimIndent(),
            )
            // The caseId index lets the cascade from legal_cases and the per-case lists find rows
            // without a full scan.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_finance_transactions_caseId` ON `case_finance_transactions` (`caseId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_finance_transactions_type` ON `case_finance_transactions` (`type`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_finance_transactions_occurredAtEpochMillis` ON `case_finance_transactions` (`occurredAtEpochMillis`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_case_finance_transactions_deletedAtEpochMillis` ON `case_finance_transactions` (`deletedAtEpochMillis`)")
        }
    }

    /**
     * Existing reminders read as not important because of the default 0.
     */
    val MIGRATION_21_22 = object : Migration(21, 22) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.addColumnIfMissing("legal_reminders", "isImportant", "INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Existing reminders get session type HEARING, and the two enforcement fields stay null.
     */
    val MIGRATION_22_23 = object : Migration(22, 23) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.addColumnIfMissing("legal_reminders", "hearingSessionType", "TEXT NOT NULL DEFAULT 'HEARING'")
            database.addColumnIfMissing("legal_reminders", "enforcementOfficerName", "TEXT")
            database.addColumnIfMissing("legal_reminders", "enforcementDeskNumber", "TEXT")
        }
    }

    /**
     * Every step appears once, from 1→2 to 22→23. Room picks steps by their start and end versions
     * rather than by position in the array. It needs an unbroken path from the installed version
     * to the current one, and without one it fails to open the database unless a destructive
     * fallback is set. A new step declared above is not part of ALL until it is listed here.
     */
    val ALL: Array<Migration> = arrayOf(
        MIGRATION_1_2,
        MIGRATION_2_3,
        MIGRATION_3_4,
        MIGRATION_4_5,
        MIGRATION_5_6,
        MIGRATION_6_7,
        MIGRATION_7_8,
        MIGRATION_8_9,
        MIGRATION_9_10,
        MIGRATION_10_11,
        MIGRATION_11_12,
        MIGRATION_12_13,
        MIGRATION_13_14,
        MIGRATION_14_15,
        MIGRATION_15_16,
        MIGRATION_16_17,
        MIGRATION_17_18,
        MIGRATION_18_19,
        MIGRATION_19_20,
        MIGRATION_20_21,
        MIGRATION_21_22,
        MIGRATION_22_23,
    )

    private fun SupportSQLiteDatabase.addColumnIfMissing(
        tableName: String,
        columnName: String,
        columnSqlDefinition: String,
    ) {
        // An existing column is left as it is, even if its type or default differs from
        // columnSqlDefinition.
        if (!hasColumn(tableName, columnName)) {
            // Table and column names go into backticks unchanged. Every caller is a migration in
            // this object that passes literal names.
            execSQL("ALTER TABLE `$tableName` ADD COLUMN `$columnName` $columnSqlDefinition")
        }
    }

    // PRAGMA table_info yields one row per column, with the column name in "name".
    private fun SupportSQLiteDatabase.hasColumn(tableName: String, columnName: String): Boolean = query("PRAGMA table_info(`$tableName`)").use { cursor ->
        val nameIndex = cursor.getColumnIndex("name")
        var found = false
        // The loop reads rows in order and stops at the first match, so the remaining rows are
        // skipped.
        while (cursor.moveToNext()) {
            // Kotlin string equality makes the comparison exact and case-sensitive.
            if (cursor.getString(nameIndex) == columnName) {
                found = true
                break
            }
        }
        // As the last expression of the use block, this becomes the function's result.
        found
    }
}
