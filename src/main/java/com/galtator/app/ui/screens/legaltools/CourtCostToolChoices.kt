/*
 * Renders a fixed set of chips, one per CourtCostStage value, and writes the tapped stage into the
 * caller's MutableState. Because the caller owns that state, a tap recomposes this grid and
 * informs any other reader of the same state. Each chip's Boolean argument is true only when the
 * current value equals its own stage, so at most one chip is marked.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.legaltools.CourtCostStage

@Composable
fun CourtCostToolChoices(stage: MutableState<CourtCostStage>) {
    // Six stages sit in three rows of two, with each chip at weight(1f) so a pair splits the width
    // evenly.
    Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(9.dp), verticalAlignment = Alignment.Top) {
            // The trailing strings are literals, and nothing here derives them from
            // CourtCostStage, so they must be edited by hand if rates change.
            ToolChoiceChip("بدوی مالی", stage.value == CourtCostStage.FIRST_INSTANCE, { stage.value = CourtCostStage.FIRST_INSTANCE }, Modifier.weight(1f), "۲٫۵٪ و مازاد ۳٫۵٪")
            ToolChoiceChip("واخواهی", stage.value == CourtCostStage.OBJECTION_DEFAULT, { stage.value = CourtCostStage.OBJECTION_DEFAULT }, Modifier.weight(1f), "نرخ واحد ۴٫۵٪")
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(9.dp), verticalAlignment = Alignment.Top) {
            ToolChoiceChip("تجدیدنظر", stage.value == CourtCostStage.APPEAL, { stage.value = CourtCostStage.APPEAL }, Modifier.weight(1f), "نرخ واحد ۴٫۵٪")
            ToolChoiceChip("فرجام\u200cخواهی", stage.value == CourtCostStage.CASSATION, { stage.value = CourtCostStage.CASSATION }, Modifier.weight(1f), "نرخ واحد ۵٪")
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(9.dp), verticalAlignment = Alignment.Top) {
            ToolChoiceChip("اعاده دادرسی", stage.value == CourtCostStage.RETRIAL, { stage.value = CourtCostStage.RETRIAL }, Modifier.weight(1f), "نرخ واحد ۵٪")
            ToolChoiceChip("اعتراض ثالث", stage.value == CourtCostStage.THIRD_PARTY_OBJECTION, { stage.value = CourtCostStage.THIRD_PARTY_OBJECTION }, Modifier.weight(1f), "نرخ واحد ۵٪")
        }
        // These chips sit directly in the Column, where weight would be ColumnScope's vertical
        // weight, so fillMaxWidth gives them the full row.
        ToolChoiceChip("خواسته نامعین هنگام تقدیم", stage.value == CourtCostStage.UNDETERMINED, { stage.value = CourtCostStage.UNDETERMINED }, Modifier.fillMaxWidth(), "مبلغ مقطوع")
        ToolChoiceChip("غیرمالی / تأمین دلیل / تأمین خواسته", stage.value == CourtCostStage.NON_FINANCIAL, { stage.value = CourtCostStage.NON_FINANCIAL }, Modifier.fillMaxWidth(), "تعرفه دامنه دارد، نه عدد واحد")
    }
}
