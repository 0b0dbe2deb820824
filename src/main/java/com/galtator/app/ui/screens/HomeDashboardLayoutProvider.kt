/*
 * Builds the home dashboard in three layers: it sets LocalLayoutDirection to appLayoutDirection,
 * draws GaltaTorBackground, and places HomeDashboardBackgroundContent inside it. Every argument is
 * forwarded unchanged by name. Counts, reminders, subscription state and profile fields flow down,
 * and user actions flow back up through the callbacks, one of which, onReminderItemClick, carries
 * a Long. quickActionSheetOpen is passed as a MutableState rather than a plain Boolean, so code
 * beneath can write to the same state object the caller holds.
 */
package com.galtator.app.ui.screens

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.galtator.app.data.billing.SubscriptionState
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.model.ReminderListItemUi
import kotlinx.coroutines.CoroutineScope

/**
 * Unlike HomeDashboardLayoutContent, this takes no profileTitle and none of the drawer menu
 * callbacks such as settings or logout. Instead it takes counts, reminders, the app lock prompt
 * flag with its two callbacks, isHomeVisible and homeEntryKey.
 */
@Composable
fun HomeDashboardLayoutProvider(
    appLayoutDirection: LayoutDirection,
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
) {
    // The direction is provided before GaltaTorBackground, so the background is composed under
    // appLayoutDirection as well, not only the content it hosts. Moving this inside the background
    // would leave the background on the inherited direction.
    CompositionLocalProvider(LocalLayoutDirection provides appLayoutDirection) {
        // The whole dashboard is composed as the trailing content lambda of GaltaTorBackground, so
        // it is placed inside whatever layout the background provides.
        GaltaTorBackground {
            // scope and drawerState are the caller's own objects passed through by reference, so
            // any change made to drawerState below is seen by the caller too. isHomeVisible and
            // homeEntryKey are handed on untouched.
            HomeDashboardBackgroundContent(
                onCaseFileClick = onCaseFileClick,
                onClientsClick = onClientsClick,
                onCalendarClick = onCalendarClick,
                onLegalToolsClick = onLegalToolsClick,
                showAppLockPrompt = showAppLockPrompt,
                onSetupAppLock = onSetupAppLock,
                onDismissAppLockPrompt = onDismissAppLockPrompt,
                subscriptionState = subscriptionState,
                onSubscriptionClick = onSubscriptionClick,
                openActionCount = openActionCount,
                nextActionTitle = nextActionTitle,
                onActionsClick = onActionsClick,
                reminders = reminders,
                caseCount = caseCount,
                clientCount = clientCount,
                documentCount = documentCount,
                onReminderClick = onReminderClick,
                onReminderItemClick = onReminderItemClick,
                onDocumentsClick = onDocumentsClick,
                profileName = profileName,
                profilePhotoUri = profilePhotoUri,
                profileIssuer = profileIssuer,
                professionalPendingCount = professionalPendingCount,
                onCompleteProfileClick = onCompleteProfileClick,
                onPersonalReminderClick = onPersonalReminderClick,
                onSearchClick = onSearchClick,
                scope = scope,
                drawerState = drawerState,
                isHomeVisible = isHomeVisible,
                homeEntryKey = homeEntryKey,
                quickActionSheetOpen = quickActionSheetOpen
            )
        }
    }
}
