/*
 * Renders the stamp tax tool's page header as a lazy list item, with the tariff's approvedOn value
 * in the subtitle and back presses passed to onBack.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.domain.legaltools.LegalFeeTariff

@Composable
fun LazyItemScope.StampTaxToolHeaderItem(tariff: LegalFeeTariff, onBack: () -> Unit) {
    ToolPageHeader(
        title = "تمبر مالیاتی وکالت‌نامه",
        subtitle = "ماده ۱۰۳ ق.م.م — تعرفه ${tariff.approvedOn}",
        onBack = onBack
    )
}
