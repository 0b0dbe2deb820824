/*
 * Draws the home dashboard from values and callbacks passed in at construction. invoke() stacks
 * the header area, optional prompts, the subscription banner and the work report panel in a
 * column, then pins the dock over the bottom of the same full-screen Box. The only state it writes
 * is quickActionSheetOpen, which the caller owns and the dock's add button sets to true. Tapping
 * the profile opens the drawer through the given scope because DrawerState.open() suspends.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import com.galtator.app.data.billing.SubscriptionState
import com.galtator.app.ui.components.GaltaTorAppLockPrompt
import com.galtator.app.ui.components.GaltaTorHomeDock
import com.galtator.app.ui.components.GaltaTorHomeLogoHeader
import com.galtator.app.ui.components.SubscriptionExpiryBanner
import com.galtator.app.ui.model.ReminderListItemUi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every input is a read-only constructor property, so new data reaches the screen only through a
 * new instance. Most callbacks are passed straight through to child composables, and several are
 * shared by more than one child: onCaseFileClick, onClientsClick and onCalendarClick serve both
 * the panel and the dock.
 */
internal class HomeDashboardContent(
    private val onCaseFileClick: () -> Unit,
    private val onClientsClick: () -> Unit,
    private val onCalendarClick: () -> Unit,
    private val onLegalToolsClick: () -> Unit,
    private val showAppLockPrompt: Boolean,
    private val onSetupAppLock: () -> Unit,
    private val onDismissAppLockPrompt: () -> Unit,
    private val subscriptionState: SubscriptionState,
    private val onSubscriptionClick: () -> Unit,
    private val openActionCount: Int,
    private val nextActionTitle: String,
    private val onActionsClick: () -> Unit,
    private val reminders: List<ReminderListItemUi>,
    private val caseCount: Int,
    private val clientCount: Int,
    private val documentCount: Int,
    private val onReminderClick: () -> Unit,
    private val onReminderItemClick: (Long) -> Unit,
    private val onDocumentsClick: () -> Unit,
    private val profileName: String,
    private val profilePhotoUri: String,
    private val profileIssuer: String,
    private val professionalPendingCount: Int,
    private val onCompleteProfileClick: () -> Unit,
    private val onPersonalReminderClick: () -> Unit,
    private val onSearchClick: () -> Unit,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val isHomeVisible: Boolean,
    private val homeEntryKey: Long,
    private val quickActionSheetOpen: MutableState<Boolean>,
) {
    /**
     * Without the operator modifier this must be called as content.invoke() rather than content(),
     * and only from a composable context.
     */
    @Composable
    fun invoke() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    // The 86.dp bottom padding leaves room at the bottom of the Box for the dock.
                    // The dock is drawn over that area rather than laid out inside this column.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .statusBarsPadding()
                            .padding(horizontal = 20.dp)
                            .padding(top = 0.dp, bottom = 86.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // This Box takes its size only from the invisible header. The top bar and
                        // quote card use matchParentSize, so they fill that area without adding
                        // height of their own.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 7.dp),
                            contentAlignment = Alignment.TopCenter,
                        ) {
                            // Invisible header that only reserves space for the overlaid top bar and quote card
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .alpha(0f)
                                    .clearAndSetSemantics { },
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                GaltaTorHomeLogoHeader(size = 52.dp)
                                // With the 52.dp logo, the reserved area is 140.dp tall, or 147.dp
                                // counting the Box's 7.dp top padding. Changing either size moves
                                // everything below the header.
                                Spacer(modifier = Modifier.height(88.dp))
                            }

                            // This is drawn over the reserved area. onProfileClick launches
                            // drawerState.open() in the passed scope because that call suspends
                            // and cannot run directly in a click handler.
                            HomeTopBar(
                                profileName = profileName,
                                profilePhotoUri = profilePhotoUri,
                                profileIssuer = profileIssuer,
                                professionalReviewCount = professionalPendingCount,
                                onCompleteProfile = onCompleteProfileClick,
                                onReminderClick = onPersonalReminderClick,
                                onSearchClick = onSearchClick,
                                onProfileClick = { scope.launch { drawerState.open() } },
                                modifier = Modifier.matchParentSize(),
                            )

                            // The card is declared after the top bar, so it draws on top where the
                            // two overlap. Its 57.dp top padding leaves it 140 - 57 = 83.dp of the
                            // reserved height. isVisible and quoteDayKey are forwarded from the
                            // caller unchanged.
                            LawyerDailyQuoteCard(
                                onEditProfile = onCompleteProfileClick,
                                isVisible = isHomeVisible,
                                quoteDayKey = homeEntryKey,
                                modifier = Modifier
                                    .matchParentSize()
                                    .padding(top = 57.dp),
                            )
                        }

                        // The spacer sits inside the if, so when the prompt is hidden its 6.dp gap
                        // goes with it.
                        if (showAppLockPrompt) {
                            Spacer(modifier = Modifier.height(6.dp))
                            GaltaTorAppLockPrompt(
                                onSetup = onSetupAppLock,
                                onDismiss = onDismissAppLockPrompt,
                            )
                        }

                        // The banner is composed on every pass, whatever the subscription state.
                        // Its own 6.dp top and 2.dp bottom padding add space even when it shows
                        // nothing.
                        SubscriptionExpiryBanner(
                            state = subscriptionState,
                            onRenew = onSubscriptionClick,
                            modifier = Modifier.padding(top = 6.dp, bottom = 2.dp),
                        )

                        // The strip appears only for a positive count. With zero, or a negative
                        // value, both the strip and its spacer are skipped.
                        if (openActionCount > 0) {
                            Spacer(modifier = Modifier.height(6.dp))
                            HomeOpenActionsStrip(
                                openCount = openActionCount,
                                nextActionTitle = nextActionTitle,
                                onClick = onActionsClick,
                            )
                        }

                        Spacer(modifier = Modifier.height(5.dp))
                        // weight(1f) gives the panel whatever height is left after the items above
                        // it. Showing the prompt or the strip makes it shorter. onReminderClick
                        // serves both the view-all link and the reminder metric.
                        TodayWorkReportPanel(
                            reminders = reminders,
                            caseCount = caseCount,
                            clientCount = clientCount,
                            documentCount = documentCount,
                            onViewAllClick = onReminderClick,
                            onReminderItemClick = onReminderItemClick,
                            onReminderMetricClick = onReminderClick,
                            onCaseMetricClick = onCaseFileClick,
                            onClientMetricClick = onClientsClick,
                            onDocumentMetricClick = onDocumentsClick,
                            onCalendarClick = onCalendarClick,
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                        )
                    }

                    // The dock is a sibling of the column and is declared last, so it draws above
                    // the column's content at the bottom edge. The add button only sets
                    // quickActionSheetOpen to true, and nothing in this class sets it back to
                    // false.
                    GaltaTorHomeDock(
                        onAddClick = { quickActionSheetOpen.value = true },
                        onCasesClick = onCaseFileClick,
                        onClientsClick = onClientsClick,
                        onCalendarClick = onCalendarClick,
                        onToolsClick = onLegalToolsClick,
                        modifier = Modifier.align(Alignment.BottomCenter),
                    )
                }
    }
}
