/*
 * Maps a list index to its item, then to that item's stable key.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.model.ReminderListItemUi

class AllReminderItemKey(private val key: (Any) -> Any, private val items: List<ReminderListItemUi>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
