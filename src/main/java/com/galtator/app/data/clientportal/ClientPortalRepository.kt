package com.galtator.app.data.clientportal

import com.galtator.app.data.backend.BackendCaseSyncEnqueuer
import com.galtator.app.data.billing.SubscriptionCreateAccess
import com.galtator.app.data.casefile.CaseFileDao
import com.galtator.app.data.collaboration.CollaborationDao
import com.galtator.app.data.collaboration.CollaborationRepository
import com.galtator.app.data.collaboration.OwnerWorkspaceActorProvider
import com.galtator.app.data.collaboration.WorkspaceActorProvider
import com.galtator.app.data.reminder.GaltaTorDatabase

/**
 * Only the constructor, which the service locator calls, until the full repository (waiting in
 * src/pending) compiles and replaces this file.
 */
class ClientPortalRepository(
    private val database: GaltaTorDatabase,
    private val portalDao: ClientPortalDao,
    private val collaborationDao: CollaborationDao,
    private val collaborationRepository: CollaborationRepository,
    private val caseFileDao: CaseFileDao,
    private val consentDao: ClientConsentDao? = null,
    private val actorProvider: WorkspaceActorProvider = OwnerWorkspaceActorProvider,
    private val backendSyncEnqueuer: BackendCaseSyncEnqueuer? = null,
    private val createAccess: SubscriptionCreateAccess? = null,
)
