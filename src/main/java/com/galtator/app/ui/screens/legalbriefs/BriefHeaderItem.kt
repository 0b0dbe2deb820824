/*
 * Holds a case title and back callback so a lazy list item can render BriefHeader by invoking the
 * object.
 */
package com.galtator.app.ui.screens.legalbriefs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class BriefHeaderItem(
    private val caseTitle: String,
    private val onBack: () -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        BriefHeader(caseTitle = caseTitle, onBack = onBack)
    }
}
