/*
 * Header row for one case's action list. It shows ProductivityHeader with a fixed title, the case
 * title as subtitle, the given back handler and an empty actions slot. The scope is unused.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class CaseActionsHeaderContent(
    private val caseTitle: String,
    private val onBack: () -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ProductivityHeader(
            title = "اقدامات پرونده",
            subtitle = caseTitle,
            onBack = onBack,
            actions = { },
        )
    }
}
