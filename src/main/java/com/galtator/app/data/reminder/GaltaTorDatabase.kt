/*
 * Defines the single Room database over reminder, SMS wallet, case file, client portal,
 * collaboration, backend sync and productivity tables, and hands out one process-wide instance
 * opened through SQLCipher. getInstance builds that instance lazily under a lock. The build loads
 * the native library, gets a passphrase for the database file, passes the file and passphrase to
 * the plaintext migrator, and then gives Room a SQLCipher open-helper factory keyed with the same
 * passphrase plus the registered migrations. The abstract DAO getters are implemented by Room's
 * generated subclass, so every DAO works against that one instance.
 */
package com.galtator.app.data.reminder

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.galtator.app.data.backend.BackendSyncDao
import com.galtator.app.data.casefile.CaseFileDao
import com.galtator.app.data.casefile.LegalDocumentDao
import com.galtator.app.data.clientportal.ClientConsentDao
import com.galtator.app.data.clientportal.ClientPortalDao
import com.galtator.app.data.collaboration.CollaborationDao
import com.galtator.app.data.extraction.ExtractionApplyAuditDao
import com.galtator.app.data.productivity.BaseProductivityDao
import com.galtator.app.data.backend.BackendApiAuditEntity
import com.galtator.app.data.backend.BackendSyncCheckpointEntity
import com.galtator.app.data.backend.BackendSyncConflictEntity
import com.galtator.app.data.backend.BackendSyncOperationEntity
import com.galtator.app.data.casefile.AttachmentExtractionFieldEntity
import com.galtator.app.data.casefile.AttachmentExtractionJobEntity
import com.galtator.app.data.casefile.AttachmentExtractionReviewEventEntity
import com.galtator.app.data.casefile.AttachmentReviewEventEntity
import com.galtator.app.data.casefile.AttachmentUploadSessionEntity
import com.galtator.app.data.casefile.CaseActivityEntity
import com.galtator.app.data.casefile.CaseAttachmentEntity
import com.galtator.app.data.casefile.LegalCaseEntity
import com.galtator.app.data.casefile.LegalClientEntity
import com.galtator.app.data.casefile.LegalDocumentEntity
import com.galtator.app.data.clientportal.ClientConsentEntity
import com.galtator.app.data.clientportal.ClientConsentHistoryEntity
import com.galtator.app.data.clientportal.ClientPortalAttachmentShareEntity
import com.galtator.app.data.clientportal.ClientPortalAuditLogEntity
import com.galtator.app.data.clientportal.ClientPortalDocumentRequestEntity
import com.galtator.app.data.clientportal.ClientPortalLinkEntity
import com.galtator.app.data.clientportal.ClientPortalSubmissionEntity
import com.galtator.app.data.collaboration.CaseAccessGrantEntity
import com.galtator.app.data.collaboration.PermissionAuditLogEntity
import com.galtator.app.data.collaboration.WorkspaceEntity
import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import com.galtator.app.data.extraction.ExtractionApplyAuditEntity
import com.galtator.app.data.productivity.CaseActionEntity
import com.galtator.app.data.productivity.CaseFinanceProfileEntity
import com.galtator.app.data.productivity.CaseFinanceTransactionEntity
import com.galtator.app.data.security.DatabaseKeyManager
import com.galtator.app.data.security.PlaintextDatabaseMigrator
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/**
 * Single local store, opened encrypted through SQLCipher.
 */
@Database(
    entities = [
        LegalReminderEntity::class,
        SmsWalletEntity::class,
        SmsWalletTransactionEntity::class,
        ReminderSmsDeliveryLogEntity::class,
        ReminderDeadlineAuditLogEntity::class,
        DeadlineMigrationEventEntity::class,
        LegalClientEntity::class,
        LegalCaseEntity::class,
        CaseAttachmentEntity::class,
        CaseActivityEntity::class,
        AttachmentUploadSessionEntity::class,
        AttachmentReviewEventEntity::class,
        AttachmentExtractionJobEntity::class,
        AttachmentExtractionFieldEntity::class,
        AttachmentExtractionReviewEventEntity::class,
        LegalDocumentEntity::class,
        ExtractionApplyAuditEntity::class,
        WorkspaceEntity::class,
        WorkspaceMemberEntity::class,
        CaseAccessGrantEntity::class,
        PermissionAuditLogEntity::class,
        ClientPortalLinkEntity::class,
        ClientPortalDocumentRequestEntity::class,
        ClientPortalSubmissionEntity::class,
        ClientPortalAttachmentShareEntity::class,
        ClientPortalAuditLogEntity::class,
        ClientConsentEntity::class,
        ClientConsentHistoryEntity::class,
        BackendSyncOperationEntity::class,
        BackendSyncConflictEntity::class,
        BackendSyncCheckpointEntity::class,
        BackendApiAuditEntity::class,
        CaseActionEntity::class,
        CaseFinanceProfileEntity::class,
        CaseFinanceTransactionEntity::class,
    ],
    version = 23,
    exportSchema = false,
)
/**
 * Room applies the conversions in RoomConverters to fields in every listed entity and to
 * parameters in every DAO of this database.
 */
