/*
 * Collects the reminder, case, client, attachment and action flows from three view models and
 * derives the dashboard's counts from them. It hands those counts, with navigation callbacks, to a
 * drawer and a body composed inside a ModalNavigationDrawer. Every callback comes from a curried
 * go helper that navigates to a route string only when invoked. One drawer state, one coroutine
 * scope and one MutableState flag for the quick-action sheet are created here and passed down, so
 * the drawer, the body and the sheet share them. The rest of the file defines the drawer sheet,
 * top bar, open-actions strip and quick-action dialog as separate composables, plus two forwarding
 * wrappers.
 */
package com.galtator.app.ui.screens

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import com.galtator.app.data.billing.SubscriptionState
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.navigation.GaltaTorRoutes
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.i18n.LocalGaltaTorLayoutDirection
import com.galtator.app.ui.model.ReminderListItemUi
import com.galtator.app.ui.screens.feedback.FeedbackSurveyController
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.viewmodel.BaseProductivityViewModel
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import com.galtator.app.ui.viewmodel.ReminderListViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The "home_dashboard" route: today's reminders and the office's counts, open actions, the dock
 * and its quick-action sheet, and the drawer. Opening home asks the feedback survey whether it is
 * due for the current case and past-due reminder counts.
 */
@Composable
internal fun HomeDashboardScreen(
    context: Context,
    reminderListViewModel: ReminderListViewModel,
    caseFileViewModel: CaseFileViewModel,
    baseProductivityViewModel: BaseProductivityViewModel,
    feedbackSurveyController: FeedbackSurveyController,
    navController: NavHostController,
    entryKey: Long,
    lawyerProfile: LawyerProfile,
    subscriptionState: SubscriptionState,
    showAppLockPrompt: Boolean,
    onAppLockPromptSnoozed: () -> Unit,
    onLockNow: () -> Unit,
    onSignOut: () -> Unit
) {
    // Only the upcoming list reaches the dashboard; the full list below is read only for its size
    // and its past-due count.
    val reminders by reminderListViewModel.upcomingReminders.collectAsState()
    val allReminders by reminderListViewModel.allReminders.collectAsState()
    val cases by caseFileViewModel.cases.collectAsState()
    val clients by caseFileViewModel.clients.collectAsState()
    // All attachments are only counted for documentCount, and the pending-review list only for
    // professionalPendingCount.
    val attachments by caseFileViewModel.allAttachments.collectAsState()
    val pendingReview by caseFileViewModel.attachmentsPendingReview.collectAsState()
    val allActions by baseProductivityViewModel.allActions.collectAsState()
    // Recomputed on every recomposition. Only OPEN and IN_PROGRESS count, and nextActionTitle is
    // the first such action in the list's existing order, or empty when there is none.
    val openActions = allActions.filter { it.status == "OPEN" || it.status == "IN_PROGRESS" }
    // Every status other than CLOSED counts as active, including any status not named here.
    val activeCaseCount = cases.count { it.status != "CLOSED" }
    // Keyed on the active case count and the reminder list size, so the survey check reruns when
    // either changes. It does not rerun when only due times change, or as time passes with the
    // same counts.
    LaunchedEffect(activeCaseCount, allReminders.size) {
        val now = System.currentTimeMillis()
        // A reminder is past due when its due time is at least 1 and before now; with now at 1000,
        // due times 0 and 1000 are excluded while 1 and 999 count.
        feedbackSurveyController.autoPromptIfDue(activeCaseCount, allReminders.count { it.dueAtEpochMillis in 1 until now })
    }
    // Starts closed; this one state is given to both the drawer content and the body, so both
    // refer to the same drawer.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // Plain remember, not rememberSaveable, so an open sheet is not restored after the activity is
    // recreated.
    val quickActionSheetOpen = remember { mutableStateOf(false) }
    // go(route) returns a new lambda without navigating; navigation happens only when that lambda
    // is called, so go("clients") invoked from a tap navigates to "clients".
    val go: (String) -> () -> Unit = { route -> { navController.navigate(route) } }
    val appLayoutDirection = LocalGaltaTorLayoutDirection.current

    // Drawer content receives the profile fields, the scope, the drawer state and one callback per
    // drawer entry; logout goes straight to onSignOut rather than through go.
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            HomeDashboardLayoutContent(
                appLayoutDirection, lawyerProfile.fullName, lawyerProfile.professionalTitle, lawyerProfile.photoUri, lawyerProfile.issuer,
                scope, drawerState,
                onCompleteProfileClick = go("lawyer_profile"),
                onSubscriptionClick = go("subscription"),
                onSettingsClick = go("app_settings"),
                onLegalToolsClick = go("legal_tools"),
                onPersonalReminderClick = go("personal_reminder"),
                onClientPortalClick = go("client_portal_management"),
                onInviteFriendsClick = go("invite_friends"),
                onLegalClubClick = go("legal_club"),
                onFeedbackClick = go("feedback_suggestions"),
                onSupportClick = go("support"),
                onHelpClick = go("help"),
                onAboutClick = go("about"),
                onPrivacyClick = go("privacy"),
                onLogoutClick = onSignOut,
                onCaseFileClick = go("case_file_dashboard"),
                onActionsClick = go("all_case_actions"),
                onClientsClick = go("clients"),
                onCalendarClick = go("calendar"),
                onDocumentsClick = go("documents_hub"),
                onSearchClick = go("global_search")
            )
        }
    ) {
        // Body inputs: isHomeVisible is always true here, homeEntryKey forwards entryKey, and
        // reminder item taps build their route with GaltaTorRoutes.reminderDetail instead of a
        // fixed string.
        HomeDashboardLayoutProvider(
            appLayoutDirection = appLayoutDirection,
            onCaseFileClick = go("case_file_dashboard"),
            onClientsClick = go("clients"),
            onCalendarClick = go("calendar"),
            onLegalToolsClick = go("legal_tools"),
            showAppLockPrompt = showAppLockPrompt,
            onSetupAppLock = go("app_lock_settings"),
            onDismissAppLockPrompt = onAppLockPromptSnoozed,
            subscriptionState = subscriptionState,
            onSubscriptionClick = go("subscription"),
            openActionCount = openActions.size,
            nextActionTitle = openActions.firstOrNull()?.title.orEmpty(),
            onActionsClick = go("all_case_actions"),
            reminders = reminders,
            caseCount = activeCaseCount,
            clientCount = clients.count { !it.isArchived },
            documentCount = attachments.size,
            onReminderClick = go("legal_reminder_today"),
            onReminderItemClick = { navController.navigate(GaltaTorRoutes.reminderDetail(it)) },
            onDocumentsClick = go("documents_hub"),
            profileName = lawyerProfile.fullName,
            profilePhotoUri = lawyerProfile.photoUri,
            profileIssuer = lawyerProfile.issuer,
            professionalPendingCount = pendingReview.size,
            onCompleteProfileClick = go("lawyer_profile"),
            onPersonalReminderClick = go("personal_reminder"),
            onSearchClick = go("global_search"),
            scope = scope,
            drawerState = drawerState,
            isHomeVisible = true,
            homeEntryKey = entryKey,
            quickActionSheetOpen = quickActionSheetOpen
        )
    }
    // Composed after the drawer and only while the shared flag is true. It receives the same flag
    // plus a callback that takes a route, so entries can navigate to a route chosen at tap time.
    if (quickActionSheetOpen.value) {
        HomeDashboardScreenQuickActionSheetContent(go("new_case"), go("new_client"), go("legal_reminder"), go("documents_hub"), quickActionSheetOpen,
            { route -> navController.navigate(route) })()
    }
}

