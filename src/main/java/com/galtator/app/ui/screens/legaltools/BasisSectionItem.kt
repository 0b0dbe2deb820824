/*
 * Shows a section card whose muted hint changes with the chosen stamp basis. With CLAIM_VALUE the
 * hint asks for the claim value, and with any other basis it asks for the attorney fee amount. The
 * basis state is only read here, never written.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.galtator.app.domain.legaltools.AttorneyFeeCalculator
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorToolsTokens

/**
 * راهنمای تمبر بدوی و تجدیدنظر بر اساس مبنای محاسبه.
 */
@Composable
internal fun LazyItemScope.BasisSectionItem(basis: MutableState<AttorneyFeeCalculator.StampBasis>) {
    // The card title stays the same; only the hint text below it depends on the basis.
    ToolSectionCard("تمبر بدوی و تجدیدنظر") {
            // Reading basis.value here ties this text to the state, so changing the basis
            // elsewhere swaps the hint on the next recomposition.
            GaltaTorText(
                text = if (basis.value == AttorneyFeeCalculator.StampBasis.CLAIM_VALUE) {
                    "بهای خواسته را وارد کنید تا تمبر هر مرحله محاسبه شود."
                } else {
                    "مبلغ حق‌الوکاله را وارد کنید تا تمبر هر مرحله محاسبه شود."
                },
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textMuted,
                fontSize = GaltaTorToolsTokens.breakdownLabelSize,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start,
            )
    }
}
