/*
 * Shows the empty-state view as a lazy-list item and passes the stored create callback through
 * unchanged. The item scope is not used.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class LegalReminderAllEmptyItem(
    private val onCreateClick: () -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        PremiumEmptyState(onCreateClick = onCreateClick)
    }
}
