/*
 * Adds one lazy-list item holding the calculation-range card, whose inputs depend on the chosen
 * basis. For MONTHLY, two month pickers show the due and payment dates and write each picked year
 * and month back into separate int states. For any other basis, two year pickers read and write
 * the annual-year states. The caller owns every state and passes in the YearMonth values that the
 * month pickers display, so those pickers show a new pick only after the caller rebuilds dueDate
 * or payDate from the states.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState

import com.galtator.app.domain.legaltools.CpiIndexTable
import com.galtator.app.domain.legaltools.LatePaymentDamagesCalculator
import com.galtator.app.ui.theme.GaltaTorToolsTokens

/** کارت بازهٔ محاسبه: بسته به مبنا، تاریخ‌های ماهانه یا سال‌های سالانه را می‌گیرد. */
internal fun LazyListScope.latePaymentBasisItem(
    basis: LatePaymentDamagesCalculator.Basis,
    dueDate: CpiIndexTable.YearMonth,
    dueYear: MutableIntState,
    dueMonth: MutableIntState,
    payDate: CpiIndexTable.YearMonth,
    payYear: MutableIntState,
    payMonth: MutableIntState,
    dueAnnualYear: MutableIntState,
    payAnnualYear: MutableIntState,
) = item {
    ToolSectionCard("بازه\u200cی محاسبه") {
        Column(verticalArrangement = Arrangement.spacedBy(GaltaTorToolsTokens.cardInnerSpacing)) {
            // Any basis other than MONTHLY takes the annual branch, which leaves the four
            // month-related states untouched with their last values.
            if (basis == LatePaymentDamagesCalculator.Basis.MONTHLY) {
                // The picker displays dueDate rather than dueYear and dueMonth, and one pick
                // becomes two separate state writes, year first, then month.
                ToolMonthPicker(
                    label = "تاریخ سررسید",
                    value = dueDate,
                    onChange = { dueYear.setDueYear(it.year); dueMonth.setDueMonth(it.month) },
                )
                ToolMonthPicker(
                    label = "تاریخ تأدیه",
                    value = payDate,
                    onChange = { payYear.setPayYear(it.year); payMonth.setPayMonth(it.month) },
                )
                // The months named in the text come from CpiIndexTable's first and last available
                // entries, so the text follows the table.
                BasisStrip(
                    text = "محاسبه ماهانه از ${CpiIndexTable.firstAvailable.labelFa} تا " +
                        "${CpiIndexTable.lastAvailable.labelFa} فعال است. روی سال بزنید و جدول سال\u200cها را افقی بکشید.",
                )
            } else {
                // Reading intValue here, inside the item's composition, makes this item recompose
                // whenever the due annual year changes.
                val dueAnnualYearValue = dueAnnualYear.dueAnnualYearValue()
                // Both year pickers offer only CpiIndexTable.availableAnnualYears.
                ToolYearPicker(
                    label = "سال سررسید",
                    value = dueAnnualYearValue,
                    onChange = { dueAnnualYear.setDueAnnualYear(it) },
                    years = CpiIndexTable.availableAnnualYears,
                )
                val payAnnualYearValue = payAnnualYear.payAnnualYearValue()
                ToolYearPicker(
                    label = "سال تأدیه",
                    value = payAnnualYearValue,
                    onChange = { payAnnualYear.setPayAnnualYear(it) },
                    years = CpiIndexTable.availableAnnualYears,
                )
                // The upper year comes from lastCompleteAnnualYear and is shown in Persian digits,
                // while the lower year is fixed in the text.
                BasisStrip(
                    text = "در مبنای سالانه ماه نقشی ندارد. شاخص رسمی سالانه از ۱۳۱۵ تا " +
                        "${CpiIndexTable.lastCompleteAnnualYear.toString().toPersianDigitsText()} قابل انتخاب است.",
                )
            }
        }
    }
}

/**
 * Each private helper below only reads or writes intValue, so they differ in name alone and any of
 * them works on any state.
 */
private fun MutableIntState.setDueYear(value: Int) {
    this.intValue = value
}

private fun MutableIntState.setDueMonth(value: Int) {
    this.intValue = value
}

private fun MutableIntState.setPayYear(value: Int) {
    this.intValue = value
}

private fun MutableIntState.setPayMonth(value: Int) {
    this.intValue = value
}

private fun MutableIntState.dueAnnualYearValue(): Int = this.intValue

private fun MutableIntState.setDueAnnualYear(value: Int) {
    this.intValue = value
}

private fun MutableIntState.payAnnualYearValue(): Int = this.intValue

private fun MutableIntState.setPayAnnualYear(value: Int) {
    this.intValue = value
}
