/*
 * Renders one secondary case action row by fetching the action at the index and passing it to
 * ActionCard. It differs from the primary row only in its callbacks, CaseActionSecondary and
 * CaseActionSecondaryDeleteRequest.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtator.app.data.productivity.CaseActionEntity
import com.galtator.app.ui.viewmodel.BaseProductivityViewModel

internal class CaseActionsSecondaryItemContent(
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
            remember(viewModel, action) { CaseActionSecondary(viewModel, action) },
            remember(pendingDeleteActionId, action) { CaseActionSecondaryDeleteRequest(action, pendingDeleteActionId) },
        )
    }
}
