package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function3

/**
 * Wraps the upload header as a lazy list item; only onBack is captured.
 */
internal class UploadHeaderItem(
    private val onBack: () -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int,
    ) {
        UploadHeader(onBack = onBack)
    }
}
