/*
 * Builds a review screen where the user compares approved extraction values with current record
 * values and chooses which to apply. The route collects the view model's state, loads the draft
 * for one extraction job, and passes the view model's toggle and apply methods into a screen that
 * holds no state of its own. The screen's LazyColumn shows one of three branches: loading, no
 * draft, or the draft with its issues, warnings, per-field diff cards, message, result and apply
 * button. Which fields are selected and which conflicts are confirmed is read from candidate id
 * collections in the state. A conflicting field shows an extra confirmation control only while it
 * is selected.
 */
package com.galtator.app.ui.screens.extraction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.extraction.ApprovedExtractionFieldDiff
import com.galtator.app.domain.extraction.ExtractionApplyReadiness
import com.galtator.app.domain.extraction.ExtractionApplyTargetType
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorSpacing
import com.galtator.app.ui.viewmodel.ApprovedExtractionApplyUiState
import com.galtator.app.ui.viewmodel.ApprovedExtractionApplyViewModel

@androidx.compose.runtime.Composable
fun ApprovedExtractionApplyReviewRoute(
    viewModel: ApprovedExtractionApplyViewModel,
    extractionJobId: Long,
    onBack: () -> Unit,
    onApplied: (Long?) -> Unit
) {
    // Each new emission of the view model's state triggers a recomposition with the new value.
    val state by viewModel.state.collectAsState()

    // The effect is keyed on the job id, so load runs on first composition and again only when the
    // id changes. Recompositions caused by state updates do not reload.
    LaunchedEffect(extractionJobId) {
        viewModel.load(extractionJobId)
    }

    // Method references forward each user action to the view model. The screen only receives the
    // resulting state back through the state parameter.
    ApprovedExtractionApplyReviewScreen(
        state = state,
        onBack = onBack,
        onToggleCandidate = viewModel::toggleCandidate,
        onToggleConflictConfirmation = viewModel::toggleConflictConfirmation,
        onApply = viewModel::applySelected,
        onApplied = onApplied
    )
}

@androidx.compose.runtime.Composable
fun ApprovedExtractionApplyReviewScreen(
    state: ApprovedExtractionApplyUiState,
    onBack: () -> Unit,
    onToggleCandidate: (String) -> Unit,
    onToggleConflictConfirmation: (String) -> Unit,
    onApply: () -> Unit,
    onApplied: (Long?) -> Unit
) {
    GaltaTorBackground {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp),
            contentPadding = PaddingValues(top = 30.dp, bottom = 36.dp),
            verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.l)
        ) {
            // The back row and header are always the first two items, whatever the loading or
            // draft state.
            item { ReviewBackRowItem(onBack).invoke(this) }
            item(content = ApprovedExtractionApplyReviewPieces.headerCard)

            // Branch order matters here: while isLoading is true, only the loading status shows,
            // even if a draft is already present. Once loading ends, a null draft shows a status
            // item built from the state.
            if (state.isLoading) {
                item(content = ApprovedExtractionApplyReviewPieces.loadingStatus)
            } else if (state.draft == null) {
                item { ReviewStatusItem(state).invoke(this) }
            } else {
                // Copying the draft to a local val gives the item lambdas below a single non-null
                // reference to capture.
                val draft = state.draft

                item { DraftCardItem(draft) }

                // The blocking-issues and warnings sections are added only when their lists are
                // non-empty, so an empty list adds no card.
                if (draft.blockingIssues.isNotEmpty()) {
                    item { BlockingIssuesItem(draft) }
                }

                if (draft.warnings.isNotEmpty()) {
                    item { WarningsItem(draft) }
                }

                item(content = ApprovedExtractionApplyReviewPieces.fieldsTitle)

                // Keying each item by candidateId keeps a card's identity stable when the list
                // changes. Duplicate candidateIds would make LazyColumn throw, so the ids must be
                // unique within a draft.
                items(
                    count = draft.fields.size,
                    key = { draft.fields[it].candidateId }
                ) { index ->
                    val diff = draft.fields[index]
                    // The card holds no selection state. Its checked and confirmed flags are
                    // computed from whether the candidateId appears in the state's two id
                    // collections.
                    ExtractionDiffCard(
                        diff = diff,
                        selected = diff.candidateId in state.selectedCandidateIds,
                        conflictConfirmed = diff.candidateId in state.confirmedConflictCandidateIds,
                        onToggle = ToggleCandidateAction(onToggleCandidate, diff)::invoke,
                        onToggleConflict = ToggleConflictAction(onToggleConflictConfirmation, diff)::invoke
                    )
                }

                // The message and the result are checked independently, so both can appear
                // together above the apply button.
                if (state.message != null) {
                    item { ResultControlItem(state, state.message) }
                }

                if (state.result != null) {
                    item {
                        AppliedReminderItem(
                            result = state.result,
                            onApplied = onApplied
                        )
                    }
                }

                // The apply button is always the last item of the draft branch, including when
                // blocking issues exist. Whether it is enabled is decided inside this item from
                // the state.
                item {
                    ReviewApplyButtonItem(state, onApply).invoke(this)
                }
            }
        }
    }
}

