/*
 * Builds the app's root Compose UI. It first shows a branded splash, then initializes the backend,
 * builds the repositories and view models that live for the rest of the composition, and hosts a
 * string-routed NavHost whose destinations share those instances. Around the NavHost it keeps
 * state that spans screens: the central-session flag, an app lock driven by lifecycle events and
 * screen-lock signals, and an SMS session recovery guard that is re-checked on start, on route
 * changes and when connectivity returns. Dialogs and the lock overlay are drawn over the NavHost
 * inside one Box. The top-level helpers and the two destination classes below serve these routes.
 */
package com.galtator.app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.galtator.app.data.auth.BiometricPreferences
import com.galtator.app.data.auth.LocalAuthRepository
import com.galtator.app.data.backend.AndroidBackendConnectivityMonitor
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.profile.LawyerLicenseIssuer
import com.galtator.app.data.profile.LawyerProfessionalGrade
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.legaltools.BarMembership
import com.galtator.app.ui.components.OperationFailedDialog
import com.galtator.app.ui.components.ReminderSmsSessionRecoveryDialog
import com.galtator.app.ui.components.SubscriptionCreateBlockedDialog
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.model.ReminderSmsSessionRecoveryPolicy
import com.galtator.app.ui.screens.*
import com.galtator.app.ui.screens.CaseFileDetailRoute
import com.galtator.app.ui.screens.LawyerQuickSignupResult
import com.galtator.app.ui.screens.ReturningLoginScreen
import com.galtator.app.ui.screens.SignupInterruptedDialog
import com.galtator.app.ui.screens.SplashScreen
import com.galtator.app.ui.screens.feedback.FeedbackSurveyHost
import com.galtator.app.ui.screens.feedback.FeedbackSyncEffect
import com.galtator.app.ui.screens.feedback.rememberFeedbackSurveyController
import com.galtator.app.ui.screens.legalbriefs.PracticalBriefsRoute
import com.galtator.app.ui.security.AppLockPromptState
import com.galtator.app.ui.security.AppLockState
import com.galtator.app.ui.theme.GaltaTorTheme
import com.galtator.app.ui.viewmodel.ApprovedExtractionApplyViewModel
import com.galtator.app.ui.viewmodel.BackendIntegrationViewModel
import com.galtator.app.ui.viewmodel.BaseProductivityViewModel
import com.galtator.app.ui.viewmodel.CaseDocumentsViewModel
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import com.galtator.app.ui.viewmodel.CaseOverviewViewModel
import com.galtator.app.ui.viewmodel.CaseTimelineViewModel
import com.galtator.app.ui.viewmodel.ClientConsentViewModel
import com.galtator.app.ui.viewmodel.ClientPortalInviteViewModel
import com.galtator.app.ui.viewmodel.ClientPortalManagementViewModel
import com.galtator.app.ui.viewmodel.ClientPortalViewModel
import com.galtator.app.ui.viewmodel.CloudBackupViewModel
import com.galtator.app.ui.viewmodel.CollaborationViewModel
import com.galtator.app.ui.viewmodel.DeadlineRuleSyncReviewViewModel
import com.galtator.app.ui.viewmodel.DocumentExtractionReviewViewModel
import com.galtator.app.ui.viewmodel.DocumentUploadViewModel
import com.galtator.app.ui.viewmodel.DocumentsHubViewModel
import com.galtator.app.ui.viewmodel.LawyerProfileViewModel
import com.galtator.app.ui.viewmodel.PersonalizationSettingsViewModel
import com.galtator.app.ui.viewmodel.ReminderDetailViewModel
import com.galtator.app.ui.viewmodel.ReminderEditViewModel
import com.galtator.app.ui.viewmodel.ReminderListViewModel
import com.galtator.app.ui.viewmodel.SmsWalletViewModel
import com.galtator.app.ui.viewmodel.SubscriptionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Root composable. screenLockSignal is a counter: each new positive value asks for a lock.
 * smsWalletPaymentReturnUri is a pending payment-return URI, and onSmsWalletPaymentReturnConsumed
 * is called once the wallet route has handled it.
 */
