/*
 * Shows an article's change history in a collapsible block whose open flag belongs to the caller's
 * MutableState.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.History
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtator.app.domain.laws.LawArticle

@Composable
internal fun LazyItemScope.PreviousVersionSection(
    historyOpen: MutableState<Boolean>,
    previousVersionText: String?,
    article: LawArticle,
) {
    // The toggle flips the caller's state. The body passes previousVersionText, which may be null,
    // straight into PreviousVersionInfo, then calls its Content with that object as receiver.
    ExpandableInfo(
        title = "سابقه تغییرات",
        icon = Icons.Outlined.History,
        open = historyOpen.value,
        toggle = { historyOpen.value = !historyOpen.value },
    ) { with(PreviousVersionInfo(previousVersionText, article)) { Content() } }
}
