package com.galtator.app.ui.screens

/** Problem report for a picker: title, body text and the attempts made. */
internal data class PickerProblem(
    val title: String,
    val body: String,
    val attempts: List<String>
)
