/*
 * Shows the late-payment tool's page header with a title, a subtitle and a back action that calls
 * onBack.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class LatePaymentHeaderItem(private val onBack: () -> Unit) {
  @Composable
  fun invoke(item: LazyItemScope) {
    ToolPageHeader(
        "خسارت تأخیر تأدیه",
        "ماده ۵۲۲ ق.آ.د.م · شاخص بانک مرکزی",
        onBack
    )
  }
}
