/*
 * Lays out the two mahr year pickers, for the marriage year and the demand or payment year, above
 * an explanatory strip in a spaced column. Each picker reads from its MutableIntState and writes
 * the user's selection back into it, so whoever owns the states sees each change on the next
 * recomposition. The two pickers take separate year lists from CpiIndexTable.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment

import com.galtator.app.domain.legaltools.CpiIndexTable
import com.galtator.app.ui.theme.GaltaTorToolsTokens

internal class MahrYearCardsContent(
    private val marriageYearState: MutableIntState,
    private val demandYearState: MutableIntState,
) {
    @Composable
    operator fun invoke() {
        // Nothing here checks one year against the other, so any pair from the two lists can be
        // chosen. The strip explains why the demand list can run one year past the last full index
        // year: the index of the year before payment is the one used.
        Column(verticalArrangement = Arrangement.spacedBy(GaltaTorToolsTokens.cardInnerSpacing), horizontalAlignment = Alignment.Start, content = {
        ToolYearPicker(
            label = "سال عقد",
            value = marriageYearState.intValue,
            onChange = { marriageYearState.intValue = it },
            years = CpiIndexTable.mahrMarriageYears,
        )
        ToolYearPicker(
            label = "سال مطالبه/تأدیه",
            value = demandYearState.intValue,
            onChange = { demandYearState.intValue = it },
            years = CpiIndexTable.mahrDemandYears,
        )
        BasisStrip(
            text = "برای مهریه، شاخص سال عقد و شاخص سال قبل از تأدیه ملاک است. به همین دلیل با شاخص کامل ۱۴۰۴، تأدیه در سال ۱۴۰۵ نیز قابل محاسبه است.",
        )
    })}
}
