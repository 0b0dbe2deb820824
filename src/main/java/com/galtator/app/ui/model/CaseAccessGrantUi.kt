package com.galtator.app.ui.model

/**
 * Represents one access grant linked to a case.
 */
data class CaseAccessGrantUi(
    val id: Long,
    val caseId: Long,
    val levelTitle: String,
    val capabilitySummary: String,
    val isActive: Boolean
)
