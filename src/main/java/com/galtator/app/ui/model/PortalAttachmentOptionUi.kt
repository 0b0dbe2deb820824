/*
 * Describes one selectable attachment tied to a case by caseId, with preformatted size text.
 */
package com.galtator.app.ui.model

data class PortalAttachmentOptionUi(
    val id: Long,
    val caseId: Long,
    val displayName: String,
    val mimeType: String,
    val sizeLabel: String,
)
