/*
 * Turns a stored sync-conflict record into display strings and merges the aggregate type and local
 * id into one label.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.backend.BackendSyncConflictEntity

data class BackendConflictUi(
    val id: String,
    val aggregate: String,
    val strategy: String,
    val status: String,
) {
    companion object {
        fun from(entity: BackendSyncConflictEntity): BackendConflictUi = BackendConflictUi(
            id = entity.id,
            aggregate = listOfNotNull(entity.aggregateType, entity.aggregateLocalId).joinToString(" — "),
            strategy = entity.suggestedStrategy,
            status = entity.resolutionStatus,
        )
    }
}
