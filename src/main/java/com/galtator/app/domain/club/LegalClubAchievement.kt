/*
 * Immutable value holding one achievement's id, texts, point value and completion flag.
 */
package com.galtator.app.domain.club

data class LegalClubAchievement(
    val id: String,
    val title: String,
    val description: String,
    val points: Int,
    val completed: Boolean
)
