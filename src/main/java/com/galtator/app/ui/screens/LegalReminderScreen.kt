/*
 * Builds the legal reminder form and the cards and selectors it is made of. LegalReminderScreen
 * owns the draft, the error map and a validation counter, and hands these state holders to
 * ReminderFormContent, which writes edited drafts and new errors back into them. Each field
 * reports a change by copying the whole draft with one property replaced, so the draft is always
 * swapped, never mutated. Fields that can fail validation register under a string key through
 * Modifier.target. The same keys index the error map, and that is how a refused save finds the
 * field to scroll to and focus.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.data.deadline.DeadlineRuleSyncState
import com.galtator.app.domain.reminder.DeadlineRuleCatalog
import com.galtator.app.domain.reminder.LegalDeadlineIntelligence
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorTextButton
import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.components.date.GaltaTorPersianDateField
import com.galtator.app.ui.components.date.GaltaTorTimeField
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.DeadlineSubject
import com.galtator.app.ui.model.DeadlineSyncUiMapper.toBannerUi
import com.galtator.app.ui.model.HearingSessionType
import com.galtator.app.ui.model.LegalReminderDraft
import com.galtator.app.ui.model.LegalReminderKind
import com.galtator.app.ui.model.ReminderDayOffset
import com.galtator.app.ui.model.ReminderHourOffset
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Suspends because bringIntoView suspends, so call it from a coroutine.
 */
@OptIn(ExperimentalFoundationApi::class)
private suspend fun ReminderValidationTargets.bringActionDateIntoView() = target("actionDate").bringIntoView()

/**
 * The legal reminder form, for a new reminder or an edit. The draft, its field errors and the
 * validation attempts live here; a valid draft goes to [onSave]. A refused draft scrolls to the
 * action date when that is among the errors.
 */
@Composable
fun LegalReminderScreen(
    onBack: () -> Unit,
    onSave: (LegalReminderDraft) -> Unit,
    deadlineCatalog: DeadlineRuleCatalog,
    deadlineRuleState: DeadlineRuleSyncState? = null,
    initialDraft: LegalReminderDraft = LegalReminderDraft(),
    mode: ReminderFormMode = ReminderFormMode.Create,
    onSaved: () -> Unit = {},
    onReviewRuleUpdates: () -> Unit = {},
    onDelete: (() -> Unit)? = null,
) {
    // Keyed on initialDraft. Passing a different initial draft, such as when an edited reminder
    // finishes loading, discards local edits and starts from the new one; an equal draft keeps
    // them. The error map and the counter below are not keyed and survive that reset.
    val draft = remember(initialDraft) { mutableStateOf(initialDraft) }
    val errors = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    // Bumped on each refused save. Keying the effect on this count rather than on the error map
    // makes the scroll and focus run again even when a second refusal yields the same errors.
    val validationAttempt = remember { mutableIntStateOf(0) }
    val targets = remember { ReminderValidationTargets() }
    // Also runs once on first composition, when errors is empty and both steps do nothing. The
    // action date is scrolled to first, then focus goes to the first key of the error map, which
    // may be a different field. A key with no focus requester gives null, and nothing is focused.
    LaunchedEffect(validationAttempt.intValue) {
        if ("actionDate" in errors.value) targets.bringActionDateIntoView()
        errors.value.keys.firstOrNull()?.let { targets.focusOrNull(it) }?.requestFocus()
    }
    GaltaTorBackground {
        Column {
            // A null sync state, or a banner without the review action, leaves the button out.
            if (deadlineRuleState?.toBannerUi()?.showReviewAction == true) {
                GaltaTorTextButton(text = "بازبینی نسخه جدید قواعد مهلت", onClick = onReviewRuleUpdates, modifier = Modifier.padding(horizontal = 24.dp))
            }
            // Delete is offered only in edit mode and only when the caller supplied a handler, so
            // a create form never shows it.
            if (mode == ReminderFormMode.Edit && onDelete != null) {
                GaltaTorTextButton(text = "حذف یادآوری", onClick = onDelete, modifier = Modifier.padding(horizontal = 24.dp))
            }
            // The state holders themselves are passed, not their values, so the content can
            // replace the draft, set errors and bump the counter that drives the effect above.
            ReminderFormContent(mode, onBack, draft, deadlineCatalog, targets, onSave, errors, validationAttempt)
        }
    }
}

