package com.galtator.app.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester

/**
 * Suspends because bringIntoView suspends, so call it from a coroutine.
 */
@OptIn(ExperimentalFoundationApi::class)
private suspend fun ReminderValidationTargets.bringActionDateIntoView() = target("actionDate").bringIntoView()
