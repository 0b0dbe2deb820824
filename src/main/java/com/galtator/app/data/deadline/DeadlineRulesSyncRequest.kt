/*
 * Names the workspace, the jurisdiction (default "IR") and any catalog and holiday versions the
 * client already holds.
 */
package com.galtator.app.data.deadline

data class DeadlineRulesSyncRequest(
    val workspaceId: String,
    val jurisdiction: String = "IR",
    val currentCatalogVersion: String? = null,
    val currentHolidayVersion: String? = null
)
