/*
 * Immutable catalogue entry with the points needed to claim it and its availability.
 */
package com.galtator.app.domain.club

data class LegalClubReward(
    val id: String,
    val title: String,
    val description: String,
    val pointsRequired: Int,
    val availability: LegalClubRewardAvailability
)
