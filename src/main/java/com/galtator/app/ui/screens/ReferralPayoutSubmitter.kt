/*
 * Saves the payout account typed into iban through backendApi and reports the outcome through the
 * shared MutableState holders that the screen observes. notice and error are cleared first, and
 * busy covers the whole call. On success a fixed notice is shown, the input is emptied, and
 * refreshReferralRewards reloads the summary using the same loading, summary and error holders. On
 * failure only error is set.
 */
package com.galtator.app.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.club.ReferralSummary

internal class ReferralPayoutSubmitter(
    private val backendApi: GaltaTorBackendApi,
    private val busy: MutableState<Boolean>,
    private val notice: MutableState<String?>,
    private val error: MutableState<String?>,
    private val iban: MutableState<String>,
    private val context: Context,
    private val loading: MutableState<Boolean>,
    private val summary: MutableState<ReferralSummary?>
) {
    suspend fun submit() {
        // Clearing both messages before the request means that whatever shows afterwards comes
        // from this submission alone.
        busy.value = true
        notice.value = null
        error.value = null
        val result = backendApi.saveReferralPayoutAccount(iban.value)
        when (result) {
            is BackendResult.Success -> {
                notice.value = "\u0634\u0628\u0627 \u0628\u0627 \u0631\u0645\u0632\u06af\u0630\u0627\u0631\u06cc \u062b\u0628\u062a \u0634\u062f \u0648 \u0628\u0631\u0627\u06cc \u0628\u0631\u0631\u0633\u06cc \u0645\u062f\u06cc\u0631 \u0627\u0631\u0633\u0627\u0644 \u0634\u062f."
                // The field is emptied only on success, so after a failure the typed value stays
                // in place for a retry.
                iban.value = ""
                // Reload the summary once the payout account is saved
                refreshReferralRewards(backendApi, context, loading, summary, error)
            }
            is BackendResult.Failure -> {
                // Failure leaves iban, summary and loading untouched, and shows the backend's
                // messageFa text as the error.
                error.value = result.error.messageFa
            }
        }
        // busy is reset after the when block, so it stays true through the summary refresh on the
        // success path as well.
        busy.value = false
    }
}
