/*
 * Renders one attachment card per lazy-list index by looking the attachment up in the captured
 * list, and hands it the approve, reject and needs-correction callbacks, each taking a Long.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.CaseAttachmentUi

private class CaseAttachmentItem(
  private val attachments: List<CaseAttachmentUi>,
  private val onApproveAttachment: (Long) -> Unit,
  private val onRejectAttachment: (Long) -> Unit,
  private val onNeedsCorrection: (Long) -> Unit
) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // The index must lie within attachments, or the lookup throws IndexOutOfBoundsException.
    AttachmentCard(
      attachment = attachments[index],
      onApproveAttachment = onApproveAttachment,
      onRejectAttachment = onRejectAttachment,
      onNeedsCorrection = onNeedsCorrection
    )
  }
}
