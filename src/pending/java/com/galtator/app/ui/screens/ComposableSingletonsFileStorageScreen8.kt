/*
 * Supplies the body that ComposableSingletonsFileStorageScreen wraps as lambda-7. It draws one
 * bold, right-aligned, full-width paragraph in the primary text color.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * A stateless singleton that implements Function2, so the single instance serves every call of
 * lambda-7.
 */
internal object ComposableSingletonsFileStorageScreen8 : Function2<Composer, Int, Unit> {

    /**
     * The body runs unless i and 3 equals 2 and the composer is skipping. For example, i = 2 with
     * skipping true goes to skipToGroupEnd, while i = 0 or i = 1 always draws. The key given to
     * traceEventStart must match the one in lambda-7.
     */
    override fun invoke(composer: Composer, i: Int) {
        if (i and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    777889349,
                    i,
                    -1,
                    "com.galtator.app.ui.screens.ComposableSingletons\$FileStorageScreenKt.lambda-7.<anonymous> (FileStorageScreen.kt:152)"
                )
            }
            // The long message is a literal escaped string. The bodyLarge style with bold weight
            // and TextAlign.Right sets its look independently of layout direction.
            GaltaTorText(
                text = "\u0641\u0642\u0637 \u0645\u062f\u0644 \u06af\u0641\u062a\u0627\u0631 \u0641\u0627\u0631\u0633\u06cc \u062d\u0630\u0641 \u0645\u06cc\u200c\u0634\u0648\u062f \u0648 \u0647\u06cc\u0686 \u067e\u0631\u0648\u0646\u062f\u0647\u060c \u0645\u0648\u06a9\u0644\u060c \u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u06cc\u0627 \u0633\u0646\u062f\u06cc \u067e\u0627\u06a9 \u0646\u062e\u0648\u0627\u0647\u062f \u0634\u062f. \u0647\u0631 \u0632\u0645\u0627\u0646 \u0628\u062e\u0648\u0627\u0647\u06cc\u062f \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u06cc\u062f \u0628\u0633\u062a\u0647 \u0631\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u062f\u0627\u0646\u0644\u0648\u062f \u06a9\u0646\u06cc\u062f.",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textPrimary,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
