/*
 * Holds fixed composable lambdas, each built once through composableLambdaInstance, for reuse
 * across recompositions instead of being recreated on every call. Eight are typed as LazyItemScope
 * content, each rendering a single section heading, an empty-state card or the security rule card
 * with fixed text. The last is a plain composable that stacks three text blocks in a column. None
 * reads parameters or state, so each instance behaves the same wherever it is placed.
 */
package com.galtator.app.ui.screens.collaboration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

internal object ComposableSingletonsCollaborationDashboardScreen {
    /**
     * The integer is the group key the runtime uses to identify this lambda, and every entry here
     * has a distinct one. The false flag marks it as untracked, which fits because the body
     * captures nothing that can change.
     */
    val lambda_1: @Composable (LazyItemScope.() -> Unit) = composableLambdaInstance(-1769155798, false, @Composable {
        // Called with no arguments, so the card's output depends only on SecurityRuleCard's own
        // code.
        SecurityRuleCard()
    }) as (@Composable LazyItemScope.() -> Unit)

    /**
     * A heading entry; the other SectionTitle entries, lambda_4 and lambda_7, follow the same
     * shape with a different literal.
     */
    val lambda_2: @Composable (LazyItemScope.() -> Unit) = composableLambdaInstance(878189868, false, @Composable {
        SectionTitle(text = "\u0627\u0639\u0636\u0627\u06cc \u062f\u0641\u062a\u0631")
    }) as (@Composable LazyItemScope.() -> Unit)

    /**
     * An EmptyCard entry with a fixed message; lambda_5, lambda_6 and lambda_8 follow the same
     * shape.
     */
    val lambda_3: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(691899469, false, @Composable {
        EmptyCard(text = "\u0639\u0636\u0648\u06cc \u062b\u0628\u062a \u0646\u0634\u062f\u0647 \u0627\u0633\u062a.")
    }) as (@Composable LazyItemScope.() -> Unit)

    val lambda_4: @Composable (LazyItemScope.() -> Unit) = composableLambdaInstance(1767064831, false, @Composable {
        SectionTitle(text = "\u062f\u0633\u062a\u0631\u0633\u06cc \u067e\u0631\u0648\u0646\u062f\u0647\u200c\u0647\u0627\u06cc \u0639\u0636\u0648 \u0627\u0646\u062a\u062e\u0627\u0628\u200c\u0634\u062f\u0647")
    }) as (@Composable LazyItemScope.() -> Unit)

    val lambda_5: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(1843767650, false, @Composable {
        EmptyCard(text = "\u0648\u06a9\u06cc\u0644 \u0645\u0627\u0644\u06a9 \u062f\u0641\u062a\u0631 \u0628\u0647 \u0647\u0645\u0647 \u067e\u0631\u0648\u0646\u062f\u0647\u200c\u0647\u0627 \u062f\u0633\u062a\u0631\u0633\u06cc \u06a9\u0627\u0645\u0644 \u0648 Audit\u200c\u0634\u062f\u0647 \u062f\u0627\u0631\u062f \u0648 \u0628\u0647 Grant \u062c\u062f\u0627\u06af\u0627\u0646\u0647 \u0646\u06cc\u0627\u0632 \u0646\u062f\u0627\u0631\u062f.")
    }) as (@Composable LazyItemScope.() -> Unit)

    /**
     * Each EmptyCard entry is independent of the others, so changing one message does not affect
     * the rest.
     */
    val lambda_6: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(1892171211, false, @Composable {
        EmptyCard(text = "\u0647\u0646\u0648\u0632 \u067e\u0631\u0648\u0646\u062f\u0647\u200c\u0627\u06cc \u0628\u0631\u0627\u06cc \u062a\u062e\u0635\u06cc\u0635 \u062f\u0633\u062a\u0631\u0633\u06cc \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f.")
    }) as (@Composable LazyItemScope.() -> Unit)

    val lambda_7: @Composable (LazyItemScope.() -> Unit) = composableLambdaInstance(54379053, false, @Composable {
        SectionTitle(text = "Audit \u0645\u062c\u0648\u0632\u0647\u0627")
    }) as (@Composable LazyItemScope.() -> Unit)

    val lambda_8: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-1196298300, false, @Composable {
        EmptyCard(text = "\u0647\u0646\u0648\u0632 \u0631\u0648\u06cc\u062f\u0627\u062f \u0645\u062c\u0648\u0632\u06cc \u062b\u0628\u062a \u0646\u0634\u062f\u0647 \u0627\u0633\u062a.")
    }) as (@Composable LazyItemScope.() -> Unit)

    /**
     * Unlike the entries above, this has no LazyItemScope receiver, so it fits any slot that takes
     * a plain composable.
     */
    val lambda_9: @Composable () -> Unit = composableLambdaInstance(-350675130, false, @Composable { ->
        Column(verticalArrangement = Arrangement.spacedBy(7.dp), horizontalAlignment = Alignment.End) {
            // The first line uses the gold colour, bold weight and titleMedium, setting it above
            // the two body lines.
            GaltaTorText(text = "\u0642\u0627\u0639\u062f\u0647 \u0627\u0645\u0646\u06cc\u062a\u06cc \u0642\u0641\u0644\u200c\u0634\u062f\u0647", color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            // TextAlign.Right is absolute and ignores layout direction, so this paragraph stays
            // right-aligned even in a left-to-right layout.
            GaltaTorText(text = "\u0646\u0642\u0634 \u0628\u0647\u200c\u062a\u0646\u0647\u0627\u06cc\u06cc \u06a9\u0627\u0641\u06cc \u0646\u06cc\u0633\u062a. \u062f\u0633\u062a\u0631\u0633\u06cc \u0647\u0631 \u0639\u0636\u0648 \u063a\u06cc\u0631\u0645\u0627\u0644\u06a9 \u0627\u0632 \u062a\u0642\u0627\u0637\u0639 \u0646\u0642\u0634\u060c Grant \u067e\u0631\u0648\u0646\u062f\u0647\u060c \u0633\u0637\u062d \u0645\u062d\u0631\u0645\u0627\u0646\u06af\u06cc \u0648 \u0642\u0627\u0628\u0644\u06cc\u062a \u062d\u0633\u0627\u0633 \u0645\u062d\u0627\u0633\u0628\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f. \u0647\u0631 \u062a\u0635\u0645\u06cc\u0645 \u0645\u062c\u0627\u0632 \u06cc\u0627 \u0631\u062f\u0634\u062f\u0647 \u062f\u0631 Audit \u062b\u0628\u062a \u0645\u06cc\u200c\u0634\u0648\u062f.", color = GaltaTorColors.textSecondary, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Right)
            // Same body style as the line above, but the muted colour makes it the least prominent
            // of the three.
            GaltaTorText(text = "\u0627\u0631\u0633\u0627\u0644 \u0648\u0627\u0642\u0639\u06cc \u062f\u0639\u0648\u062a\u060c Token\u060c Billing \u0648 Sync \u0627\u0639\u0636\u0627 \u0641\u0642\u0637 \u062f\u0631 Backend Phase 19 \u0627\u0646\u062c\u0627\u0645 \u062e\u0648\u0627\u0647\u062f \u0634\u062f.", color = GaltaTorColors.textMuted, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Right)
        }
    }) as (@Composable () -> Unit)
}
