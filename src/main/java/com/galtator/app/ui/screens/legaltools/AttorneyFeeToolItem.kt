/*
 * Adds one lazy-list item with a card where the user picks a case kind and sets several yes/no
 * options for an attorney fee calculation. Every control reads and writes a caller-owned
 * MutableState, so the caller sees each change and recomposes. The only value computed here is the
 * specialist percentage shown in a subtitle. The prosecution-stage toggle appears only while the
 * criminal kind is selected.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.legaltools.CaseProcedureKind
import com.galtator.app.domain.legaltools.LegalFeeTariff
import com.galtator.app.ui.theme.GaltaTorToolsTokens

/**
 * The caller must hoist all five states. This function only reads and flips them, and it uses
 * tariff solely for the specialist bonus label.
 */
internal fun LazyListScope.attorneyFeeToolItem(
    tariff: LegalFeeTariff,
    kindState: MutableState<CaseProcedureKind>,
    hasProsecutionState: MutableState<Boolean>,
    firstInstanceFinalState: MutableState<Boolean>,
    specialistState: MutableState<Boolean>,
    finalJudgmentState: MutableState<Boolean>
) {
    // The whole card is a single item, so it scrolls as one unit.
    item {
        ToolSectionCard(title = "نوع دعوا") {
            Column {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(9.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Only one chip can look selected because both derive selection from the
                    // single kindState. Tapping the already selected chip just reassigns the same
                    // value.
                    ToolChoiceChip(
                        label = "حقوقی",
                        selected = kindState.value == CaseProcedureKind.CIVIL,
                        onClick = { kindState.value = CaseProcedureKind.CIVIL },
                        modifier = Modifier.weight(1f),
                        supportingText = "۶۰٪ بدوی · ۴۰٪ تجدیدنظر"
                    )
                    ToolChoiceChip(
                        label = "کیفری",
                        selected = kindState.value == CaseProcedureKind.CRIMINAL,
                        onClick = { kindState.value = CaseProcedureKind.CRIMINAL },
                        modifier = Modifier.weight(1f),
                        supportingText = "۵۰٪ دادسرا · ۳۰٪ · ۲۰٪"
                    )
                }

                Spacer(Modifier.height(GaltaTorToolsTokens.cardInnerSpacing))

                // The callback ignores the value it is passed and negates the current state; the
                // other toggle rows work the same way.
                ToolToggleRow(
                    title = "حکم قطعی است",
                    subtitle = "ماده ۹ صدر — نرخ واحد ۱۰٪ به‌جای پله‌های تعرفه",
                    checked = finalJudgmentState.value,
                    onCheckedChange = { finalJudgmentState.value = !finalJudgmentState.value }
                )

                // If the bonus is fractional, toInt truncates it, so 12.7 would be shown as 12.
                val specialistPct = tariff.specialistBonusPercent.toInt()
                ToolToggleRow(
                    title = "وکیل دارای گواهی تخصص",
                    subtitle = "تبصره ماده ۲۲ — ${specialistPct.toString().toPersianDigitsText()}٪ افزایش",
                    checked = specialistState.value,
                    onCheckedChange = { specialistState.value = !specialistState.value }
                )

                // Switching back to civil hides this row but keeps hasProsecutionState unchanged.
                // Returning to criminal shows the earlier setting again.
                if (kindState.value == CaseProcedureKind.CRIMINAL) {
                    ToolToggleRow(
                        title = "رسیدگی مرحله دادسرا دارد",
                        subtitle = "در صورت نبود، سهم دادسرا به مرحله بدوی اضافه می‌شود",
                        checked = hasProsecutionState.value,
                        onCheckedChange = { hasProsecutionState.value = !hasProsecutionState.value }
                    )
                }

                // This row is shown for both case kinds.
                ToolToggleRow(
                    title = "رأی مرحله بدوی قطعی است",
                    subtitle = "در این صورت سهم تجدیدنظر هم در بدوی پرداخت می‌شود",
                    checked = firstInstanceFinalState.value,
                    onCheckedChange = { firstInstanceFinalState.value = !firstInstanceFinalState.value }
                )
            }
        }
    }
}