@Composable
internal fun ReminderTopBar(title: String, onBack: () -> Unit) {
    // The back arrow comes first, and the title takes the remaining width through weight, aligned
    // right.
    Row(Modifier.fillMaxWidth(), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, "بازگشت", tint = GaltaTorColors.gold300) }
        GaltaTorText(title, Modifier.weight(1f), color = GaltaTorColors.textPrimary, style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
    }
}

@Composable
internal fun ReminderHeroCard(mode: ReminderFormMode) {
    // The hint text depends only on mode; the edit text says notification times are set again.
    FormCard {
        GaltaTorText(
            if (mode == ReminderFormMode.Edit) "جزئیات یادآوری را به‌روز کنید؛ زمان اعلان‌ها دوباره تنظیم می‌شود."
            else "جلسه یا مهلت پرونده را ثبت کنید تا پیش از موعد با اعلان و پیامک یادآوری شود.",
            Modifier.fillMaxWidth(), color = GaltaTorColors.textSecondary, textAlign = TextAlign.Right,
        )
    }
}

@Composable
private fun FormCard(content: @Composable ColumnScope.() -> Unit) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        // Every card shares the 14dp inset and the 10dp gap between children. Content runs in
        // ColumnScope, so callers may use column modifiers.
        Column(Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp), content = content)
    }
}

/** A row of equal choice chips; the selected one is outlined in gold. */
@Composable
private fun <T> ChoiceRow(options: List<T>, selected: T?, title: (T) -> String, subtitle: (T) -> String? = { null }, onSelect: (T) -> Unit) {
    // Each chip gets weight 1, so a row of n options splits the width into n equal parts. A fixed
    // 64dp height keeps chips with and without a subtitle aligned.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        options.forEach { option ->
            val isSelected = option == selected
            Column(
                Modifier.weight(1f).height(64.dp)
                    .border(1.dp, if (isSelected) GaltaTorColors.gold400 else GaltaTorColors.borderSoft, RoundedCornerShape(16.dp))
                    .clickable { onSelect(option) },
            ) { ReminderChoiceChipContent(isSelected, title(option), subtitle(option)) }
        }
    }
}

@Composable
internal fun ReminderKindSelector(kind: LegalReminderKind, onSelect: (LegalReminderKind) -> Unit) {
    // Kinds show icon and title with no subtitle, in the enum's entry order.
    ChoiceRow(LegalReminderKind.entries, kind, { "${it.icon} ${it.title}" }, onSelect = onSelect)
}

@Composable
internal fun HearingSessionTypeSelector(selectedSessionType: HearingSessionType?, error: String?, onSessionTypeChange: (HearingSessionType) -> Unit) {
    ChoiceRow(HearingSessionType.entries, selectedSessionType, { it.title }, onSelect = onSessionTypeChange)
    // The error line appears under the chips only when an error string is given.
    error?.let { GaltaTorText(it, Modifier.fillMaxWidth(), color = GaltaTorColors.error, textAlign = TextAlign.Right) }
}

