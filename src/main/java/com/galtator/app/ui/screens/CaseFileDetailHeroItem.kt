package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.LegalCaseUi

/**
 * Lazy list item content for the case hero header
 */
internal fun CaseFileDetailHeroItem(
    caseItem: LegalCaseUi,
    onBack: () -> Unit,
    onEdit: () -> Unit
): @Composable LazyItemScope.() -> Unit = {
    CaseOfficeHeroHeader(caseItem = caseItem, onBack = onBack, onEdit = onEdit)
}
