package com.galtator.app.ui.screens.laws

// Default content type for list items: none.
private val JurisprudenceHomeDefaultContentType: (Any?) -> Any? = { null }
