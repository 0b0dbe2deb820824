/*
 * Pairs one reminder's detail with its creation, update and nullable deletion times in epoch
 * milliseconds.
 */
package com.galtator.app.ui.model

data class ReminderHistoryItemUi(
    val detail: ReminderDetailUi,
    val createdAtEpochMillis: Long,
    val updatedAtEpochMillis: Long,
    val deletedAtEpochMillis: Long?,
)