@Composable
fun GaltaTorApp(
    screenLockSignal: Int = 0,
    smsWalletPaymentReturnUri: String? = null,
    onSmsWalletPaymentReturnConsumed: () -> Unit = {}
) {
    val context = LocalContext.current
    // The personalization repository and view model are built before the splash gate because the
    // splash itself is themed with the user's settings.
    val personalizationRepository = remember {
        GaltaTorServiceLocator.personalizationSettingsRepository(context)
    }
    val personalizationViewModel = remember {
        PersonalizationSettingsViewModel(personalizationRepository)
    }
    val personalizationSettingsState = personalizationViewModel.settings.collectAsState()
    val personalizationSettings by personalizationSettingsState
    // rememberSaveable keeps the flag across configuration changes and process recreation, so the
    // splash is not replayed once it has finished.
    var brandedSplashFinished by rememberSaveable { mutableStateOf(false) }

    // Nothing below this branch runs until the splash reports it has finished. The early return
    // means the backend initialization and every repository lookup are deferred until then.
    if (!brandedSplashFinished) {
        GaltaTorTheme(settings = personalizationSettings) {
            SplashScreen(onFinished = { brandedSplashFinished = true })
        }
        return
    }

    // The backend is initialized once, before any backend service is looked up.
    remember {
        // remember without keys runs this block once per composition of GaltaTorApp. The returned
        // true only gives remember a value to store.
        GaltaTorServiceLocator.initializeBackend(context)
        true
    }
    val backendApi = remember { GaltaTorServiceLocator.backendApi(context) }
    val backendSyncRepository = remember {
        GaltaTorServiceLocator.backendSyncRepository(context)
    }
    val lawyerProfileRepository = remember {
        GaltaTorServiceLocator.lawyerProfileRepository(context)
    }
    val lawyerProfileViewModel = remember {
        LawyerProfileViewModel(lawyerProfileRepository)
    }
    val lawyerProfileState = lawyerProfileViewModel.profile.collectAsState()
    val lawyerProfile by lawyerProfileState
    val authRepository = remember { LocalAuthRepository(context) }
    // Keyed on Unit, so the profile is seeded once from the locally registered identity fields
    // each time this composable enters the composition.
    LaunchedEffect(Unit) {
        lawyerProfileViewModel.seedRegistrationData(
            fullName = authRepository.registeredName,
            mobile = authRepository.registeredMobile,
            licenseNumber = authRepository.registeredLicenseNumber,
            issuer = authRepository.registeredIssuer,
            professionalGrade = authRepository.registeredProfessionalGrade
        )
    }
    // Set when OTP verification succeeds and read later by the quick-signup route. Being plain
    // remember, it is lost on process recreation.
    val verifiedMobileState = remember { mutableStateOf<String?>(null) }
    var pendingVerifiedUserMobile by verifiedMobileState
    val pendingSignupState = remember { mutableStateOf<LawyerQuickSignupResult?>(null) }
    // Saveable, so an interrupted-signup notice survives recreation until the user dismisses the
    // dialog at the bottom.
    val pendingSignupInterruptedState = rememberSaveable { mutableStateOf(false) }
    var pendingSignupInterrupted by pendingSignupInterruptedState

    val appLockState = remember { AppLockState(context) }
    // The in-memory lock starts from the persisted AppLockState and is saved across recreation.
    // The lifecycle observer and the unlock overlay keep the two in step.
    val appLocked = rememberSaveable { mutableStateOf(appLockState.isLocked()) }

    // A new key is issued on sign-out, so the dashboard can tell one signed-in visit from the
    // next. Saveable keeps it stable across configuration changes.
    var homeEntryKey by rememberSaveable { mutableStateOf(newHomeEntryKey()) }
    val centralSessionState = remember { mutableStateOf(false) }
    var centralSessionActive by centralSessionState
    val authScope = rememberCoroutineScope()
    // Bumped by the lifecycle observer, biometric setup and the PIN settings route. Every remember
    // keyed on it then recomputes.
    val credentialsVersionState = remember { mutableStateOf(0) }
    var signedInCredentialsVersion by credentialsVersionState
    val biometricAuth = remember(context) { BiometricPreferences(context) }
    // Credential flags are re-read whenever the credentials version changes.
    val biometricsEnabled = remember(signedInCredentialsVersion) { biometricAuth.isEnabled }
    val appLockPinEnabled = remember(signedInCredentialsVersion) { authRepository.hasPin }
    // Not remembered, so it is recomputed on every recomposition from the two remembered flags.
    // The lock checks, the lifecycle observer key and the settings screen all read this single
    // value.
    val unlockFactorAvailable = AuthNavigationPolicy.hasLocalUnlockCredential(
        appLockPinEnabled,
        biometricsEnabled
    )
    val appLockPromptState = remember { AppLockPromptState(context) }
    // Incremented only when the home prompt is snoozed. Its only job is to invalidate
    // offerAppLockSetup so the snooze state is read again.
    var appLockReminderTick by remember { mutableStateOf(0) }
    // Recomputed only when one of its keys changes. If the snooze expires while neither key moves,
    // the prompt stays hidden until the next ON_START bumps the credentials version.
    val offerAppLockSetup = remember(signedInCredentialsVersion, appLockReminderTick) {
        AuthNavigationPolicy.needsBiometricSetupReminder(biometricsEnabled) &&
            appLockPromptState.isSnoozeOver()
    }

    // The effect restarts each time the signal changes. The default of 0 never locks. A change
    // from 0 to 1 locks only if a PIN or biometrics can later unlock the app, so a user without
    // credentials is never shut out.
    LaunchedEffect(screenLockSignal) {
        if (screenLockSignal > 0 && unlockFactorAvailable) {
            appLockState.lock(unlockFactorAvailable)
            appLocked.value = true
        }
    }

    // The same lifecycle owner serves all three lifecycle observers in this composable.
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer captures unlockFactorAvailable as a plain value, so the effect is keyed on it
    // and re-registers with the new value whenever it changes. On every ON_START the credentials
    // version is bumped, which makes the remembered PIN and biometric flags re-read on return from
    // the background, and the in-memory lock is raised from the persisted AppLockState; a pause
    // while the screen is off locks the app.
    DisposableEffect(lifecycleOwner, unlockFactorAvailable) {
        // appLocked is passed as the lifecycle helper's autoLockOnScreenOff, and the credentials
        // version as its resumeLockNonce. androidx lifecycle replays events up to the current
        // state to a newly added observer, so each re-registration while started delivers an
        // immediate ON_START.
        lifecycleEffect(lifecycleOwner, unlockFactorAvailable, appLockState, appLocked, credentialsVersionState)
    }

    // Everything from here on is themed. The splash branch above uses the same settings.
    GaltaTorTheme(settings = personalizationSettings) {
    val navController = rememberNavController()
    val backStackEntry by navController.currentBackStackEntryAsState()
    // This is the route pattern of the destination, not the filled-in path. For example, a
    // client's new-case screen reports "client_new_case/{clientId}" whatever the id, and the route
    // checks near the end rely on that.
    val currentRoute = backStackEntry?.destination?.route
    val reminderRepository = remember {
        GaltaTorServiceLocator.reminderRepository(context)
    }
    val reminderDao = remember {
        // The DAO comes straight from the database singleton with the application context, so the
        // guard below can query reminders without going through the repository.
        GaltaTorDatabase.getInstance(context.applicationContext).legalReminderDao()
    }

    // Both guard flags are saveable, so a shown or dismissed recovery dialog keeps its state
    // across recreation.
    val smsRecoveryRequiredState = rememberSaveable { mutableStateOf(false) }
    var showSmsSessionRecoveryDialog by smsRecoveryRequiredState
    val smsRecoveryDismissedState = rememberSaveable { mutableStateOf(false) }
    var dismissSmsSessionRecoveryDialog by smsRecoveryDismissedState

    // Counts reminders that need delivery sync at the current time and have SMS enabled, then asks
    // the backend whether a session can be restored. A missing session also clears the
    // central-session flag. The policy decides whether to prompt. The dismissal is reset only when
    // no prompt is needed, so a dialog the user closed stays closed while the same condition
    // persists and reappears after it has cleared once.
    suspend fun refreshSmsSessionRecoveryGuard() {
        val now = System.currentTimeMillis()
        val eligibleReminderCount = reminderDao.remindersNeedingDeliverySync(now).count { it.smsEnabled }
        val hasSession = backendApi.hasRestorableSession()
        if (!hasSession) {
            centralSessionActive = false
        }
        showSmsSessionRecoveryDialog = ReminderSmsSessionRecoveryPolicy.shouldPrompt(
            eligibleReminderCount,
            hasSession
        )
        if (!showSmsSessionRecoveryDialog) {
            dismissSmsSessionRecoveryDialog = false
        }
    }

    // Runs once when the themed content first composes, before any route change.
    LaunchedEffect(Unit) { refreshSmsSessionRecoveryGuard() }
    // The backend's authentication-required signals end the central session and re-check the guard.
    LaunchedEffect(Unit) {
        AuthenticationRequiredWatcher(reminderDao, backendApi, centralSessionState, smsRecoveryRequiredState, smsRecoveryDismissedState).run()
    }
    // Re-checks the guard on every navigation. The null check skips the moment before the NavHost
    // has set its first destination.
    LaunchedEffect(currentRoute) {
        if (currentRoute != null) {
            refreshSmsSessionRecoveryGuard()
        }
    }
    // A newly added observer receives ON_START at once if the owner is already started, so
    // registration also triggers a guard refresh. The suspend check runs in authScope because
    // lifecycle callbacks cannot suspend.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                authScope.launch { refreshSmsSessionRecoveryGuard() }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val deadlineRuleRepository = remember {
        GaltaTorServiceLocator.deadlineRuleRepository()
    }
    val smsWalletRepository = remember {
        GaltaTorServiceLocator.smsWalletRepository(context)
    }
    val caseFileRepository = remember {
        GaltaTorServiceLocator.caseFileRepository(context)
    }
    val baseProductivityRepository = remember {
        GaltaTorServiceLocator.baseProductivityRepository(context)
    }
    val baseProductivityViewModel = remember {
        BaseProductivityViewModel(baseProductivityRepository)
    }
    // These view models are held by remember, so their clear() is tied to GaltaTorApp leaving the
    // composition. The same pattern follows for the other view models that are cleared.
    DisposableEffect(Unit) {
        onDispose { baseProductivityViewModel.clear() }
    }
    val extractionApplyRepository = remember {
        GaltaTorServiceLocator.extractionApplyRepository(context)
    }
    val caseTimelineRepository = remember {
        GaltaTorServiceLocator.caseTimelineRepository(context)
    }
    val collaborationRepository = remember {
        GaltaTorServiceLocator.collaborationRepository(context)
    }
    val clientPortalRepository = remember {
        GaltaTorServiceLocator.clientPortalRepository(context)
    }
    val legalClubRepository = remember {
        GaltaTorServiceLocator.legalClubRepository(context)
    }
    val reminderListViewModel = remember {
        ReminderListViewModel(reminderRepository)
    }
    // This view model gets its API from a fresh service-locator lookup rather than from the
    // remembered backendApi.
    val reminderDetailViewModel = remember {
        ReminderDetailViewModel(
            repository = reminderRepository,
            backendApi = GaltaTorServiceLocator.backendApi(context)
        )
    }
    val reminderEditViewModel = remember {
        ReminderEditViewModel(
            repository = reminderRepository,
            smsWalletRepository = smsWalletRepository
        )
    }
    val deadlineRuleSyncReviewViewModel = remember {
        DeadlineRuleSyncReviewViewModel(deadlineRuleRepository)
    }
    val smsWalletViewModel = remember {
        SmsWalletViewModel(smsWalletRepository)
    }
    val smsWallet by smsWalletViewModel.wallet.collectAsState()
    // Waits until the NavHost has a current destination. The handler then opens the wallet as a
    // single top entry (or tells the wallet already shown) and reports the URI consumed.
    LaunchedEffect(smsWalletPaymentReturnUri, currentRoute) {
        // A null route means the NavHost has not yet settled. The effect is keyed on the route, so
        // it runs again once a destination exists.
        currentRoute?.let { route ->
            PaymentReturnHandler(smsWalletPaymentReturnUri, route, smsWalletViewModel, navController, onSmsWalletPaymentReturnConsumed).run()
        }
    }
    val caseFileViewModel = remember {
        CaseFileViewModel(caseFileRepository)
    }
    val legalDocumentRepository = remember {
        GaltaTorServiceLocator.legalDocumentRepository(context)
    }
    val caseDocumentsViewModel = remember {
        CaseDocumentsViewModel(legalDocumentRepository)
    }
    DisposableEffect(Unit) {
        onDispose { caseDocumentsViewModel.clear() }
    }
    val caseOverviewViewModel = remember {
        CaseOverviewViewModel(legalDocumentRepository, reminderRepository)
    }
    DisposableEffect(Unit) {
        onDispose { caseOverviewViewModel.clear() }
    }
    val documentUploadViewModel = remember {
        // Finished uploads are reported back through CaseFileViewModel.addAttachment, so the case
        // file state learns of new attachments without a shared repository callback.
        DocumentUploadViewModel(legalDocumentRepository, caseFileViewModel::addAttachment)
    }
    val documentsHubViewModel = remember {
        // also lets start() run exactly once, at the moment the view model is first remembered.
        DocumentsHubViewModel(legalDocumentRepository, caseFileRepository).also { it.start() }
    }
    val clientConsentRepository = remember {
        GaltaTorServiceLocator.clientConsentRepository(context)
    }
    val clientConsentViewModel = remember {
        // The same consent repository is shared with the invite view model, the post-verification
        // backfill and the connectivity resync.
        ClientConsentViewModel(clientConsentRepository)
    }
    val documentExtractionReviewViewModel = remember {
        DocumentExtractionReviewViewModel(caseFileRepository)
    }
    DisposableEffect(Unit) {
        onDispose { documentExtractionReviewViewModel.clear() }
    }
    val approvedExtractionApplyViewModel = remember {
        ApprovedExtractionApplyViewModel(extractionApplyRepository)
    }
    val caseTimelineViewModel = remember {
        CaseTimelineViewModel(caseTimelineRepository)
    }
    val collaborationViewModel = remember {
        CollaborationViewModel(collaborationRepository)
    }
    DisposableEffect(Unit) {
        onDispose { collaborationViewModel.clear() }
    }
    val clientPortalManagementViewModel = remember {
        ClientPortalManagementViewModel(clientPortalRepository)
    }
    DisposableEffect(Unit) {
        onDispose { clientPortalManagementViewModel.clear() }
    }
    val clientPortalViewModel = remember {
        ClientPortalViewModel(clientPortalRepository)
    }
    DisposableEffect(Unit) {
        onDispose { clientPortalViewModel.clear() }
    }
    val clientPortalInviteViewModel = remember {
        ClientPortalInviteViewModel(
            api = GaltaTorServiceLocator.backendApi(context),
            appContext = context.applicationContext,
            caseFileRepository = caseFileRepository,
            legalDocumentRepository = legalDocumentRepository,
            clientConsentRepository = clientConsentRepository
        )
    }
    val backendIntegrationViewModel = remember {
        BackendIntegrationViewModel(backendApi, backendSyncRepository)
    }
    val backendState by backendIntegrationViewModel.state.collectAsState()
    val subscriptionViewModel = remember {
        SubscriptionViewModel(GaltaTorServiceLocator.subscriptionRepository(context))
    }
    val subscriptionState by subscriptionViewModel.state.collectAsState()
    // Both messages drive the global dialogs drawn over the NavHost. The create screens receive
    // createBlockedMessage directly as well.
    val createBlockedMessage by caseFileViewModel.createBlockedMessage.collectAsState()
    val operationError by caseFileViewModel.operationErrorMessage.collectAsState()

    // A separate scope, cancelled when this composition leaves, runs the subscription refresh
    // launched from lifecycle callbacks.
    val subscriptionScope = rememberCoroutineScope()

    // Keyed on the session flag, so the observer is replaced when a session starts or ends.
    // Because the new observer is brought up to the current state, starting a session while the
    // app is in the foreground refreshes the subscription at once.
    DisposableEffect(lifecycleOwner, centralSessionActive) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START && centralSessionActive) {
                subscriptionScope.launch { subscriptionViewModel.refresh() }
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Built on the application context so the monitor does not hold the activity.
    val connectivityMonitor = remember {
        AndroidBackendConnectivityMonitor(context.applicationContext)
    }
    // Re-syncs the backend state each time connectivity comes back.
    LaunchedEffect(Unit) {
        // The collector lives as long as this composition. centralSessionActive and lawyerProfile
        // are delegated state reads, so each emission sees their current values without restarting
        // the collector. The queue runs in the backend view model and the profile and consent
        // syncs in authScope, so none of them blocks the collector; profile data goes first, then
        // client consent.
        connectivityMonitor.onlineChanges().collect { online ->
            if (online) {
                // The guard is re-checked on every reconnect, even without an active session, so
                // the recovery dialog can appear as soon as the backend is reachable.
                refreshSmsSessionRecoveryGuard()
                if (centralSessionActive) {
                    // Sends the pending backend sync items, then the current profile's license
                    // identity and the client consent evidence.
                    backendIntegrationViewModel.processQueue()
                    authScope.launch {
                        // The issuer and grade come from the profile as it is when this coroutine
                        // starts. The helper itself does nothing when either value normalizes to
                        // blank.
                        syncLawyerIdentityBestEffort(authScope, backendApi, lawyerProfile.issuer, lawyerProfile.professionalGrade)
                        // Consent backfill failures are swallowed, so one bad reconnect does not
                        // cancel the coroutine or stop later syncs.
                        runCatching { clientConsentRepository.backfillAllCentralEvidence() }
                    }
                    subscriptionViewModel.refresh()
                }
            }
        }
    }

    val (feedbackSurveyController, feedbackRepository) = rememberFeedbackSurveyController("1.0.8")
    FeedbackSyncEffect(feedbackRepository, backendApi)

    // The trailing callback reloads the profile and personalization view models, so both re-read
    // their repositories after the backup view model signals through it.
    val cloudBackupViewModel = remember {
        CloudBackupViewModel(
            repository = GaltaTorServiceLocator.cloudBackupRepository(context),
            scheduler = GaltaTorServiceLocator.cloudBackupScheduler(context)
        ) {
            lawyerProfileViewModel.reload()
            personalizationViewModel.reload()
        }
    }
    val cloudBackupState by cloudBackupViewModel.status.collectAsState()
    // Read on every recomposition and passed to both document routes, so they follow the current
    // backup status.
    val documentsIncluded = cloudBackupState.documentsIncluded

    // Later children of this Box are drawn above earlier ones. The feedback host, dialogs and lock
    // overlay placed after the NavHost therefore sit on top of every destination.
    Box(modifier = Modifier.fillMaxSize()) {
    // Every launch enters through auth_bootstrap, which decides from the local credentials and the
    // backend session where to go next.
    NavHost(navController = navController, startDestination = "auth_bootstrap") {
        composable("auth_bootstrap") { entry ->
            AuthBootstrapRoute(backendApi, authRepository, unlockFactorAvailable, navController, centralSessionState)(entry)
        }
        registerBuildVariantWelcomeDestination(navController)
        // An invited member's code and mobile lead on to the same verification as welcome's.
        composable(GaltaTorRoutes.InvitationLogin) {
            InvitationLoginScreen(
                onBack = { navController.popBackStack() },
                onCompleted = {
                    navController.navigate("identity_verification") {
                        // Removing the invitation entry means Back from verification does not
                        // return to the code form.
                        popUpTo(GaltaTorRoutes.InvitationLogin) { inclusive = true }
                    }
                }
            )
        }
        composable("terms_reaccept") {
            TermsReacceptScreen(
                localAuth = authRepository,
                lockCredentialAvailable = unlockFactorAvailable,
                navController = navController,
                onCentralSessionChanged = { active -> centralSessionActive = active }
            )
        }
        composable("identity_verification") {
            // A successful verification stores the mobile for quick signup and marks the central
            // session active. It also closes and resets the recovery dialog, since a session now
            // exists. Pending operations are then bound to the workspace, and the next step
            // follows the backend's answer.
            IdentityVerificationScreen(
                otpApi = backendApi,
                onBack = { navController.popBackStack() },
                onCompleted = { authentication ->
                    pendingVerifiedUserMobile = authentication.mobileE164
                    centralSessionActive = true
                    showSmsSessionRecoveryDialog = false
                    dismissSmsSessionRecoveryDialog = false
                    authScope.launch {
                        // Workspace binding and consent backfill may fail without stopping session
                        // activation and the subscription refresh that follow.
                        runCatching { WorkspaceSyncAndBackfill(backendSyncRepository, authentication, clientConsentRepository).run() }
                        backendIntegrationViewModel.activateSession(authentication.session)
                        subscriptionViewModel.refresh()
                    }
                    navController.navigate(AuthNavigationPolicy.afterOtp(authentication.nextAction).route()) {
                        popUpTo("identity_verification") { inclusive = true }
                    }
                }
            )
        }
        composable("lawyer_quick_signup") { entry ->
            LawyerQuickSignupRouteContent(navController, entry, pendingSignupState, verifiedMobileState)
        }
        // The destination's content lambda is built by a factory, so this route needs no inline
        // block.
        composable("referral_code", content = referralCodeRoute(navController))
        // The entry bumps the credentials version so the lock flags and the setup prompt are
        // recomputed.
        composable("biometric_setup") { entry ->
            BiometricSetupEntry(
                navController, pendingSignupInterruptedState, authRepository, lawyerProfileViewModel, lawyerProfileState,
                authScope, backendApi, biometricAuth, pendingSignupState, credentialsVersionState
            )(this, entry)
        }
        composable("returning_login") { entry ->
            ReturningLoginDestination(authRepository, appLockState, appLocked, lawyerProfileState, navController, appLockPinEnabled)(this, entry)
        }
        composable("optional_profile_completion") { entry ->
            OptionalProfileCompletionDestination(navController, lawyerProfileViewModel, authScope, backendApi, authRepository, lawyerProfileState)(this, entry)
        }
        composable("home_dashboard") {
            HomeDashboardScreen(
                context = context,
                reminderListViewModel = reminderListViewModel,
                caseFileViewModel = caseFileViewModel,
                baseProductivityViewModel = baseProductivityViewModel,
                feedbackSurveyController = feedbackSurveyController,
                navController = navController,
                entryKey = homeEntryKey,
                lawyerProfile = lawyerProfile,
                subscriptionState = subscriptionState,
                showAppLockPrompt = offerAppLockSetup,
                onAppLockPromptSnoozed = {
                    appLockPromptState.snooze()
                    appLockReminderTick += 1
                },
                onLockNow = {
                    appLockState.lock(true)
                    appLocked.value = true
                },
                onSignOut = {
                    authScope.launch {
                        // A fresh home entry key is issued for the next sign-in; the sign-out
                        // itself leaves the dashboard for welcome and then ends the backend session.
                        homeEntryKey = newHomeEntryKey()
                        // A fresh key is set before the helper runs, so the dashboard composed
                        // after the next sign-in sees a different entry key.
                        SignOutAndNavigate(appLockState, navController, centralSessionState, appLocked, backendApi)()
                    }
                }
            )
        }
        composable("calendar") { entry ->
            LegalCalendarRoute(reminderListViewModel, deadlineRuleRepository, navController)(entry)
        }
        composable("global_search") { entry ->
            GlobalSearchDestination(caseFileViewModel, reminderListViewModel, navController)(this, entry)
        }
        // Bundle.getInt returns 0 for a missing key.
        composable(
            "legal_reminder_from_calendar/{year}/{month}/{day}",
            arguments = listOf(
                navArgument("year") { type = NavType.IntType },
                navArgument("month") { type = NavType.IntType },
                navArgument("day") { type = NavType.IntType }
            )
        ) { entry ->
            LegalReminderDraftRoute(entry, navController, this)
        }
        composable("legal_reminder") { entry ->
            LegalReminderEmptyRoute(entry, navController, this)
        }
        composable(
            "case_new_reminder/{caseId}",
            arguments = listOf(navArgument("caseId") { type = NavType.LongType })
        ) { entry ->
            LegalReminderCaseRoute(entry, navController, this, caseFileViewModel)
        }
        composable("personal_reminder") { entry ->
            PersonalReminderRoute(entry, navController, this)
        }
        composable("legal_reminder_hearing") { entry ->
            with(LegalReminderHearingRoute(navController)) { invoke(entry) }
        }
        composable("legal_reminder_deadline") { entry ->
            with(LegalReminderDeadlineRoute(navController)) { invoke(entry) }
        }
        composable("legal_reminder_follow_up") { entry ->
            with(LegalReminderHearingTitledRoute(navController)) { invoke(entry) }
        }
        composable("legal_reminder_list") { entry ->
            with(LegalReminderListNavRoute(reminderListViewModel, navController)) { invoke(entry) }
        }
        composable("legal_reminder_all") { entry ->
            LegalReminderAllDestination(reminderListViewModel, navController)(this, entry)
        }
        composable("legal_reminder_history") { entry ->
            LegalReminderHistoryDestination(reminderListViewModel, navController)(this, entry)
        }
        composable("legal_reminder_today") { entry ->
            LegalReminderTodayDestination(reminderListViewModel, navController)(this, entry)
        }
        composable("professional_notifications") { entry ->
            ProfessionalNotificationCenterDestination(context, navController, lawyerProfileState)(this, entry)
        }
        composable(
            "legal_reminder_detail/{reminderId}",
            arguments = listOf(navArgument("reminderId") { type = NavType.LongType })
        ) { entry ->
            ReminderDetailDestination(reminderDetailViewModel, navController)(this, entry)
        }
        composable(
            "legal_reminder_edit/{reminderId}",
            arguments = listOf(navArgument("reminderId") { type = NavType.LongType })
        ) { entry ->
            ReminderEditDestination(reminderEditViewModel, navController)(this, entry)
        }
        composable("deadline_rule_sync_review") { entry ->
            DeadlineRuleSyncReviewDestination(deadlineRuleSyncReviewViewModel, navController)(this, entry)
        }
        composable("case_file_dashboard") { entry ->
            CaseFileDashboardDestination(caseFileViewModel, navController)(this, entry)
        }
        // Clearing the blocked message before opening checkout keeps the dialog from reappearing
        // when the user returns to the app.
        composable("new_client") {
            NewClientScreen(
                viewModel = caseFileViewModel,
                navController = navController,
                createBlockedMessage = createBlockedMessage,
                hasEverHadPaidSubscription = subscriptionState.hasEverHadPaidSubscription,
                onSubscribe = {
                    caseFileViewModel.clearCreateBlockedMessage()
                    context.openCheckout()
                }
            )
        }
        composable("clients") { entry ->
            ClientListDestination(caseFileViewModel, navController)(this, entry)
        }
        composable(
            "client_detail/{clientId}",
            arguments = listOf(navArgument("clientId") { type = NavType.LongType })
        ) { entry ->
            ClientDetailRouteContent(caseFileViewModel, reminderListViewModel, navController, entry)
        }
        composable(
            "client_related_cases/{clientId}",
            arguments = listOf(navArgument("clientId") { type = NavType.LongType })
        ) { entry ->
            with(ClientRelatedCasesDestination(caseFileViewModel, navController)) { Content(entry) }
        }
        composable(
            "client_related_reminders/{clientId}",
            arguments = listOf(navArgument("clientId") { type = NavType.LongType })
        ) { entry ->
            with(ClientRelatedRemindersDestination(caseFileViewModel, reminderListViewModel, navController)) { Content(entry) }
        }
        composable(
            "client_edit/{clientId}",
            arguments = listOf(navArgument("clientId") { type = NavType.LongType })
        ) { entry ->
            ClientEditScreen(
                viewModel = caseFileViewModel,
                clientId = entry.arguments?.getLong("clientId") ?: 0L,
                navController = navController
            )
        }
        composable(
            "client_new_case/{clientId}",
            arguments = listOf(navArgument("clientId") { type = NavType.LongType })
        ) { entry ->
            NewCaseScreen(
                viewModel = caseFileViewModel,
                navController = navController,
                clientId = entry.arguments?.getLong("clientId"),
                createBlockedMessage = createBlockedMessage,
                hasEverHadPaidSubscription = subscriptionState.hasEverHadPaidSubscription,
                onSubscribe = {
                    caseFileViewModel.clearCreateBlockedMessage()
                    context.openCheckout()
                }
            )
        }
        composable(
            "client_new_reminder/{clientId}",
            arguments = listOf(navArgument("clientId") { type = NavType.LongType })
        ) { entry ->
            with(NewReminderDestination(caseFileViewModel, navController)) { Content(entry) }
        }
        // This route and the two that follow get their content from factory functions that share
        // the case file and productivity view models.
        composable("all_case_actions", content = allCaseActionsRoute(caseFileViewModel, baseProductivityViewModel, navController))
        composable(
            "case_actions/{caseId}",
            arguments = listOf(navArgument("caseId") { type = NavType.LongType }),
            content = caseActionsRoute(caseFileViewModel, baseProductivityViewModel, navController)
        )
        composable(
            "case_finance/{caseId}",
            arguments = listOf(navArgument("caseId") { type = NavType.LongType }),
            content = caseFinanceRoute(caseFileViewModel, baseProductivityViewModel, navController)
        )
        composable("new_case") {
            NewCaseScreen(
                viewModel = caseFileViewModel,
                navController = navController,
                clientId = null,
                createBlockedMessage = createBlockedMessage,
                hasEverHadPaidSubscription = subscriptionState.hasEverHadPaidSubscription,
                onSubscribe = {
                    caseFileViewModel.clearCreateBlockedMessage()
                    context.openCheckout()
                }
            )
        }
        composable(
            "case_file_detail/{caseId}",
            arguments = listOf(navArgument("caseId") { type = NavType.LongType })
        ) { entry ->
            CaseFileDetailDestination(caseFileViewModel, caseOverviewViewModel, baseProductivityViewModel, navController)(this, entry)
        }
        composable(
            "practical_briefs/{caseId}",
            arguments = listOf(navArgument("caseId") { type = NavType.LongType })
        ) { entry ->
            PracticalBriefsDestination(caseFileViewModel, navController, lawyerProfileState)(this, entry)
        }
        composable(
            "case_documents/{caseId}",
            arguments = listOf(navArgument("caseId") { type = NavType.LongType })
        ) { entry ->
            CaseDocumentsEntry(caseFileViewModel, caseDocumentsViewModel, navController, documentsIncluded)(this, entry)
        }
        composable(
            "document_upload/{caseId}",
            arguments = listOf(navArgument("caseId") { type = NavType.LongType })
        ) { entry ->
            DocumentUploadRouteContent(caseFileViewModel, documentUploadViewModel, navController)(this, entry)
        }
        composable("documents_hub") { entry ->
            DocumentsHubRouteContent(documentsHubViewModel, navController, documentsIncluded)(this, entry)
        }
        composable("document_search") { entry ->
            DocumentSearchRouteContent(documentsHubViewModel, navController)(this, entry)
        }
        composable(
            "client_consent/{clientId}",
            arguments = listOf(navArgument("clientId") { type = NavType.LongType })
        ) { entry ->
            ClientConsentRouteContent(caseFileViewModel, clientConsentViewModel, navController)(this, entry)
        }
        composable(
            "case_edit/{caseId}",
            arguments = listOf(navArgument("caseId") { type = NavType.LongType })
        ) { entry ->
            CaseEditScreen(
                viewModel = caseFileViewModel,
                caseId = entry.arguments?.getLong("caseId") ?: 0L,
                navController = navController
            )
        }
        composable("case_timeline_dashboard") { entry ->
            CaseTimelineDashboardContent(caseTimelineViewModel, navController)(this, entry)
        }
        composable(
            "case_timeline_detail/{caseId}",
            arguments = listOf(navArgument("caseId") { type = NavType.LongType })
        ) { entry ->
            CaseTimelineDetailContent(caseTimelineViewModel, navController)(this, entry)
        }
        composable("document_extraction_review") { entry ->
            DocumentExtractionReviewContent(documentExtractionReviewViewModel, navController)(this, entry)
        }
        composable(
            "approved_extraction_apply_review/{extractionJobId}",
            arguments = listOf(navArgument("extractionJobId") { type = NavType.LongType })
        ) { entry ->
            ApprovedExtractionApplyNavEntry(approvedExtractionApplyViewModel, navController)(this, entry)
        }
        composable("workspace_collaboration") { entry ->
            CollaborationDashboardNavEntry(collaborationViewModel, navController)(this, entry)
        }
        composable("client_portal_management") { entry ->
            ClientPortalManagementNavEntry(clientPortalManagementViewModel, navController)(this, entry)
        }
        composable("client_portal_invite") { entry ->
            ClientPortalInviteNavEntry(caseFileViewModel, clientPortalInviteViewModel, navController)(this, entry)
        }
        composable(
            "client_portal_invite_for_client/{clientId}",
            arguments = listOf(navArgument("clientId") { type = NavType.LongType })
        ) { entry ->
            ClientPortalInviteForClientNavEntry(caseFileViewModel, clientPortalInviteViewModel, navController)(this, entry)
        }
        composable(
            "client_portal_invite_for_case/{caseId}",
            arguments = listOf(navArgument("caseId") { type = NavType.LongType })
        ) { entry ->
            ClientPortalInviteDestination(caseFileViewModel, clientPortalInviteViewModel, navController)(this, entry)
        }
        composable("client_portal_secure_sign_in") {
            ClientPortalSecureSignInScreen(
                backendApi = backendApi,
                navController = navController,
                lawyerProfileViewModel = lawyerProfileViewModel,
                backendIntegrationViewModel = backendIntegrationViewModel,
                context = context,
                subscriptionViewModel = subscriptionViewModel,
                scope = authScope,
                backendSyncRepository = backendSyncRepository,
                clientConsentRepository = clientConsentRepository,
                inviteViewModel = clientPortalInviteViewModel,
                onVerified = { mobile ->
                    pendingVerifiedUserMobile = mobile
                    centralSessionActive = true
                    showSmsSessionRecoveryDialog = false
                    dismissSmsSessionRecoveryDialog = false
                }
            )
        }
        composable("secure_client_portal") { entry ->
            SecureClientPortalDestination(clientPortalViewModel, navController)(this, entry)
        }
        composable("backend_integration") { entry ->
            BackendIntegrationComposable(backendIntegrationViewModel, navController, appLockState, appLocked, centralSessionState)(this, entry)
        }
        composable("cloud_backup") { entry ->
            CloudBackupComposable(cloudBackupViewModel, navController)(this, entry)
        }
        composable("legal_tools") { entry ->
            LegalToolsHubRoute(context, navController, lawyerProfileState)(this, entry)
        }
        composable("tool_attorney_fee") { entry ->
            AttorneyFeeToolRoute(navController, lawyerProfileState)(this, entry)
        }
        composable("tool_stamp_tax") { entry ->
            StampTaxToolRoute(navController, lawyerProfileState)(this, entry)
        }
        composable("tool_late_payment") { entry ->
            LatePaymentToolDestination(navController)(this, entry)
        }
        composable("tool_diya") { entry ->
            DiyaToolDestination(navController)(this, entry)
        }
        composable("tool_mahr") { entry ->
            MahrToolDestination(navController)(this, entry)
        }
        composable("tool_execution_fee") { entry ->
            ExecutionFeeToolDestination(navController)(this, entry)
        }
        composable("tool_law_library") { entry ->
            CivilLawLibraryDestination(navController)(this, entry)
        }
        composable("tool_court_costs") { entry ->
            CourtCostToolDestination(navController)(this, entry)
        }
        composable("tool_arbitration") { entry ->
            ArbitrationFeeToolDestination(navController)(this, entry)
        }
        composable("tool_calculator") { entry ->
            CalculatorToolRoute(navController)(this, entry)
        }
        composable("tool_tehran_court_finder") { entry ->
            TehranCourtFinderRoute(navController)(this, entry)
        }
        composable("lawyer_profile") {
            LawyerProfileScreen(
                profile = lawyerProfile,
                onBack = { navController.popBackStack() },
                onSave = { profile ->
                    lawyerProfileViewModel.save(profile)
                    syncLawyerIdentityBestEffort(authScope, backendApi, profile.issuer, profile.professionalGrade)
                }
            )
        }
        composable("app_settings") {
            AppSettingsScreen(
                onBack = { navController.popBackStack() },
                onProfileClick = { navController.navigate("lawyer_profile") },
                onPersonalizationClick = { navController.navigate("personalization_settings") },
                onLanguageDisplayClick = { navController.navigate("language_display") },
                onReminderSettingsClick = { navController.navigate("professional_notifications") },
                onCloudBackupClick = { navController.navigate("cloud_backup") },
                onSyncSettingsClick = { navController.navigate("backend_integration") },
                onPrivacyClick = { navController.navigate("privacy") },
                onAppLockClick = { navController.navigate("app_lock_settings") },
                appLockActive = unlockFactorAvailable,
                onLegalTermsClick = { navController.navigate("legal_terms") },
                onStorageClick = { navController.navigate("file_storage") },
                onSmsWalletClick = { navController.navigate("sms_wallet") },
                onSupportClick = { navController.navigate("support") },
                onLegalToolsClick = { navController.navigate("legal_tools") },
                state = subscriptionState
            )
        }
        composable("subscription") {
            SubscriptionScreen(
                onBack = { navController.popBackStack() },
                subscriptionState = subscriptionState,
                onRefreshSubscription = RefreshSubscriptionAction(subscriptionViewModel),
                onRenewSubscription = { context.openCheckout() },
                onSubscriptionNoticeShown = AcknowledgeClaimedOrdersAction(subscriptionViewModel)
            )
        }
        composable("invite_friends") { entry ->
            ReferralRewardsRoute(context, navController)(entry)
        }
        composable("feedback_suggestions") { entry ->
            FeedbackSuggestionsDestination(navController, feedbackSurveyController, feedbackRepository, authScope, backendApi)(this, entry)
        }
        composable("legal_club") { entry ->
            LegalClubDestination(caseFileViewModel, reminderListViewModel, legalClubRepository, context, navController, lawyerProfileState)(this, entry)
        }
        composable("support") { entry ->
            SupportMenuDestination(navController)(this, entry)
        }
        composable("technical_support") { entry ->
            TechnicalSupportDestination(context, navController)(this, entry)
        }
        composable("help") { entry ->
            HelpDestination(navController)(this, entry)
        }
        composable("about") { entry ->
            AboutRoute(navController)(this, entry)
        }
        composable("privacy") { entry ->
            PrivacyRoute(navController)(this, entry)
        }
        // The PIN route gets the credentials version so it can make the flags above recompute
        // after the PIN or biometrics change.
        composable("app_lock_settings") { entry ->
            PinLockRoute(
                navController, appLockPinEnabled, biometricsEnabled, authRepository, appLockState, appLocked, biometricAuth,
                credentialsVersionState
            )(this, entry)
        }
        composable("legal_terms") { entry ->
            LegalTermsRoute(navController)(this, entry)
        }
        composable("file_storage") { entry ->
            FileStorageDestination(navController)(this, entry)
        }
        composable("language_display") { entry ->
            LanguageDisplayDestination(personalizationViewModel, navController, personalizationSettingsState)(this, entry)
        }
        composable("personalization_settings") { entry ->
            PersonalizationSettingsDestination(personalizationViewModel, navController)(this, entry)
        }
        composable("sms_wallet") { entry ->
            SmsWalletDestination(smsWalletViewModel, navController)(this, entry)
        }
    }

    // Placed after the NavHost so the survey is drawn above whichever destination is showing.
    FeedbackSurveyHost(feedbackSurveyController, feedbackRepository, backendApi)

    // Compared against route patterns, so any client id on the client new-case route counts. On
    // these screens the blocked message is shown by the screen itself, so the global dialog stays
    // out of the way.
    val isCreateRoute = currentRoute == "new_client" ||
        currentRoute == "new_case" ||
        currentRoute == "client_new_case/{clientId}"
    if (!isCreateRoute && createBlockedMessage != null) {
        SubscriptionCreateBlockedDialog(
            subscriptionState.hasEverHadPaidSubscription,
            {
                caseFileViewModel.clearCreateBlockedMessage()
                // Like the create screens, this clears the message before opening checkout.
                context.openCheckout()
            },
            ClearCreateBlockedMessageAction(caseFileViewModel)
        )
    }

    // The dialog stays up until its dismiss action clears the message in the view model.
    operationError?.let { message ->
        OperationFailedDialog(message, ClearOperationErrorMessageAction(caseFileViewModel))
    }

    if (pendingSignupInterrupted) {
        SignupInterruptedDialog { pendingSignupInterrupted = false }
    }

    // Routes where the recovery dialog must not appear, because the user is still signing in or
    // unlocking.
    val isAuthRoute = currentRoute == "auth_bootstrap" ||
        currentRoute == "splash" ||
        currentRoute == "welcome" ||
        currentRoute == "identity_verification" ||
        currentRoute == "returning_login" ||
        currentRoute == "terms_reaccept"
    // The prompt needs all four conditions: the guard asks for it, the user has not dismissed it,
    // the app is not locked and the current route is not an auth route.
    if (showSmsSessionRecoveryDialog && !dismissSmsSessionRecoveryDialog && !appLocked.value && !isAuthRoute) {
        ReminderSmsSessionRecoveryDialog(
            {
                // Marking the dialog dismissed before navigating means it does not reopen over
                // verification. A successful verification resets the flag.
                dismissSmsSessionRecoveryDialog = true
                // launchSingleTop avoids stacking a second verification entry if one is already on
                // top.
                navController.navigate("identity_verification") { launchSingleTop = true }
            },
            { dismissSmsSessionRecoveryDialog = true }
        )
    }

    // A persisted lock is ignored while no PIN or biometrics exist, so removing every credential
    // can never leave the user stuck behind the overlay. The splash and returning_login routes are
    // excluded because they show their own login UI.
    if (appLocked.value && unlockFactorAvailable &&
        currentRoute != "splash" && currentRoute != "returning_login"
    ) {
        // The lock overlay swallows every touch meant for the content beneath it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) { detectTapGestures { } }
        ) {
            ReturningLoginScreen(
                lawyerProfile.fullName.ifBlank { authRepository.displayName },
                lawyerProfile.photoUri,
                lawyerProfile.issuer,
                authRepository::verifyPin,
                {
                    // The persisted lock is cleared before the in-memory flag. The next ON_START
                    // therefore finds the state unlocked and does not raise the overlay again.
                    appLockState.unlock()
                    appLocked.value = false
                },
                pinAvailable = appLockPinEnabled
            )
        }
    }
    }
    }
}

