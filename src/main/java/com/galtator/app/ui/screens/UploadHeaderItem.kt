/*
 * Serves as lazy-list item content that draws UploadHeader with the back callback and ignores the
 * item scope.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class UploadHeaderItem(
    private val onBack: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
    ) {
        UploadHeader(onBack = onBack)
    }
}
