package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.PortalSubmissionUi

class SubmissionItem(
    private val items: List<PortalSubmissionUi>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(p1: LazyItemScope, p2: Int) {
        // p2 must be a valid index into items, or the lookup throws.
        items[p2].let { item -> ClientSubmissionCard(item) }
    }
}
