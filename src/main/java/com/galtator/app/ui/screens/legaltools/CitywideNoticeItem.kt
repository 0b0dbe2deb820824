/*
 * Shows a single hint line inside a result-section card, choosing between two fixed Persian
 * messages by whether the matter is citywide.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.CitywideNoticeItem(isCitywidePeaceMatter: Boolean) {
    ToolSectionCard("نتیجه") {
        BasisStrip(if (isCitywidePeaceMatter) "موضوع را انتخاب کنید تا مجتمع متناظر نمایش داده شود." else "آدرس را بررسی کنید یا منطقه را دستی انتخاب کنید؛ نتیجه بلافاصله نمایش داده می\u200cشود.")
    }
}
