/*
 * Shows a late-payment damages result as a card inside a lazy list item: the adjustment ratio
 * beside the damages in rials, then two fixed text strips with the formula and its legal basis. It
 * reads only the given Computation and keeps no state.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.legaltools.LatePaymentDamagesCalculator
import com.galtator.app.ui.theme.GaltaTorColors

/** بخش جزئیات محاسبه: ضریب تعدیل، مبلغ خسارت و مبنای محاسبه. */
@Composable
internal fun LazyItemScope.LatePaymentDetailsItem(
    result: LatePaymentDamagesCalculator.Computation,
) {
    ToolSectionCard(title = "جزئیات محاسبه") {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The label shows result.ratio and the row shows damagesRials, both from the same
            // Computation.
            ToolValueRow(
                label = "ضریب تعدیل ${result.ratio.ratioLabel()}",
                valueRials = result.damagesRials,
                valueColor = GaltaTorColors.gold300,
            )
            // Adds 2dp on top of the column's 8dp spacing.
            Spacer(Modifier.height(2.dp))
            // Worked example of the formula shown: principal 100 with indices 150 and 100 gives
            // total 150 and damages 50.
            BasisStrip(
                "کل دین = اصل دین \u00d7 (شاخص تأدیه \u00f7 شاخص سررسید)؛ " +
                    "خسارت = کل دین \u2212 اصل دین",
            )
            // Static text that asks the user to pick monthly or yearly indices to suit the case.
            BasisStrip(
                "مبنای قانونی: ماده ۵۲۲ ق.آ.د.م و رأی وحدت رویه شماره ۸۵۰ مورخ ۱۴۰۳/۰۵/۱۶. " +
                    "انتخاب ماهانه یا سالانه را مطابق رویه پرونده انجام دهید.",
            )
        }
    }
}
