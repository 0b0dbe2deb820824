/*
 * Supplies the body of lambda-2 in ComposableSingletonsGlobalSearchScreen, a lazy list item that
 * holds only a fixed vertical gap.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsGlobalSearchScreen2 :
    Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, i: Int) {
        // The lazyItemScope receiver is unused. The skip rule is i and 17 equals 16 while the
        // composer is skipping.
        if (i and 17 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1266005100,
                    i,
                    -1,
                    "com.galtator.app.ui.screens.ComposableSingletons\$GlobalSearchScreenKt.lambda-2.<anonymous> (GlobalSearchScreen.kt:241)"
                )
            }
            // Adds 12 dp of vertical space. The Spacer call passes the composer and the int 6
            // directly to Spacer.
            Spacer(Modifier.height(12.dp), composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
