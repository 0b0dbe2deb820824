/*
 * Holds one place search result: a district number, title and subtitle, source label, score and
 * near-boundary flag.
 */
package com.galtator.app.ui.screens.legaltools

internal data class PlaceSearchChoice(
    val district: Int,
    val title: String,
    val subtitle: String,
    val sourceLabel: String,
    val nearBoundary: Boolean,
    val score: Double
)
