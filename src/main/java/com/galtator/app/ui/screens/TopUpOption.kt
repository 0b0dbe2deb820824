/*
 * Holds one wallet top-up choice: an amount in toman and its display label.
 */
package com.galtator.app.ui.screens

internal data class TopUpOption(val amountToman: Long, val label: String)
