/*
 * Pairs a district and score with its best candidate and a provider count.
 */
package com.galtator.app.ui.screens.legaltools

internal data class RankedDistrictDecision(
    val district: Int,
    val score: Double,
    val best: RankedDistrictCandidate,
    val providerCount: Int
)
