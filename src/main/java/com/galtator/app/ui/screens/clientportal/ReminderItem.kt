package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.domain.clientportal.ClientPortalReminderSummary

class ReminderItem(
    private val items: List<ClientPortalReminderSummary>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(p1: LazyItemScope, p2: Int) {
        // p2 indexes items directly; an index past the list's end throws.
        items[p2].let { item -> ClientReminderCard(item) }
    }
}
