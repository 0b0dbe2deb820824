/*
 * Renders the related-documents section of the law home list as an expandable block whose header
 * shows how many documents there are. The open or closed state lives in a MutableState owned by
 * the caller, so it outlives this short-lived wrapper.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Source
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtator.app.domain.laws.LawDocument

internal class LawHomeDocumentsItem(
    private val documents: List<LawDocument>,
    private val relatedDocumentsOpen: MutableState<Boolean>,
    private val onOpenDocument: (LawDocument) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            // The toggle lambda flips the shared state, which recomposes the caller; with three
            // documents the header text ends in "· 3".
            ExpandableInfo(
                "آیین‌نامه‌ها و دستورالعمل‌های مرتبط · ${documents.size}",
                Icons.Outlined.Source,
                relatedDocumentsOpen.value,
                { relatedDocumentsOpen.value = !relatedDocumentsOpen.value }
            ) { ExpandableInfoContent(documents, onOpenDocument)(this) }
        }
    }
}
