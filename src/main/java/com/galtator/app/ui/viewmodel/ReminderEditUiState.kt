/*
 * Immutable screen snapshot for editing a reminder; defaults mean nothing has loaded yet.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.ui.model.LegalReminderDraft

data class ReminderEditUiState(
    val isLoading: Boolean = true,
    val reminderId: Long = 0L,
    val draft: LegalReminderDraft? = null,
    val updatedAtEpochMillis: Long? = null,
)
