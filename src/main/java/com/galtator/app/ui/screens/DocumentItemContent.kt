package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galtator.app.ui.viewmodel.DocumentWithContext

// Item content for the documents list: one DocumentContextRow per entry, opening it on click.
internal fun DocumentItemContent(
    items: List<DocumentWithContext>,
    onOpenDocument: (Long, Long) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val context = items[index]
    val openDocument = remember(onOpenDocument, context) {
        // Keyed on both the callback and the entry, so the row keeps the same click lambda across
        // recompositions until either changes.
        OpenDocumentAction(onOpenDocument, context)
    }
    DocumentContextRow(item = context, onOpen = openDocument)
}
