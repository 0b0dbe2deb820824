/*
 * Shows a scrollable form for creating or editing a legal reminder, keeping all of its state in
 * holders owned by the caller. The draft is read on every recomposition and replaced whole on
 * every edit, errors maps field keys to messages, and validationAttempt counts presses of the
 * submit button. The chosen kind decides which field group and which timing selector appear.
 * Switching kind reshapes the draft so that deadline-only fields are cleared while dates carry
 * over. Child forms send edits back through onDraftChange, and submitting validates the draft
 * against the catalog's holiday snapshot before onSubmit is called.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.reminder.DeadlineRuleCatalog
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.model.HearingSessionType
import com.galtator.app.ui.model.LegalReminderDraft
import com.galtator.app.ui.model.LegalReminderKind
import com.galtator.app.ui.theme.GaltaTorSpacing
import com.galtator.app.ui.validators.LegalReminderValidators

/**
 * Because the caller owns draft, errors and validationAttempt, this function only reads and
 * replaces their values, and it keeps no state of its own apart from the scroll position.
 */
@Composable
internal fun ReminderFormContent(
    mode: ReminderFormMode,
    onBack: () -> Unit,
    draft: MutableState<LegalReminderDraft>,
    catalog: DeadlineRuleCatalog,
    targets: ReminderValidationTargets,
    onSubmit: (LegalReminderDraft) -> Unit,
    errors: MutableState<Map<String, String>>,
    validationAttempt: MutableIntState
) {
    // The inset paddings come after verticalScroll, so they pad the scrolled content rather than
    // the viewport, and imePadding adds room at the bottom while the keyboard is open.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
            .padding(horizontal = 24.dp)
            .padding(top = 14.dp, bottom = 36.dp),
        verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.M),
        horizontalAlignment = Alignment.Start
    ) {
        ReminderTopBar(
            title = if (mode == ReminderFormMode.Edit) "ویرایش یادآوری حقوقی" else "یادآوری حقوقی",
            onBack = onBack
        )
        ReminderHeroCard(mode)
        ReminderKindSelector(draft.value.kind) { selectedKind ->
            val previous = draft.value
            // The takeIf calls drop deadline-only data when the new kind is not Deadline:
            // deadlineSubject becomes null, and the custom title and receipt date become empty
            // strings. Choosing Deadline again keeps whatever the draft already holds.
            draft.value = previous.copy(
                kind = selectedKind,
                hearingDate = if (selectedKind == LegalReminderKind.Hearing) {
                    // A blank hearing date is filled from the action date, so a date typed under
                    // Deadline carries over. For example, hearingDate "" with actionDate "d" gives
                    // hearingDate "d", while a non-blank hearingDate is left as it is.
                    previous.hearingDate.ifBlank { previous.actionDate }
                } else {
                    previous.hearingDate
                },
                deadlineSubject = previous.deadlineSubject.takeIf { selectedKind == LegalReminderKind.Deadline },
                customDeadlineTitle = previous.customDeadlineTitle.takeIf { selectedKind == LegalReminderKind.Deadline }.orEmpty(),
                notificationReceiptDate = previous.notificationReceiptDate.takeIf { selectedKind == LegalReminderKind.Deadline }.orEmpty(),
                actionDate = if (selectedKind == LegalReminderKind.Deadline) {
                    // This mirrors the hearing case: a blank action date takes the hearing date
                    // when switching to Deadline.
                    previous.actionDate.ifBlank { previous.hearingDate }
                } else {
                    previous.actionDate
                }
            )
            // All errors are wiped, because keys left over from the previous kind's fields would
            // no longer match the inputs on screen.
            errors.value = emptyMap()
        }

        when (draft.value.kind) {
            LegalReminderKind.Hearing -> {
                // Picking a session type other than EnforcementSession blanks the officer name and
                // desk number. Only that one error key is removed, and any other messages stay.
                HearingSessionTypeSelector(
                    selectedSessionType = draft.value.hearingSessionType,
                    error = errors.value["hearingSessionType"],
                    onSessionTypeChange = { selectedSessionType ->
                        draft.value = draft.value.copy(
                            hearingSessionType = selectedSessionType,
                            enforcementOfficerName = if (selectedSessionType == HearingSessionType.EnforcementSession) {
                                draft.value.enforcementOfficerName
                            } else {
                                ""
                            },
                            enforcementDeskNumber = if (selectedSessionType == HearingSessionType.EnforcementSession) {
                                draft.value.enforcementDeskNumber
                            } else {
                                ""
                            }
                        )
                        errors.value = errors.value - "hearingSessionType"
                    }
                )
                // The hearing details stay hidden until a session type has been chosen.
                if (draft.value.hearingSessionType != null) {
                    // Edits from the child form replace the draft but leave errors untouched, so
                    // old messages remain until the next submit or kind switch.
                    HearingReminderForm(
                        draft = draft.value,
                        errors = errors.value,
                        catalog = catalog,
                        targets = targets,
                        onDraftChange = { updated ->
                            draft.value = updated
                        }
                    )
                }
            }

            LegalReminderKind.Deadline -> DeadlineReminderForm(
                draft = draft.value,
                errors = errors.value,
                catalog = catalog,
                targets = targets,
                onDraftChange = { updated ->
                    draft.value = updated
                }
            )
        }

        ImportantReminderPriorityCard(draft.value.isImportant) {
            draft.value = draft.value.copy(isImportant = !draft.value.isImportant)
        }
        // Both branches write dayReminder, so a day choice survives a kind switch. hourReminder is
        // never cleared here and stays in the draft under Deadline.
        when (draft.value.kind) {
            LegalReminderKind.Hearing -> DualReminderSelector(
                selectedDay = draft.value.dayReminder,
                selectedHour = draft.value.hourReminder,
                onDaySelected = { selected ->
                    draft.value = draft.value.copy(dayReminder = selected)
                },
                onHourSelected = { selected ->
                    draft.value = draft.value.copy(hourReminder = selected)
                }
            )
            LegalReminderKind.Deadline -> DeadlineDailyReminderSelector(
                selected = draft.value.dayReminder,
                onSelected = { selected ->
                    draft.value = draft.value.copy(dayReminder = selected)
                }
            )
        }
        ReminderSummaryCard(draft.value)
        ReminderNoticeCard()
        GaltaTorPrimaryButton(
            text = if (mode == ReminderFormMode.Edit) "ذخیره تغییرات یادآوری" else "ثبت یادآوری حقوقی",
            icon = "🔔",
            onClick = {
                val validationErrors = LegalReminderValidators.validate(draft.value, catalog.holidaySnapshot)
                errors.value = validationErrors
                validationAttempt.intValue += 1
                if (validationErrors.isEmpty()) onSubmit(draft.value)
            }
        )
        // Cancel calls the same onBack as the top bar and does not touch the draft or the errors.
        GaltaTorSecondaryButton(
            text = "انصراف",
            onClick = onBack
        )
    }
}
