/*
 * Holds a legal case's field values in an immutable data class; every field has a default, so an
 * empty draft can be built with no arguments and changed with copy().
 */
package com.galtator.app.domain.casefile

data class LegalCaseDraft(
    val clientId: Long? = null,
    val title: String = "",
    val caseNumber: String = "",
    val archiveNumber: String = "",
    val opponentName: String = "",
    val courtComplex: String = "",
    val branchName: String = "",
    val caseType: String = "",
    val status: String = "ACTIVE",
    val confidentialityLevel: Int = 0,
    val isImportant: Boolean = false,
    val lastStatusNote: String = "",
    val note: String = ""
)
