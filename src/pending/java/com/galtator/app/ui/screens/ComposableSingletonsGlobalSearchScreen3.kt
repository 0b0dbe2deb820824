/*
 * Supplies the body of lambda-3 in ComposableSingletonsGlobalSearchScreen, which draws
 * GaltaTorBackGlyph with the same arguments as the file storage screen's lambda-8 body.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galtator.app.ui.components.GaltaTorBackGlyph

internal object ComposableSingletonsGlobalSearchScreen3 : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, i: Int) {
        if (i and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1999925994,
                    i,
                    -1,
                    "com.galtator.app.ui.screens.ComposableSingletons\$GlobalSearchScreenKt.lambda-3.<anonymous> (GlobalSearchScreen.kt:263)"
                )
            }
            // The value arguments are null and zero literals, and the trailing ints are passed
            // unchanged to GaltaTorBackGlyph.
            GaltaTorBackGlyph(null, 0L, 0L, 0f, composer, 0, 15)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
