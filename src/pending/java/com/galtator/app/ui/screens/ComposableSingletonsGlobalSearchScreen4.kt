/*
 * Supplies the body of lambda-4 in ComposableSingletonsGlobalSearchScreen, which draws a Close
 * icon tinted with the secondary text color.
 */
package com.galtator.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.galtator.app.ui.theme.GaltaTorColors

internal object ComposableSingletonsGlobalSearchScreen4 : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, i: Int) {
        if (i and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    825072312,
                    i,
                    -1,
                    "com.galtator.app.ui.screens.ComposableSingletons\$GlobalSearchScreenKt.lambda-4.<anonymous> (GlobalSearchScreen.kt:540)"
                )
            }
            // The second argument is a literal escaped string used as the contentDescription.
            // Because it is not null, accessibility services announce the icon instead of treating
            // it as decorative. The ints 48 and 4 are passed through unchanged.
            Icon(
                Icons.Outlined.Close,
                "\u067e\u0627\u06a9\u200c\u06a9\u0631\u062f\u0646",
                Modifier,
                GaltaTorColors.textSecondary,
                composer,
                48,
                4
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
