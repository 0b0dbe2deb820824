/*
 * Maps a list index to its item, then to that item's content type.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.model.ReminderListItemUi

class AllReminderItemContentType(private val contentType: (Any) -> Any?, private val items: List<ReminderListItemUi>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
