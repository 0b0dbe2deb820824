package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Wraps the case context strip as a lazy list item.
 */
internal class CaseContextItem(
    private val clientName: String,
    private val caseSubject: String,
    private val branchName: String,
    private val caseNumber: String,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
    ) {
        // The four String values are passed by name, so a swap in their order cannot slip through
        // unnoticed. The scope argument is ignored.
        CaseContextStrip(
            clientName = clientName,
            caseSubject = caseSubject,
            branchName = branchName,
            caseNumber = caseNumber,
        )
    }
}
