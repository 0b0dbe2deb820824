/*
 * Lazy-list item showing a primary button with a fixed label, whose click calls the supplied
 * new-case handler directly with no arguments.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galtator.app.ui.components.GaltaTorPrimaryButton

internal class ClientRelatedCasesNewCaseItem(
    private val onNewCase: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) = scope.run {
        GaltaTorPrimaryButton(
            text = "ثبت پرونده برای همین موکل",
            onClick = onNewCase,
        )
    }
}
