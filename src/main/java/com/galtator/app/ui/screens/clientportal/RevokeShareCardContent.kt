/*
 * Shows one document share as an end-aligned column. It has a status header naming the attachment,
 * the case and sharer lines, and a button that revokes the share.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.components.GaltaTorTextButton
import com.galtator.app.ui.model.PortalShareUi

@Composable
fun RevokeShareCardContent(share: PortalShareUi, onRevokeShare: (Long) -> Unit) : Unit {
    // Alignment.End follows layout direction, so in a right-to-left locale the header, lines and
    // button line up on the right.
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.End
    ) {
        StatusHeader(
            title = "اشتراک سند " + share.attachmentId,
            status = share.statusTitle,
            accent = true
        )
        DetailLine("پرونده", share.caseId.toString())
        DetailLine("ثبت‌کننده", share.sharedByTitle)
        // The callback gets share.id, not attachmentId, so revoking targets this share record
        // rather than the document.
        GaltaTorTextButton(
            text = "لغو فوری اشتراک",
            onClick = { onRevokeShare(share.id) }
        )
    }
}
