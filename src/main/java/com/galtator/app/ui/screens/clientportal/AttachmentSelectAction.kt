/*
 * Wraps an attachment and a selection callback into a no-argument function that passes that
 * attachment's id to the callback.
 */
package com.galtator.app.ui.screens.clientportal

import com.galtator.app.ui.model.PortalAttachmentOptionUi

internal class AttachmentSelectAction(
    private val onSelectAttachment: (Long) -> Unit,
    private val attachment: PortalAttachmentOptionUi,
) : Function0<Unit> {
    override fun invoke() = onSelectAttachment(attachment.id)
}
