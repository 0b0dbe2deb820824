/*
 * Stores the captured action's id in pendingDeleteActionId, replacing any previous value. Its
 * behaviour matches RequestActionDeleteAltCallback.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.MutableState
import com.galtator.app.data.productivity.CaseActionEntity

private class RequestActionDeleteCallback(
    private val action: CaseActionEntity,
    private val pendingDeleteActionId: MutableState<Long>
) : () -> Unit {
    override fun invoke() {
        pendingDeleteActionId.value = action.id
    }
}
