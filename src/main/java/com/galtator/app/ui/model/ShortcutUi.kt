/*
 * Carries a shortcut title plus an optional numeric badge, null meaning none.
 */
package com.galtator.app.ui.model

data class ShortcutUi(
    val title: String,
    val badge: Int? = null
)
