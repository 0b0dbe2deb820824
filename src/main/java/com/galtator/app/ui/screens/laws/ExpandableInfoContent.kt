/*
 * Renders a list of law documents as cards below a fixed intro line, emitted into whichever column
 * invokes it. Each card's look and behaviour depend on one flag: whether the document's fullText
 * is non-blank. That flag sets the background alpha, the border, the label colour and weight, and
 * the footer text. It also decides whether a tap reaches onOpenDocument. The status and coverage
 * labels come from documentStatusLabel and documentCoverageLabel, and nothing is remembered
 * between recompositions; every value is derived from documents each time.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.laws.LawDocument
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Holds the document list and the open callback so the content can be invoked later as a
 * composable; cards follow list order, and an empty list shows only the intro text.
 */
class ExpandableInfoContent(
    val documents: List<LawDocument>,
    val onOpenDocument: (LawDocument) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: ColumnScope
    ) {
        GaltaTorText(
            text = "\u0628\u0631\u0627\u06cc \u0645\u0634\u0627\u0647\u062f\u0647 \u0641\u0647\u0631\u0633\u062a\u060c \u0627\u06cc\u0646 \u0628\u062e\u0634 \u0631\u0627 \u0628\u0627\u0632 \u06a9\u0646\u06cc\u062f. \u0648\u0631\u0648\u062f \u0628\u0647 \u0635\u0641\u062d\u0647 \u0645\u0633\u062a\u0642\u0644 \u0641\u0642\u0637 \u0628\u0631\u0627\u06cc \u0627\u0633\u0646\u0627\u062f\u06cc \u0641\u0639\u0627\u0644 \u0627\u0633\u062a \u06a9\u0647 \u0645\u062a\u0646 \u0648\u0627\u0642\u0639\u06cc \u0622\u0646\u200c\u0647\u0627 \u062f\u0631 \u0628\u0631\u0646\u0627\u0645\u0647 \u0645\u0648\u062c\u0648\u062f \u0628\u0627\u0634\u062f.",
            color = GaltaTorColors.TextSecondary,
            fontSize = 11.sp,
            lineHeight = 17.sp
        )
        // One card is emitted per list entry with no key or deduplication, so a document listed
        // twice appears twice.
        documents.forEach { d: LawDocument ->
            val hasFullText: Boolean = d.fullText.isNotBlank()
            // Cards with text use a more opaque background, 0.72 against 0.52, which sets openable
            // cards apart from reference-only ones.
            val bgAlpha: Float = if (hasFullText) 0.72f else 0.52f
            // Openable cards get a gold border at 0.42 alpha and others the soft border; both are
            // 1dp wide, so a card's size is the same in either state.
            val stroke: BorderStroke = (if (hasFullText) BorderStroke(1.dp, GaltaTorColors.BorderGold.copy(alpha = 0.42f)) else BorderStroke(1.dp, GaltaTorColors.BorderSoft))
            // Only documents whose full text is bundled can be opened
            val enabled: Boolean = hasFullText
            // Because clickable is disabled when there is no text, taps on those cards do nothing
            // and onOpenDocument is never called for them.
            Surface(
                color = GaltaTorColors.Navy850.copy(alpha = bgAlpha),
                shape = RoundedCornerShape(15.dp),
                border = stroke,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        enabled = enabled,
                        onClick = { onOpenDocument(d) }
                    )
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(13.dp)
                ) {
                    GaltaTorText(
                        text = d.title,
                        color = GaltaTorColors.WhiteSoft,
                        fontSize = 13.5.sp,
                        fontWeight = FontWeight.Black,
                        lineHeight = 20.sp
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    // Status and coverage labels are joined by a middle dot, drawn bold gold when
                    // the document can be opened and normal muted otherwise.
                    GaltaTorText(
                        text = "${documentStatusLabel(d)} · ${documentCoverageLabel(d)}",
                        color = if (hasFullText) GaltaTorColors.Gold400 else GaltaTorColors.TextMuted,
                        fontSize = 11.sp,
                        fontWeight = if (hasFullText) FontWeight.Bold else FontWeight.Normal
                    )
                    // The summary and its spacer are skipped together when the summary is blank,
                    // so no empty gap is left; long summaries are cut to three lines with an
                    // ellipsis.
                    if (d.summary.isNotBlank()) {
                        Spacer(modifier = Modifier.height(5.dp))
                        GaltaTorText(
                            text = d.summary,
                            color = GaltaTorColors.TextSecondary,
                            fontSize = 11.5.sp,
                            lineHeight = 18.sp,
                            maxLines = 3,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    // The footer shows one fixed string for openable documents and another for
                    // reference-only ones, with colour and weight matching the label above.
                    Spacer(modifier = Modifier.height(7.dp))
                    GaltaTorText(
                        text = if (hasFullText) {
                            "\u0645\u0634\u0627\u0647\u062f\u0647 \u0645\u062a\u0646 \u0633\u0646\u062f \u2190"
                        } else {
                            "\u0645\u062a\u0646 \u0645\u0633\u062a\u0642\u0644 \u0627\u06cc\u0646 \u0633\u0646\u062f \u0647\u0646\u0648\u0632 \u062f\u0631 \u0628\u0631\u0646\u0627\u0645\u0647 \u0645\u0648\u062c\u0648\u062f \u0646\u06cc\u0633\u062a\u061b \u0634\u0646\u0627\u0633\u0646\u0627\u0645\u0647 \u0648 \u0645\u0646\u0628\u0639 \u0641\u0642\u0637 \u0628\u0631\u0627\u06cc \u0627\u0637\u0644\u0627\u0639 \u0646\u0645\u0627\u06cc\u0634 \u062f\u0627\u062f\u0647 \u0634\u062f\u0647 \u0627\u0633\u062a."
                        },
                        color = if (hasFullText) GaltaTorColors.Gold400 else GaltaTorColors.TextOnSurfaceMuted,
                        fontSize = 10.5.sp,
                        fontWeight = if (hasFullText) FontWeight.Black else FontWeight.SemiBold,
                        lineHeight = 16.sp
                    )
                }
            }
        }
    }
}
