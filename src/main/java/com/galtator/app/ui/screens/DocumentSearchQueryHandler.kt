/*
 * Forwards each query string it receives, unchanged, to the view model's query-change handler.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.viewmodel.DocumentsHubViewModel

internal class DocumentSearchQueryHandler(private val viewModel: DocumentsHubViewModel) : Function1<String, Unit> {
    override fun invoke(query: String) {
        viewModel.onQueryChange(query)
    }
}
