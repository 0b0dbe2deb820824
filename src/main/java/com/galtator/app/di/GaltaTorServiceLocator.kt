/*
 * Builds and hands out the app's repositories, stores and schedulers from one process-wide object.
 * Shared objects such as the backend API, sync repository, backup pieces, subscription and support
 * repositories are created once, and later calls get the same instance. Most other repositories
 * are rebuilt on every call. The first creation of the backend API also replaces the default
 * workspace actor provider and deadline rule repository, so what callers receive depends on
 * whether backendApi has run. Many factories call initializeBackend first, and requireNotNull on
 * the cached API depends on that order.
 */
package com.galtator.app.di

import android.content.Context

import com.galtator.app.BuildConfig

import com.galtator.app.data.backend.AndroidBackendAuthDeviceProvider
import com.galtator.app.data.backend.AndroidBackendConnectivityMonitor
import com.galtator.app.data.backend.AndroidBackendPrivateFileReader
import com.galtator.app.data.backend.AndroidKeystoreBackendSessionStore
import com.galtator.app.data.backend.BackendApiConfiguration
import com.galtator.app.data.backend.BackendDeadlineRuleRemoteDataSource
import com.galtator.app.data.backend.BackendSmsWalletGateway
import com.galtator.app.data.backend.BackendSyncOrchestrator
import com.galtator.app.data.backend.BackendSyncRepository
import com.galtator.app.data.backend.BackendWorkspaceActorProvider
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.backend.GaltaTorBackendOperationExecutor
import com.galtator.app.data.backend.SessionBoundBackendCaseSyncEnqueuer
import com.galtator.app.data.backend.UrlConnectionBackendHttpTransport
import com.galtator.app.data.backup.AtomicBackupRestorer
import com.galtator.app.data.backup.BackupArchiveBuilder
import com.galtator.app.data.backup.BackupArchiveValidator
import com.galtator.app.data.backup.BackupStatusStore
import com.galtator.app.data.backup.CloudBackupRepository
import com.galtator.app.data.backup.CloudBackupScheduler
import com.galtator.app.data.backup.SecureBackupDownloader
import com.galtator.app.data.billing.SubscriptionAwareAuthorizationGateway
import com.galtator.app.data.billing.SubscriptionCreateAccess
import com.galtator.app.data.billing.SubscriptionRepository
import com.galtator.app.data.casefile.CaseFileRepository
import com.galtator.app.data.casefile.LegalDocumentRepository
import com.galtator.app.data.clientportal.ClientConsentRepository
import com.galtator.app.data.clientportal.ClientPortalRepository
import com.galtator.app.data.club.LegalClubRepository
import com.galtator.app.data.collaboration.CollaborationRepository
import com.galtator.app.data.collaboration.OwnerWorkspaceActorProvider
import com.galtator.app.data.collaboration.RepositoryCollaborationAuthorizationGateway
import com.galtator.app.data.collaboration.WorkspaceActorProvider
import com.galtator.app.data.deadline.DeadlineRuleRepository
import com.galtator.app.data.extraction.ExtractionApplyRepository
import com.galtator.app.data.personalization.PersonalizationSettingsRepository
import com.galtator.app.data.productivity.BaseProductivityRepository
import com.galtator.app.data.profile.LawyerProfileRepository
import com.galtator.app.data.reminder.DeadlineMigrationSafetyRepository
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.data.reminder.LegalReminderRepository
import com.galtator.app.data.support.DiagnosticBackendHttpTransport
import com.galtator.app.data.support.TechnicalSupportEventStore
import com.galtator.app.data.support.TechnicalSupportRepository
import com.galtator.app.data.timeline.CaseTimelineRepository
import com.galtator.app.notifications.LegalReminderScheduler
import com.galtator.app.notifications.ReminderReconcileScheduler
import com.galtator.app.sms.AndroidSmsTopUpPendingStore
import com.galtator.app.sms.SmsWalletRepository

object GaltaTorServiceLocator {
    /**
     * Starts as a repository built with no arguments and is replaced once by a backend-backed one
     * when backendApi first creates the API; reminderRepository reads it only after
     * initializeBackend has run.
     */
    @Volatile
    private var deadlineRuleRepositoryInstance: DeadlineRuleRepository =
        DeadlineRuleRepository()

