/*
 * Exposes an SMS wallet to the UI by mapping the repository's wallet and recent transactions into
 * toman-based display models with Persian labels. It also drives a top-up flow through creating,
 * redirecting, pending and final phases. Wallet and transactions are StateFlows derived from
 * repository flows, while the top-up state and a syncing flag live in private mutable flows. sync
 * and pending-payment reconciliation share the syncing flag, so while one is running the other is
 * skipped. The pending top-up is reconciled with the server on construction and again after the
 * user returns from the payment page.
 */
package com.galtator.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.sms.SmsTopUpIntentDto
import com.galtator.app.sms.SmsWalletRepository
import com.galtator.app.ui.model.SmsTopUpPhase
import com.galtator.app.ui.model.SmsTopUpUiState
import com.galtator.app.ui.model.SmsTransactionUi
import com.galtator.app.ui.model.SmsWalletUi
import com.galtator.app.ui.model.isSmsWalletLowBalance
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.ZoneId
import kotlin.math.abs

/**
 * Every repository call made here passes workspaceId, which defaults to a fixed workspace name.
 */
class SmsWalletViewModel(
    private val repository: SmsWalletRepository,
    private val workspaceId: String = "default_workspace",
) : ViewModel() {
    /**
     * A null wallet maps to the default SmsWalletUi; otherwise each rial amount is converted to
     * toman, and the low-balance flag is computed from the available amount. The upstream stays
     * shared for 5 seconds after the last collector stops, so a collector returning within that
     * window reuses it.
     */
    val wallet: StateFlow<SmsWalletUi> = repository.observeWallet(workspaceId).map { wallet ->
        if (wallet == null) SmsWalletUi() else SmsWalletUi(
            balanceToman = SmsWalletRepository.rialToToman(wallet.currentBalance),
            reservedToman = SmsWalletRepository.rialToToman(wallet.reservedBalance),
            availableToman = SmsWalletRepository.rialToToman(wallet.availableBalance),
            lowBalanceThresholdToman = 5000L,
            lastSyncedText = wallet.lastSyncedAtEpochMillis.toWalletDateText(),
            isLowBalance = isSmsWalletLowBalance(SmsWalletRepository.rialToToman(wallet.availableBalance)),
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SmsWalletUi())

    /**
     * Each ledger entry becomes one display row. Unknown types get a generic label, and both
     * TOP_UP_INTENT and TOP_UP_PREVIEW show a pending amount with no sign.
     */
    val transactions: StateFlow<List<SmsTransactionUi>> = repository
        .observeRecentTransactions(workspaceId)
        .map { entries ->
            entries.map { entry ->
                val isTopUpPreview = entry.type == "TOP_UP_PREVIEW" || entry.type == "TOP_UP_INTENT"
                // Only TOP_UP, SMS_RELEASE and REFUND with a non-negative amount count as credit.
                // A REFUND of -20000 rial, or any ADJUSTMENT, is shown with the minus sign.
                val isCredit = entry.type in setOf("TOP_UP", "SMS_RELEASE", "REFUND") && entry.amount >= 0
                val typeLabel = when (entry.type) {
                    "TOP_UP" -> "افزایش اعتبار"
                    "TOP_UP_INTENT", "TOP_UP_PREVIEW" -> "درخواست پرداخت"
                    "SMS_CAPTURE" -> "هزینه پیامک"
                    "SMS_RESERVE" -> "رزرو هزینه پیامک"
                    "SMS_RELEASE" -> "آزادسازی رزرو"
                    "SMS_CHARGE" -> "هزینه پیامک"
                    "REFUND" -> "بازگشت اعتبار"
                    "ADJUSTMENT" -> "اصلاح حساب"
                    else -> "تراکنش کیف پول"
                }
                // The sign is dropped here and reapplied from isCredit, so amounts of -50000 and
                // 50000 format to the same digits.
                val amountToman = SmsWalletRepository.rialToToman(abs(entry.amount))
                SmsTransactionUi(
                    title = typeLabel,
                    amountText = if (isTopUpPreview) {
                        "در انتظار ${amountToman.groupedFa()} تومان"
                    } else {
                        "${if (isCredit) "+" else "−"}${amountToman.groupedFa()} تومان"
                    },
                    balanceAfterText = "مانده: ${SmsWalletRepository.rialToToman(entry.balanceAfter).groupedFa()} تومان",
                    dateText = entry.createdAtEpochMillis.toWalletDateText(),
                    description = entry.description,
                    kind = entry.type,
                    isCredit = isCredit,
                )
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Only this class writes the top-up state; the UI reads it through the read-only view below.
     */
    private val _topUpState = MutableStateFlow(SmsTopUpUiState())
    val topUpState: StateFlow<SmsTopUpUiState> = _topUpState.asStateFlow()

    /**
     * Busy flag shared by sync and reconcilePendingPayment. Each checks the flag before launching
     * and clears it when finished.
     */
    private val _isSyncing = MutableStateFlow(false)
    val isSyncing: StateFlow<Boolean> = _isSyncing.asStateFlow()

    /**
     * Reconciles any pending top-up as soon as the view model is created, staying quiet when the
     * repository reports none.
     */
    init { reconcilePendingPayment(silentWhenNone = true) }

    fun sync() {
        if (_isSyncing.value) return
        viewModelScope.launch {
            _isSyncing.value = true
            // A failed sync replaces the whole top-up state with a FAILED one, dropping any
            // payment URL or selected amount shown before.
            runCatching { repository.syncBalance(workspaceId) }
                .onFailure { error ->
                    _topUpState.value = SmsTopUpUiState(
                        phase = SmsTopUpPhase.FAILED,
                        status = "sync_failed",
                        message = error.message
                            ?: "همگام‌سازی اعتبار انجام نشد. اتصال اینترنت را بررسی کنید.",
                    )
                }
            // runCatching absorbs the error, so the flag is cleared after both success and
            // failure.
            _isSyncing.value = false
        }
    }

    fun requestTopUp(amountToman: Long) {
        // A request is ignored while the current top-up state reports isSubmitting. The CREATING
        // state is published before the network call.
        if (_topUpState.value.isSubmitting) return
        viewModelScope.launch {
            _topUpState.value = SmsTopUpUiState(
                phase = SmsTopUpPhase.CREATING,
                message = "در حال ساخت پرداخت امن…",
                selectedAmountToman = amountToman,
            )
            runCatching { repository.requestTopUpIntent(workspaceId, amountToman) }
                .onSuccess { intent ->
                    val hasPaymentLink = intent.paymentUrl != null
                    _topUpState.value = SmsTopUpUiState(
                        phase = when {
                            // The order of checks matters. A payment URL wins over status, so an
                            // intent with a URL and status paid still goes to REDIRECTING. Without
                            // a URL, paid or completed in any letter case becomes SUCCEEDED, and
                            // anything else becomes PENDING.
                            hasPaymentLink -> SmsTopUpPhase.REDIRECTING
                            intent.status.equals("paid", ignoreCase = true) ||
                                intent.status.equals("completed", ignoreCase = true) -> SmsTopUpPhase.SUCCEEDED
                            else -> SmsTopUpPhase.PENDING
                        },
                        status = intent.status,
                        message = intent.topUpStatusMessage(hasPaymentLink),
                        paymentUrl = intent.paymentUrl,
                        selectedAmountToman = amountToman,
                    )
                }
                .onFailure { error ->
                    _topUpState.value = SmsTopUpUiState(
                        phase = SmsTopUpPhase.FAILED,
                        status = "failed",
                        message = error.message ?: "ایجاد پرداخت ممکن نشد. دوباره تلاش کنید.",
                        selectedAmountToman = amountToman,
                    )
                }
        }
    }

    /**
     * Reports whether the UI managed to open the payment URL. Both outcomes copy the current
     * state, which keeps the selected amount, and null out paymentUrl. Success waits as PENDING
     * for server confirmation; failure becomes FAILED with status open_failed.
     */
    fun paymentUrlOpened(success: Boolean) {
        _topUpState.value = if (success) _topUpState.value.copy(
            phase = SmsTopUpPhase.PENDING,
            message = "پس از پرداخت، در صفحه زرین‌پال روی «بازگشت به برنامه لگال‌پلاس» بزنید؛ نتیجه فقط پس از تأیید سرور ثبت می‌شود.",
            paymentUrl = null,
        ) else _topUpState.value.copy(
            phase = SmsTopUpPhase.FAILED,
            status = "open_failed",
            message = "بازکردن درگاه امن روی این دستگاه ممکن نشد. دوباره تلاش کنید.",
            paymentUrl = null,
        )
    }

    fun onReturnedFromPayment() {
        reconcilePendingPayment(silentWhenNone = true)
    }

    /**
     * Asks the repository for the pending top-up's server status and maps it to a phase. PAID,
     * FAILED and EXPIRED in any letter case map to their own phases; any other status stays
     * PENDING. With silentWhenNone, a null result leaves the top-up state untouched. The whole
     * call is skipped while the busy flag is set.
     */
    private fun reconcilePendingPayment(silentWhenNone: Boolean) {
        if (_isSyncing.value) return
        viewModelScope.launch {
            _isSyncing.value = true
            val result = runCatching { repository.reconcilePendingTopUp(workspaceId) }
            result
                .onSuccess { intent ->
                    if (intent == null) {
                        if (!silentWhenNone) sync()
                        return@onSuccess
                    }
                    _topUpState.value = SmsTopUpUiState(
                        phase = when {
                            intent.status.equals("PAID", ignoreCase = true) -> SmsTopUpPhase.SUCCEEDED
                            intent.status.equals("FAILED", ignoreCase = true) -> SmsTopUpPhase.FAILED
                            intent.status.equals("EXPIRED", ignoreCase = true) -> SmsTopUpPhase.EXPIRED
                            else -> SmsTopUpPhase.PENDING
                        },
                        status = intent.status,
                        message = intent.topUpStatusMessage(hasPaymentUrl = false),
                    )
                }
                .onFailure { error ->
                    _topUpState.value = _topUpState.value.copy(
                        phase = SmsTopUpPhase.PENDING,
                        status = "verification_pending",
                        message = error.message
                            ?: "تأیید پرداخت هنوز قطعی نشده است؛ کمی بعد دوباره بررسی کنید.",
                    )
                }
            _isSyncing.value = false
        }
    }

    /**
     * Resets to the default state, but never while a submission is in progress.
     */
    fun clearTopUpMessage() {
        if (!_topUpState.value.isSubmitting) {
            _topUpState.value = SmsTopUpUiState()
        }
    }

    /**
     * Builds the user message for an intent. The credit amount falls back to amountRial when
     * creditAmountRial is null, and the net, tax and total breakdown is included only when all
     * three amounts are present.
     */
    private fun SmsTopUpIntentDto.topUpStatusMessage(hasPaymentUrl: Boolean): String {
        val creditAmountRial = creditAmountRial ?: amountRial
        val taxAmountRial = vatAmountRial
        val totalAmountRial = paymentAmountRial
        val breakdown = when {
            creditAmountRial != null && taxAmountRial != null && totalAmountRial != null ->
                "اعتبار خالص ${SmsWalletRepository.rialToToman(creditAmountRial).groupedFa()} تومان، مالیات ${SmsWalletRepository.rialToToman(taxAmountRial).groupedFa()} تومان و مبلغ پرداخت ${SmsWalletRepository.rialToToman(totalAmountRial).groupedFa()} تومان"
            else -> null
        }
        // The URL case is checked first, so when a URL is present the status is never reported.
        // Statuses match without regard to letter case, and an unknown status is shown verbatim.
        return when {
            hasPaymentUrl -> breakdown?.let { "$it؛ " }.orEmpty() + "درگاه امن در حال بازشدن است."
            status.equals("paid", ignoreCase = true) ||
                status.equals("completed", ignoreCase = true) ->
                breakdown?.let { "پرداخت تأیید شد؛ $it. اعتبار خالص به کیف پول افزوده شد." }
                    ?: "پرداخت تأیید شد و اعتبار به‌روز شد."
            status.equals("pending", ignoreCase = true) ||
                status.equals("created", ignoreCase = true) -> "پرداخت ثبت شده و در انتظار تأیید قطعی سرور است."
            status.equals("failed", ignoreCase = true) -> "پرداخت ناموفق بود؛ هیچ اعتباری کسر یا اضافه نشد."
            status.equals("expired", ignoreCase = true) ->
                "مهلت این پرداخت پایان یافته است؛ درخواست تازه‌ای بسازید."
            else -> "وضعیت پرداخت: $status"
        }
    }
}

/**
 * Groups digits in threes from the right by reversing, chunking and reversing back. For example,
 * 1234567 reverses to 7654321, chunks into 765, 432 and 1, joins with the separator character,
 * then reverses so the separator sits between 1, 234 and 567. The digits are converted last.
 */
internal fun Long.groupedFa(): String = toString()
    .reversed()
    .chunked(3)
    .joinToString("\u066c")
    .reversed()
    .toPersianDigits()

/**
 * Zero or negative epoch millis mean the wallet was never synced and return a fixed message.
 * Otherwise the instant is placed in the device's default zone and its date is converted with
 * JalaliDateConverter. A zero-padded 24-hour time follows the date, so 9:05 becomes 09:05, and
 * then the digits are converted.
 */
internal fun Long.toWalletDateText(): String {
    if (this <= 0) return "\u0647\u0646\u0648\u0632 \u0647\u0645\u06af\u0627\u0645\u200c\u0633\u0627\u0632\u06cc \u0646\u0634\u062f\u0647"
    val zoned = Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault())
    val jalali = JalaliDateConverter.fromGregorianDate(zoned.toLocalDate())
    return "${JalaliDateConverter.format(jalali)} \u00b7 ${"%02d:%02d".format(zoned.hour, zoned.minute)}".toPersianDigits()
}

/**
 * Replaces each ASCII digit with the character at the same index in the ten-character table, found
 * by its offset from '0'. Every other character passes through unchanged.
 */
private fun String.toPersianDigits(): String {
    val digits = "\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9"
    return map { char ->
        if (char in '0'..'9') digits[char.code - '0'.code] else char
    }.joinToString("")
}
