package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galtator.app.domain.legaltools.LegalFeeTariff

/** سربرگ صفحهٔ حق‌الوکاله با دکمهٔ بازگشت */
internal class AttorneyFeeHeaderItem(
    private val tariff: LegalFeeTariff,
    private val onBack: () -> Unit
) {
    /**
     * سربرگ صفحه با تاریخ تصویب تعرفه.
     */
    @Composable
    fun LazyItemScope.Content() {
        // The subtitle shows tariff.approvedOn in its string form, so passing a different tariff
        // changes the header text.
        ToolPageHeader(
            "حق‌الوکاله",
            "تعرفه ${tariff.approvedOn} — ماده ۹ و ۲۱",
            onBack
        )
    }
}
