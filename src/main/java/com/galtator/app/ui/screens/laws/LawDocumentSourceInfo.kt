/*
 * Shows a law document's source details as labelled lines: the authority in bold, an optional
 * date, and the publisher of the document's source. Each value is prefixed by a fixed Persian
 * label.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.laws.LawDocument
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

internal class LawDocumentSourceInfo(
    private val document: LawDocument,
) {
    @Composable
    operator fun invoke(quietCardScope: ColumnScope) {
        GaltaTorText(
            text = "مرجع: ${document.authority}",
            color = GaltaTorColors.whiteSoft,
            fontWeight = FontWeight.Bold,
        )
        // The date line is added only when dateFa is non-null. A non-null empty value still shows
        // the label with nothing after it.
        document.dateFa?.let {
            GaltaTorText(
                text = "تاریخ: $it",
                color = GaltaTorColors.textMuted,
                fontSize = 12.sp,
            )
        }
        GaltaTorText(
            text = "منبع: ${document.source.publisher}",
            color = GaltaTorColors.textMuted,
            fontSize = 12.sp,
        )
    }
}
