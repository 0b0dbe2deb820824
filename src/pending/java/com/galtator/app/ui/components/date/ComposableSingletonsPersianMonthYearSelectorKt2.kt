/*
 * Draws the left-pointing chevron counterpart in Gold400 for the month and year selector, with its
 * own fixed content description. It holds no state. It skips when nothing changed and the composer
 * allows it; otherwise it emits the icon between optional trace events.
 */
package com.galtator.app.ui.components.date

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronLeft
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galtator.app.ui.theme.GaltaTorColors
import kotlin.jvm.functions.Function2

internal object ComposableSingletonsPersianMonthYearSelectorKt2 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1909764000, changed, -1, "com.galtator.app.ui.components.date.ComposableSingletons\$PersianMonthYearSelectorKt.lambda-2.<anonymous> (PersianMonthYearSelector.kt:105)")
            }
            // The description string differs from the right chevron's, so the two arrows can be
            // told apart without seeing them.
            Icon(
              Icons.Outlined.ChevronLeft,
              "\u0633\u0627\u0644\u200c\u0647\u0627\u06cc \u0628\u0639\u062f",
              null,
              GaltaTorColors.Gold400,
              composer,
              48,
              4,
            )
            if (isTraceInProgress()) {
              traceEventEnd()
            }
        }
      }
}
