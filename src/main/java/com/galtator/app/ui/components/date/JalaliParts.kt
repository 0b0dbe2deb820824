package com.galtator.app.ui.components.date

/**
 * Holds a year, month and day as plain integers, with no range checks of its own.
 */
internal data class JalaliParts(
  val year: Int,
  val month: Int,
  val day: Int,
)
