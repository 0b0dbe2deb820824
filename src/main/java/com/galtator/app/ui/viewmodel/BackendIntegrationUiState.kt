/*
 * Holds the backend sync screen state: sign-in and workspace identity, a sync summary, queued
 * operations and conflicts, a busy flag and an optional message.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.domain.backend.BackendSyncSummary

data class BackendIntegrationUiState(
    val authenticated: Boolean = false,
    val workspaceId: String = "default_workspace",
    val memberId: Long? = null,
    val userId: String? = null,
    val summary: BackendSyncSummary = BackendSyncSummary(),
    val operations: List<BackendOperationUi> = emptyList(),
    val conflicts: List<BackendConflictUi> = emptyList(),
    val busy: Boolean = false,
    val message: String? = null
)
