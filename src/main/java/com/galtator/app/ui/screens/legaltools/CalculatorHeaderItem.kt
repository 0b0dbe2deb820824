package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Implements the item content function type so an instance can be passed directly as a lazy list
 * item's content.
 */
internal class CalculatorHeaderItem(
    private val onBack: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ToolPageHeader("ماشین حساب", "جمع و تفریق مبالغ، با ورود مستقیم نتیجه‌ی ابزارها", onBack)
    }
}
