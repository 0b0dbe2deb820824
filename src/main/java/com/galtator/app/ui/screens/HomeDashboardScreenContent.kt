/*
 * Wraps a home drawer composable so that every menu action first asks the drawer to close and then
 * runs the caller's own handler. The class keeps the profile text, a coroutine scope, the drawer
 * state and one callback per menu entry, and calling the instance inside a composition passes
 * wrapped versions of those callbacks to GaltaTorHomeDrawer. Every wrapped callback uses the same
 * scope and drawerState, both supplied by the caller.
 */
package com.galtator.app.ui.screens

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Constructor values are captured once and never changed. The profile strings go to the drawer
 * exactly as given, with no check for empty text. Each onXClick is the caller's action for that
 * entry.
 */
class HomeDashboardScreenContent(
    private val profileName: String,
    private val profileTitle: String,
    private val profilePhotoUri: String,
    private val profileIssuer: String,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val onCompleteProfileClick: () -> Unit,
    private val onSubscriptionClick: () -> Unit,
    private val onSettingsClick: () -> Unit,
    private val onLegalToolsClick: () -> Unit,
    private val onPersonalReminderClick: () -> Unit,
    private val onClientPortalClick: () -> Unit,
    private val onInviteFriendsClick: () -> Unit,
    private val onLegalClubClick: () -> Unit,
    private val onFeedbackClick: () -> Unit,
    private val onSupportClick: () -> Unit,
    private val onHelpClick: () -> Unit,
    private val onAboutClick: () -> Unit,
    private val onPrivacyClick: () -> Unit,
    private val onLogoutClick: () -> Unit,
    private val onCaseFileClick: () -> Unit,
    private val onActionsClick: () -> Unit,
    private val onClientsClick: () -> Unit,
    private val onCalendarClick: () -> Unit,
    private val onDocumentsClick: () -> Unit,
    private val onSearchClick: () -> Unit,
) {
    /**
     * The operator form lets an instance be called like a composable function, for example
     * content(), but only from inside a composition.
     */
    @Composable
    operator fun invoke() {
        // Each wrapper launches drawerState.close() on scope and then calls the handler at once,
        // so the handler runs while the close is still suspended, not after it ends. onCloseDrawer
        // only closes the drawer. The logout wrapper also runs HomeEntryBrandSession.reset()
        // synchronously before onLogoutClick, so that handler always runs after the reset.
        GaltaTorHomeDrawer(
            profileName = profileName,
            profileTitle = profileTitle,
            profilePhotoUri = profilePhotoUri,
            profileIssuer = profileIssuer,
            onCloseDrawer = { scope.launch { drawerState.close() } },
            onCompleteProfileClick = { scope.launch { drawerState.close() }; onCompleteProfileClick() },
            onSubscriptionClick = { scope.launch { drawerState.close() }; onSubscriptionClick() },
            onSettingsClick = { scope.launch { drawerState.close() }; onSettingsClick() },
            onLegalToolsClick = { scope.launch { drawerState.close() }; onLegalToolsClick() },
            onPersonalReminderClick = { scope.launch { drawerState.close() }; onPersonalReminderClick() },
            onClientPortalClick = { scope.launch { drawerState.close() }; onClientPortalClick() },
            onInviteFriendsClick = { scope.launch { drawerState.close() }; onInviteFriendsClick() },
            onLegalClubClick = { scope.launch { drawerState.close() }; onLegalClubClick() },
            onFeedbackClick = { scope.launch { drawerState.close() }; onFeedbackClick() },
            onSupportClick = { scope.launch { drawerState.close() }; onSupportClick() },
            onHelpClick = { scope.launch { drawerState.close() }; onHelpClick() },
            onAboutClick = { scope.launch { drawerState.close() }; onAboutClick() },
            onPrivacyClick = { scope.launch { drawerState.close() }; onPrivacyClick() },
            onLogoutClick = {
                scope.launch { drawerState.close() }
                // Clear the brand session before handing off to logout.
                HomeEntryBrandSession.reset()
                onLogoutClick()
            },
            onCaseFileClick = { scope.launch { drawerState.close() }; onCaseFileClick() },
            onActionsClick = { scope.launch { drawerState.close() }; onActionsClick() },
            onClientsClick = { scope.launch { drawerState.close() }; onClientsClick() },
            onCalendarClick = { scope.launch { drawerState.close() }; onCalendarClick() },
            onDocumentsClick = { scope.launch { drawerState.close() }; onDocumentsClick() },
            onSearchClick = { scope.launch { drawerState.close() }; onSearchClick() },
        )
    }
}
