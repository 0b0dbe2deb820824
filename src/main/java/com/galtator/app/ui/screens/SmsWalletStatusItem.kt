/*
 * Lazy list item that wraps PaymentStatusBanner in AnimatedVisibility, so the banner animates in
 * while topUpState.message is non-null and out when it turns null; the dismiss callback goes to
 * the banner unchanged.
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.SmsTopUpUiState
import kotlin.Unit

internal class SmsWalletStatusItem(
    private val topUpState: SmsTopUpUiState,
    private val onDismissStatus: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        AnimatedVisibility(
            visible = topUpState.message != null,
        ) {
            PaymentStatusBanner(
                topUpState = topUpState,
                onDismiss = onDismissStatus,
            )
        }
    }
}
