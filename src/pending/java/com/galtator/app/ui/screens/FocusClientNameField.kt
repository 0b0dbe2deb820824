package com.galtator.app.ui.screens

// Scrolls the client name field into view, then moves focus to it if it has a focus requester.
private suspend fun focusClientNameField(validationTargets: ReminderValidationTargets) {
    validationTargets.target("clientName").bringIntoView()
    // bringIntoView suspends, so focus is requested only after scrolling finishes.
    validationTargets.focusOrNull("clientName")?.requestFocus()
}
