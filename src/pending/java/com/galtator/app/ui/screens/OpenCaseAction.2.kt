package com.galtator.app.ui.screens

import com.galtator.app.ui.model.LegalCaseUi

/**
 * Click handler that passes only the case id to the callback.
 */
internal class OpenCaseAction(
    private val onCaseClick: (Long) -> Unit,
    private val item: LegalCaseUi,
) : () -> Unit {
    override fun invoke() {
        onCaseClick(item.id)
    }
}
