/*
 * Renders the body of the SMS wallet top-up summary card as a content lambda for
 * AnimatedVisibility; the class is the lambda, so its constructor values are fixed for each call.
 * When the entry is valid and all three amounts are known, it shows the net wallet credit, the
 * VAT, a divider, the highlighted final payment and a note that tax is added to the payment while
 * the wallet gets only the net amount. Otherwise it shows one bold error line, and the scope
 * argument is unused.
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius

/**
 * Holds amounts computed elsewhere; nothing here derives the VAT or the payment total from amount,
 * so the caller must keep the three values consistent.
 */
internal class SmsTopUpCardAnimatedContent(
    private val valid: Boolean,
    private val amount: Long?,
    private val vatAmount: Long?,
    private val paymentAmount: Long?,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Modifier order matters: the shadow is drawn unclipped first, clip then trims the
        // gradient background to the rounded shape, the border is drawn over it, and padding comes
        // last so only the content is inset.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 6.dp,
                    shape = RoundedCornerShape(GaltaTorRadius.medium),
                    clip = false,
                )
                .clip(RoundedCornerShape(GaltaTorRadius.medium))
                .background(
                    Brush.verticalGradient(
                        listOf(GaltaTorColors.gold400.copy(alpha = 0.08f), GaltaTorColors.navy800.copy(alpha = 0.72f)),
                    ),
                )
                .border(
                    width = 1.dp,
                    color = GaltaTorColors.gold400.copy(alpha = 0.2f),
                    shape = RoundedCornerShape(GaltaTorRadius.medium),
                )
                .padding(13.dp),
            verticalArrangement = Arrangement.spacedBy(9.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Valid is not enough, since every amount must also be non-null; valid with any null
            // amount falls through to the error branch, so amount 1000 with vatAmount null shows
            // the out-of-range message.
            if (valid && amount != null && vatAmount != null && paymentAmount != null) {
                TopUpSummaryRow(
                    label = "اعتبار خالص کیف پول",
                    value = "${moneyFa(amount)} تومان",
                )
                // The 10 in the label is a fixed number formatted by moneyFa and is not read from
                // vatAmount.
                TopUpSummaryRow(
                    label = "مالیات بر ارزش افزوده (${moneyFa(10)}٪)",
                    value = "${moneyFa(vatAmount)} تومان",
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(GaltaTorColors.borderSoft),
                )
                TopUpSummaryRow(
                    label = "مبلغ نهایی پرداخت",
                    value = "${moneyFa(paymentAmount)} تومان",
                    highlighted = true,
                )
                GaltaTorText(
                    text = "مالیات به مبلغ پرداخت افزوده می\u200cشود؛ کیف پول فقط به اندازه اعتبار خالص بالا شارژ خواهد شد.",
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.textMuted,
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Start,
                )
            } else {
                // A known amount that is not a multiple of 10 gets its own message; anything else is out of range.
                val message = if (amount != null && amount % 10 != 0L) {
                    "مبلغ دلخواه باید مضربی از ۱۰ تومان باشد."
                } else {
                    "مبلغ خارج از محدوده مجاز است."
                }
                // Example: amount 1005 gives 1005 % 10 = 5, which selects the multiple-of-10
                // message; amount 1000 or null selects the range message.
                GaltaTorText(
                    text = message,
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.error,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Start,
                )
            }
        }
    }
}
