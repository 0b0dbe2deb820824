/*
 * Holds one reminder's display text, with every field already a string.
 */
package com.galtator.app.ui.model

data class ReminderUi(
    val title: String,
    val subtitle: String,
    val date: String,
    val time: String,
    val status: String
)
