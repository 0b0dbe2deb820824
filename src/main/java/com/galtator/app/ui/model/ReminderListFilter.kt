/*
 * Holds an optional reminder kind and a search query for list filtering.
 */
package com.galtator.app.ui.model

data class ReminderListFilter(
    val kind: LegalReminderKind? = null,
    val query: String = "",
)
