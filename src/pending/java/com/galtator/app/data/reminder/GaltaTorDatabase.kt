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
import com.galtator.app.data.security.DatabaseKeyManager
import com.galtator.app.data.security.PlaintextDatabaseMigrator
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/**
 * Single local store, opened encrypted through SQLCipher.
 */
@Database(
    entities = [
        CaseEntity::class,
        ClientEntity::class,
        LegalReminderEntity::class,
        LegalDocumentEntity::class,
        LegalDocumentEmbeddingEntity::class,
        VaultProfileEntity::class,
        VaultDocumentEntity::class,
        RelationshipEntity::class,
        SmsDeliveryLogEntity::class,
        ClientPortalUserEntity::class,
        ClientPortalAccessEntity::class,
        ClientPortalRequestEntity::class,
        CaseCollaboratorEntity::class,
        CaseAssignmentEntity::class,
        CaseActivityEntity::class,
        ApprovalRequestEntity::class,
        CaseDeadlineEntity::class,
        CaseMoneyEntryEntity::class,
        CaseInvoiceEntity::class,
        ReminderOutboxEntity::class,
        ArchiveProcessEntity::class,
        ApprovalLogEntity::class,
        ColdArchiveVaultEntity::class,
        DailyBriefingArchiveEntity::class,
        BackendSyncStateEntity::class,
        SmsWalletEntity::class,
        CryptoPaymentEntity::class,
        PendingMigrationDeletionEntity::class,
        ExtractionApplyAuditEntity::class,
        DeadlineMigrationEventEntity::class,
        DeadlineReminderAuditLogEntity::class,
        ClientConsentEntity::class,
        ConsentAnalyticsGateSnapshotEntity::class,
    ],
    version = 5,
    exportSchema = false,
)
@TypeConverters(RoomConverters::class)
abstract class GaltaTorDatabase : RoomDatabase() {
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

    companion object {
        /**
         * Resolved through getDatabasePath, so renaming this leaves the existing file behind and
         * opens an empty store.
         */
        private const val DATABASE_NAME = "galtator.db"

        /**
         * Volatile so a thread on the unlocked fast path sees a fully built instance, not a partly
         * published one.
         */
        @Volatile
        private var INSTANCE: GaltaTorDatabase? = null

        /**
         * Double-checked locking: the unlocked read is the fast path, and the second check inside
         * the lock stops two threads from both building a database. The application context is
         * used so the singleton holds no Activity.
         */
        fun getInstance(context: Context): GaltaTorDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: createEncryptedDatabase(context.applicationContext).also { INSTANCE = it }
            }

        private fun createEncryptedDatabase(appContext: Context): GaltaTorDatabase {
            val databaseFile = appContext.getDatabasePath(DATABASE_NAME)
            // The SQLCipher native library must be loaded before the open helper factory or the
            // migrator touches the file.
            System.loadLibrary("sqlcipher")
            val passphrase = DatabaseKeyManager(appContext).loadOrCreate(databaseFile)
            // Runs after the passphrase exists and before Room opens the file through the
            // passphrase-bound factory below.
            PlaintextDatabaseMigrator.prepare(databaseFile, passphrase)
            val supportFactory = SupportOpenHelperFactory(passphrase)
            // No destructive fallback is set, so a version with no path in the registered
            // migrations makes opening fail rather than wiping data.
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
