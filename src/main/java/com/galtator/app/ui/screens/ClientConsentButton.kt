/*
 * Wraps ConsentGoldButton as a lazy-list item and passes the consent callback through unchanged.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.ClientConsentButton(onOpenConsent: () -> Unit) = ConsentGoldButton(onOpenConsent)
