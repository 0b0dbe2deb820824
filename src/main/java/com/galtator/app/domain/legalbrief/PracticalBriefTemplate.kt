/*
 * Bundles a brief's identity, category, description, field list and body text.
 */
package com.galtator.app.domain.legalbrief

data class PracticalBriefTemplate(
    val id: String,
    val title: String,
    val category: String,
    val description: String,
    val fields: List<PracticalBriefField>,
    val body: String
)