@androidx.compose.runtime.Composable
private fun ExtractionDiffCard(
    diff: ApprovedExtractionFieldDiff,
    selected: Boolean,
    conflictConfirmed: Boolean,
    onToggle: () -> Unit,
    onToggleConflict: () -> Unit
) {
    // A gold border marks fields whose approved value conflicts with the current one.
    GaltaTorGlassCard(
        modifier = Modifier.fillMaxWidth(),
        goldBorder = diff.hasConflict
    ) {
        // End alignment together with right-aligned text keeps every line flush right, which suits
        // the right-to-left labels.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A field with BLOCKED readiness cannot be ticked. onCheckedChange ignores the new
                // boolean and only asks for a toggle, so the selection held in the state stays the
                // single source of truth.
                Checkbox(
                    checked = selected,
                    onCheckedChange = { onToggle() },
                    enabled = diff.readiness != ExtractionApplyReadiness.BLOCKED,
                    colors = CheckboxDefaults.colors(
                        checkedColor = GaltaTorColors.gold500,
                        uncheckedColor = GaltaTorColors.borderStrong,
                        checkmarkColor = GaltaTorColors.navy950,
                        disabledUncheckedColor = GaltaTorColors.textMuted,
                        disabledCheckedColor = GaltaTorColors.textMuted
                    )
                )

                // weight(1f) gives the title column all the width left after the checkbox.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.End
                ) {
                    GaltaTorText(
                        text = diff.targetFieldTitle,
                        color = GaltaTorColors.textPrimary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Right,
                        style = MaterialTheme.typography.titleMedium
                    )
                    GaltaTorText(
                        text = diff.targetType.targetTitle(),
                        color = GaltaTorColors.textMuted,
                        textAlign = TextAlign.Right,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }

            // A null current value falls back to a fixed placeholder label, while the approved
            // value is always shown as given.
            DiffValueRow("مقدار فعلی", diff.currentValue ?: "ثبت نشده", GaltaTorColors.textSecondary)
            DiffValueRow("مقدار تأییدشده", diff.approvedValue, GaltaTorColors.gold300)

            // Confidence is a fraction scaled to a whole percent and truncated, so 0.876 becomes
            // 87.6 and then 87, followed by an Arabic percent sign. The page suffix appears only
            // when sourcePageNumber is non-null; otherwise let yields null and orEmpty adds
            // nothing.
            GaltaTorText(
                text = "Confidence: ${(diff.confidence * 100).toInt()}\u066a \u2022 Risk: ${diff.riskLevel.riskTitle()}${diff.sourcePageNumber?.let { " \u2022 صفحه $it" }.orEmpty()}",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textMuted,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodySmall
            )

            // A blank or whitespace-only preview is left out rather than drawn as an empty line.
            if (diff.sourceTextPreview.isNotBlank()) {
                GaltaTorText(
                    text = diff.sourceTextPreview,
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.textMuted,
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // The per-field warning line uses the warning color and is drawn only when the warning
            // is non-null.
            diff.warning?.let { warning ->
                GaltaTorText(
                    text = warning,
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.warning,
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // A selected conflicting value must be confirmed explicitly before it replaces the current one.
            if (diff.hasConflict && selected) {
                // The label reflects whether the conflict is confirmed. The click always calls the
                // toggle, so a second tap withdraws the confirmation.
                GaltaTorSecondaryButton(
                    text = if (conflictConfirmed) {
                        "جایگزینی مقدار متناقض تأیید شد"
                    } else {
                        "تأیید صریح جایگزینی مقدار متناقض"
                    },
                    onClick = onToggleConflict
                )
            }
        }
    }
}

/**
 * Draws a muted label above a full-width value, both flush right, with the caller choosing the
 * value's color.
 */
@androidx.compose.runtime.Composable
private fun DiffValueRow(
    label: String,
    value: String,
    color: androidx.compose.ui.graphics.Color
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.End
    ) {
        GaltaTorText(
            text = label,
            color = GaltaTorColors.textMuted,
            style = MaterialTheme.typography.labelMedium
        )

        GaltaTorText(
            text = value,
            modifier = Modifier.fillMaxWidth(),
            color = color,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Draws a single right-aligned message in a plain card without a gold border.
 */
@androidx.compose.runtime.Composable
internal fun StatusCard(
    message: String
) {
    GaltaTorGlassCard(
        modifier = Modifier.fillMaxWidth()
    ) {
        GaltaTorText(
            text = message,
            modifier = Modifier.fillMaxWidth(),
            color = GaltaTorColors.textSecondary,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * The isError flag switches both the card accent and the title color between warning and
 * success.
 */
@androidx.compose.runtime.Composable
internal fun MessageCard(
    title: String,
    message: String,
    isError: Boolean
) {
    GaltaTorGlassCard(
        modifier = Modifier.fillMaxWidth(),
        goldBorder = isError
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // The title sets no textAlign because it sits at the end through the Column's
            // alignment. The full-width message below needs TextAlign.Right to stay flush right.
            GaltaTorText(
                text = title,
                color = if (isError) GaltaTorColors.warning else GaltaTorColors.success,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )

            GaltaTorText(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textSecondary,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

private fun ExtractionApplyTargetType.targetTitle(): String {
    return when (this) {
        ExtractionApplyTargetType.CASE_FILE -> "پرونده"
        ExtractionApplyTargetType.CLIENT -> "موکل"
        ExtractionApplyTargetType.LEGAL_REMINDER -> "پیش\u200cنویس یادآوری"
        ExtractionApplyTargetType.ATTACHMENT_METADATA -> "متادیتای سند"
    }
}

/**
 * riskLevel is a plain String, and matching is exact and case-sensitive. An unknown or lowercase
 * value such as "low" falls through to else and is shown unchanged.
 */
private fun String.riskTitle(): String {
    return when (this) {
        "LOW" -> "کم"
        "MEDIUM" -> "متوسط"
        "HIGH" -> "بالا"
        "BLOCKED" -> "مسدود"
        else -> this
    }
}
