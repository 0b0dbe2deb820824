/*
 * Lazily creates and caches one bring-into-view requester and one focus requester per string key.
 * Repeated calls with the same key return the same instance, so callers can fetch requesters by
 * key without holding them.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusRequester

/**
 * The opt-in is needed because BringIntoViewRequester belongs to the experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class ReminderValidationTargets {
    private val targets = mutableMapOf<String, BringIntoViewRequester>()
    private val focuses = mutableMapOf<String, FocusRequester>()
    fun target(key: String) = targets.getOrPut(key) { BringIntoViewRequester() }
    fun focus(key: String) = focuses.getOrPut(key) { FocusRequester() }
    // Only the client name and custom deadline title fields get a focus requester.
    fun focusOrNull(key: String): FocusRequester? = when (key) {
        "customDeadlineTitle", "clientName" -> focus(key)
        else -> null
    }
}
