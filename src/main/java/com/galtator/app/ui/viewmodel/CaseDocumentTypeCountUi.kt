/*
 * Pairs a document type title with its document count for display.
 */
package com.galtator.app.ui.viewmodel

data class CaseDocumentTypeCountUi(
    val typeTitle: String,
    val count: Int
)
