/*
 * Carries a case's display fields, pairing its numeric confidentiality level with a title.
 */
package com.galtator.app.ui.model

data class CollaborationCaseUi(
    val id: Long,
    val title: String,
    val archiveNumber: String,
    val confidentialityLevel: Int,
    val confidentialityTitle: String
)