    /**
     * Read when a gateway or portal repository is built, so objects built earlier keep the
     * provider they captured. backendApi overwrites it on first creation, which also replaces any
     * provider installed before that point.
     */
    @Volatile
    private var workspaceActorProvider: WorkspaceActorProvider =
        OwnerWorkspaceActorProvider

    /**
     * Filled once by backendApi and never cleared here. The factories that call requireNotNull on
     * it first call initializeBackend, which creates it.
     */
    @Volatile
    private var backendApiInstance: GaltaTorBackendApi? = null

    @Volatile
    private var backupStatusStoreInstance: BackupStatusStore? = null

    @Volatile
    private var cloudBackupRepositoryInstance: CloudBackupRepository? = null

    @Volatile
    private var cloudBackupSchedulerInstance: CloudBackupScheduler? = null

    @Volatile
    private var subscriptionRepositoryInstance: SubscriptionRepository? = null

    @Volatile
    private var backendSyncRepositoryInstance: BackendSyncRepository? = null

    @Volatile
    private var technicalSupportRepositoryInstance: TechnicalSupportRepository? = null

    /**
     * Runs on every call and not only at startup: it ensures the API exists, reconciles the backup
     * schedule, and enqueues a reminder reconcile tagged "APP_START" each time a factory calls it.
     */
    fun initializeBackend(context: Context) {
        backendApi(context)
        cloudBackupScheduler(context).reconcile()
        ReminderReconcileScheduler.enqueue(context.applicationContext, "APP_START")
    }

    /**
     * Takes effect for gateways and portal repositories built after this call. If the backend API
     * has not been created yet, its creation will overwrite this provider.
     */
    fun installWorkspaceActorProvider(provider: WorkspaceActorProvider) {
        workspaceActorProvider = provider
    }

    /**
     * Before backendApi has run, this returns the default repository rather than the
     * backend-backed one.
     */
    fun deadlineRuleRepository(): DeadlineRuleRepository {
        return deadlineRuleRepositoryInstance
    }

    /**
     * Uses double-checked locking: a lock-free read of the volatile field, then a second check
     * under the object's monitor, so concurrent first callers build only one API.
     */
    fun backendApi(context: Context): GaltaTorBackendApi {
        backendApiInstance?.let { return it }
        return synchronized(this) {
            // A JVM system property named GALTATOR_API_BASE_URL overrides the build-time base URL;
            // when the property is unset, getProperty yields null and the BuildConfig value is
            // used.
            backendApiInstance ?: GaltaTorBackendApi(
                configuration = BackendApiConfiguration(
                    baseUrl = System.getProperty("GALTATOR_API_BASE_URL") ?: BuildConfig.GALTATOR_API_BASE_URL,
                    clientVersion = BuildConfig.VERSION_NAME
                ),
                transport = DiagnosticBackendHttpTransport(
                    delegate = UrlConnectionBackendHttpTransport(context = context.applicationContext),
                    store = TechnicalSupportEventStore(context.applicationContext)
                ),
                sessionStore = AndroidKeystoreBackendSessionStore(context.applicationContext),
                authDeviceProvider = AndroidBackendAuthDeviceProvider(
                    context = context.applicationContext,
                    appVersion = "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"
                )::current
            ).also {
                // The field is assigned before the provider and rules are swapped. Code that runs
                // after this block therefore sees both the API and the backend-backed
                // collaborators.
                backendApiInstance = it
                // Once the backend exists, actor and deadline rules come from it.
                workspaceActorProvider = BackendWorkspaceActorProvider(it)
                deadlineRuleRepositoryInstance = DeadlineRuleRepository(
                    BackendDeadlineRuleRemoteDataSource(it)
                )
            }
        }
    }

