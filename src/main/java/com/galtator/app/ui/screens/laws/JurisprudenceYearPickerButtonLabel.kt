/*
 * Renders the year picker button's text from the pending year.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.galtator.app.ui.i18n.GaltaTorText

@Composable
private fun JurisprudenceYearPickerButtonLabel(pendingYear: MutableState<Int>) {
    // Reading pendingYear.value here makes this label recompose whenever that state changes.
    GaltaTorText(
        "نمایش آرای سال ${pendingYear.value.toFaDigits()}",
        fontWeight = FontWeight.Black,
    )
}
