/*
 * Shows the fee result as a card with a grand total, the base attorney fee and one row for each of
 * two stages, first instance and appeal. The grand total is the caller's payable value and is not
 * summed here. Each stage row shows that stage's own breakdown total. Membership changes only the
 * wording of the title and row labels. The copy action puts the text built by toClipboardText from
 * the same result onto the clipboard.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

import com.galtator.app.domain.legaltools.AttorneyFeeCalculator
import com.galtator.app.domain.legaltools.BarMembership
import com.galtator.app.domain.legaltools.ProcedureStage
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * خلاصه مرحله به مرحله + دکمه رونوشت.
 */
@Composable
internal fun LazyItemScope.ResultSectionItem(
    result: AttorneyFeeCalculator.StampResult,
    payable: Long,
    clipboard: ClipboardManager,
    membership: MutableState<BarMembership>,
) {
    // Stages are listed in a fixed order, first instance and then appeal. Each row picks its
    // colour and percent tag by comparing its stage to FIRST_INSTANCE. The tags are fixed text,
    // 60% for first instance and 40% for any other stage, and are not derived from the amounts.
    ToolResultCard(
            title = if (membership.value == BarMembership.BAR_ASSOCIATION) {
                "جمع قابل پرداخت هر دو مرحله — تمبر و صندوق و کانون"
            } else {
                "جمع تمبر هر دو مرحله — آنچه وکیل می‌پردازد"
            },
            total = payable,
            basisLabel = result.basisFa,
            primaryLabel = "حق‌الوکاله مبنا",
            primaryAmount = result.totalFeeRials,
            stages = listOf(result.firstInstance, result.appeal).map { stage ->
                ToolStageAmount(
                    label = if (membership.value == BarMembership.BAR_ASSOCIATION) {
                        "پرداختی مرحله ${stage.stage.titleFa}"
                    } else {
                        "تمبر مرحله ${stage.stage.titleFa}"
                    },
                    amount = stage.breakdown.totalRials,
                    tone = if (stage.stage == ProcedureStage.FIRST_INSTANCE) {
                        // Gold marks the first instance row.
                        GaltaTorColors.gold400
                    } else {
                        // Teal marks any stage other than first instance, which here is the
                        // appeal.
                        GaltaTorColors.accentTeal
                    },
                    percentLabel = if (stage.stage == ProcedureStage.FIRST_INSTANCE) "۶۰٪" else "۴۰٪",
                )
            },
            onCopy = { clipboard.setText(AnnotatedString(toClipboardText(result))) },
            caption = "تمبر مالیاتی",
        )
}
