/*
 * Shows related unity rulings as an emphasized collapsible block with the count in its title. Each
 * card can be clicked to open a ruling.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtator.app.domain.laws.RelatedLegalDocument

@Composable
internal fun LazyItemScope.UnityDocsSection(
    unityDocs: List<RelatedLegalDocument>,
    docsOpen: MutableState<Boolean>,
    focusedDocumentId: String,
    onOpenRuling: (String) -> Unit,
) {
    // Numbers are read with toIntOrNull, so "12", "3", "x" display as 3, 12, x. sortedBy is
    // stable, so entries with equal or non-numeric numbers keep their input order. A click hands
    // the card's id to onOpenRuling.
    ExpandableInfo(
        title = "آرای وحدت رویه مرتبط · ${unityDocs.size}",
        icon = Icons.Outlined.Gavel,
        open = docsOpen.value,
        toggle = { docsOpen.value = !docsOpen.value },
        emphasized = true,
    ) {
        // Numeric order; entries without a numeric number go last
        unityDocs.sortedBy { it.number.toIntOrNull() ?: Int.MAX_VALUE }
            .forEach { doc ->
                RelatedDocCard(
                    document = doc,
                    selected = doc.id == focusedDocumentId,
                    onClick = {
                        onOpenRuling(doc.id)
                    },
                )
            }
    }
}
