/*
 * Builds the case timeline screens. Two routes collect the view model's dashboard or detail state
 * and hand it to content composables, with view model methods passed as callbacks. The helpers
 * here draw the header, section titles, empty cards, office counts, filter chips, search-hit cards
 * and event cards. Taps go back out through small action classes, each holding one item and a
 * navigation callback, that open a case timeline or a reminder by id. State moves one way: the
 * view model publishes it, these composables read it, and user input returns only through the
 * passed callbacks.
 */
package com.galtator.app.ui.screens.timeline

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.timeline.CaseTimelineFilter
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorTextButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.CaseTimelineEventUi
import com.galtator.app.ui.model.CaseTimelineSearchResultUi
import com.galtator.app.ui.model.CaseTimelineUiMapper
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.viewmodel.CaseTimelineDashboardUiState
import com.galtator.app.ui.viewmodel.CaseTimelineViewModel

/** The office-wide timeline: counts, search over cases, clients, documents and reminders, and recent events. */
@Composable
fun CaseTimelineDashboardRoute(
    viewModel: CaseTimelineViewModel,
    onBack: () -> Unit,
    onOpenCaseTimeline: (Long) -> Unit,
    onOpenReminder: (Long) -> Unit,
) {
    // The no-argument collectAsState reads a StateFlow, so the first frame uses the flow's current
    // value and later emissions recompose the route.
    val state by viewModel.dashboard.collectAsState()
    GaltaTorBackground {
        // Method references are passed instead of the view model, so the content composable sees
        // only state and callbacks.
        CaseTimelineDashboardContent(state, onBack, viewModel::setWorkspaceQuery, viewModel::toggleWorkspaceFilter,
            viewModel::clearWorkspaceFilters, onOpenCaseTimeline, onOpenReminder)
    }
}

/** One case's timeline; the view model starts observing the case when the id arrives. */
@Composable
fun CaseTimelineDetailRoute(
    viewModel: CaseTimelineViewModel,
    caseId: Long,
    onBack: () -> Unit,
    onOpenReminder: (Long) -> Unit,
) {
    // Keyed on caseId, so loadCase runs on first composition and again only when the id changes,
    // not on every recomposition.
    LaunchedEffect(caseId) { viewModel.loadCase(caseId) }
    // The effect runs after composition, so the first frame shows whatever detail state the flow
    // already holds, which may still belong to an earlier case.
    val state by viewModel.detail.collectAsState()
    GaltaTorBackground {
        CaseTimelineDetailScreenContent(state, onBack, viewModel::setCaseQuery, viewModel::toggleCaseFilter,
            viewModel::clearCaseFilters, onOpenReminder)
    }
}

/** Opens the hit's case timeline; does nothing when the hit has no case. */
internal class SearchResultOpenTimelineAction(
    private val item: CaseTimelineSearchResultUi,
    private val onOpenCaseTimeline: (Long) -> Unit,
) : () -> Unit {
    override fun invoke() {
        item.caseId?.let(onOpenCaseTimeline)
    }
}

/** Opens the hit's reminder; does nothing when the hit has none. */
internal class SearchResultOpenReminderAction(
    private val item: CaseTimelineSearchResultUi,
    private val onOpenReminder: (Long) -> Unit,
) : () -> Unit {
    override fun invoke() {
        item.reminderId?.let(onOpenReminder)
    }
}

/**
 * Unlike the search-hit actions, an event always carries a case id, so this always navigates. Its
 * constructor takes the callback before the item, the reverse of the two classes above. Like them,
 * it implements () -> Unit, so an instance can go straight into a click slot.
 */
internal class TimelineEventOpenTimelineAction(
    private val onOpenCaseTimeline: (Long) -> Unit,
    private val item: CaseTimelineEventUi,
) : () -> Unit {
    override fun invoke() = onOpenCaseTimeline(item.caseId)
}

/**
 * The back button comes first, and the weighted spacer takes the width the button and title column
 * leave, pushing the column to the row's far end.
 */
@Composable
internal fun TimelineHeader(title: String, subtitle: String, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        IconButton(onClick = onBack, content = CaseTimelinePieces.backIcon)
        Spacer(Modifier.weight(1f))
        Column(horizontalAlignment = Alignment.End) {
            GaltaTorText(title, color = GaltaTorColors.textPrimary, style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
            GaltaTorText(subtitle, color = GaltaTorColors.gold300, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Right)
        }
    }
}

/**
 * fillMaxWidth gives TextAlign.Right room to act; text that only wraps its content would have no
 * spare width to align within.
 */
