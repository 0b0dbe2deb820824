/*
 * Shows a collapsible block of related legal documents inside a lazy list item, with the document
 * count in its title. The caller owns the open flag through a MutableState, and the toggle lambda
 * flips it.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Source
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtator.app.domain.laws.RelatedLegalDocument

@Composable
internal fun LazyItemScope.OtherDocsSection(
    otherDocs: List<RelatedLegalDocument>,
    docsOpen: MutableState<Boolean>,
    focusedDocumentId: String,
) {
    ExpandableInfo(
        title = "سایر مستندات مرتبط · ${otherDocs.size}",
        icon = Icons.Outlined.Source,
        open = docsOpen.value,
        toggle = { docsOpen.value = !docsOpen.value },
    ) {
        // No click handler is passed here. A card is only highlighted when its id equals
        // focusedDocumentId.
        otherDocs.forEach { doc ->
            RelatedDocCard(
                document = doc,
                selected = doc.id == focusedDocumentId,
            )
        }
    }
}
