/*
 * Shows the header above the passive cases: a SectionBanner with fixed title and description text,
 * success set to true, and the number of passive cases passed through toPersianDigits. When the
 * composer reports no change and allows skipping, the banner from the previous pass is kept.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galtator.app.ui.model.LegalCaseUi

internal class PassiveCasesBannerItem(
    private val passiveCases: List<LegalCaseUi>
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    override fun invoke(`$this$item`: LazyItemScope, composer: Composer?, changed: Int) {
        // Skips only if changed masked with 17 equals 16 and the composer allows skipping.
        if ((changed and 17) == 16 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1687805193,
                    changed,
                    -1,
                    "com.galtator.app.ui.screens.CaseFileDashboardScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CaseFileDashboardScreen.kt:239)"
                )
            }
            // The count comes from the list size at composition time, so 3 passive cases become
            // toPersianDigits(3); an empty list still shows the banner, with toPersianDigits(0).
            SectionBanner(
                title = "\u067e\u0631\u0648\u0646\u062f\u0647\u200c\u0647\u0627\u06cc \u0645\u062e\u062a\u0648\u0645\u0647 \u06cc\u0627 \u0645\u062a\u0648\u0642\u0641",
                description = "\u0628\u0631\u0627\u06cc \u0645\u0631\u0648\u0631 \u06cc\u0627 \u0628\u0631\u0631\u0633\u06cc \u0633\u0648\u0627\u0628\u0642\u060c \u0647\u0645\u0686\u0646\u0627\u0646 \u0627\u0632 \u0647\u0645\u06cc\u0646\u200c\u062c\u0627 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0647\u0633\u062a\u0646\u062f",
                count = toPersianDigits(passiveCases.size),
                success = true,
                composer = composer,
                `$changed` = 3126,
                `$default` = 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