/** Pushes the normalized license issuer and grade to the backend; failures are ignored. */
internal fun syncLawyerIdentityBestEffort(
    scope: CoroutineScope,
    backendApi: GaltaTorBackendApi,
    issuer: String,
    grade: String
) {
    // Both values go through the profile types' storage normalization, and the call is skipped
    // when either is blank. For example, an empty issuer with any grade sends nothing.
    val normalizedIssuer = LawyerLicenseIssuer.normalizeStorage(issuer)
    val normalizedGrade = LawyerProfessionalGrade.normalizeStorage(grade)
    if (!normalizedIssuer.isBlank() && !normalizedGrade.isBlank()) {
        scope.launch {
            // Runs in the caller's scope, so the request is cancelled if that scope ends.
            // runCatching keeps a network or server failure from propagating.
            runCatching { backendApi.syncLawyerLicenseProfile(normalizedIssuer, normalizedGrade) }
        }
    }
}

/** Locks on pause when the screen is off, and shows the lock overlay on start while the app is locked. */
private fun DisposableEffectScope.lifecycleEffect(
    owner: LifecycleOwner,
    vaultUnlocked: Boolean,
    appLockState: AppLockState,
    autoLockOnScreenOff: MutableState<Boolean>,
    resumeLockNonce: MutableState<Int>
): DisposableEffectResult {
    // ON_START always bumps the counter, even while unlocked, so the credential flags are re-read
    // after every return to the foreground. It raises the in-memory lock only when the persisted
    // state is already locked.
    val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                resumeLockNonce.value += 1
                if (appLockState.isLocked()) {
                    autoLockOnScreenOff.value = true
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                // Locks only when the app has an unlock factor and the screen is off. A pause
                // caused by switching apps with the screen on leaves the app open.
                if (vaultUnlocked && appLockState.isScreenOff()) {
                    appLockState.lock(true)
                    // The persisted state is written before the in-memory flag, so a restart and
                    // the next ON_START agree that the app is locked.
                    autoLockOnScreenOff.value = true
                }
            }
            else -> Unit
        }
    }
    owner.lifecycle.addObserver(observer)
    // Removing the observer on dispose stops a replaced observer from acting on a stale
    // unlock-factor value.
    return onDispose { owner.lifecycle.removeObserver(observer) }
}

