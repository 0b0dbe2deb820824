/*
 * Holds one input field of a brief template and whether it is required.
 */
package com.galtator.app.domain.legalbrief

data class PracticalBriefField(
    val key: String,
    val label: String,
    val helper: String,
    val required: Boolean = false
)
