package com.galtator.app.ui.screens

// Maps a list index to the key of the item at that index.
private fun itemKeyAt(key: (Any?) -> Any?, items: List<Any?>): (Int) -> Any? =
    { index -> key(items[index]) }