/**
 * The single route string that the HOME auth target resolves to.
 */
private const val HomeBottomNavRoute = "home_dashboard"

/**
 * Returns a strictly positive key from the monotonic clock. abs(Long.MIN_VALUE) overflows back to
 * a negative number, so that value is mapped to 1 first, and coerceAtLeast turns 0 into 1. For
 * example, nanoTime -5 gives 5 and nanoTime 0 gives 1.
 */
private fun newHomeEntryKey(): Long {
    val nanos = System.nanoTime()
    val positive = if (nanos == Long.MIN_VALUE) 1L else kotlin.math.abs(nanos)
    return positive.coerceAtLeast(1L)
}

/** Keeps ASCII digits (converting Arabic-Indic and Persian digits) and a leading '+', capped at 20 characters. */
internal fun normalizePhoneForDialer(raw: String): String {
    // Presized to the raw length. Output can only be shorter, since each kept character maps to
    // exactly one.
    val sb = StringBuilder(raw.length)
    for (ch in raw.trim()) {
        val c = ch.code
        when {
            c in '0'.code..'9'.code -> sb.append(ch)
            // Subtracting the distance between the two digit blocks maps each Arabic-Indic digit
            // to its ASCII counterpart. The next branch does the same for the extended block.
            c in '٠'.code..'٩'.code -> sb.append((c - ('٠'.code - '0'.code)).toChar())
            c in '۰'.code..'۹'.code -> sb.append((c - ('۰'.code - '0'.code)).toChar())
            ch == '+' -> {
                // A '+' is kept only before any digit. For example, "+۰۹۱۲ 345" becomes
                // "+0912345", while "12+3" becomes "123".
                if (sb.isEmpty()) sb.append(ch)
            }
            else -> Unit
        }
    }
    // The cap applies after conversion and filtering, so at most 20 output characters are kept.
    // Blank or all-symbol input gives an empty string.
    return sb.toString().take(20)
}

