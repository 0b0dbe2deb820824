/*
 * Draws the star inside a case card: a filled star when the case is important and an outlined star
 * otherwise, with the content description chosen by the same flag. The tint is picked in a fixed
 * order. premiumCream takes priority and uses the theme's premiumCreamContent color. Otherwise
 * important cases use accent and all others use secondaryContent. All inputs are captured when the
 * instance is built and are read again on each composition.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.theme.GaltaTorColors

internal class CaseOfficeStarIconContent(
    private val item: LegalCaseUi,
    private val premiumCream: Boolean,
    private val accent: Color,
    private val secondaryContent: Color
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // Skips only if changed masked with 3 equals 2 and the composer allows skipping, which
        // keeps the icon from the previous pass.
        if ((changed and 3) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -148111191,
                    changed,
                    -1,
                    "com.galtator.app.ui.screens.CaseOfficeListCard.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CaseFileDashboardScreen.kt:421)"
                )
            }
            // Worked case: premiumCream = false with isImportant = true gives a 21 dp filled star
            // tinted accent; with premiumCream = true the same case is tinted premiumCreamContent
            // instead.
            Icon(
                imageVector = if (item.isImportant) Icons.Filled.Star else Icons.Outlined.StarBorder,
                contentDescription = if (item.isImportant) "\u062d\u0630\u0641 \u0627\u0632 \u067e\u0631\u0648\u0646\u062f\u0647\u200c\u0647\u0627\u06cc \u0645\u0647\u0645" else "\u0627\u0641\u0632\u0648\u062f\u0646 \u0628\u0647 \u067e\u0631\u0648\u0646\u062f\u0647\u200c\u0647\u0627\u06cc \u0645\u0647\u0645",
                modifier = Modifier.size(21.dp),
                tint = if (premiumCream) GaltaTorColors.premiumCreamContent else if (item.isImportant) accent else secondaryContent,
                composer = composer,
                `$changed` = 384,
                `$default` = 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
