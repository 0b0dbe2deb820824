/*
 * Hero row for the next action. It passes NextActionHero the action, the number of open actions,
 * an add handler and a completion handler. The add handler sets addOpen to true, and the
 * completion handler marks the id it receives as completed through the view model.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtator.app.data.productivity.CaseActionEntity
import com.galtator.app.ui.viewmodel.BaseProductivityViewModel

private class NextActionHeroContent(
    private val nextAction: CaseActionEntity,
    private val openActions: List<CaseActionEntity>,
    private val addOpen: MutableState<Boolean>,
    private val viewModel: BaseProductivityViewModel
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val next = nextAction
        // Counts openActions as given, so an empty list gives 0.
        val openCount = openActions.size
        // Remembered per addOpen state object, so the same lambda is reused while that holder
        // stays the same.
        val onAdd = remember(addOpen) { { addOpen.value = true } }
        // Takes the id as an argument instead of capturing nextAction, so the cached lambda stays
        // correct when the next action changes; only a new view model rebuilds it.
        val onComplete = remember(viewModel) { { id: Long -> viewModel.setActionCompleted(id, true) } }
        NextActionHero(
            next = next,
            openCount = openCount,
            onAdd = onAdd,
            onComplete = onComplete,
        )
    }
}
