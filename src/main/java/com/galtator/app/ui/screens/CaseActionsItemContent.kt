/*
 * Renders one case action row in a lazy list by fetching the action at the given index and passing
 * it to ActionCard. The card also gets a primary callback and a delete-request callback tied to
 * the shared pending-delete state.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtator.app.data.productivity.CaseActionEntity
import com.galtator.app.ui.viewmodel.BaseProductivityViewModel

internal class CaseActionsItemContent(
    private val items: List<CaseActionEntity>,
    private val viewModel: BaseProductivityViewModel,
    private val pendingDeleteActionId: MutableState<Long?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val action = items[index]
        ActionCard(
            action,
            null,
            remember(viewModel, action) { CaseActionPrimary(viewModel, action) },
            remember(pendingDeleteActionId, action) { CaseActionDeleteRequest(action, pendingDeleteActionId) },
        )
    }
}