@Composable
internal fun SectionTitle(text: String) {
    GaltaTorText(text, Modifier.fillMaxWidth(), color = GaltaTorColors.textPrimary, style = MaterialTheme.typography.titleLarge,
        fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
}

/**
 * The same full-width, right-aligned text inside a glass card. CaseTimelinePieces uses it for the
 * empty-list messages.
 */
@Composable
internal fun EmptyTimelineCard(text: String) {
    GaltaTorGlassCard(Modifier.fillMaxWidth()) {
        GaltaTorText(text, Modifier.fillMaxWidth(), color = GaltaTorColors.textSecondary, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Right)
    }
}

/** One "label: value" line; an empty value still shows the label. */
@Composable
internal fun DetailText(label: String, value: String) {
    GaltaTorText("$label: $value", Modifier.fillMaxWidth(), color = GaltaTorColors.textSecondary, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Right)
}

/** The office's counts from the workspace snapshot. */
@Composable
internal fun OperationalSummary(state: CaseTimelineDashboardUiState) {
    // goldBorder sets this card apart from the plain cards used for hits and events.
    GaltaTorGlassCard(Modifier.fillMaxWidth(), goldBorder = true) {
        Column(verticalArrangement = Arrangement.spacedBy(5.dp), horizontalAlignment = Alignment.End) {
            // Int.toString gives ASCII digits, so these counts do not use the Persian digits that
            // toPersianDigitsText produces.
            DetailText("پرونده‌های فعال", state.activeCaseCount.toString())
            DetailText("پرونده‌های محرمانه", state.confidentialCaseCount.toString())
            DetailText("موعدهای نزدیک", state.upcomingDeadlineCount.toString())
            DetailText("اسناد نیازمند بررسی", state.documentReviewCount.toString())
            DetailText("پیامک‌های ناموفق", state.failedSmsCount.toString())
            DetailText("پردازش‌های تأییدنشده", state.unreviewedAiCount.toString())
        }
    }
}

/** Every filter as a chip; the clear action shows while any is selected. */
@Composable
internal fun TimelineFilters(
    selectedFilters: Set<CaseTimelineFilter>,
    onToggleFilter: (CaseTimelineFilter) -> Unit,
    onClear: () -> Unit,
) {
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.End) {
        // caseTimelineFilterItems receives every CaseTimelineFilter entry, not just the selected
        // ones, together with the selected set and the toggle callback.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            caseTimelineFilterItems(CaseTimelineFilter.entries, selectedFilters, onToggleFilter)
        }
        // Hidden when nothing is selected, so clearing the filters also removes this button.
        if (selectedFilters.isNotEmpty()) GaltaTorTextButton("حذف فیلترها", onClear)
    }
}

@Composable
internal fun SearchResultCard(
    item: CaseTimelineSearchResultUi,
    onOpenTimeline: () -> Unit,
    onOpenReminder: () -> Unit,
) {
    // The whole card opens the case timeline, and the reminder button below is a separate click
    // target inside it.
    GaltaTorGlassCard(Modifier.fillMaxWidth().clickable(onClick = onOpenTimeline)) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.End) {
            // titleFa is an extension inside CaseTimelineUiMapper, so with(...) brings it into
            // scope to name the risk level after the type title.
            GaltaTorText("${item.typeTitle} • ${with(CaseTimelineUiMapper) { item.riskLevel.titleFa() }}", color = GaltaTorColors.gold300,
                style = MaterialTheme.typography.labelMedium, textAlign = TextAlign.Right)
            GaltaTorText(item.title, color = GaltaTorColors.textPrimary, style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
            // A blank subtitle drops the line entirely instead of leaving an empty gap.
            if (item.subtitle.isNotBlank()) {
                GaltaTorText(item.subtitle, color = GaltaTorColors.textSecondary, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Right)
            }
            // Shown only when reminderId is set, which matches SearchResultOpenReminderAction
            // doing nothing without one.
            if (item.reminderId != null) GaltaTorTextButton("مشاهده یادآوری", onOpenReminder)
        }
    }
}

/** One event; the card opens the case timeline when onOpenTimeline is given, and its reminder when it has one. */
@Composable
internal fun TimelineEventCard(
    item: CaseTimelineEventUi,
    onOpenReminder: () -> Unit,
    onOpenTimeline: (() -> Unit)? = null,
    actionContentDescription: String? = null,
) {
    val modifier = Modifier.fillMaxWidth()
    // With no onOpenTimeline, the card gets no clickable modifier at all, so it has neither click
    // semantics nor a ripple.
    GaltaTorGlassCard(if (onOpenTimeline != null) modifier.clickable(onClick = onOpenTimeline) else modifier) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.End) {
            GaltaTorText("${item.sourceTitle} • ${item.riskTitle}", color = GaltaTorColors.gold300,
                style = MaterialTheme.typography.labelMedium, textAlign = TextAlign.Right)
            GaltaTorText(item.title, color = GaltaTorColors.textPrimary, style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
            if (item.description.isNotBlank()) {
                GaltaTorText(item.description, color = GaltaTorColors.textSecondary, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Right)
            }
            // Blank parts are removed before joining, so an empty actor and a date "x" give just
            // "x" with no stray bullet. If both are blank, the line is empty.
            GaltaTorText(listOf(item.actorTitle, item.dateTimeTitle).filter { it.isNotBlank() }.joinToString(" • "),
                color = GaltaTorColors.textMuted, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Right)
            if (item.flags.isNotEmpty()) {
                // Flags are joined with the Persian comma, and each one is named through
                // CaseTimelineUiMapper's titleFa.
                GaltaTorText(item.flags.joinToString("، ") { with(CaseTimelineUiMapper) { it.titleFa() } }, color = GaltaTorColors.warning,
                    style = MaterialTheme.typography.labelSmall, textAlign = TextAlign.Right)
            }
            if (item.reminderId != null) {
                // A non-null actionContentDescription sets the reminder button's accessibility
                // description. With null, the button gets a plain Modifier.
                GaltaTorTextButton("مشاهده یادآوری", onOpenReminder,
                    if (actionContentDescription != null) Modifier.semantics { contentDescription = actionContentDescription } else Modifier)
            }
        }
    }
}
