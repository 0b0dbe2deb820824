/*
 * Plain case row for the client portal, in which clientId, archiveNumber and branchName may be
 * null.
 */
package com.galtator.app.data.clientportal

data class ClientPortalCaseRow(
    val caseId: Long,
    val clientId: Long?,
    val title: String,
    val archiveNumber: String?,
    val branchName: String?,
    val status: String,
    val confidentialityLevel: Int
)
