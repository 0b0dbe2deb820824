package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Header of the calculator page, invoked with the lazy list item's scope.
 */
internal class CalculatorHeaderItem(
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ToolPageHeader("ماشین حساب", "جمع و تفریق مبالغ، با ورود مستقیم نتیجه‌ی ابزارها", onBack)
    }
}
