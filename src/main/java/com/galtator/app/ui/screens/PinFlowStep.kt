package com.galtator.app.ui.screens

/**
 * Entries are declared in the order CURRENT, NEW, CONFIRM.
 */
private enum class PinFlowStep { CURRENT, NEW, CONFIRM }
