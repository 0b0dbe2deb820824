/*
 * A composable lazy-list row that renders the attachment at index through SharedAttachmentCard.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.domain.clientportal.ClientPortalAttachmentSummary

class AttachmentItem(
    private val items: List<ClientPortalAttachmentSummary>,
    private val onAuthorizeDownload: (ClientPortalAttachmentSummary) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        // The card's callback captures this item, so onAuthorizeDownload receives the row's own
        // attachment; an out-of-range index throws.
        items[index].let { item -> SharedAttachmentCard(item) { onAuthorizeDownload(item) } }
    }
}
