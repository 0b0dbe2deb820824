/*
 * Draws the premium create button as one lazy list entry, passing the create callback straight
 * through.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class CommandCreateItem(private val onCreateClick: () -> Unit) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        PremiumCreateButton(onCreateClick)
    }
}
