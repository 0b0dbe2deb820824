/*
 * Carries the display strings for one document extraction job, along with its attachment's id.
 */
package com.galtator.app.ui.model

data class DocumentExtractionJobUi(
    val id: Long,
    val attachmentId: Long,
    val statusTitle: String,
    val reviewStatusTitle: String,
    val riskTitle: String,
    val requestedFields: String,
    val modelVersion: String,
    val redactionProfile: String,
)
