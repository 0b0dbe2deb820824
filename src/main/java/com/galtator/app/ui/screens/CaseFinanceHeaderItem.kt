/*
 * Lazy list header item that shows ProductivityHeader with a fixed title and a subtitle made of
 * caseTitle plus fixed text. It forwards onBack and supplies no header actions.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class CaseFinanceHeaderItem(
    private val caseTitle: String,
    private val onBack: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ProductivityHeader(
            "مالی پرونده",
            "$caseTitle · دفتر مالی ساده و روزانه",
            onBack,
            ProductivityHeaderSlots.noActions
        )
    }
}
