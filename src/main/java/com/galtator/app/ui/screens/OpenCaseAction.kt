/*
 * Zero-argument click action that opens a case. The secondary constructors take the id from a
 * search result's document or from a case item, and read it again on each invoke.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.viewmodel.DocumentWithContext

internal class OpenCaseAction private constructor(
    private val onOpenCase: (Long) -> Unit,
    private val caseId: () -> Long,
) : () -> Unit {
    constructor(onOpenCase: (Long) -> Unit, context: DocumentWithContext) : this(onOpenCase, { context.document.caseId })

    constructor(onCaseClick: (Long) -> Unit, item: LegalCaseUi) : this(onCaseClick, { item.id })

    override fun invoke() {
        onOpenCase(caseId())
    }
}
