/*
 * A lazy-list item that renders a primary button with a fixed label and hands it the onNewClient
 * callback unchanged as its click action.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galtator.app.ui.components.GaltaTorPrimaryButton

internal class NewClientButtonItem(
    private val onNewClient: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        GaltaTorPrimaryButton("ثبت موکل جدید", onNewClient)
    }
}
