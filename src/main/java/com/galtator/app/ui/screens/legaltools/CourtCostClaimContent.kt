/*
 * Renders the claim-value input for the court cost tool: a single money field bound to shared
 * claim state, with helper text that depends on the selected stage.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import com.galtator.app.domain.legaltools.CourtCostStage

@Composable
fun courtCostClaimContent(claimValue: MutableState<Long?>, stage: MutableState<CourtCostStage>) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Edits go straight into claimValue, which the screen reads to recompute its result.
        // FIRST_INSTANCE shows the toman hint, and any other stage shows the contested-portion
        // hint.
        ToolMoneyField(
            value = claimValue.value,
            onValueChange = { claimValue.value = it },
            label = "مبلغ به ریال",
            helperText =
                if (stage.value == CourtCostStage.FIRST_INSTANCE) {
                    "مبلغ را به ریال وارد کنید؛ معادل تومان همین‌جا نشان داده می‌شود."
                } else {
                    "ارزش بخشی که به آن اعتراض شده، نه لزوماً کل خواسته‌ی اولیه."
                },
        )
    }
}
