/*
 * Renders the document at the given index as a row whose delete action only stores that document's
 * id in the shared deleteDocumentId state.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.galtator.app.ui.model.LegalDocumentUi

@Composable
private fun LazyItemScope.DocumentItem(
    items: List<LegalDocumentUi>,
    index: Int,
    onOpenDocument: (LegalDocumentUi) -> Unit,
    deleteDocumentId: MutableState<String?>
) {
    val ui = items[index]
    // Keyed on the state object, so recomposition reuses the same lambda.
    val onDelete = remember(deleteDocumentId) { { id: String -> deleteDocumentId.value = id } }
    DocumentRow(ui, onOpenDocument, onDelete)
}
