package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function3

/**
 * The header's callbacks and syncing flag are captured once, so a changed isSyncing needs a new
 * instance to show.
 */
internal class SmsWalletHeaderItem(
    private val onBack: () -> Unit,
    private val onSync: () -> Unit,
    private val isSyncing: Boolean,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        WalletHeader(
            onBack = onBack,
            onSync = onSync,
            isSyncing = isSyncing,
        )
    }
}
