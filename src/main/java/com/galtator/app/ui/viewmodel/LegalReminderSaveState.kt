/*
 * Save progress for a new reminder: in-flight flag, created id, error.
 */
package com.galtator.app.ui.viewmodel

data class LegalReminderSaveState(
    val isSaving: Boolean = false,
    val savedReminderId: Long? = null,
    val errorMessage: String? = null
)
