/*
 * Callback that writes the captured action's id into the shared pending-delete state. It
 * overwrites any earlier pending id and deletes nothing itself.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.MutableState
import com.galtator.app.data.productivity.CaseActionEntity

private class RequestActionDeleteAltCallback(
    private val action: CaseActionEntity,
    private val pendingDeleteActionId: MutableState<Long>
) : () -> Unit {
    override fun invoke() {
        pendingDeleteActionId.value = action.id
    }
}