/**
 * Maps a stored issuer string to a bar membership. Only the judiciary-center issuer maps to
 * JUDICIARY_CENTER. Every other result of fromStored, including any value it does not recognize,
 * falls to BAR_ASSOCIATION.
 */
internal fun barMembershipOf(storedIssuer: String): BarMembership {
    val issuer = LawyerLicenseIssuer.fromStored(storedIssuer)
    return if (issuer == LawyerLicenseIssuer.JudiciaryCenter) {
        BarMembership.JUDICIARY_CENTER
    } else {
        BarMembership.BAR_ASSOCIATION
    }
}

/**
 * Maps each auth navigation target to a NavHost route. The when is exhaustive, so adding a target
 * forces a route choice here. COMPLETE_PROFILE resolves to the quick-signup route and
 * LOCAL_VAULT_UNLOCK to returning_login.
 */
internal fun AuthNavigationTarget.route(): String =
    when (this) {
        AuthNavigationTarget.WELCOME -> "welcome"
        AuthNavigationTarget.HOME -> HomeBottomNavRoute
        AuthNavigationTarget.COMPLETE_PROFILE -> "lawyer_quick_signup"
        AuthNavigationTarget.LOCAL_VAULT_UNLOCK -> "returning_login"
        AuthNavigationTarget.TERMS_REACCEPT -> "terms_reaccept"
    }

