/*
 * Lazy list item that shows a ProContextCard with a fixed title and body text. Tapping the card
 * invokes the onOpenPro callback supplied by the caller.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class CaseFinanceProItem(private val onOpenPro: () -> Unit) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ProContextCard(
            "مدیریت مالی پیشرفته در Pro",
            "اقساط، سررسید پرداخت، یادآوری خودکار، گزارش درآمد و تحلیل مالی دفتر در لایه حرفه‌ای قرار می‌گیرند.",
            onOpenPro
        )
    }
}
