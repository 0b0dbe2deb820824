/*
 * Records one provider's district match with its score and original match score, the query and
 * attempt index that produced it, and coordinates that may be null.
 */
package com.galtator.app.ui.screens.legaltools

internal data class RankedDistrictCandidate(
    val district: Int,
    val score: Double,
    val provider: PlaceProvider,
    val originalMatchScore: Double,
    val veryStrongOriginalMatch: Boolean,
    val matchedQuery: String,
    val attemptIndex: Int,
    val usedGeoFence: Boolean,
    val nearBoundary: Boolean,
    val displayName: String,
    val latitude: Double?,
    val longitude: Double?
)