    /**
     * initializeBackend guarantees the API exists, so the requireNotNull below cannot fail through
     * this path. The return inside the synchronized lambda is a non-local return that exits this
     * function.
     */
    fun backendSyncRepository(context: Context): BackendSyncRepository {
        initializeBackend(context)
        backendSyncRepositoryInstance?.let { return it }
        synchronized(this) {
            backendSyncRepositoryInstance?.let { return it }
            // The monitor is reentrant, so the nested factory calls below can take the same lock
            // again without deadlocking.
            val database = GaltaTorDatabase.getInstance(context)
            // This case repository is built without a sync enqueuer. Calling caseFileRepository
            // here would call backendSyncRepository again while the instance is still null, and
            // that recursion would never end.
            val localCaseRepository = CaseFileRepository(
                dao = database.caseFileDao(),
                accessGateway = authorizationGateway(context)
            )
            return BackendSyncRepository(
                dao = database.backendSyncDao(),
                executor = GaltaTorBackendOperationExecutor(
                    api = requireNotNull(backendApiInstance),
                    caseFileDao = database.caseFileDao(),
                    caseFileRepository = localCaseRepository,
                    fileReader = AndroidBackendPrivateFileReader(context.applicationContext)
                )
            ).also { backendSyncRepositoryInstance = it }
        }
    }

    /**
     * Not cached: each call builds a new orchestrator and connectivity monitor around the shared
     * sync repository and API.
     */
    fun backendSyncOrchestrator(context: Context): BackendSyncOrchestrator {
        return BackendSyncOrchestrator(
            connectivityMonitor = AndroidBackendConnectivityMonitor(context.applicationContext),
            repository = backendSyncRepository(context),
            api = backendApi(context)
        )
    }

    /**
     * Same double-checked pattern as backendApi, using the application context so the store does
     * not keep an Activity alive.
     */
    fun backupStatusStore(context: Context): BackupStatusStore {
        backupStatusStoreInstance?.let { return it }
        return synchronized(this) {
            backupStatusStoreInstance ?: BackupStatusStore(context.applicationContext)
                .also { backupStatusStoreInstance = it }
        }
    }

    /**
     * The nested backendApi and backupStatusStore calls re-enter this object's lock, which works
     * because JVM monitors are reentrant. The status store is the same instance the backup
     * scheduler uses.
     */
    fun cloudBackupRepository(context: Context): CloudBackupRepository {
        cloudBackupRepositoryInstance?.let { return it }
        return synchronized(this) {
            cloudBackupRepositoryInstance ?: CloudBackupRepository(
                api = backendApi(context),
                archiveBuilder = BackupArchiveBuilder(
                    context = context.applicationContext,
                    database = GaltaTorDatabase.getInstance(context.applicationContext)
                ),
                statusStore = backupStatusStore(context),
                downloader = SecureBackupDownloader(context.applicationContext),
                archiveValidator = BackupArchiveValidator(context.applicationContext),
                atomicRestorer = AtomicBackupRestorer(
                    context = context.applicationContext,
                    database = GaltaTorDatabase.getInstance(context.applicationContext),
                    scheduler = LegalReminderScheduler(context.applicationContext)
                )
            ).also { cloudBackupRepositoryInstance = it }
        }
    }

    /**
     * initializeBackend calls reconcile on this instance, so it is created on first backend
     * initialization.
     */
    fun cloudBackupScheduler(context: Context): CloudBackupScheduler {
        cloudBackupSchedulerInstance?.let { return it }
        return synchronized(this) {
            cloudBackupSchedulerInstance ?: CloudBackupScheduler(
                context.applicationContext,
                backupStatusStore(context)
            ).also { cloudBackupSchedulerInstance = it }
        }
    }

    fun subscriptionRepository(context: Context): SubscriptionRepository {
        subscriptionRepositoryInstance?.let { return it }
        return synchronized(this) {
            subscriptionRepositoryInstance ?: SubscriptionRepository(
                context = context.applicationContext,
                api = backendApi(context)
            ).also { subscriptionRepositoryInstance = it }
        }
    }

    /**
     * Builds a new wrapper on each call around the single cached subscription repository.
     */
    fun subscriptionCreateAccess(context: Context): SubscriptionCreateAccess {
        return SubscriptionCreateAccess(subscriptionRepository(context.applicationContext))
    }

