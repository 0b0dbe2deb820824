/*
 * Wraps WalletBalanceHero as a lazy list item lambda that shows the given wallet and leaves the
 * item scope unused.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.SmsWalletUi
import kotlin.Unit

internal class SmsWalletHeroItem(
    private val wallet: SmsWalletUi,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        WalletBalanceHero(wallet = wallet)
    }
}
