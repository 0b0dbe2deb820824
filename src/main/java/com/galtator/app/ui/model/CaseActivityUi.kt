package com.galtator.app.ui.model

/**
 * Represents one activity event of a case.
 */
data class CaseActivityUi(
    val id: Long,
    val title: String,
    val description: String,
    val actorTitle: String,
    val occurredAtEpochMillis: Long,
    val occurredAtLabel: String
)
