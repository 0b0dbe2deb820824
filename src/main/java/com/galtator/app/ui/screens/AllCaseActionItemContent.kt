/*
 * Builds one row of the all-actions lazy list from a row index. It takes the action at that index,
 * looks up its case title in cases, and wraps the action into three callbacks. The first uses the
 * view model, the second the shared pending-delete state, and the third the open handler. Each
 * callback is remembered, so a row keeps the same instances across recompositions until its keys
 * change, and ActionCard receives the action, the title and the callbacks. The scope parameter is
 * not read.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtator.app.data.productivity.CaseActionEntity
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.viewmodel.BaseProductivityViewModel

/**
 * Renders one action of the all-actions list as a card titled with its case.
 */
internal class AllCaseActionItemContent(
    private val items: List<CaseActionEntity>,
    private val cases: List<LegalCaseUi>,
    private val viewModel: BaseProductivityViewModel,
    private val pendingDeleteActionId: MutableState<Long>,
    private val onOpenCaseActions: (Long) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] throws IndexOutOfBoundsException for an index outside items, so the list
        // must declare exactly items.size rows.
        val item = items[index]
        val backContent = item
        val backOnOpenCaseActions = onOpenCaseActions
        val backPendingDeleteActionId = pendingDeleteActionId
        val backViewModel = viewModel
        // Uses the first case whose id equals the action's caseId. If none matches, including when
        // cases is empty, the fixed fallback string becomes the title.
        val caseTitle = cases.firstOrNull { it.id == backContent.caseId }?.title ?: "پرونده"
        // Keyed on the view model and the action, so a new callback is created only when one of
        // them changes.
        val onComplete = remember(backViewModel, backContent) {
            AllCaseActionCompleteCallback(
                viewModel = backViewModel,
                entity = backContent,
            )
        }
        // Every row built from this instance shares the same pending-delete state holder.
        val onDelete = remember(backPendingDeleteActionId, backContent) {
            AllCaseActionDeleteCallback(
                entity = backContent,
                pendingDeleteActionId = backPendingDeleteActionId,
            )
        }
        val onOpenCase = remember(backOnOpenCaseActions, backContent) {
            AllCaseActionOpenCallback(
                onOpenCaseActions = backOnOpenCaseActions,
                entity = backContent,
            )
        }
        ActionCard(
            item = backContent,
            caseTitle = caseTitle,
            onComplete = onComplete,
            onDelete = onDelete,
            onOpenCase = onOpenCase,
        )
    }
}
