/*
 * Renders the list entry at an index as a case search result card that shows the client's name
 * from clientById and opens the case when clicked.
 */
package com.galtator.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FolderOpen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi

internal class CaseItemContent(
    private val items: List<Any?>,
    private val clientById: Map<Long, LegalClientUi>,
    private val onCaseClick: (Long) -> Unit,
) : @Composable (androidx.compose.foundation.lazy.LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        // The cast throws if the entry is null or not a LegalCaseUi, so the list must hold only
        // cases.
        val item = items[index] as LegalCaseUi
        // A clientId missing from clientById gives an empty line, and remember keeps the same
        // click action until onCaseClick or item changes.
        SearchResultCard(
            icon = Icons.Outlined.FolderOpen,
            title = item.title,
            lines = listOf(
                item.archiveNumber,
                clientById[item.clientId]?.displayName.orEmpty(),
                item.courtComplex,
                item.branchName,
                item.statusTitle,
            ),
            onClick = remember(onCaseClick, item) { OpenCaseAction(onCaseClick, item) },
        )
    }
}
