/*
 * A composable lazy-list row that takes the submission at index from items and renders it with
 * ClientSubmissionCard; out-of-range indexes throw.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.PortalSubmissionUi

class SubmissionItem(
    private val items: List<PortalSubmissionUi>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        items[index].let { item -> ClientSubmissionCard(item) }
    }
}
