/*
 * Emits the create and request document actions as one lazy-list item by passing both captured
 * callbacks to CaseDocumentPrimaryActions.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class PrimaryActionsItem(onCreateDocument: () -> Unit, onRequestDocuments: () -> Unit) {
    private val onCreateDocument: () -> Unit = onCreateDocument;
    private val onRequestDocuments: () -> Unit = onRequestDocuments;

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Both callbacks are () -> Unit, so only their order tells them apart.
        CaseDocumentPrimaryActions(
            this.onCreateDocument,
            this.onRequestDocuments
        )
    }
}