/**
 * Every keyed field gets the bring-into-view requester for its key. A focus requester is chained
 * only when focusOrNull returns one, so a field can still be scrolled to when it has no focus
 * requester.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun Modifier.target(targets: ReminderValidationTargets, key: String): Modifier =
    bringIntoViewRequester(targets.target(key)).let { m -> targets.focusOrNull(key)?.let { m.focusRequester(it) } ?: m }

@Composable
private fun ClientFields(draft: LegalReminderDraft, errors: Map<String, String>, targets: ReminderValidationTargets, onDraftChange: (LegalReminderDraft) -> Unit) {
    // Only the client name is registered as a validation target and shows an error; the other
    // three text fields accept anything.
    GaltaTorTextField(draft.clientName, { onDraftChange(draft.copy(clientName = it)) }, "نام موکل",
        Modifier.target(targets, "clientName"), error = errors["clientName"])
    GaltaTorTextField(draft.opponentName, { onDraftChange(draft.copy(opponentName = it)) }, "طرف مقابل")
    GaltaTorTextField(draft.branchName, { onDraftChange(draft.copy(branchName = it)) }, "شعبه")
    GaltaTorTextField(draft.archiveNumber, { onDraftChange(draft.copy(archiveNumber = it)) }, "شماره بایگانی")
}

@Composable
internal fun HearingReminderForm(
    draft: LegalReminderDraft,
    errors: Map<String, String>,
    catalog: DeadlineRuleCatalog,
    targets: ReminderValidationTargets,
    onDraftChange: (LegalReminderDraft) -> Unit,
) {
    FormCard {
        ClientFields(draft, errors, targets, onDraftChange)
        // Date fields get the catalog's holiday snapshot, and the hearing and action dates also
        // highlight holidays.
        GaltaTorPersianDateField("تاریخ جلسه", draft.hearingDate, { onDraftChange(draft.copy(hearingDate = it)) },
            errorText = errors["hearingDate"], snapshot = catalog.holidaySnapshot, highlightHolidays = true,
            modifier = Modifier.target(targets, "hearingDate"))
        // The time field shows its error but is not registered through Modifier.target.
        GaltaTorTimeField("ساعت جلسه", draft.hearingTime, { onDraftChange(draft.copy(hearingTime = it)) }, errors["hearingTime"])
        // The enforcement fields show only for an enforcement session. Switching to another type
        // hides them but leaves their values in the draft, since nothing here clears them.
        if (draft.hearingSessionType == HearingSessionType.EnforcementSession) {
            GaltaTorTextField(draft.enforcementOfficerName, { onDraftChange(draft.copy(enforcementOfficerName = it)) }, "نام مدیر اجرا")
            GaltaTorTextField(draft.enforcementDeskNumber, { onDraftChange(draft.copy(enforcementDeskNumber = it)) }, "شماره میز اجرا")
        }
        GaltaTorTextField(draft.note, { onDraftChange(draft.copy(note = it)) }, "یادداشت", maxLines = 4, singleLine = false)
    }
}

@Composable
internal fun DeadlineReminderForm(
    draft: LegalReminderDraft,
    errors: Map<String, String>,
    catalog: DeadlineRuleCatalog,
    targets: ReminderValidationTargets,
    onDraftChange: (LegalReminderDraft) -> Unit,
) {
    FormCard {
        GaltaTorText("موضوع مهلت یا اقدام", Modifier.fillMaxWidth(), color = GaltaTorColors.textSecondary, textAlign = TextAlign.Right)
        // Subjects are laid out two per row. With an odd count, the last row holds one chip that
        // fills the full width through its weight; for example, five subjects give rows of 2, 2
        // and 1.
        DeadlineSubject.entries.chunked(2).forEach { pair ->
            ChoiceRow(pair, draft.deadlineSubject, { it.title }) { onDraftChange(draft.copy(deadlineSubject = it)) }
        }
        errors["deadlineSubject"]?.let { GaltaTorText(it, Modifier.fillMaxWidth(), color = GaltaTorColors.error, textAlign = TextAlign.Right) }
        // The custom title field, and its target key, exist only while the subject is Other.
        if (draft.deadlineSubject == DeadlineSubject.Other) {
            GaltaTorTextField(draft.customDeadlineTitle, { onDraftChange(draft.copy(customDeadlineTitle = it)) }, "عنوان دلخواه",
                Modifier.target(targets, "customDeadlineTitle"), error = errors["customDeadlineTitle"])
        }
        ClientFields(draft, errors, targets, onDraftChange)
        // The notification date feeds the deadline analysis below but has no validation target and
        // no holiday highlight.
        GaltaTorPersianDateField("تاریخ ابلاغ", draft.notificationReceiptDate, { onDraftChange(draft.copy(notificationReceiptDate = it)) },
            errorText = errors["notificationReceiptDate"], snapshot = catalog.holidaySnapshot)
        // Recomputed on every recomposition from the current draft, so the suggestion follows
        // edits to the subject and notification date as they are made.
        val analysis = LegalDeadlineIntelligence.analyze(draft, catalog = catalog)
        // No suggestion is shown when the analysis is null, unavailable, or has a blank suggested
        // date.
        if (analysis != null && analysis.available && analysis.suggestedActionDate.isNotBlank()) {
            // Tapping the suggestion copies it into the action date. Until it is tapped, the
            // action date keeps whatever the user entered.
            Column(Modifier.fillMaxWidth().clickable { onDraftChange(draft.copy(actionDate = analysis.suggestedActionDate)) }) {
                SuggestedActionDateSection(analysis)
            }
            WarningAndCautionSection(analysis)
            // The calendar note appears only when the analysis gave one.
            if (analysis.calendarAdjustmentNote.isNotBlank()) CalendarAdjustmentNote(analysis)
        }
        // Registered under actionDate, the key that bringActionDateIntoView scrolls to.
        GaltaTorPersianDateField("تاریخ اقدام", draft.actionDate, { onDraftChange(draft.copy(actionDate = it)) },
            errorText = errors["actionDate"], snapshot = catalog.holidaySnapshot, highlightHolidays = true,
            modifier = Modifier.target(targets, "actionDate"))
        GaltaTorTextField(draft.note, { onDraftChange(draft.copy(note = it)) }, "یادداشت", maxLines = 4, singleLine = false)
    }
}

@Composable
internal fun ImportantReminderPriorityCard(isImportant: Boolean, onToggle: () -> Unit) {
    // The whole card toggles importance on tap; the gold border, star and colour all follow
    // isImportant.
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth().clickable(onClick = onToggle), goldBorder = isImportant) {
        GaltaTorText(
            if (isImportant) "★ یادآوری مهم" else "☆ علامت‌گذاری به‌عنوان مهم",
            Modifier.fillMaxWidth().padding(14.dp),
            color = if (isImportant) GaltaTorColors.gold300 else GaltaTorColors.textSecondary,
            fontWeight = FontWeight.Bold, textAlign = TextAlign.Right,
        )
    }
}

@Composable
internal fun DualReminderSelector(
    selectedDay: ReminderDayOffset,
    selectedHour: ReminderHourOffset,
    onDaySelected: (ReminderDayOffset) -> Unit,
    onHourSelected: (ReminderHourOffset) -> Unit,
) {
    FormCard {
        GaltaTorText("یادآوری روزانه و ساعتی", Modifier.fillMaxWidth(), color = GaltaTorColors.textSecondary, textAlign = TextAlign.Right)
        // Day and hour offsets are independent rows, each with its own callback.
        ChoiceRow(ReminderDayOffset.entries, selectedDay, { it.title }, onSelect = onDaySelected)
        ChoiceRow(ReminderHourOffset.entries, selectedHour, { it.title }, onSelect = onHourSelected)
    }
}

@Composable
internal fun DeadlineDailyReminderSelector(selected: ReminderDayOffset, onSelected: (ReminderDayOffset) -> Unit) {
    FormCard {
        GaltaTorText("یادآوری پیش از مهلت", Modifier.fillMaxWidth(), color = GaltaTorColors.textSecondary, textAlign = TextAlign.Right)
        // Deadlines offer only the day offsets, with no hour row.
        ChoiceRow(ReminderDayOffset.entries, selected, { it.title }, onSelect = onSelected)
    }
}

@Composable
internal fun ReminderSummaryCard(draft: LegalReminderDraft) {
    // For a hearing, the subject is the session type title, which stays empty while no type is
    // chosen. Any other kind uses the resolved deadline subject title.
    val subject = if (draft.kind == LegalReminderKind.Hearing) draft.hearingSessionType?.title.orEmpty() else draft.resolvedDeadlineSubjectTitle
    // Trimmed so that a hearing date without a time, or a time without a date, leaves no stray
    // space.
    val date = if (draft.kind == LegalReminderKind.Hearing) "${draft.hearingDate} ${draft.hearingTime}".trim() else draft.actionDate
    FormCard {
        GaltaTorText("خلاصه یادآوری", Modifier.fillMaxWidth(), color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
        // Blank parts are dropped before joining, so no separator dangles. With only a client name
        // the line is that name alone, and with all three blank the placeholder text is shown.
        GaltaTorText(listOf(subject, draft.clientName, date).filter { it.isNotBlank() }.joinToString(" · ").ifBlank { "هنوز چیزی وارد نشده است." },
            Modifier.fillMaxWidth(), color = GaltaTorColors.textPrimary, textAlign = TextAlign.Right)
    }
}

@Composable
internal fun ReminderNoticeCard() {
    FormCard {
        GaltaTorText("محاسبه مهلت‌ها کمکی است؛ تاریخ نهایی را با قانون و ابلاغیه پرونده تطبیق دهید.",
            Modifier.fillMaxWidth(), color = GaltaTorColors.textMuted, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Right)
    }
}
