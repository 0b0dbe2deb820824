/*
 * Bundles two completion flags and four counts, where every field defaults to false or zero.
 */
package com.galtator.app.domain.club

data class LegalClubSnapshot(
    val profileComplete: Boolean = false,
    val professionalIdentityComplete: Boolean = false,
    val caseCount: Int = 0,
    val clientCount: Int = 0,
    val reminderCount: Int = 0,
    val documentCount: Int = 0
)
