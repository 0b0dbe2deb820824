/*
 * Renders a review screen for syncing deadline rules and wires it to a view model. The route
 * collects the view model's UI state and one-shot message, passes user actions to view model
 * methods, and shows each message in a snackbar. The stateless screen lists, in order, a header, a
 * summary card, then either one card per changed rule or a single empty-state item, and finally
 * the action buttons. The apply and reject buttons appear only while a pending review exists, and
 * all labels are right-aligned. ReviewRow drops blank values, so optional fields leave no empty
 * label behind.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorTextButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.DeadlineRuleChangeUi
import com.galtator.app.ui.model.DeadlineRuleReviewUi
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius
import com.galtator.app.ui.theme.GaltaTorSpacing
import com.galtator.app.ui.viewmodel.DeadlineRuleSyncReviewViewModel

/**
 * Route composable: it owns state collection and the snackbar host, so the screen below takes only
 * plain values and lambdas.
 */
@Composable
fun DeadlineRuleSyncReviewRoute(
    viewModel: DeadlineRuleSyncReviewViewModel,
    onBack: () -> Unit
) {
    // collectAsState recomposes this route each time the view model emits a new state.
    val state by viewModel.uiState.collectAsState()
    val message by viewModel.message.collectAsState()
    // remember keeps one host across recompositions, so a snackbar being shown is not lost when
    // the state changes.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on message, the effect restarts whenever the message changes, and if that happens
    // mid-display the running showSnackbar is cancelled. After clearMessage sets it back to null,
    // the restart finds null and does nothing.
    LaunchedEffect(message) {
        if (message != null) {
            // The !! is needed because a delegated property cannot be smart-cast. showSnackbar
            // suspends until the snackbar is dismissed or times out, so the message is cleared
            // only after it has been seen.
            snackbarHostState.showSnackbar(message = message!!)
            viewModel.clearMessage()
        }
    }

    // Method references keep the screen free of view model types, so it can be driven by any
    // lambdas.
    DeadlineRuleSyncReviewScreen(
        ui = state,
        onBack = onBack,
        onPreviewSync = viewModel::previewSync,
        onApply = viewModel::applyPendingReview,
        onReject = viewModel::rejectPendingReview
    )

    SnackbarHost(
        hostState = snackbarHostState,
        modifier = Modifier.padding(16.dp),
        snackbar = { data -> Snackbar(snackbarData = data) }
    )
}

@Composable
fun DeadlineRuleSyncReviewScreen(
    ui: DeadlineRuleReviewUi,
    onBack: () -> Unit,
    onPreviewSync: () -> Unit,
    onApply: () -> Unit,
    onReject: () -> Unit
) {
    // All content sits in one lazy list, so the header, summary and buttons scroll together with
    // the change cards.
    GaltaTorBackground {
        // Items are spaced by GaltaTorSpacing.L, and the 34dp content padding applies only at the
        // list's top and bottom ends.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp),
            contentPadding = PaddingValues(top = 34.dp, bottom = 34.dp),
            verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.L)
        ) {
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    GaltaTorTextButton(text = "بازگشت", onClick = onBack)
                    // The weighted spacer takes all the free width, pushing the back button to the
                    // start and the title column to the end.
                    Spacer(Modifier.weight(1f))

                    Column(horizontalAlignment = Alignment.End) {
                        GaltaTorText(
                            text = "بازبینی قواعد موعد",
                            style = MaterialTheme.typography.headlineSmall,
                            color = GaltaTorColors.TextPrimary,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Right
                        )
                        GaltaTorText(
                            text = "به\u200cروزرسانی امن قواعد بدون تغییر خودکار پرونده\u200cها",
                            color = GaltaTorColors.Gold300,
                            textAlign = TextAlign.Right,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }

            item {
                DeadlineRuleReviewSummaryCard(ui)
            }

            // Exactly one branch adds items: either a single placeholder or one card per change.
            if (ui.changedRules.isEmpty()) {
                item {
                    DeadlineRuleSyncEmptyChanges()
                }
            } else {
                // No key is given, so items are identified by position, and reordering the list
                // recomposes cards by index.
                items(ui.changedRules) { change ->
                    DeadlineRuleChangeCard(change)
                }
            }

            item {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    GaltaTorPrimaryButton(
                        text = "بررسی به\u200cروزرسانی قواعد",
                        onClick = onPreviewSync,
                        icon = "↻"
                    )

                    // Preview is always offered, but apply and reject only exist while
                    // hasPendingReview is true.
                    if (ui.hasPendingReview) {
                        GaltaTorPrimaryButton(
                            text = "اعمال نسخه جدید پس از Review",
                            onClick = onApply,
                            icon = "✓"
                        )

                        GaltaTorTextButton(
                            text = "فعلاً اعمال نشود",
                            onClick = onReject,
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Summary card showing the status title, version and message rows, and a fixed disclaimer under a
 * divider.
 */
@Composable
private fun DeadlineRuleReviewSummaryCard(
    ui: DeadlineRuleReviewUi
) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth(), goldBorder = true) {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.End
        ) {
            GaltaTorText(
                text = ui.statusTitle,
                style = MaterialTheme.typography.titleLarge,
                color = GaltaTorColors.Gold300,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right
            )

            // Each row hides itself when its value is blank. For example, with an empty
            // pendingSummary its label and value are both omitted.
            ReviewRow("کاتالوگ فعال", ui.activeCatalogVersion)
            ReviewRow("تقویم فعال", ui.activeHolidayVersion)
            ReviewRow("پیام", ui.message)
            ReviewRow("خلاصه Review", ui.pendingSummary)
            ReviewRow("تصمیم پیشنهادی", ui.decisionHint)

            HorizontalDivider(color = GaltaTorColors.BorderSoft)

            // This closing text is constant and always shown, whatever the state holds.
            GaltaTorText(
                text = "GaltaTor تغییر قواعد را فقط پس از بازبینی کاربر اعمال می\u200cکند و مسئولیت نهایی بررسی موعد با وکیل یا مسئول پرونده است.",
                color = GaltaTorColors.TextMuted,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.labelMedium,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Card for one rule change, showing its title plus severity, version and description rows.
 */
@Composable
private fun DeadlineRuleChangeCard(
    change: DeadlineRuleChangeUi
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(GaltaTorRadius.Large),
        colors = CardDefaults.cardColors(
            containerColor = GaltaTorColors.Navy800.copy(alpha = 0.68f)
        ),
        border = BorderStroke(1.dp, GaltaTorColors.BorderGold)
    ) {
        Column(
            modifier = Modifier.padding(GaltaTorSpacing.M),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.End
        ) {
            GaltaTorText(
                text = change.title,
                style = MaterialTheme.typography.titleMedium,
                color = GaltaTorColors.TextPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right
            )

            ReviewRow("شدت تغییر", change.severityTitle)
            ReviewRow("نسخه", change.versionTitle)
            ReviewRow("شرح", change.message)
        }
    }
}

/**
 * Label-over-value pair, both aligned right.
 */
@Composable
private fun ReviewRow(
    label: String,
    value: String
) {
    // isBlank also treats whitespace-only text as empty, so a value of "  " emits nothing, and no
    // stray label appears.
    if (value.isBlank()) return

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.End
    ) {
        GaltaTorText(
            text = label,
            color = GaltaTorColors.TextMuted,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.labelMedium
        )

        GaltaTorText(
            text = value,
            color = GaltaTorColors.TextPrimary,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