private fun Context.openCheckout() {
    // Failures from startActivity, such as no activity able to handle the view intent, are
    // swallowed, so a subscribe tap never crashes the app.
    runCatching {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/checkout/")))
    }
}

/**
 * Adapts the case detail route to navigation. It reads the case id from the back-stack entry and
 * turns each screen action into a navigation to that case's related routes.
 */
internal class CaseFileDetailDestination(
    private val caseFileViewModel: CaseFileViewModel,
    private val caseOverviewViewModel: CaseOverviewViewModel,
    private val baseProductivityViewModel: BaseProductivityViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing argument bundle falls back to id 0, which the route then receives as is.
        val caseId = backStackEntry.arguments?.getLong("caseId") ?: 0L
        CaseFileDetailRoute(
            caseFileViewModel = caseFileViewModel,
            caseOverviewViewModel = caseOverviewViewModel,
            baseProductivityViewModel = baseProductivityViewModel,
            caseId = caseId,
            onBack = remember(navController) { { navController.popBackStack() } },
            onEdit = remember(navController, caseId) {
                { navController.navigate(GaltaTorRoutes.caseEdit(caseId)) }
            },
            onDocuments = remember(navController, caseId) {
                { navController.navigate(GaltaTorRoutes.caseDocuments(caseId)) }
            },
            onUpload = remember(navController, caseId) {
                { navController.navigate(GaltaTorRoutes.documentUpload(caseId)) }
            },
            onClientPortalInvite = remember(navController, caseId) {
                { navController.navigate(GaltaTorRoutes.clientPortalInviteForCase(caseId)) }
            },
            onDelete = remember(caseFileViewModel, caseId, navController) {
                { onCompleted: (Boolean, Int) -> Unit ->
                    caseFileViewModel.deleteCasePermanently(caseId) { success, remaining ->
                        onCompleted(success, remaining)
                        // Only a successful delete leaves the page. On failure the user stays on
                        // the case to see the outcome.
                        if (success) {
                            navController.popBackStack()
                        }
                    }
                }
            },
            onReminderDetail = remember(navController) {
                { reminderId: Long ->
                    navController.navigate(GaltaTorRoutes.reminderDetail(reminderId))
                }
            },
            onNewReminder = remember(navController, caseId) {
                { navController.navigate(GaltaTorRoutes.caseNewReminder(caseId)) }
            },
            onClientDetail = remember(navController) {
                { clientId: Long ->
                    navController.navigate(GaltaTorRoutes.clientDetail(clientId))
                }
            },
            onTimelineDetail = remember(navController, caseId) {
                { navController.navigate(GaltaTorRoutes.caseTimelineDetail(caseId)) }
            },
            onActions = remember(navController, caseId) {
                { navController.navigate(GaltaTorRoutes.caseActions(caseId)) }
            },
            onFinance = remember(navController, caseId) {
                { navController.navigate(GaltaTorRoutes.caseFinance(caseId)) }
            },
            onPracticalBriefs = remember(navController, caseId) {
                { navController.navigate(GaltaTorRoutes.practicalBriefs(caseId)) }
            },
            onExtractionReview = remember(navController) {
                { navController.navigate(GaltaTorRoutes.DocumentExtractionReview) }
            }
        )
    }
}

/**
 * Resolves a case and its client from the case file view model's lists and feeds them, with the
 * current lawyer profile, to the practical briefs screen.
 */
internal class PracticalBriefsDestination(
    private val caseFileViewModel: CaseFileViewModel,
    private val navController: NavHostController,
    private val lawyerProfile: State<LawyerProfile>
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val caseId = backStackEntry.arguments?.getLong("caseId") ?: 0L
        // Both lists are collected as state, so the screen updates when cases or clients change
        // after it opens.
        val cases = caseFileViewModel.cases.collectAsState()
        val clients = caseFileViewModel.clients.collectAsState()
        // A case id not present in the list, including the fallback of 0, gives a null case. The
        // briefs route then receives null for both case and client.
        val caseItem: LegalCaseUi? = cases.value.firstOrNull { candidate -> candidate.id == caseId }
        // The client is only resolved when the case exists and has a client assigned
        val client: LegalClientUi? = caseItem?.clientId?.let { id -> clients.value.firstOrNull { item -> item.id == id } }
        PracticalBriefsRoute(
            caseUi = caseItem,
            clientUi = client,
            lawyerProfile = lawyerProfile.value,
            onBack = remember(navController) { { navController.popBackStack() } }
        )
    }
}
