/*
 * Wraps HomeDashboardContent in a CompositionLocalProvider that sets LocalLayoutDirection to
 * appLayoutDirection. It then passes every profile value, the coroutine scope, the drawer state
 * and each click callback to it unchanged and under the same name. The function holds no state of
 * its own, so everything the dashboard needs arrives through its parameters.
 */
package com.galtator.app.ui.screens

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.CoroutineScope

/**
 * None of the parameters has a default value, so each call site must pass all of them, including
 * the twenty click callbacks.
 */
@Composable
fun HomeDashboardLayoutContent(
    appLayoutDirection: LayoutDirection,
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
) {
    // Any read of LocalLayoutDirection beneath this point returns appLayoutDirection, so start and
    // end alignment in the dashboard follow that value rather than the direction inherited from
    // the host. For example, the dashboard lays out right to left when Rtl is passed, even under a
    // left-to-right parent.
    CompositionLocalProvider(LocalLayoutDirection provides appLayoutDirection) {
        // Named arguments keep the mapping one to one, so adding or renaming a parameter of
        // HomeDashboardContent means changing this call and the signature above together.
        HomeDashboardContent(
            profileName = profileName,
            profileTitle = profileTitle,
            profilePhotoUri = profilePhotoUri,
            profileIssuer = profileIssuer,
            scope = scope,
            drawerState = drawerState,
            onCompleteProfileClick = onCompleteProfileClick,
            onSubscriptionClick = onSubscriptionClick,
            onSettingsClick = onSettingsClick,
            onLegalToolsClick = onLegalToolsClick,
            onPersonalReminderClick = onPersonalReminderClick,
            onClientPortalClick = onClientPortalClick,
            onInviteFriendsClick = onInviteFriendsClick,
            onLegalClubClick = onLegalClubClick,
            onFeedbackClick = onFeedbackClick,
            onSupportClick = onSupportClick,
            onHelpClick = onHelpClick,
            onAboutClick = onAboutClick,
            onPrivacyClick = onPrivacyClick,
            onLogoutClick = onLogoutClick,
            onCaseFileClick = onCaseFileClick,
            onActionsClick = onActionsClick,
            onClientsClick = onClientsClick,
            onCalendarClick = onCalendarClick,
            onDocumentsClick = onDocumentsClick,
            onSearchClick = onSearchClick
        )
    }
}
