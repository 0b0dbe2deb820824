/*
 * Holds fixed composable pieces for a document extraction review list: an explanatory notice card
 * and two section headers. lambda_2 wraps lambda_1 in a full-width glass card, so the notice text
 * and its card layout are each defined only once. Every piece is a var that is read at call time,
 * so reassigning lambda_1 changes what lambda_2 shows the next time it composes.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

internal object `ComposableSingletons$DocumentExtractionReviewScreenKt` {

    /**
     * Stacks a bold gold title over a body in the secondary text color, with 8dp between them. The
     * column aligns children to its end edge and sets the body to TextAlign.Right.
     */
    internal var lambda_1: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.End,
            content = {
                GaltaTorText(
                    text = "قاعده قطعی فاز ۱۴",
                    color = GaltaTorColors.Gold300,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
                GaltaTorText(
                    text =
                        "OCR و AI فقط داده پیشنهادی استخراج می\u200cکنند. اعمال روی پرونده، یادآوری، تاریخ ابلاغ، تاریخ اقدام یا شماره پرونده فقط بعد از تأیید انسانی مجاز است.",
                    color = GaltaTorColors.TextSecondary,
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.bodyMedium,
                )
            },
        )
    }

    internal var lambda_2: @Composable LazyItemScope.() -> Unit = {
        GaltaTorGlassCard(
            modifier = Modifier.fillMaxWidth(),
            true,
            content = `ComposableSingletons$DocumentExtractionReviewScreenKt`.lambda_1,
        )
    }

    internal var lambda_3: @Composable LazyItemScope.() -> Unit = {
        SectionHeader14(title = "درخواست\u200cهای نیازمند بازبینی")
    }

    internal var lambda_4: @Composable LazyItemScope.() -> Unit = {
        SectionHeader14(title = "فیلدهای استخراج\u200cشده")
    }
}
