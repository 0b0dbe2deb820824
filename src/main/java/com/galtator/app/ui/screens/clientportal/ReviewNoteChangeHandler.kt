/*
 * Stores each edited review-note text in the caller's MutableState so composables reading it
 * recompose.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.runtime.MutableState

fun onReviewNoteChange(reviewNote: MutableState<String>, it: String) : Unit {
    reviewNote.value = it
}
