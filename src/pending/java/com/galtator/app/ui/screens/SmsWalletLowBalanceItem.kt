package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.galtator.app.ui.model.SmsWalletUi
import kotlin.Unit
import kotlin.jvm.functions.Function3

/**
 * Only availableToman reaches the warning card, so no other wallet field can affect what it shows.
 */
internal class SmsWalletLowBalanceItem(
    private val wallet: SmsWalletUi,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        SmsLowBalanceWarningCard(availableToman = wallet.availableToman)
    }
}
