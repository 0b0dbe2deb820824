/*
 * Renders a status screen for the backend connection and its offline/online operation queue.
 * BackendIntegrationRoute collects the view model's state flow and hands a plain
 * BackendIntegrationUiState, plus callbacks, to BackendIntegrationScreen, which keeps no state of
 * its own beyond scroll position. The screen branches on authentication and shows an optional
 * message. It hands the queue counters to SyncSummaryCard, which draws one SummaryRow per counter,
 * and each listed operation to OperationCard. User actions flow back only through the onBack,
 * onSignOut and onProcessQueue lambdas, so every visible change must arrive as a new state value
 * from the view model.
 */
package com.galtator.app.ui.screens.backend

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius
import com.galtator.app.ui.theme.GaltaTorSpacing
import com.galtator.app.ui.viewmodel.BackendIntegrationUiState
import com.galtator.app.ui.viewmodel.BackendIntegrationViewModel
import com.galtator.app.ui.viewmodel.BackendOperationUi

/**
 * Binds the view model to the stateless screen, so BackendIntegrationScreen itself can be called
 * with any state value and plain lambdas.
 */
@Composable
fun BackendIntegrationRoute(
    viewModel: BackendIntegrationViewModel,
    onBack: () -> Unit,
    onSignedOut: () -> Unit
) {
    // collectAsState subscribes while this composable is in composition, and each emitted state
    // recomposes the screen below with the new value.
    val state by viewModel.state.collectAsState()
    // Sign-out is wrapped in a lambda so the view model receives the onSignedOut navigation
    // callback. processQueue is a bound method reference, so each tap calls it directly with no
    // arguments.
    BackendIntegrationScreen(
        state = state,
        onBack = onBack,
        onSignOut = { viewModel.signOut(onSignedOut) },
        onProcessQueue = viewModel::processQueue
    )
}

/**
 * Reads authenticated, busy, workspaceId, memberId, message, summary, operations and conflicts
 * from state and never changes them; every action is reported through the three callbacks.
 */
@Composable
fun BackendIntegrationScreen(
    state: BackendIntegrationUiState,
    onBack: () -> Unit,
    onSignOut: () -> Unit,
    onProcessQueue: () -> Unit
) {
    GaltaTorBackground {
        // The whole column scrolls, and the operation cards are composed eagerly inside it rather
        // than in a lazy list. Alignment.End follows the ambient layout direction, while each text
        // is also forced to the right with TextAlign.Right.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 18.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.End
        ) {
            // The header row is always laid out left-to-right.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // Inside the Ltr provider the back button stays at the left edge and the title
                // column sits to its right, whatever the device locale.
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(
                        onClick = onBack,
                        modifier = Modifier.size(48.dp)
                    ) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = GaltaTorColors.TextPrimary)
                    }
                    Spacer(Modifier.width(10.dp))
                    // weight(1f) gives the text column whatever width remains after the 48dp
                    // button and the 10dp spacer, so a long title wraps instead of pushing the
                    // button off screen.
                    Column(Modifier.weight(1f), horizontalAlignment = Alignment.End) {
                        GaltaTorText("اتصال امن Backend", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.TextPrimary, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
                        GaltaTorText(
                            "Token Refresh، صف Offline/Online، Retry، Conflict Resolution و Audit متادیتا",
                            modifier = Modifier.fillMaxWidth(),
                            color = GaltaTorColors.TextSecondary,
                            style = MaterialTheme.typography.bodyMedium,
                            textAlign = TextAlign.Right
                        )
                        GaltaTorText("بیلد 1.0.8", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.Gold400, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
                    }
                }
            }
            Spacer(Modifier.height(GaltaTorSpacing.L))

            // When not authenticated, only a prompt card is shown and the sync and sign-out
            // buttons are not composed, so neither callback can fire from here. The message,
            // summary and operation list below are shown in both branches.
            if (!state.authenticated) {
                GaltaTorGlassCard(Modifier.fillMaxWidth(), goldBorder = true) {
                    GaltaTorText(
                        "برای استفاده از Backend وارد شوید.",
                        modifier = Modifier.fillMaxWidth(),
                        color = GaltaTorColors.TextSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                        textAlign = TextAlign.Right
                    )
                }
            } else {
                GaltaTorGlassCard(Modifier.fillMaxWidth(), goldBorder = true) {
                    Column(verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.M)) {
                        GaltaTorText("نشست Backend فعال است", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.Success, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
                        GaltaTorText("Workspace: ${state.workspaceId}", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.TextPrimary, style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Right)
                        // memberId is nullable; when it is null a fixed fallback label is shown in
                        // its place.
                        GaltaTorText("شناسه عضو: ${state.memberId ?: "مالک محلی"}", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.TextSecondary, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Right)
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                            // While busy is true the button is disabled and its label changes, so
                            // taps are ignored until the view model emits a state with busy
                            // cleared.
                            GaltaTorPrimaryButton(
                                text = if (state.busy) "در حال هماهنگ‌سازی..." else "اجرای صف هماهنگ‌سازی",
                                onClick = onProcessQueue,
                                modifier = Modifier.weight(1f),
                                enabled = !state.busy
                            )
                            // Sign-out has no busy check, so it stays tappable during a queue run.
                            // Both buttons split the row equally through weight(1f).
                            GaltaTorSecondaryButton("خروج امن", onSignOut, Modifier.weight(1f))
                        }
                    }
                }
            }

            // When message is null, neither the spacer nor the text is composed, so no empty gap
            // appears.
            state.message?.let {
                Spacer(Modifier.height(GaltaTorSpacing.M))
                GaltaTorText(it, modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.Gold400, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Right)
            }

            Spacer(Modifier.height(GaltaTorSpacing.L))
            // Receives the whole state but reads only its summary.
            SyncSummaryCard(state)
            Spacer(Modifier.height(GaltaTorSpacing.L))
            GaltaTorText("آخرین عملیات‌ها", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.TextPrimary, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
            Spacer(Modifier.height(GaltaTorSpacing.M))
            // An empty operation list shows a single placeholder line instead of any cards.
            if (state.operations.isEmpty()) {
                GaltaTorText("هنوز عملیاتی در صف ثبت نشده است.", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.TextMuted, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Right)
            } else {
                // Show at most 20 operations.
                state.operations.take(20).forEach { operation ->
                    OperationCard(operation)
                    Spacer(Modifier.height(10.dp))
                }
            }

            // Only the number of conflicts is shown, not the conflicts themselves. The whole
            // block, including its leading spacer, is skipped when the list is empty.
            if (state.conflicts.isNotEmpty()) {
                Spacer(Modifier.height(GaltaTorSpacing.L))
                GaltaTorText(
                    "تعارض‌های نیازمند بازبینی: ${state.conflicts.size}",
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.Error,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Right
                )
                GaltaTorText(
                    "هیچ تعارض داده حقوقی به‌صورت بی‌صدا بازنویسی نمی‌شود.",
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.TextSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Right
                )
            }
            // The trailing 40dp gap keeps the last item clear of the bottom edge when the column
            // is scrolled to its end.
            Spacer(Modifier.height(40.dp))
        }
    }
}

