package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.data.productivity.CaseActionEntity

/**
 * Lazy list item content for the case Actions row
 */
internal fun CaseFileDetailActionsItem(
    caseActions: List<CaseActionEntity>,
    onOpenActions: () -> Unit
): @Composable LazyItemScope.() -> Unit = {
    CaseNextActionCard(
        nextAction = caseActions.firstOrNull { it.status == "OPEN" },
        openActionCount = caseActions.count { it.status == "OPEN" },
        onOpenActions = onOpenActions
    )
}
