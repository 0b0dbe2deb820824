/*
 * Holds prebuilt composable lambdas for the approved-extraction apply review list: a header card,
 * a loading status item and a title for the fields section. headerCard wraps headerCardContent in
 * GaltaTorGlassCard, so the content lambda is created once and shared instead of being rebuilt on
 * each call. The three LazyItemScope lambdas can only run inside a lazy list item, while
 * headerCardContent has no receiver and can be hosted anywhere. None of the lambdas takes
 * parameters or reads state, so each renders the same content every time it runs. The loading item
 * hands its text to StatusCard.
 */
package com.galtator.app.ui.screens.extraction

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

// Shared composable lambdas used by the approved extraction apply review screen.
internal object ApprovedExtractionApplyReviewPieces {

    // Header card content: title, AI disclaimer and delivery date hint.
    val headerCardContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.End
        ) {
            // The title sets no textAlign. It sits at the right edge only through the Column's
            // Alignment.End.
            GaltaTorText(
                "\u0627\u0635\u0644 \u0642\u0637\u0639\u06cc \u0627\u0639\u0645\u0627\u0644 \u062f\u0627\u062f\u0647",
                color = GaltaTorColors.Gold300,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // Longer lines need TextAlign.Right so that wrapped lines also align right. Right
            // stays fixed whatever the layout direction, unlike End.
            GaltaTorText(
                "AI \u0641\u0642\u0637 \u067e\u06cc\u0634\u0646\u0647\u0627\u062f \u0645\u06cc\u200c\u062f\u0647\u062f. \u0648\u06a9\u06cc\u0644 \u0641\u06cc\u0644\u062f\u0647\u0627 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0648 \u062a\u0646\u0627\u0642\u0636\u200c\u0647\u0627 \u0631\u0627 \u062a\u0623\u06cc\u06cc\u062f \u0645\u06cc\u200c\u06a9\u0646\u062f\u061b \u0633\u067e\u0633 LegalPlus \u0647\u0631 \u062a\u063a\u06cc\u06cc\u0631 \u0631\u0627 \u0628\u0627 \u0645\u0646\u0628\u0639 \u0633\u0646\u062f \u062b\u0628\u062a \u0645\u06cc\u200c\u06a9\u0646\u062f.",
                color = GaltaTorColors.TextSecondary,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodyMedium
            )
            // This paragraph uses TextPrimary, while the disclaimer above uses TextSecondary, so
            // it renders in the stronger text colour. The Column's spacedBy(8.dp) separates it
            // from its neighbours, and no extra spacer is needed.
            GaltaTorText(
                "\u062a\u0627\u0631\u06cc\u062e \u0648\u0635\u0648\u0644 \u0627\u0628\u0644\u0627\u063a \u06cc\u0627 \u0627\u062e\u0637\u0627\u0631 \u0628\u0647 \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0633\u0627\u0645\u0627\u0646\u0647 \u0627\u0628\u0644\u0627\u063a \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f.",
                color = GaltaTorColors.TextPrimary,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    /**
     * Wraps headerCardContent in a full-width glass card. The positional `true` takes its meaning
     * from GaltaTorGlassCard's parameter order. Keeping these lambdas in a singleton lets the lazy
     * list reuse one instance instead of creating a new one on each recomposition.
     */
    val headerCard: @Composable LazyItemScope.() -> Unit = {
        GaltaTorGlassCard(Modifier.fillMaxWidth(), true, content = headerCardContent)
    }

    /**
     * Loading status text. It ends with a single ellipsis character, not three dots.
     */
    val loadingStatus: @Composable LazyItemScope.() -> Unit = {
        StatusCard("\u062f\u0631 \u062d\u0627\u0644 \u0633\u0627\u062e\u062a Draft \u0648 \u06a9\u0646\u062a\u0631\u0644 \u0645\u0642\u0635\u062f\u0647\u0627\u06cc \u0645\u0639\u0645\u0627\u0631\u06cc\u2026")
    }

    /**
     * fillMaxWidth makes TextAlign.Right reach the item's right edge. Without it the text shrinks
     * to its own width and sits at the start.
     */
    val fieldsTitle: @Composable LazyItemScope.() -> Unit = {
        GaltaTorText(
            "\u062a\u063a\u06cc\u06cc\u0631\u0627\u062a \u067e\u06cc\u0634\u0646\u0647\u0627\u062f\u06cc \u0648 \u062a\u0623\u06cc\u06cc\u062f\u0634\u062f\u0647",
            modifier = Modifier.fillMaxWidth(),
            color = GaltaTorColors.TextPrimary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.titleLarge
        )
    }
}