/**
 * Shows the six queue counters from summary in a fixed order, one SummaryRow each. This call order
 * alone sets their order on screen.
 */
@Composable
private fun SyncSummaryCard(state: BackendIntegrationUiState) {
    val summary = state.summary
    GaltaTorGlassCard(Modifier.fillMaxWidth()) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            GaltaTorText("وضعیت صف آفلاین / آنلاین", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.Gold400, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
            SummaryRow("در صف", summary.pending)
            SummaryRow("در حال اجرا", summary.inFlight)
            SummaryRow("انتظار Retry", summary.retryWaiting)
            SummaryRow("موفق", summary.succeeded)
            SummaryRow("تعارض", summary.conflicts)
            SummaryRow("ناموفق قطعی", summary.permanentFailures)
        }
    }
}

@Composable
private fun SummaryRow(label: String, value: Int) {
    // SpaceBetween pushes the two texts to opposite edges. The value is emitted first, so in a
    // left-to-right direction the number sits on the left and the label on the right, and the
    // sides swap in right-to-left. The value is printed with toString, so 0 shows as "0".
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        GaltaTorText(value.toString(), color = GaltaTorColors.TextPrimary, style = MaterialTheme.typography.bodyLarge)
        GaltaTorText(label, color = GaltaTorColors.TextSecondary, style = MaterialTheme.typography.bodyLarge)
    }
}

/**
 * This uses a plain Material3 `Card` with a strong glass surface and a 1dp soft border, not
 * `GaltaTorGlassCard`.
 */
@Composable
private fun OperationCard(operation: BackendOperationUi) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(GaltaTorRadius.Large),
        colors = CardDefaults.cardColors(containerColor = GaltaTorColors.GlassSurfaceStrong),
        border = BorderStroke(1.dp, GaltaTorColors.BorderSoft)
    ) {
        // Items are end-aligned inside 14dp of padding, and each text also fills the width and is
        // right-aligned, so wrapped lines stay on the right edge.
        Column(modifier = Modifier.padding(14.dp), horizontalAlignment = Alignment.End) {
            GaltaTorText(operation.title, modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.TextPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
            GaltaTorText(operation.aggregate, modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.TextSecondary, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Right)
            // The color depends only on whether lastError is null, not on status. For example, an
            // operation with attemptCount 3 and a non-null lastError renders this line in the
            // Error color, and the error text follows on the next line.
            GaltaTorText("${operation.status} — تلاش ${operation.attemptCount}", modifier = Modifier.fillMaxWidth(), color = if (operation.lastError == null) GaltaTorColors.Gold400 else GaltaTorColors.Error, style = MaterialTheme.typography.labelMedium, textAlign = TextAlign.Right)
            // The error line is composed only when lastError is non-null, so a successful
            // operation's card has three lines and a failed one has four.
            operation.lastError?.let {
                GaltaTorText(it, modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.Error, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Right)
            }
        }
    }
}
