/*
 * Declares the three steps of a PIN flow, in the order CURRENT, NEW, CONFIRM.
 */
package com.galtator.app.ui.screens

internal enum class PinFlowStep { CURRENT, NEW, CONFIRM }
