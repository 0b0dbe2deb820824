/*
 * Supplies the body of lambda-1 in ComposableSingletonsGlobalSearchScreen, a lazy list item that
 * draws QuickSearchHelp under the usual skip and trace guard.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsGlobalSearchScreen1 :
    Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, i: Int) {
        // The item is kept unchanged only when i and 17 equals 16 and the composer is skipping.
        // For example, i = 16 may skip, while i = 0 always calls QuickSearchHelp.
        if (i and 17 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    22547179,
                    i,
                    -1,
                    "com.galtator.app.ui.screens.ComposableSingletons\$GlobalSearchScreenKt.lambda-1.<anonymous> (GlobalSearchScreen.kt:167)"
                )
            }
            QuickSearchHelp(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