/** The dashboard body under the background: HomeDashboardContent with the same inputs. */
@Composable
internal fun HomeDashboardBackgroundContent(
    onCaseFileClick: () -> Unit,
    onClientsClick: () -> Unit,
    onCalendarClick: () -> Unit,
    onLegalToolsClick: () -> Unit,
    showAppLockPrompt: Boolean,
    onSetupAppLock: () -> Unit,
    onDismissAppLockPrompt: () -> Unit,
    subscriptionState: SubscriptionState,
    onSubscriptionClick: () -> Unit,
    openActionCount: Int,
    nextActionTitle: String,
    onActionsClick: () -> Unit,
    reminders: List<ReminderListItemUi>,
    caseCount: Int,
    clientCount: Int,
    documentCount: Int,
    onReminderClick: () -> Unit,
    onReminderItemClick: (Long) -> Unit,
    onDocumentsClick: () -> Unit,
    profileName: String,
    profilePhotoUri: String,
    profileIssuer: String,
    professionalPendingCount: Int,
    onCompleteProfileClick: () -> Unit,
    onPersonalReminderClick: () -> Unit,
    onSearchClick: () -> Unit,
    scope: CoroutineScope,
    drawerState: DrawerState,
    isHomeVisible: Boolean,
    homeEntryKey: Long,
    quickActionSheetOpen: MutableState<Boolean>
) = HomeDashboardContent(
    onCaseFileClick, onClientsClick, onCalendarClick, onLegalToolsClick, showAppLockPrompt, onSetupAppLock, onDismissAppLockPrompt,
    subscriptionState, onSubscriptionClick, openActionCount, nextActionTitle, onActionsClick, reminders, caseCount, clientCount,
    documentCount, onReminderClick, onReminderItemClick, onDocumentsClick, profileName, profilePhotoUri, profileIssuer,
    professionalPendingCount, onCompleteProfileClick, onPersonalReminderClick, onSearchClick, scope, drawerState, isHomeVisible,
    homeEntryKey, quickActionSheetOpen
).invoke()

