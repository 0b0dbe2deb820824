/*
 * Lays out two assist chips side by side in a full-width row for one law document, and each chip
 * gets its label from its own label composable fed by that document.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AssistChip
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.laws.LawDocument

@Composable
internal fun LazyItemScope.LawDocumentActionRow(document: LawDocument) {
    // An 8.dp gap separates the chips, and top alignment keeps their tops level when one label
    // wraps taller than the other.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        AssistChip(
            onClick = {},
            label = { LawDocumentChipLabelOne(document) },
        )
        AssistChip(
            onClick = {},
            label = { LawDocumentChipLabelTwo(document) },
        )
    }
}