    /**
     * initializeBackend runs before the cache check, so the API exists before requireNotNull. The
     * event store passed here is a separate instance from the one inside the diagnostic transport.
     */
    fun technicalSupportRepository(context: Context): TechnicalSupportRepository {
        initializeBackend(context)
        technicalSupportRepositoryInstance?.let { return it }
        return synchronized(this) {
            technicalSupportRepositoryInstance ?: TechnicalSupportRepository(
                context = context.applicationContext,
                api = requireNotNull(backendApiInstance),
                eventStore = TechnicalSupportEventStore(context.applicationContext)
            ).also { technicalSupportRepositoryInstance = it }
        }
    }

    /**
     * Not cached, and the caller's context is passed as given rather than as the application
     * context.
     */
    fun personalizationSettingsRepository(
        context: Context
    ): PersonalizationSettingsRepository {
        return PersonalizationSettingsRepository(context)
    }

    fun lawyerProfileRepository(context: Context): LawyerProfileRepository {
        return LawyerProfileRepository(context)
    }

    fun legalClubRepository(context: Context): LegalClubRepository {
        return LegalClubRepository(context)
    }


    /**
     * Not cached. initializeBackend here is also what makes authorizationGateway see the backend
     * actor provider, because this call runs first.
     */
    fun collaborationRepository(context: Context): CollaborationRepository {
        initializeBackend(context)
        val database = GaltaTorDatabase.getInstance(context)
        return CollaborationRepository(
            dao = database.collaborationDao(),
            createAccess = subscriptionCreateAccess(context)
        )
    }

    /**
     * Kotlin evaluates arguments in order, so collaborationRepository runs, and through it
     * backendApi, before workspaceActorProvider is read. The gateway therefore captures the
     * backend or installed provider rather than the owner default. The result layers a
     * subscription create-access check over the collaboration check.
     */
    private fun authorizationGateway(
        context: Context
    ): SubscriptionAwareAuthorizationGateway {
        return SubscriptionAwareAuthorizationGateway(
            RepositoryCollaborationAuthorizationGateway(
                repository = collaborationRepository(context),
                actorProvider = workspaceActorProvider
            ),
            subscriptionCreateAccess(context)
        )
    }

    /**
     * initializeBackend runs before deadlineRuleRepositoryInstance is read, so the backend-backed
     * rule repository is passed in.
     */
    fun reminderRepository(context: Context): LegalReminderRepository {
        initializeBackend(context)
        val database = GaltaTorDatabase.getInstance(context)
        return LegalReminderRepository(
            applicationContext = context.applicationContext,
            dao = database.legalReminderDao(),
            scheduler = LegalReminderScheduler(context),
            deadlineAuditDao = database.reminderDeadlineAuditLogDao(),
            deadlineRuleRepository = deadlineRuleRepositoryInstance,
            accessGateway = authorizationGateway(context)
        )
    }


    /**
     * Does not call initializeBackend itself; authorizationGateway reaches it through
     * collaborationRepository.
     */
    fun baseProductivityRepository(context: Context): BaseProductivityRepository {
        val database = GaltaTorDatabase.getInstance(context.applicationContext)
        return BaseProductivityRepository(
            dao = database.baseProductivityDao(),
            createAccess = subscriptionCreateAccess(context.applicationContext),
            accessGateway = authorizationGateway(context.applicationContext)
        )
    }

    /**
     * Unlike the local copy in backendSyncRepository, this repository gets an enqueuer bound to
     * the shared API and sync repository.
     */
    fun caseFileRepository(context: Context): CaseFileRepository {
        initializeBackend(context)
        val database = GaltaTorDatabase.getInstance(context)
        val backendSyncRepository = backendSyncRepository(context)
        return CaseFileRepository(
            dao = database.caseFileDao(),
            accessGateway = authorizationGateway(context),
            backendSyncEnqueuer = SessionBoundBackendCaseSyncEnqueuer(
                api = requireNotNull(backendApiInstance),
                repository = backendSyncRepository
            ),
            reminderDao = database.legalReminderDao()
        )
    }

