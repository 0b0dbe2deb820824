package com.galtator.app.navigation

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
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
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.galtator.app.data.auth.BiometricPreferences
import com.galtator.app.data.auth.LocalAuthRepository
import com.galtator.app.data.backend.AndroidBackendConnectivityMonitor
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.ui.components.OperationFailedDialog
import com.galtator.app.ui.components.ReminderSmsSessionRecoveryDialog
import com.galtator.app.ui.components.SubscriptionCreateBlockedDialog
import com.galtator.app.ui.model.ReminderSmsSessionRecoveryPolicy
import com.galtator.app.ui.screens.*
import com.galtator.app.ui.screens.LawyerQuickSignupResult
import com.galtator.app.ui.screens.ReturningLoginScreen
import com.galtator.app.ui.screens.SignupInterruptedDialog
import com.galtator.app.ui.screens.SplashScreen
import com.galtator.app.ui.screens.feedback.FeedbackSurveyHost
import com.galtator.app.ui.screens.feedback.FeedbackSyncEffect
import com.galtator.app.ui.screens.feedback.rememberFeedbackSurveyController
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
import kotlinx.coroutines.launch

@Composable
fun GaltaTorApp(
    screenLockSignal: Int = 0,
    paymentReturnUri: String? = null,
    onPaymentReturnConsumed: () -> Unit = {}
) {
    val context = LocalContext.current
    val personalizationRepository = remember {
        GaltaTorServiceLocator.personalizationSettingsRepository(context)
    }
    val personalizationViewModel = remember {
        PersonalizationSettingsViewModel(personalizationRepository)
    }
    val personalizationSettings by personalizationViewModel.settings.collectAsState()
    var brandedSplashFinished by rememberSaveable { mutableStateOf(false) }

    // Only the splash is composed until it reports finished, and nothing below, backend
    // initialization included, runs before then. rememberSaveable keeps the flag across recreation
    // so the splash is not replayed.
    if (!brandedSplashFinished) {
        GaltaTorTheme(personalizationSettings = personalizationSettings) {
            SplashScreen(onFinished = { brandedSplashFinished = true })
        }
        return
    }

    // The backend is initialized once, before any backend service is looked up.
    remember {
        // The returned true is unused. remember serves only to run initialization once per
        // composition.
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
    val lawyerProfile by lawyerProfileViewModel.profile.collectAsState()
    val authRepository = remember { LocalAuthRepository(context) }
    // Runs once per composition. Seeds the profile from values kept by the local auth repository
    // at registration.
    LaunchedEffect(Unit) {
        lawyerProfileViewModel.seedRegistrationData(
            displayName = authRepository.getRegisteredName(),
            mobileNumber = authRepository.getRegisteredMobile(),
            licenseNumber = authRepository.getRegisteredLicenseNumber(),
            issuer = authRepository.getRegisteredIssuer(),
            professionalGrade = authRepository.getRegisteredProfessionalGrade()
        )
    }
    // Holds the mobile from a verification screen until quick signup reads it. It uses plain
    // remember, so it does not survive activity recreation.
    var pendingVerifiedUserMobile by remember { mutableStateOf("") }
    // Carried from quick signup into biometric setup. It is cleared when setup reports the signup
    // finished.
    var pendingLawyerSignupResult by remember { mutableStateOf<LawyerQuickSignupResult?>(null) }
    // Saveable, so the interrupted-signup dialog is still shown after recreation.
    var pendingSignupInterrupted by rememberSaveable { mutableStateOf(false) }

    val appLockState = remember { AppLockState(context) }
    // Starts from the persisted lock state. rememberSaveable keeps the in-memory value across
    // configuration changes.
    val appLocked = rememberSaveable { mutableStateOf(appLockState.isLocked()) }

    // Passed to the home dashboard as its entry key and replaced on sign-out, so each signed-in
    // session enters home with a new key.
    var homeEntryKey by rememberSaveable { mutableStateOf(newHomeEntryKey()) }
    var centralSessionActive by remember { mutableStateOf(false) }
    val authScope = rememberCoroutineScope()
    // Bumped on ON_START and whenever a credential screen reports a change. The PIN and biometric
    // flags below are keyed on it.
    var signedInCredentialsVersion by remember { mutableStateOf(0) }
    val biometricAuth = remember(context) { BiometricPreferences(context) }
    // Credential flags are re-read whenever the credentials version changes.
    val biometricsEnabled = remember(signedInCredentialsVersion) { biometricAuth.isEnabled() }
    val appLockPinEnabled = remember(signedInCredentialsVersion) { authRepository.hasPin }
    // Recomputed on every recomposition from the two remembered flags.
    val unlockFactorAvailable = AuthNavigationPolicy.hasLocalUnlockCredential(
        appLockPinEnabled,
        biometricsEnabled
    )
    val appLockPromptState = remember { AppLockPromptState(context) }
    var appLockReminderTick by remember { mutableStateOf(0) }
    // Keyed on the snooze tick as well as the credentials version. isSnoozeOver reads state that
    // Compose does not observe, so bumping the tick after a snooze is what forces a recomputation
    // and hides the prompt.
    val offerAppLockSetup = remember(signedInCredentialsVersion, appLockReminderTick) {
        AuthNavigationPolicy.needsBiometricSetupReminder(biometricsEnabled) &&
            appLockPromptState.isSnoozeOver()
    }

    // The effect restarts only when the signal value changes. The default of zero never locks. The
    // app is locked only when a PIN or biometric unlock exists, so a user without either is not
    // shut out. The persisted state is locked before the in-memory flag is raised.
    LaunchedEffect(screenLockSignal) {
        if (screenLockSignal > 0 && unlockFactorAvailable) {
            appLockState.lock(unlockFactorAvailable)
            appLocked.value = true
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer lambda captures unlockFactorAvailable as a plain value, so the effect is keyed
    // on it and re-registers with the new value whenever it changes. On every ON_START the
    // credentials version is bumped, which makes the remembered PIN and biometric flags re-read on
    // return from the background. The in-memory lock is then raised from the persisted
    // AppLockState.
    DisposableEffect(lifecycleOwner, unlockFactorAvailable) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                signedInCredentialsVersion += 1
                if (unlockFactorAvailable && appLockState.isLocked()) {
                    appLocked.value = true
                }
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // The navigation host and every dialog below are composed inside the theme, so personalization
    // changes restyle them all.
    GaltaTorTheme(personalizationSettings = personalizationSettings) {
    val navController = rememberNavController()
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route
    val reminderRepository = remember {
        GaltaTorServiceLocator.reminderRepository(context)
    }
    val reminderDao = remember {
        GaltaTorDatabase.getInstance(context.applicationContext).legalReminderDao()
    }

    var showSmsSessionRecoveryDialog by rememberSaveable { mutableStateOf(false) }
    var dismissSmsSessionRecoveryDialog by rememberSaveable { mutableStateOf(false) }

    // Recomputes whether to offer SMS session recovery. For example, if 5 reminders need delivery
    // sync at this moment and 2 of them have smsEnabled, then eligibleReminderCount is 2. A
    // missing restorable session also marks the central session inactive. Whenever the policy says
    // no prompt is needed, the user's earlier dismissal is cleared, so a later need shows the
    // dialog again.
    suspend fun refreshSmsSessionRecoveryGuard() {
        val now = System.currentTimeMillis()
        // Only reminders with SMS enabled count toward the prompt. Reminders without SMS are
        // ignored even when they need delivery sync.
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

    LaunchedEffect(Unit) { refreshSmsSessionRecoveryGuard() }
    LaunchedEffect(Unit) { refreshSmsSessionRecoveryGuard() }
    // currentRoute is null until the NavHost sets its first destination. After that, every route
    // change re-checks the recovery guard.
    LaunchedEffect(currentRoute) {
        if (currentRoute != null) {
            refreshSmsSessionRecoveryGuard()
        }
    }
    // Lifecycle callbacks are not coroutines, so the guard refresh is launched in authScope. It is
    // not keyed on credentials, so one observer serves the whole composition.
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
    val reminderDetailViewModel = remember {
        ReminderDetailViewModel(
            repository = reminderRepository,
            apiService = GaltaTorServiceLocator.backendApi(context)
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
    // Waits until the NavHost has a current destination before navigating. The URI is handed to
    // the wallet view model first, then the wallet screen opens as a single top entry so repeated
    // returns do not stack copies. Finally the caller is told the URI was consumed. A null URI
    // does nothing.
    LaunchedEffect(paymentReturnUri, currentRoute) {
        if (currentRoute != null) {
            paymentReturnUri?.let { uri ->
                smsWalletViewModel.consumePaymentReturn(uri)
                navController.navigate("sms_wallet") { launchSingleTop = true }
                onPaymentReturnConsumed()
            }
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
    val caseOverviewViewModel = remember {
        CaseOverviewViewModel(legalDocumentRepository, reminderRepository)
    }
    val documentUploadViewModel = remember {
        DocumentUploadViewModel(legalDocumentRepository)
    }
    val documentsHubViewModel = remember {
        DocumentsHubViewModel(legalDocumentRepository, caseFileRepository)
    }
    val clientConsentRepository = remember {
        GaltaTorServiceLocator.clientConsentRepository(context)
    }
    val clientConsentViewModel = remember {
        ClientConsentViewModel(clientConsentRepository)
    }
    val documentExtractionReviewViewModel = remember {
        DocumentExtractionReviewViewModel(caseFileRepository)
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
    val clientPortalManagementViewModel = remember {
        ClientPortalManagementViewModel(clientPortalRepository)
    }
    val clientPortalViewModel = remember {
        ClientPortalViewModel(clientPortalRepository)
    }
    val clientPortalInviteViewModel = remember {
        ClientPortalInviteViewModel(
            backendApi = GaltaTorServiceLocator.backendApi(context),
            context = context.applicationContext,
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
    val createBlockedMessage by caseFileViewModel.createBlockedMessage.collectAsState()
    val operationError by caseFileViewModel.operationErrorMessage.collectAsState()

    val subscriptionScope = rememberCoroutineScope()

    // Keyed on centralSessionActive because the observer captures it. Subscription refresh on
    // ON_START happens only while a central session is active.
    DisposableEffect(lifecycleOwner, centralSessionActive) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START && centralSessionActive) {
                subscriptionScope.launch { subscriptionViewModel.refresh() }
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val connectivityMonitor = remember {
        AndroidBackendConnectivityMonitor(context.applicationContext)
    }
    // Re-syncs the backend state each time connectivity comes back.
    LaunchedEffect(Unit) {
        // The collector lives as long as this composition. centralSessionActive and lawyerProfile
        // are delegated state reads, so each emission sees their current values without restarting
        // the collector. The two pending syncs run in authScope so they do not block the
        // collector. Inside that coroutine they run in order: profile data first, then client
        // consent.
        connectivityMonitor.onlineChanges().collect { online ->
            if (online) {
                refreshSmsSessionRecoveryGuard()
                if (centralSessionActive) {
                    backendIntegrationViewModel.refresh()
                    authScope.launch {
                        // Sends the current profile along with pending backend sync items.
                        backendSyncRepository.syncPending(context, lawyerProfile)
                        clientConsentRepository.syncPending()
                    }
                    subscriptionViewModel.refresh()
                }
            }
        }
    }

    val (feedbackSurveyController, feedbackRepository) = rememberFeedbackSurveyController("1.0.8")
    FeedbackSyncEffect(feedbackRepository, backendApi)

    // The trailing callback reloads the profile and personalization view models whenever
    // CloudBackupViewModel invokes it.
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
    // Read from the backup status so document screens can show whether documents are covered by
    // backup.
    val documentsIncluded = cloudBackupState.documentsIncluded

    Box(modifier = Modifier.fillMaxSize()) {
    // Routes are plain string keys. The checks after the NavHost compare currentRoute against
    // these same strings.
    NavHost(navController = navController, startDestination = "auth_bootstrap") {
        composable("auth_bootstrap") {
            AuthBootstrapScreen(
                backendApi = backendApi,
                localAuth = authRepository,
                lockCredentialAvailable = unlockFactorAvailable,
                navController = navController,
                onCentralSessionChanged = { active -> centralSessionActive = active }
            )
        }
        registerBuildVariantWelcomeDestination(navController)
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
            // exists.
            IdentityVerificationScreen(
                backendApi = backendApi,
                navController = navController,
                lawyerProfileViewModel = lawyerProfileViewModel,
                backendIntegrationViewModel = backendIntegrationViewModel,
                context = context,
                subscriptionViewModel = subscriptionViewModel,
                scope = authScope,
                backendSyncRepository = backendSyncRepository,
                clientConsentRepository = clientConsentRepository,
                localAuth = authRepository,
                lawyerProfile = lawyerProfile,
                onVerified = { mobile ->
                    pendingVerifiedUserMobile = mobile
                    centralSessionActive = true
                    showSmsSessionRecoveryDialog = false
                    dismissSmsSessionRecoveryDialog = false
                }
            )
        }
        composable("lawyer_quick_signup") {
            LawyerQuickSignupScreen(
                verifiedMobile = pendingVerifiedUserMobile,
                navController = navController,
                onSignupResult = { result -> pendingLawyerSignupResult = result }
            )
        }
        composable("referral_code") {
            ReferralCodeScreen(navController = navController)
        }
        // onCredentialsChanged bumps the credentials version so the lock flags and the setup
        // prompt are recomputed.
        composable("biometric_setup") {
            BiometricSetupScreen(
                navController = navController,
                localAuth = authRepository,
                lawyerProfileViewModel = lawyerProfileViewModel,
                lawyerProfile = lawyerProfile,
                scope = authScope,
                backendApi = backendApi,
                biometricPreferences = biometricAuth,
                pendingSignup = pendingLawyerSignupResult,
                onSignupInterrupted = { pendingSignupInterrupted = true },
                onSignupFinished = { pendingLawyerSignupResult = null },
                onCredentialsChanged = { signedInCredentialsVersion += 1 }
            )
        }
        composable("returning_login") {
            // Falls back to the name from the auth repository when the profile's full name is
            // blank.
            ReturningLoginScreen(
                lawyerProfile.fullName.ifBlank { authRepository.getDisplayName() },
                lawyerProfile.photoUri,
                lawyerProfile.issuer,
                authRepository::verifyPin,
                {
                    // The persisted lock is cleared before the in-memory flag. returning_login is
                    // then popped so back does not lead to it again.
                    appLockState.unlock()
                    appLocked.value = false
                    navController.navigate("home_dashboard") {
                        popUpTo("returning_login") { inclusive = true }
                    }
                },
                pinRegistered = appLockPinEnabled
            )
        }
        composable("optional_profile_completion") {
            OptionalProfileCompletionScreen(
                navController = navController,
                lawyerProfileViewModel = lawyerProfileViewModel,
                scope = authScope,
                backendApi = backendApi,
                localAuth = authRepository,
                lawyerProfile = lawyerProfile
            )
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
                        // Sign-out order matters here. The backend session is cleared first, then
                        // the local session, and only then is the central session marked inactive.
                        // A fresh home entry key is issued for the next sign-in. Popping
                        // home_dashboard inclusively removes it and everything above it, so back
                        // cannot return into the signed-out dashboard.
                        backendApi.clearSession()
                        authRepository.clearSession()
                        centralSessionActive = false
                        homeEntryKey = newHomeEntryKey()
                        navController.navigate("auth_bootstrap") {
                            popUpTo("home_dashboard") { inclusive = true }
                        }
                    }
                }
            )
        }
        composable("calendar") {
            CalendarScreen(
                viewModel = reminderListViewModel,
                deadlineRuleRepository = deadlineRuleRepository,
                navController = navController
            )
        }
        composable("global_search") {
            GlobalSearchScreen(
                caseFileViewModel = caseFileViewModel,
                reminderListViewModel = reminderListViewModel,
                navController = navController
            )
        }
        // Bundle.getInt returns 0 for a missing key. A null arguments bundle passes null for all
        // three values.
        composable(
            "legal_reminder_from_calendar/{year}/{month}/{day}",
            arguments = listOf(
                navArgument("year") { type = NavType.IntType },
                navArgument("month") { type = NavType.IntType },
                navArgument("day") { type = NavType.IntType }
            )
        ) { entry ->
            LegalReminderScreen(
                navController = navController,
                year = entry.arguments?.getInt("year"),
                month = entry.arguments?.getInt("month"),
                day = entry.arguments?.getInt("day")
            )
        }
        composable("legal_reminder") {
            LegalReminderScreen(navController = navController)
        }
        // The 0L fallback applies only when the arguments bundle is null. A path whose id is not a
        // number does not match this typed route at all. The same holds for the other Long id
        // routes below.
        composable(
            "case_new_reminder/{caseId}",
            arguments = listOf(navArgument("caseId") { type = NavType.LongType })
        ) { entry ->
            CaseNewReminderScreen(
                caseFileViewModel = caseFileViewModel,
                caseId = entry.arguments?.getLong("caseId") ?: 0L,
                navController = navController
            )
        }
        composable("personal_reminder") {
            PersonalReminderScreen(navController = navController)
        }
        composable("legal_reminder_hearing") {
            HearingReminderScreen(navController = navController)
        }
        composable("legal_reminder_deadline") {
            DeadlineReminderScreen(navController = navController)
        }
        composable("legal_reminder_follow_up") {
            FollowUpReminderScreen(navController = navController)
        }
        composable("legal_reminder_list") {
            LegalReminderListScreen(viewModel = reminderListViewModel, navController = navController)
        }
        composable("legal_reminder_all") {
            AllRemindersScreen(viewModel = reminderListViewModel, navController = navController)
        }
        composable("legal_reminder_history") {
            ReminderHistoryScreen(viewModel = reminderListViewModel, navController = navController)
        }
        composable("legal_reminder_today") {
            TodayRemindersScreen(viewModel = reminderListViewModel, navController = navController)
        }
        composable("professional_notifications") {
            ProfessionalNotificationsScreen(
                context = context,
                navController = navController,
                lawyerProfile = lawyerProfile
            )
        }
        composable(
            "legal_reminder_detail/{reminderId}",
            arguments = listOf(navArgument("reminderId") { type = NavType.LongType })
        ) { entry ->
            ReminderDetailScreen(
                viewModel = reminderDetailViewModel,
                reminderId = entry.arguments?.getLong("reminderId") ?: 0L,
                navController = navController
            )
        }
        composable(
            "legal_reminder_edit/{reminderId}",
            arguments = listOf(navArgument("reminderId") { type = NavType.LongType })
        ) { entry ->
            ReminderEditScreen(
                viewModel = reminderEditViewModel,
                reminderId = entry.arguments?.getLong("reminderId") ?: 0L,
                navController = navController
            )
        }
        composable("deadline_rule_sync_review") {
            DeadlineRuleSyncReviewScreen(viewModel = deadlineRuleSyncReviewViewModel, navController = navController)
        }
        composable("case_file_dashboard") {
            CaseFileDashboardScreen(viewModel = caseFileViewModel, navController = navController)
        }
        // onSubscribe clears the blocked message before checkout, the same as the global dialog
        // does.
        composable("new_client") {
            NewClientScreen(
                viewModel = caseFileViewModel,
                navController = navController,
                createBlockedMessage = createBlockedMessage,
                hasEverHadPaidSubscription = subscriptionState.hasEverHadPaidSubscription,
                onSubscribe = {
                    caseFileViewModel.clearCreateBlockedMessage()
                    openCheckout(context)
                }
            )
        }
        composable("clients") {
            ClientsScreen(viewModel = caseFileViewModel, navController = navController)
        }
        composable(
            "client_detail/{clientId}",
            arguments = listOf(navArgument("clientId") { type = NavType.LongType })
        ) { entry ->
            ClientDetailScreen(
                caseFileViewModel = caseFileViewModel,
                reminderListViewModel = reminderListViewModel,
                clientId = entry.arguments?.getLong("clientId") ?: 0L,
                navController = navController
            )
        }
        composable(
            "client_related_cases/{clientId}",
            arguments = listOf(navArgument("clientId") { type = NavType.LongType })
        ) { entry ->
            ClientRelatedCasesScreen(
                viewModel = caseFileViewModel,
                clientId = entry.arguments?.getLong("clientId") ?: 0L,
                navController = navController
            )
        }
        composable(
            "client_related_reminders/{clientId}",
            arguments = listOf(navArgument("clientId") { type = NavType.LongType })
        ) { entry ->
            ClientRelatedRemindersScreen(
                caseFileViewModel = caseFileViewModel,
                reminderListViewModel = reminderListViewModel,
                clientId = entry.arguments?.getLong("clientId") ?: 0L,
                navController = navController
            )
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
        // The client id stays nullable here. new_case passes null for a case without a preselected
        // client.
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
                    openCheckout(context)
                }
            )
        }
        composable(
            "client_new_reminder/{clientId}",
            arguments = listOf(navArgument("clientId") { type = NavType.LongType })
        ) { entry ->
            ClientNewReminderScreen(
                viewModel = caseFileViewModel,
                clientId = entry.arguments?.getLong("clientId") ?: 0L,
                navController = navController
            )
        }
        composable("all_case_actions") {
            AllCaseActionsScreen(
                caseFileViewModel = caseFileViewModel,
                baseProductivityViewModel = baseProductivityViewModel,
                navController = navController
            )
        }
        composable(
            "case_actions/{caseId}",
            arguments = listOf(navArgument("caseId") { type = NavType.LongType })
        ) { entry ->
            CaseActionsScreen(
                caseFileViewModel = caseFileViewModel,
                baseProductivityViewModel = baseProductivityViewModel,
                caseId = entry.arguments?.getLong("caseId") ?: 0L,
                navController = navController
            )
        }
        composable(
            "case_finance/{caseId}",
            arguments = listOf(navArgument("caseId") { type = NavType.LongType })
        ) { entry ->
            CaseFinanceScreen(
                caseFileViewModel = caseFileViewModel,
                baseProductivityViewModel = baseProductivityViewModel,
                caseId = entry.arguments?.getLong("caseId") ?: 0L,
                navController = navController
            )
        }
        composable("new_case") {
            NewCaseScreen(
                viewModel = caseFileViewModel,
                navController = navController,
                clientId = null,
                createBlockedMessage = createBlockedMessage,
                hasEverHadPaidSubscription = subscriptionState.hasEverHadPaidSubscription,
                onSubscribe = {
                    caseFileViewModel.clearCreateBlockedMessage()
                    openCheckout(context)
                }
            )
        }
        composable(
            "case_file_detail/{caseId}",
            arguments = listOf(navArgument("caseId") { type = NavType.LongType })
        ) { entry ->
            CaseFileDetailScreen(
                caseFileViewModel = caseFileViewModel,
                caseOverviewViewModel = caseOverviewViewModel,
                baseProductivityViewModel = baseProductivityViewModel,
                caseId = entry.arguments?.getLong("caseId") ?: 0L,
                navController = navController
            )
        }
        composable(
            "practical_briefs/{caseId}",
            arguments = listOf(navArgument("caseId") { type = NavType.LongType })
        ) { entry ->
            PracticalBriefsScreen(
                viewModel = caseFileViewModel,
                caseId = entry.arguments?.getLong("caseId") ?: 0L,
                navController = navController,
                lawyerProfile = lawyerProfile
            )
        }
        composable(
            "case_documents/{caseId}",
            arguments = listOf(navArgument("caseId") { type = NavType.LongType })
        ) { entry ->
            CaseDocumentsScreen(
                caseFileViewModel = caseFileViewModel,
                caseDocumentsViewModel = caseDocumentsViewModel,
                caseId = entry.arguments?.getLong("caseId") ?: 0L,
                navController = navController,
                documentsBackedUp = documentsIncluded
            )
        }
        composable(
            "document_upload/{caseId}",
            arguments = listOf(navArgument("caseId") { type = NavType.LongType })
        ) { entry ->
            DocumentUploadScreen(
                caseFileViewModel = caseFileViewModel,
                documentUploadViewModel = documentUploadViewModel,
                caseId = entry.arguments?.getLong("caseId") ?: 0L,
                navController = navController
            )
        }
        composable("documents_hub") {
            DocumentsHubScreen(
                viewModel = documentsHubViewModel,
                navController = navController,
                documentsBackedUp = documentsIncluded
            )
        }
        composable("document_search") {
            DocumentSearchScreen(viewModel = documentsHubViewModel, navController = navController)
        }
        composable(
            "client_consent/{clientId}",
            arguments = listOf(navArgument("clientId") { type = NavType.LongType })
        ) { entry ->
            ClientConsentScreen(
                caseFileViewModel = caseFileViewModel,
                clientConsentViewModel = clientConsentViewModel,
                clientId = entry.arguments?.getLong("clientId") ?: 0L,
                navController = navController
            )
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
        composable("case_timeline_dashboard") {
            CaseTimelineDashboardScreen(viewModel = caseTimelineViewModel, navController = navController)
        }
        composable(
            "case_timeline_detail/{caseId}",
            arguments = listOf(navArgument("caseId") { type = NavType.LongType })
        ) { entry ->
            CaseTimelineDetailScreen(
                viewModel = caseTimelineViewModel,
                caseId = entry.arguments?.getLong("caseId") ?: 0L,
                navController = navController
            )
        }
        composable("document_extraction_review") {
            DocumentExtractionReviewScreen(viewModel = documentExtractionReviewViewModel, navController = navController)
        }
        composable(
            "approved_extraction_apply_review/{extractionJobId}",
            arguments = listOf(navArgument("extractionJobId") { type = NavType.LongType })
        ) { entry ->
            ApprovedExtractionApplyReviewScreen(
                viewModel = approvedExtractionApplyViewModel,
                extractionJobId = entry.arguments?.getLong("extractionJobId") ?: 0L,
                navController = navController
            )
        }
        composable("workspace_collaboration") {
            WorkspaceCollaborationScreen(viewModel = collaborationViewModel, navController = navController)
        }
        composable("client_portal_management") {
            ClientPortalManagementScreen(viewModel = clientPortalManagementViewModel, navController = navController)
        }
        composable("client_portal_invite") {
            ClientPortalInviteScreen(
                caseFileViewModel = caseFileViewModel,
                inviteViewModel = clientPortalInviteViewModel,
                navController = navController
            )
        }
        // Opens the same invite screen with one client preselected. The case variant below
        // preselects a case instead.
        composable(
            "client_portal_invite_for_client/{clientId}",
            arguments = listOf(navArgument("clientId") { type = NavType.LongType })
        ) { entry ->
            ClientPortalInviteScreen(
                caseFileViewModel = caseFileViewModel,
                inviteViewModel = clientPortalInviteViewModel,
                navController = navController,
                clientId = entry.arguments?.getLong("clientId")
            )
        }
        composable(
            "client_portal_invite_for_case/{caseId}",
            arguments = listOf(navArgument("caseId") { type = NavType.LongType })
        ) { entry ->
            ClientPortalInviteScreen(
                caseFileViewModel = caseFileViewModel,
                inviteViewModel = clientPortalInviteViewModel,
                navController = navController,
                caseId = entry.arguments?.getLong("caseId")
            )
        }
        // Uses the same verification outcome as identity_verification, so both paths leave the
        // session and the dialog flags in the same state.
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
        composable("secure_client_portal") {
            SecureClientPortalScreen(viewModel = clientPortalViewModel, navController = navController)
        }
        composable("backend_integration") {
            // Ending the backend session also clears the app lock, both the persisted state and
            // the in-memory flag.
            BackendIntegrationScreen(
                viewModel = backendIntegrationViewModel,
                navController = navController,
                onSessionEnded = {
                    centralSessionActive = false
                    appLockState.unlock()
                    appLocked.value = false
                }
            )
        }
        composable("cloud_backup") {
            CloudBackupScreen(viewModel = cloudBackupViewModel, navController = navController)
        }
        composable("legal_tools") {
            LegalToolsScreen(context = context, navController = navController, lawyerProfile = lawyerProfile)
        }
        composable("tool_attorney_fee") {
            AttorneyFeeToolScreen(navController = navController, lawyerProfile = lawyerProfile)
        }
        composable("tool_stamp_tax") {
            StampTaxToolScreen(navController = navController, lawyerProfile = lawyerProfile)
        }
        composable("tool_late_payment") {
            LatePaymentToolScreen(navController = navController)
        }
        composable("tool_diya") {
            DiyaToolScreen(navController = navController)
        }
        composable("tool_mahr") {
            MahrToolScreen(navController = navController)
        }
        composable("tool_execution_fee") {
            ExecutionFeeToolScreen(navController = navController)
        }
        composable("tool_law_library") {
            LawLibraryToolScreen(navController = navController)
        }
        composable("tool_court_costs") {
            CourtCostsToolScreen(navController = navController)
        }
        composable("tool_arbitration") {
            ArbitrationToolScreen(navController = navController)
        }
        composable("tool_calculator") {
            CalculatorToolScreen(navController = navController)
        }
        composable("tool_tehran_court_finder") {
            TehranCourtFinderToolScreen(navController = navController)
        }
        composable("lawyer_profile") {
            LawyerProfileScreen(
                navController = navController,
                lawyerProfileViewModel = lawyerProfileViewModel,
                scope = authScope,
                backendApi = backendApi,
                localAuth = authRepository,
                subscriptionViewModel = subscriptionViewModel,
                smsWalletViewModel = smsWalletViewModel,
                lawyerProfile = lawyerProfile,
                subscriptionState = subscriptionState,
                smsWallet = smsWallet,
                cloudBackupStatus = cloudBackupState
            )
        }
        composable("app_settings") {
            AppSettingsScreen(
                subscriptionViewModel = subscriptionViewModel,
                navController = navController,
                lockCredentialAvailable = unlockFactorAvailable,
                subscriptionState = subscriptionState,
                onSubscribe = { openCheckout(context) }
            )
        }
        composable("subscription") {
            SubscriptionScreen(
                viewModel = subscriptionViewModel,
                navController = navController,
                subscriptionState = subscriptionState,
                onCheckout = { openCheckout(context) }
            )
        }
        composable("invite_friends") {
            InviteFriendsScreen(context = context, navController = navController)
        }
        composable("feedback_suggestions") {
            FeedbackSuggestionsScreen(
                navController = navController,
                surveyController = feedbackSurveyController,
                repository = feedbackRepository,
                scope = authScope,
                backendApi = backendApi
            )
        }
        composable("legal_club") {
            LegalClubScreen(
                caseFileViewModel = caseFileViewModel,
                reminderListViewModel = reminderListViewModel,
                legalClubRepository = legalClubRepository,
                context = context,
                navController = navController,
                lawyerProfile = lawyerProfile
            )
        }
        composable("support") {
            SupportScreen(navController = navController)
        }
        composable("technical_support") {
            TechnicalSupportScreen(context = context, navController = navController)
        }
        composable("help") {
            HelpScreen(navController = navController)
        }
        composable("about") {
            AboutScreen(navController = navController)
        }
        composable("privacy") {
            PrivacyScreen(navController = navController)
        }
        // Turning the lock off clears only the in-memory flag. Credential changes bump the version
        // so the PIN and biometric flags are read again.
        composable("app_lock_settings") {
            AppLockSettingsScreen(
                navController = navController,
                pinRegistered = appLockPinEnabled,
                biometricEnabled = biometricsEnabled,
                localAuth = authRepository,
                appLockState = appLockState,
                biometricPreferences = biometricAuth,
                onLockDisabled = { appLocked.value = false },
                onCredentialsChanged = { signedInCredentialsVersion += 1 }
            )
        }
        composable("legal_terms") {
            LegalTermsScreen(navController = navController)
        }
        composable("file_storage") {
            FileStorageScreen(navController = navController)
        }
        composable("language_display") {
            LanguageDisplayScreen(
                viewModel = personalizationViewModel,
                navController = navController,
                settings = personalizationSettings
            )
        }
        composable("personalization_settings") {
            PersonalizationSettingsScreen(viewModel = personalizationViewModel, navController = navController)
        }
        composable("sms_wallet") {
            SmsWalletScreen(viewModel = smsWalletViewModel, navController = navController)
        }
    }

    FeedbackSurveyHost(feedbackSurveyController, feedbackRepository, backendApi)

    // Compares against route patterns, not concrete paths, so "client_new_case/{clientId}" matches
    // every client id. These create screens receive createBlockedMessage themselves, and the
    // global dialog is suppressed there to avoid showing the message twice.
    val isCreateRoute = currentRoute == "new_client" ||
        currentRoute == "new_case" ||
        currentRoute == "client_new_case/{clientId}"
    if (!isCreateRoute && createBlockedMessage != null) {
        SubscriptionCreateBlockedDialog(
            subscriptionState.hasEverHadPaidSubscription,
            {
                // The blocked message is cleared before checkout opens, so the dialog is gone when
                // the user comes back.
                caseFileViewModel.clearCreateBlockedMessage()
                openCheckout(context)
            },
            caseFileViewModel::clearCreateBlockedMessage
        )
    }

    // Shown while the case file view model holds an error. Closing the dialog clears that error.
    operationError?.let { message ->
        OperationFailedDialog(message, caseFileViewModel::clearOperationErrorMessage)
    }

    // Closing the dialog resets the saveable flag, so it does not reappear after recreation.
    if (pendingSignupInterrupted) {
        SignupInterruptedDialog { pendingSignupInterrupted = false }
    }

    // The recovery prompt stays off these sign-in and lock screens so it cannot interrupt
    // authentication.
    val isAuthRoute = currentRoute == "auth_bootstrap" ||
        currentRoute == "splash" ||
        currentRoute == "welcome" ||
        currentRoute == "identity_verification" ||
        currentRoute == "returning_login" ||
        currentRoute == "terms_reaccept"
    // The recovery dialog appears only when the guard asks for it, it has not been dismissed, the
    // app is unlocked and the user is not on an authentication route. Both buttons set the dismiss
    // flag. The flag is reset only once the guard no longer needs a prompt, or once a verification
    // succeeds.
    if (showSmsSessionRecoveryDialog && !dismissSmsSessionRecoveryDialog && !appLocked.value && !isAuthRoute) {
        ReminderSmsSessionRecoveryDialog(
            {
                dismissSmsSessionRecoveryDialog = true
                // launchSingleTop keeps repeated taps from stacking verification screens.
                navController.navigate("identity_verification") { launchSingleTop = true }
            },
            { dismissSmsSessionRecoveryDialog = true }
        )
    }

    // Drawn after the NavHost inside the same Box, so it sits on top of the current screen. It is
    // skipped on returning_login, which is already the unlock screen. It also requires an unlock
    // factor, so a lock flag left over after credentials were removed does not trap the user.
    if (appLocked.value && unlockFactorAvailable &&
        currentRoute != "splash" && currentRoute != "returning_login"
    ) {
        // The lock overlay swallows every touch meant for the content beneath it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) { detectTapGestures { } }
        ) {
            // Unlocking here clears both the persisted and the in-memory lock without navigating.
            // The user stays on whatever route was under the overlay.
            ReturningLoginScreen(
                lawyerProfile.fullName.ifBlank { authRepository.getDisplayName() },
                lawyerProfile.photoUri,
                lawyerProfile.issuer,
                authRepository::verifyPin,
                {
                    appLockState.unlock()
                    appLocked.value = false
                },
                pinRegistered = appLockPinEnabled
            )
        }
    }
    }
    }
}
