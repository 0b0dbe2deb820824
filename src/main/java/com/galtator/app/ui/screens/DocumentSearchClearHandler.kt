/*
 * Wraps the view model's clear-query call as a no-argument function value.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.viewmodel.DocumentsHubViewModel

internal class DocumentSearchClearHandler(private val viewModel: DocumentsHubViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onClearQuery()
    }
}
