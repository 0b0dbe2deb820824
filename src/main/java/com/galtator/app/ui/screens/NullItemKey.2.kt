/*
 * Defines a key function that returns null for every item.
 */
package com.galtator.app.ui.screens

private val CaseDocumentsItemKey: (Any?) -> Any? = { null }
