/*
 * Supplies the body of lambda-6 in ComposableSingletonsGlobalSearchScreen, which draws
 * GaltaTorSearchIcon at 27 dp in gold400.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.components.GaltaTorSearchIcon
import com.galtator.app.ui.theme.GaltaTorColors

internal object ComposableSingletonsGlobalSearchScreen6 : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, i: Int) {
        if (i and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    258208531,
                    i,
                    -1,
                    "com.galtator.app.ui.screens.ComposableSingletons\$GlobalSearchScreenKt.lambda-6.<anonymous> (GlobalSearchScreen.kt:530)"
                )
            }
            // A null contentDescription marks the icon as decorative. The size, tint and the ints
            // 432 and 0 go straight to Icon's composer-taking form.
            Icon(
                GaltaTorSearchIcon,
                null,
                Modifier.size(27.dp),
                GaltaTorColors.gold400,
                composer,
                432,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
