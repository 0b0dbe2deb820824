/*
 * Holds one legal case for display, pairing raw stored codes with their display titles.
 */
package com.galtator.app.ui.model

/**
 * caseType and status keep the stored codes beside their titles. Times are epoch milliseconds, and
 * clientId and lastStatusUpdatedAtEpochMillis may be null.
 */
data class LegalCaseUi(
    val id: Long,
    val clientId: Long?,
    val title: String,
    val archiveNumber: String,
    val opponentName: String,
    val courtComplex: String,
    val branchName: String,
    val caseNumber: String,
    val caseType: String,
    val caseTypeTitle: String,
    val status: String,
    val statusTitle: String,
    val confidentialityTitle: String,
    val confidentialityLevel: Int,
    val isImportant: Boolean,
    val lastStatusNote: String,
    val lastStatusUpdatedAtEpochMillis: Long?,
    val createdAtEpochMillis: Long,
    val note: String
)
