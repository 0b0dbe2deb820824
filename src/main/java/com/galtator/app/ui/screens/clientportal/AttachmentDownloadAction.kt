package com.galtator.app.ui.screens.clientportal

import com.galtator.app.domain.clientportal.ClientPortalAttachmentSummary

// Click action that requests download authorization for one attachment.
private fun attachmentDownloadAction(
    attachment: ClientPortalAttachmentSummary,
    onAuthorizeDownload: (Long) -> Unit
): () -> Unit = { onAuthorizeDownload(attachment.attachmentId) }
