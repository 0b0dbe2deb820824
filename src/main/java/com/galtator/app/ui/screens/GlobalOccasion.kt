/*
 * Pairs an occasion title with its month and day number.
 */
package com.galtator.app.ui.screens

private data class GlobalOccasion(val month: Int, val day: Int, val title: String)
