/*
 * Identifies a selectable case with display text; both numbers default to empty.
 */
package com.galtator.app.ui.viewmodel

data class CaseChoice(
    val id: Long,
    val subject: String,
    val clientName: String,
    val branchName: String,
    val caseNumber: String = "",
    val archiveNumber: String = ""
)
