/*
 * Shows the create button as a lazy-list item and passes the stored click callback through
 * unchanged. The item scope is not used.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class LegalReminderAllCreateItem(
    private val onCreateClick: () -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        PremiumCreateButton(onCreateClick = onCreateClick)
    }
}
