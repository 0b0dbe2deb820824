package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function3

/**
 * Wraps the case context strip as a lazy list item.
 */
internal class CaseContextItem(
    private val clientName: String,
    private val caseSubject: String,
    private val branchName: String,
    private val caseNumber: String,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int,
    ) {
        // The four String values are passed by name, so a swap in their order cannot slip through
        // unnoticed. The scope, composer and flag arguments are ignored.
        CaseContextStrip(
            clientName = clientName,
            caseSubject = caseSubject,
            branchName = branchName,
            caseNumber = caseNumber,
        )
    }
}
