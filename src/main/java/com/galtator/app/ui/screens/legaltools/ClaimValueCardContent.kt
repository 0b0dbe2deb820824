/*
 * Renders one money input bound to a shared nullable Long state, so whoever holds that state sees
 * each edit as it is made. The change callback writes straight into the state, with no local copy.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment

/** محتوای کارت بهای خواسته */
internal class ClaimValueCardContent(
    private val claimValue: MutableState<Long?>
) {
    /**
     * فیلد مبلغ به ریال که با هر تغییر مقدار را به‌روز می‌کند.
     */
    @Composable
    fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Every value the field reports, null included, is stored as-is; no range or sign
            // check is done here.
            ToolMoneyField(
                value = claimValue.value,
                onValueChange = { claimValue.value = it },
                label = "مبلغ به ریال",
                helperText = "مبلغ را به ریال وارد کنید؛ معادل تومان همین‌جا نشان داده می‌شود."
            )
        }
    }
}
