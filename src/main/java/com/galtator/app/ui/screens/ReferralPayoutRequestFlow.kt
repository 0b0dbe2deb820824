/*
 * Runs one referral payout request, flipping the busy flag around it, and on success posts a
 * notice and reloads the summary; on failure it shows only the backend's error message.
 */
package com.galtator.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.club.ReferralSummary

// Requests a payout, reports the outcome and reloads the referral summary on success.
internal suspend fun runReferralPayout(
    api: GaltaTorBackendApi,
    busyState: MutableState<Boolean>,
    noticeState: MutableState<String?>,
    errorState: MutableState<String?>,
    context: Context,
    loadingState: MutableState<Boolean>,
    summaryState: MutableState<ReferralSummary?>
) {
    // Old notices and errors are cleared first so a message from an earlier attempt never shows
    // beside this result.
    busyState.value = true
    noticeState.value = null
    errorState.value = null

    when (val result = api.requestReferralPayout()) {
        is BackendResult.Success -> {
            val amount = result.value.amountRial

            noticeState.value =
                "درخواست برداشت ${formatRial(amount)} ثبت شد."

            // The summary is reloaded only after a successful request.
            refreshReferralRewards(
                api = api,
                context = context,
                loadingState = loadingState,
                summaryState = summaryState,
                errorState = errorState
            )
        }

        is BackendResult.Failure -> {
            errorState.value = result.error.messageFa
        }
    }

    // This line is reached only after the refresh has finished, so busy stays true through the
    // reload.
    busyState.value = false
}
