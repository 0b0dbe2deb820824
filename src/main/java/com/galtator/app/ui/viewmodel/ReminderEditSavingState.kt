/*
 * Save progress for an edited reminder: flag, completion, error.
 */
package com.galtator.app.ui.viewmodel

data class ReminderEditSavingState(
    val isSaving: Boolean = false,
    val saved: Boolean = false,
    val errorMessage: String? = null
)
