package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.galtator.app.ui.model.SmsWalletUi
import kotlin.Unit
import kotlin.jvm.functions.Function3

/**
 * The wallet is captured at construction, so the hero shows that snapshot until a new item is
 * built.
 */
internal class SmsWalletHeroItem(
    private val wallet: SmsWalletUi,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        WalletBalanceHero(wallet = wallet)
    }
}
