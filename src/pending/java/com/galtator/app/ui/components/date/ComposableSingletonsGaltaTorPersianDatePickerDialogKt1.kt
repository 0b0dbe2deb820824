/*
 * Supplies the content of a text button in the date picker dialog: one fixed label in bold and
 * Gold300. It runs in a RowScope, as button content does. It reads no state, so it changes only
 * when its caller recomposes it without skipping.
 */
package com.galtator.app.ui.components.date

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.font.FontWeight
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

internal object ComposableSingletonsGaltaTorPersianDatePickerDialogKt1 : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(textButtonScope: RowScope, composer: Composer, changed: Int) {
        // The 0x11 mask tests the lowest bit and bit 4 of changed. Only the pattern 16 lets the
        // body skip, and only when the composer is also skipping.
        if (changed and 0x11 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-352521290, changed, -1, "com.galtator.app.ui.components.date.ComposableSingletons\$GaltaTorPersianDatePickerDialogKt.lambda-1.<anonymous> (GaltaTorPersianDatePickerDialog.kt:213)")
            }
            // The label and its styling are constants, so every run produces the same text.
            GaltaTorText(
              "\u0645\u062a\u0648\u062c\u0647 \u0634\u062f\u0645",
              null,
              GaltaTorColors.Gold300,
              0L,
              null,
              FontWeight.Bold,
              null,
              0L,
              null,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              null,
              composer,
              196614,
              0,
              131034,
            )
            if (isTraceInProgress()) {
              traceEventEnd()
            }
        }
      }
}
