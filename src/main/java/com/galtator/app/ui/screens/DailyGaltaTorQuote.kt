/*
 * Value pairing a quote's text with its source, compared by value.
 */
package com.galtator.app.ui.screens

internal data class DailyGaltaTorQuote(
    val text: String,
    val source: String
)
