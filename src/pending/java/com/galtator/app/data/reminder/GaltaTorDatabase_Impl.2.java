package com.galtator.app.data.reminder;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.galtator.app.data.backend.BackendSyncDao;
import com.galtator.app.data.backend.BackendSyncDao_Impl;
import com.galtator.app.data.casefile.CaseFileDao;
import com.galtator.app.data.casefile.CaseFileDao_Impl;
import com.galtator.app.data.casefile.LegalDocumentDao;
import com.galtator.app.data.casefile.LegalDocumentDao_Impl;
import com.galtator.app.data.clientportal.ClientConsentDao;
import com.galtator.app.data.clientportal.ClientConsentDao_Impl;
import com.galtator.app.data.clientportal.ClientPortalDao;
import com.galtator.app.data.clientportal.ClientPortalDao_Impl;
import com.galtator.app.data.collaboration.CollaborationDao;
import com.galtator.app.data.collaboration.CollaborationDao_Impl;
import com.galtator.app.data.extraction.ExtractionApplyAuditDao;
import com.galtator.app.data.extraction.ExtractionApplyAuditDao_Impl;
import com.galtator.app.data.productivity.BaseProductivityDao;
import com.galtator.app.data.productivity.BaseProductivityDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation: invalidation tracking, clearing of all tables,
 * required type converters, auto-migration hooks and lazily created DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GaltaTorDatabase_Impl extends GaltaTorDatabase {
  // Each DAO field is volatile so that, once a getter assigns it, other threads see the fully
  // constructed instance without taking the lock.
  private volatile LegalReminderDao _legalReminderDao;

  private volatile SmsWalletDao _smsWalletDao;

  private volatile ReminderSmsDeliveryLogDao _reminderSmsDeliveryLogDao;

  private volatile ReminderDeadlineAuditLogDao _reminderDeadlineAuditLogDao;

  private volatile DeadlineMigrationEventDao _deadlineMigrationEventDao;

  private volatile CaseFileDao _caseFileDao;

  private volatile LegalDocumentDao _legalDocumentDao;

  private volatile ExtractionApplyAuditDao _extractionApplyAuditDao;

  private volatile CollaborationDao _collaborationDao;

  private volatile ClientPortalDao _clientPortalDao;

  private volatile ClientConsentDao _clientConsentDao;

  private volatile BackendSyncDao _backendSyncDao;

  private volatile BaseProductivityDao _baseProductivityDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables or views to track, so a capacity of 0
    // is enough.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Observers are only notified about tables named here. This list and the DELETE list in
    // clearAllTables name the same 35 tables in the same order, so a new table must be added to
    // both.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "legal_reminders","sms_wallet","sms_wallet_transactions","reminder_sms_delivery_logs","reminder_deadline_audit_logs","deadline_migration_events","legal_clients","legal_cases","case_attachments","case_activities","legal_documents","attachment_upload_sessions","attachment_review_events","attachment_extraction_jobs","attachment_extraction_fields","attachment_extraction_review_events","extraction_apply_audit_logs","legal_workspaces","workspace_members","case_access_grants","permission_audit_logs","client_portal_links","client_portal_document_requests","client_portal_submissions","client_consents","client_consent_history","client_portal_attachment_shares","client_portal_audit_logs","backend_sync_operations","backend_sync_conflicts","backend_sync_checkpoints","backend_api_audit_logs","case_actions","case_finance_profiles","case_finance_transactions");
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless main-thread queries were allowed on the
    // builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The database's own begin/endTransaction are used rather than _db's so invalidation
      // tracking stays in step, and observers of these tables are refreshed after the commit.
      super.beginTransaction();
      // Foreign key checks wait until commit, so the DELETE order below need not put child tables
      // before their parents. Every table is empty by commit, so no violation is left to fail it.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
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
      // If any DELETE throws, this line is never reached and endTransaction rolls everything back,
      // so the tables are either all cleared or all left as they were. The checkpoint and the
      // VACUUM in the finally block run in both cases.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after endTransaction because a WAL checkpoint cannot finish inside an open
      // transaction. A FULL checkpoint copies the committed deletes from the write-ahead log into
      // the main database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction. If the caller still holds an outer transaction,
      // endTransaction above only closed the inner one, so VACUUM is skipped rather than throwing.
      if (!_db.inTransaction()) {
        // Rebuilds the file so pages freed by the deletes are released instead of staying in the
        // database file.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the converter classes it needs. Room checks that each of these was supplied
    // to the database builder.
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

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // An empty set means no AutoMigrationSpec instances have to be supplied when the database is
    // built.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are contributed. Any schema upgrade must come from migrations
    // registered elsewhere.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public LegalReminderDao legalReminderDao() {
    // This is double-checked lazy creation. The unlocked read is the fast path once the DAO
    // exists. The second null check inside the lock stops two racing threads from each creating an
    // instance, so each DAO is created at most once. All getters lock the same monitor, this.
    if (_legalReminderDao != null) {
      return _legalReminderDao;
    } else {
      synchronized(this) {
        if(_legalReminderDao == null) {
          // The DAO keeps a reference to this database for running its queries.
          _legalReminderDao = new LegalReminderDao_Impl(this);
        }
        return _legalReminderDao;
      }
    }
  }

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
