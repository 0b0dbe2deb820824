package com.galtator.app.ui.screens

// Maps a list index to the content type of the item at that index.
private fun itemContentTypeAt(contentType: (Any?) -> Any?, items: List<Any?>): (Int) -> Any? =
    { index -> contentType(items[index]) }
