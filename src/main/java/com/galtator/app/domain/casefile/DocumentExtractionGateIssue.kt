/*
 * Describes one extraction gate problem by its code and title, and says whether it blocks.
 */
package com.galtator.app.domain.casefile

data class DocumentExtractionGateIssue(
    val code: String,
    val title: String,
    val blocking: Boolean,
)
