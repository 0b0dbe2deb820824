/*
 * Renders the payout-account section of a screen inside a parent column: a header, a status line,
 * an IBAN input field and two action buttons. All editable state comes from the caller as
 * MutableState holders, so this composable only reads and writes them and keeps no state of its
 * own. The busy flag disables the field and both buttons. Each button launches coroutine work on
 * the caller's scope and hands it the same state holders.
 */
package com.galtator.app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.domain.club.ReferralSummary
import com.galtator.app.ui.theme.GaltaTorColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The summary parameter is read only for display and button enablement, while summaryState is
 * passed on to the launched work. The caller must keep the two consistent.
 */
@Composable
internal fun ColumnScope.PayoutAccountContent(
    summary: ReferralSummary,
    scope: CoroutineScope,
    api: GaltaTorBackendApi,
    context: Context,
    iban: MutableState<String>,
    busy: MutableState<Boolean>,
    notice: MutableState<String?>,
    error: MutableState<String?>,
    loading: MutableState<Boolean>,
    summaryState: MutableState<ReferralSummary?>
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("برداشت به شبای تأییدشده", color = GaltaTorColors.textPrimary, fontWeight = FontWeight.Bold)
            Icon(Icons.Outlined.AccountBalance, null, tint = GaltaTorColors.gold400)
        }
        // VERIFIED and PENDING_VERIFICATION append the masked IBAN, and orEmpty turns a null mask
        // into nothing. REJECTED and any other status, including unknown values, show fixed
        // messages without an IBAN. Only VERIFIED gets the success colour.
        Text(
            text = when (summary.payoutAccount.status) {
                "VERIFIED" -> "تأییدشده ${summary.payoutAccount.ibanMasked.orEmpty()}"
                "PENDING_VERIFICATION" -> "در انتظار بررسی ${summary.payoutAccount.ibanMasked.orEmpty()}"
                "REJECTED" -> "شبای قبلی رد شده؛ شبا را اصلاح و دوباره ثبت کنید."
                else -> "برای برداشت، شبای بانکی ایران را ثبت کنید."
            },
            color = if (summary.payoutAccount.status == "VERIFIED") GaltaTorColors.success else GaltaTorColors.textSecondary,
            fontSize = 12.sp
        )
        // Each keystroke rewrites the state, so the stored value is already normalized. For
        // example, " ir12 34" becomes "IR1234". Pasted text longer than 26 characters is cut, not
        // refused.
        OutlinedTextField(
            value = iban.value,
            // Normalize input: upper case, no whitespace, at most 26 characters
            onValueChange = { iban.value = it.uppercase().filterNot(Char::isWhitespace).take(26) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy.value,
            label = { Text("ШҙЩ…Ш§ШұЩҮ ШҙШЁШ§ЫҢ 26 ШұЩӮЩ…ЫҢ") },
            placeholder = { Text("IRвҖҰ") },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = GaltaTorColors.textPrimary,
                unfocusedTextColor = GaltaTorColors.textPrimary,
                focusedBorderColor = GaltaTorColors.gold400
            )
        )
        // Because input is upper-cased on entry, a value typed starting with "ir" still passes the
        // "IR" prefix check. The length must be exactly 26, so shorter drafts keep the button
        // disabled.
        Button(
            onClick = {
                scope.launch {
                    // A new submitter is built on every click from the current state holders, and
                    // submit runs inside the coroutine launched on scope, after onClick returns.
                    ReferralPayoutSubmitter(
                        backendApi = api,
                        busy = busy,
                        notice = notice,
                        error = error,
                        iban = iban,
                        context = context,
                        loading = loading,
                        summary = summaryState
                    ).submit()
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy.value &&
                iban.value.startsWith("IR") &&
                iban.value.length == 26,
            colors = ButtonDefaults.buttonColors(containerColor = GaltaTorColors.navy700)
        ) { Text("Ш«ШЁШӘ ЩҲ Ш§ШұШіШ§Щ„ ШЁЩҮ ШЁШұШұШіЫҢ") }
        // This button ignores the IBAN field entirely. It is enabled only by the summary's
        // canRequestPayout flag and the shared busy flag.
        Button(
            onClick = {
                scope.launch {
                    runReferralPayout(api, busy, notice, error, context, loading, summaryState)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy.value && summary.canRequestPayout,
            colors = ButtonDefaults.buttonColors(
                containerColor = GaltaTorColors.gold500,
                contentColor = GaltaTorColors.navy950
            )
        ) { Text("Ш«ШЁШӘ ШҜШұШ®ЩҲШ§ШіШӘ ЩҲШ§ШұЫҢШІ Ш§Щ…ШұЩҲШІ") }
        // The footer text is static and does not depend on summary or state.
        Text(
            text = "زمان انتقال بانکی پس از ثبت درخواست، تابع فرایند پرداخت و شبکه بانکی است؛ دوره ۱۴روزه فقط زمان آزادشدن پاداش را تعیین می\u200cکند.",
            color = GaltaTorColors.textMuted,
            fontSize = 11.sp
        )
    }
}