@TypeConverters(RoomConverters::class)
abstract class GaltaTorDatabase : RoomDatabase() {
    // Room generates the bodies of these getters, so callers reach each table group through the
    // object returned by getInstance rather than by building DAOs themselves.
    abstract fun caseFileDao(): CaseFileDao
    abstract fun legalReminderDao(): LegalReminderDao
    abstract fun deadlineMigrationEventDao(): DeadlineMigrationEventDao
    abstract fun reminderDeadlineAuditLogDao(): ReminderDeadlineAuditLogDao
    abstract fun legalDocumentDao(): LegalDocumentDao
    abstract fun reminderSmsDeliveryLogDao(): ReminderSmsDeliveryLogDao
    abstract fun clientPortalDao(): ClientPortalDao
    abstract fun collaborationDao(): CollaborationDao
    abstract fun baseProductivityDao(): BaseProductivityDao
    abstract fun backendSyncDao(): BackendSyncDao
    abstract fun smsWalletDao(): SmsWalletDao
    abstract fun extractionApplyAuditDao(): ExtractionApplyAuditDao
    abstract fun clientConsentDao(): ClientConsentDao

    // The companion holds the only reference to the built database, so all callers share one
    // instance and one key for the process lifetime.
    companion object {
        /**
         * The name is resolved under the app's databases directory by getDatabasePath, and the
         * resulting absolute path is what Room opens.
         */
        private const val DATABASE_NAME = "galtator.db"

        @Volatile
        private var INSTANCE: GaltaTorDatabase? = null

        /**
         * Uses double-checked locking: the fast path returns without locking once built, and the
         * second null check inside synchronized stops two racing threads from each creating a
         * database and key.
         */
        fun getInstance(context: Context): GaltaTorDatabase =
            INSTANCE ?: synchronized(this) {
                // Only the application context is passed on, because the singleton outlives any
                // Activity or Service context that a caller might hand in.
                INSTANCE ?: createEncryptedDatabase(context.applicationContext).also { INSTANCE = it }
            }

        /**
         * The order of these steps matters: the library must be loaded before any SQLCipher class
         * is used, and the file preparation must finish before Room opens the file with the
         * passphrase.
         */
        private fun createEncryptedDatabase(appContext: Context): GaltaTorDatabase {
            val databaseFile = appContext.getDatabasePath(DATABASE_NAME)
            // Loading the native library here, before SupportOpenHelperFactory is created,
            // prevents link errors when SQLCipher's native methods are first called.
            System.loadLibrary("sqlcipher")
            // The passphrase is obtained for this specific database file and reused unchanged for
            // both the migrator and the open helper, so both sides work with the same key.
            val passphrase = DatabaseKeyManager(appContext).loadOrCreate(databaseFile)
            // Runs before Room touches the file, so whatever it does to the file on disk is
            // finished before the encrypted open below.
            PlaintextDatabaseMigrator.prepare(databaseFile, passphrase)
            val supportFactory = SupportOpenHelperFactory(passphrase)
            // Room compares the on-disk version with 23 and runs matching steps from
            // GaltaTorDatabaseMigrations.ALL; for example, a file at version 21 needs steps
            // covering 21 to 23. Without a matching path and with no destructive fallback
            // configured, Room throws on open.
            return Room.databaseBuilder(
                appContext,
                GaltaTorDatabase::class.java,
                databaseFile.absolutePath,
            ).openHelperFactory(supportFactory)
                .addMigrations(*GaltaTorDatabaseMigrations.ALL)
                .build()
        }
    }
}
