/*
 * List row that shows ProContextCard with a fixed title and body text and forwards taps to
 * onOpenPro. The LazyItemScope it receives is never used.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ProContextCardContent(
    private val onOpenPro: () -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ProContextCard(
            title = "اقدام خودکار در Pro",
            body = "در Pro می‌توان کارهای تکراری را به الگو و گردش‌کار تبدیل کرد تا اقدام بعدی به‌صورت خودکار پیشنهاد یا ساخته شود.",
            onOpenPro = onOpenPro,
        )
    }
}
