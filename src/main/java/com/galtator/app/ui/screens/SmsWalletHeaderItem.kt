/*
 * Adapts WalletHeader into a lazy list item lambda that passes the back and sync callbacks and the
 * syncing flag through unchanged, and ignores the LazyItemScope argument.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlin.Unit

internal class SmsWalletHeaderItem(
    private val onBack: () -> Unit,
    private val onSync: () -> Unit,
    private val isSyncing: Boolean,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        WalletHeader(
            onBack = onBack,
            onSync = onSync,
            isSyncing = isSyncing,
        )
    }
}
