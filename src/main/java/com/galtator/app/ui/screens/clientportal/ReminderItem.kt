package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.domain.clientportal.ClientPortalReminderSummary

class ReminderItem(
    private val items: List<ClientPortalReminderSummary>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        // index points into items directly; an index past the list's end throws.
        items[index].let { item -> ClientReminderCard(item) }
    }
}