    /**
     * Like baseProductivityRepository, backend initialization happens only through
     * authorizationGateway.
     */
    fun legalDocumentRepository(context: Context): LegalDocumentRepository {
        val database = GaltaTorDatabase.getInstance(context)
        return LegalDocumentRepository(
            dao = database.legalDocumentDao(),
            accessGateway = authorizationGateway(context)
        )
    }

    /**
     * backendApi is called again after initializeBackend and returns the cached instance on the
     * lock-free path.
     */
    fun clientConsentRepository(context: Context): ClientConsentRepository {
        initializeBackend(context)
        val database = GaltaTorDatabase.getInstance(context)
        return ClientConsentRepository(
            dao = database.clientConsentDao(),
            backendApi = backendApi(context),
            backendSyncRepository = backendSyncRepository(context)
        )
    }

    /**
     * Builds a full reminder repository, which runs initializeBackend again along with its
     * reconcile enqueue, plus a separate authorization gateway.
     */
    fun extractionApplyRepository(context: Context): ExtractionApplyRepository {
        initializeBackend(context)
        val database = GaltaTorDatabase.getInstance(context)
        return ExtractionApplyRepository(
            database = database,
            caseFileDao = database.caseFileDao(),
            auditDao = database.extractionApplyAuditDao(),
            reminderRepository = reminderRepository(context),
            accessGateway = authorizationGateway(context)
        )
    }


    /**
     * Read-only aggregation over several DAOs of one database, with access checked through a new
     * authorization gateway.
     */
    fun caseTimelineRepository(context: Context): CaseTimelineRepository {
        initializeBackend(context)
        val database = GaltaTorDatabase.getInstance(context)
        return CaseTimelineRepository(
            caseFileDao = database.caseFileDao(),
            reminderDao = database.legalReminderDao(),
            smsDeliveryLogDao = database.reminderSmsDeliveryLogDao(),
            extractionApplyAuditDao = database.extractionApplyAuditDao(),
            collaborationDao = database.collaborationDao(),
            clientPortalDao = database.clientPortalDao(),
            accessGateway = authorizationGateway(context)
        )
    }

    /**
     * Builds its own CollaborationRepository instead of calling collaborationRepository, and reads
     * workspaceActorProvider after initializeBackend. Each subscriptionCreateAccess call here
     * yields a separate wrapper over the same subscription repository.
     */
    fun clientPortalRepository(context: Context): ClientPortalRepository {
        initializeBackend(context)
        val database = GaltaTorDatabase.getInstance(context)
        return ClientPortalRepository(
            database = database,
            portalDao = database.clientPortalDao(),
            collaborationDao = database.collaborationDao(),
            collaborationRepository = CollaborationRepository(
                dao = database.collaborationDao(),
                createAccess = subscriptionCreateAccess(context)
            ),
            caseFileDao = database.caseFileDao(),
            consentDao = database.clientConsentDao(),
            actorProvider = workspaceActorProvider,
            backendSyncEnqueuer = SessionBoundBackendCaseSyncEnqueuer(
                api = requireNotNull(backendApiInstance),
                repository = backendSyncRepository(context)
            ),
            createAccess = subscriptionCreateAccess(context)
        )
    }

    /**
     * The pending top-up store receives the caller's context, while the backend gateway wraps the
     * cached API guaranteed by initializeBackend.
     */
    fun smsWalletRepository(context: Context): SmsWalletRepository {
        initializeBackend(context)
        return SmsWalletRepository(
            dao = GaltaTorDatabase.getInstance(context).smsWalletDao(),
            backend = BackendSmsWalletGateway(requireNotNull(backendApiInstance)),
            accessGateway = authorizationGateway(context),
            pendingStore = AndroidSmsTopUpPendingStore(context)
        )
    }

    /**
     * Calls initializeBackend even though it passes no backend object, so creating this repository
     * still triggers the backup reconcile and reminder reconcile enqueue.
     */
    fun deadlineMigrationSafetyRepository(
        context: Context
    ): DeadlineMigrationSafetyRepository {
        initializeBackend(context)
        val database = GaltaTorDatabase.getInstance(context)
        return DeadlineMigrationSafetyRepository(
            reminderDao = database.legalReminderDao(),
            migrationEventDao = database.deadlineMigrationEventDao()
        )
    }

}
