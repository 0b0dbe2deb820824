/*
 * Shows how many rulings are in the filtered list as one bold, secondary-coloured, full-width
 * line, with the selected year appended when one is set.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.laws.UnityRuling
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
internal fun JurisprudenceHomeCountLabel(yearFilter: Int?, filtered: List<UnityRuling>) {
    // When yearFilter is null, let returns null and orEmpty makes the suffix empty, so the label
    // shows only the count; a set year adds the separator and that year.
    val suffix = yearFilter?.let { " · سال ${it.toFaDigits()}" }.orEmpty()
    GaltaTorText(
        text = "${filtered.size.toFaDigits()} رأی$suffix",
        modifier = Modifier.fillMaxWidth(),
        color = GaltaTorColors.textSecondary,
        fontSize = 11.5.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start,
    )
}