/** The drawer: HomeDashboardScreenContent with the same inputs. */
@Composable
internal fun HomeDashboardContent(
    profileName: String,
    profileTitle: String,
    profilePhotoUri: String,
    profileIssuer: String,
    scope: CoroutineScope,
    drawerState: DrawerState,
    onCompleteProfileClick: () -> Unit,
    onSubscriptionClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onLegalToolsClick: () -> Unit,
    onPersonalReminderClick: () -> Unit,
    onClientPortalClick: () -> Unit,
    onInviteFriendsClick: () -> Unit,
    onLegalClubClick: () -> Unit,
    onFeedbackClick: () -> Unit,
    onSupportClick: () -> Unit,
    onHelpClick: () -> Unit,
    onAboutClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onCaseFileClick: () -> Unit,
    onActionsClick: () -> Unit,
    onClientsClick: () -> Unit,
    onCalendarClick: () -> Unit,
    onDocumentsClick: () -> Unit,
    onSearchClick: () -> Unit
) = HomeDashboardScreenContent(
    profileName, profileTitle, profilePhotoUri, profileIssuer, scope, drawerState, onCompleteProfileClick, onSubscriptionClick,
    onSettingsClick, onLegalToolsClick, onPersonalReminderClick, onClientPortalClick, onInviteFriendsClick, onLegalClubClick,
    onFeedbackClick, onSupportClick, onHelpClick, onAboutClick, onPrivacyClick, onLogoutClick, onCaseFileClick, onActionsClick,
    onClientsClick, onCalendarClick, onDocumentsClick, onSearchClick
).invoke()

/**
 * Drawer sheet: a scrolling column with a tappable profile header and a close button, then one
 * text row per destination; each row only runs its callback and does not close the drawer itself.
 */
@Composable
internal fun GaltaTorHomeDrawer(
    profileName: String,
    profileTitle: String,
    profilePhotoUri: String,
    profileIssuer: String,
    onCloseDrawer: () -> Unit,
    onCompleteProfileClick: () -> Unit,
    onSubscriptionClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onLegalToolsClick: () -> Unit,
    onPersonalReminderClick: () -> Unit,
    onClientPortalClick: () -> Unit,
    onInviteFriendsClick: () -> Unit,
    onLegalClubClick: () -> Unit,
    onFeedbackClick: () -> Unit,
    onSupportClick: () -> Unit,
    onHelpClick: () -> Unit,
    onAboutClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onCaseFileClick: () -> Unit,
    onActionsClick: () -> Unit,
    onClientsClick: () -> Unit,
    onCalendarClick: () -> Unit,
    onDocumentsClick: () -> Unit,
    onSearchClick: () -> Unit,
) {
    ModalDrawerSheet(drawerContainerColor = GaltaTorColors.navy900) {
        // The scroll is applied before the padding, so the padding scrolls with the entries; the
        // column scrolls once the entries exceed the available height.
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // The whole header row, photo and name included, calls onCompleteProfileClick; the
            // close button inside it has its own handler.
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.clickable(onClick = onCompleteProfileClick)) {
                // The profile image is clipped to a 52dp circle here; HomeTopBarProfileImage
                // returns a ColumnScope composable that is invoked with this column's scope.
                Column(Modifier.size(52.dp).clip(CircleShape)) { HomeTopBarProfileImage(profilePhotoUri, profileName, profileIssuer)(this) }
                Column(Modifier.weight(1f).padding(start = 10.dp)) {
                    GaltaTorText(profileName, color = GaltaTorColors.gold300, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                    GaltaTorText(profileTitle, color = GaltaTorColors.textSecondary, fontSize = 12.sp)
                }
                IconButton(onClick = onCloseDrawer) { GaltaTorText("×", color = GaltaTorColors.textSecondary, fontSize = 22.sp) }
            }
            // List order is the on-screen order, and each pair is a label and the callback its row
            // invokes. The logout row is picked out by reference equality with onLogoutClick and
            // drawn in the error colour, so passing that same function object for another entry
            // would colour that row too.
            listOf(
                "پرونده‌ها" to onCaseFileClick, "اقدامات" to onActionsClick, "موکلین" to onClientsClick, "تقویم" to onCalendarClick,
                "اسناد" to onDocumentsClick, "جستجو" to onSearchClick, "ابزارهای حقوقی" to onLegalToolsClick,
                "یادآوری شخصی" to onPersonalReminderClick, "پرتال موکل" to onClientPortalClick, "اشتراک" to onSubscriptionClick,
                "تنظیمات" to onSettingsClick, "دعوت از دوستان" to onInviteFriendsClick, "باشگاه حقوقی" to onLegalClubClick,
                "پیشنهادها و انتقادها" to onFeedbackClick, "پشتیبانی" to onSupportClick, "راهنما" to onHelpClick,
                "درباره" to onAboutClick, "حریم خصوصی" to onPrivacyClick, "خروج از حساب" to onLogoutClick
            ).forEach { (label, onClick) ->
                GaltaTorText(
                    label,
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(12.dp),
                    color = if (onClick === onLogoutClick) GaltaTorColors.error else GaltaTorColors.textPrimary,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}

/** Profile photo and name (opening the drawer), then the review badge, search and reminders. */
@Composable
internal fun HomeTopBar(
    profileName: String,
    profilePhotoUri: String,
    profileIssuer: String,
    professionalReviewCount: Int,
    onCompleteProfile: () -> Unit,
    onReminderClick: () -> Unit,
    onSearchClick: () -> Unit,
    onProfileClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Top bar row: a 44dp circular photo that calls onProfileClick, then the name filling the free
    // width and calling onCompleteProfile, then an optional count and two icon buttons.
    Box(modifier, contentAlignment = Alignment.TopCenter) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.size(44.dp).clip(CircleShape).clickable(onClick = onProfileClick)) {
                HomeTopBarProfileImage(profilePhotoUri, profileName, profileIssuer)(this)
            }
            Box(Modifier.weight(1f).padding(horizontal = 8.dp).clickable(onClick = onCompleteProfile)) { HomeTopBarProfileNameText(profileName)() }
            // The count appears only when positive; zero or a negative value hides it entirely.
            if (professionalReviewCount > 0) {
                GaltaTorText("$professionalReviewCount", color = GaltaTorColors.warning, fontWeight = FontWeight.ExtraBold)
            }
            // Search and reminders are icon buttons with their own content descriptions; their
            // taps call onSearchClick and onReminderClick.
            IconButton(onClick = onSearchClick) { Icon(Icons.Outlined.Search, contentDescription = "جستجو", tint = GaltaTorColors.gold400) }
            IconButton(onClick = onReminderClick) { Icon(Icons.Outlined.NotificationsNone, contentDescription = "یادآوری", tint = GaltaTorColors.gold400) }
        }
    }
}

