/*
 * Lazy-list header item that shows the compact client header with a fixed title and forwards its
 * back action to the supplied onBack handler.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ClientRelatedRemindersHeaderItem(
    private val onBack: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) = scope.run {
        ClientCompactHeader(
            title = "یادآوری‌ها و جلسات",
            onBack = onBack,
        )
    }
}
