/*
 * Renders a bold heading that fills the width, is right-aligned, uses the primary text color and
 * the titleMedium style, and shows one fixed message for the date picker dialog. Like the other
 * bodies, it skips its group when the change bits report no change and the composer is skipping.
 * When tracing is active, it wraps its work in start and end trace events.
 */
package com.galtator.app.ui.components.date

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
import kotlin.jvm.functions.Function2

internal object ComposableSingletonsGaltaTorPersianDatePickerDialogKt2 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1882047613, changed, -1, "com.galtator.app.ui.components.date.ComposableSingletons\$GaltaTorPersianDatePickerDialogKt.lambda-2.<anonymous> (GaltaTorPersianDatePickerDialog.kt:192)")
            }
            // fillMaxWidth is what makes TextAlign.Right place the text at the right edge of the
            // row. Without it, the text would size to its content, and the alignment would have no
            // visible effect.
            GaltaTorText(
              "\u0627\u0645\u06a9\u0627\u0646 \u062b\u0628\u062a \u062c\u0644\u0633\u0647 \u062f\u0631 \u0627\u06cc\u0646 \u062a\u0627\u0631\u06cc\u062e \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f",
              Modifier.fillMaxWidth(),
              GaltaTorColors.TextPrimary,
              0L,
              null,
              FontWeight.Bold,
              null,
              0L,
              null,
              TextAlign.Right,
              0L,
              0,
              false,
              0,
              0,
              null,
              MaterialTheme.typography.titleMedium,
              composer,
              196662,
              0,
              64984,
            )
            if (isTraceInProgress()) {
              traceEventEnd()
            }
        }
      }
}
