/*
 * Supplies the body that ComposableSingletonsFileStorageScreen wraps as lambda-8, which draws
 * GaltaTorBackGlyph under the usual skip and trace guard.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galtator.app.ui.components.GaltaTorBackGlyph

internal object ComposableSingletonsFileStorageScreen9 : Function2<Composer, Int, Unit> {

    /**
     * Skips only when i and 3 equals 2 and the composer is skipping. The key -1805600930 must
     * match lambda-8.
     */
    override fun invoke(composer: Composer, i: Int) {
        if (i and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1805600930,
                    i,
                    -1,
                    "com.galtator.app.ui.screens.ComposableSingletons\$FileStorageScreenKt.lambda-8.<anonymous> (FileStorageScreen.kt:273)"
                )
            }
            // The value arguments are null and zero literals, and the two trailing ints are passed
            // unchanged. GaltaTorBackGlyph decides how it treats them.
            GaltaTorBackGlyph(null, 0L, 0L, 0f, composer, 0, 15)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