/**
 * Full-width tappable strip tinted with the teal accent at 14% fill and a 50% border. It shows the
 * open count and, on one line, the next action's title, which may be empty.
 */
@Composable
internal fun HomeOpenActionsStrip(openCount: Int, nextActionTitle: String, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        color = GaltaTorColors.accentTeal.copy(alpha = .14f),
        border = BorderStroke(1.dp, GaltaTorColors.accentTeal.copy(alpha = .5f)),
    ) {
        Row(Modifier.padding(horizontal = 14.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            GaltaTorText("$openCount اقدام باز", color = GaltaTorColors.accentTeal, fontWeight = FontWeight.ExtraBold)
            GaltaTorText(nextActionTitle, Modifier.weight(1f).padding(start = 10.dp), color = GaltaTorColors.textPrimary, maxLines = 1)
        }
    }
}

/**
 * Quick-action dialog with seven fixed entries: three pass a reminder-kind route constant from
 * GaltaTorRoutes to onReminderKindClick, and the rest call their own callbacks.
 */
@Composable
internal fun HomeQuickActionSheet(
    onDismiss: () -> Unit,
    onNewCaseClick: () -> Unit,
    onNewClientClick: () -> Unit,
    onCreateReminderClick: () -> Unit,
    onDocumentsClick: () -> Unit,
    onReminderKindClick: (String) -> Unit,
) {
    // onDismiss runs on back presses and outside taps; tapping an entry does not call it, so
    // closing after a choice is left to the callbacks or the caller.
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(24.dp), color = GaltaTorColors.dialogSurface) {
            Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                listOf("پرونده جدید" to onNewCaseClick, "موکل جدید" to onNewClientClick, "یادآوری جدید" to onCreateReminderClick,
                    "جلسه رسیدگی" to { onReminderKindClick(GaltaTorRoutes.LegalReminderHearing) },
                    "مهلت قانونی" to { onReminderKindClick(GaltaTorRoutes.LegalReminderDeadline) },
                    "پیگیری موکل" to { onReminderKindClick(GaltaTorRoutes.LegalReminderFollowUp) }, "اسناد" to onDocumentsClick)
                    .forEach { (label, onClick) ->
                        GaltaTorText(
                            label,
                            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(12.dp),
                            color = GaltaTorColors.textPrimary, fontWeight = FontWeight.Bold
                        )
                    }
            }
        }
    }
}
