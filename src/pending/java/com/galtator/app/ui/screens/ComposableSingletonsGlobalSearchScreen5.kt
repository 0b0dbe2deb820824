/*
 * Supplies the body of lambda-5 in ComposableSingletonsGlobalSearchScreen, a single line of
 * semibold text laid out full width and right-aligned.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.GaltaTorText

internal object ComposableSingletonsGlobalSearchScreen5 : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, i: Int) {
        if (i and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    113798836,
                    i,
                    -1,
                    "com.galtator.app.ui.screens.ComposableSingletons\$GlobalSearchScreenKt.lambda-5.<anonymous> (GlobalSearchScreen.kt:521)"
                )
            }
            // The text is a literal escaped string drawn at 14 sp. No color or style is given, so
            // those come from GaltaTorText's own parameters. TextAlign.Right keeps it at the right
            // edge in either layout direction.
            GaltaTorText(
                text = "\u067e\u0631\u0648\u0646\u062f\u0647\u060c \u0645\u0648\u06a9\u0644\u060c \u062c\u0644\u0633\u0647 \u06cc\u0627 \u0645\u0647\u0644\u062a\u2026",
                modifier = Modifier.fillMaxWidth(),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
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
