/*
 * Models three outcomes: Found carries a district number plus optional match details, Choices
 * carries candidate places with a message, and NeedsManual carries only a message.
 */
package com.galtator.app.ui.screens.legaltools

/** Result of resolving a place to a district. */
internal sealed interface DistrictDetection {
    data class Found(
        val district: Int,
        val matchedQuery: String? = null,
        val usedFallback: Boolean = false,
        val usedGeoFence: Boolean = false,
        val nearBoundary: Boolean = false,
    ) : DistrictDetection

    data class Choices(val items: List<PlaceSearchChoice>, val message: String) : DistrictDetection

    data class NeedsManual(val message: String) : DistrictDetection
}
