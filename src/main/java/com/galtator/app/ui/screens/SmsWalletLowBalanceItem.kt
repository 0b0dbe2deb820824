/*
 * Wraps SmsLowBalanceWarningCard as a lazy list item that passes only the wallet's availableToman
 * and renders the card without checking the balance itself.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.SmsWalletUi
import kotlin.Unit

internal class SmsWalletLowBalanceItem(
    private val wallet: SmsWalletUi,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        SmsLowBalanceWarningCard(availableToman = wallet.availableToman)
    }
}
