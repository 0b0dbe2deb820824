/*
 * Keeps the local SMS wallet in step with a backend and runs paid top-ups through it. When an
 * authorization gateway is supplied, reads and writes check a permission first, then go to the DAO
 * or the backend. A top-up request validates the toman amount, asks the backend for an intent in
 * rial, saves a pending record when the payment URL yields an authority, and logs an intent
 * transaction. Later, reconcilePendingTopUp settles that pending record by fetching or verifying
 * the intent, clearing it once the status is terminal and resyncing the balance after PAID. The
 * companion holds the unit conversion, limits and VAT arithmetic.
 */
package com.galtator.app.sms

import com.galtator.app.data.collaboration.CollaborationAuthorizationGateway
import com.galtator.app.data.reminder.SmsWalletDao
import com.galtator.app.data.reminder.SmsWalletEntity
import com.galtator.app.data.reminder.SmsWalletTransactionEntity
import com.galtator.app.domain.collaboration.GaltaTorPermission
import java.net.URI
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Matches PAID, FAILED or EXPIRED, ignoring case; a null status is never terminal, so the pending
 * top-up stays stored.
 */
internal fun isTerminalTopUpStatus(status: String?): Boolean =
    status.equals("PAID", true) || status.equals("FAILED", true) || status.equals("EXPIRED", true)

// Returns the authority token from an https Zarinpal StartPay URL, or null if the URL is not one.
internal fun extractZarinpalAuthority(paymentUrl: String): String? =
    runCatching {
        val uri = URI(paymentUrl)
        val secure = uri.scheme == "https" && uri.host in setOf("www.zarinpal.com", "sandbox.zarinpal.com")
        val marker = "/pg/StartPay/"
        // Anything other than an https URL on the two listed hosts, or a path without the marker,
        // yields an empty string, which the pattern below rejects.
        val authority = if (secure && uri.path.contains(marker)) uri.path.substringAfter(marker, "") else ""
        // Accepts 10 to 100 letters, digits, underscores or hyphens; a malformed URL makes URI
        // throw, and runCatching turns that into null as well.
        authority.takeIf { it.matches(Regex("^[A-Za-z0-9_-]{10,100}$")) }
    }.getOrNull()

class SmsWalletRepository(
    private val dao: SmsWalletDao,
    private val backend: SmsWalletBackendGateway = UnavailableSmsWalletBackendGateway(),
    private val accessGateway: CollaborationAuthorizationGateway? = null,
    private val pendingStore: SmsTopUpPendingStore = InMemorySmsTopUpPendingStore()
) {
    // The permission check runs when the flow is collected, not when this is called, so each new
    // collector is checked again; with no gateway there is no check.
    fun observeWallet(workspaceId: String = "default_workspace"): Flow<SmsWalletEntity?> = flow {
        accessGateway?.require(GaltaTorPermission.BILLING_VIEW, resourceType = "SMS_WALLET", resourceId = workspaceId)
        emitAll(dao.observeWallet(workspaceId))
    }

    fun observeRecentTransactions(workspaceId: String = "default_workspace", limit: Int = 50): Flow<List<SmsWalletTransactionEntity>> = flow {
        accessGateway?.require(GaltaTorPermission.BILLING_VIEW, resourceType = "SMS_WALLET_AUDIT", resourceId = workspaceId)
        emitAll(dao.observeRecentTransactions(workspaceId, limit))
    }

    // Does the same work as fetchLiveBalance but drops the returned figures; reconcilePendingTopUp
    // calls this after a PAID status.
    suspend fun syncBalance(workspaceId: String = "default_workspace") {
        fetchLiveBalance(workspaceId)
    }

    // The backend is read before the DAO, so a failing fetch leaves the stored wallet untouched;
    // an existing row keeps its other fields and only has its balances and timestamps replaced.
    suspend fun fetchLiveBalance(workspaceId: String = "default_workspace"): SmsWalletBalanceDto {
        accessGateway?.require(GaltaTorPermission.BILLING_VIEW, resourceType = "SMS_WALLET", resourceId = workspaceId)
        val dto = backend.fetchBalance(workspaceId)
        val existing = dao.getWallet(workspaceId)
        val now = System.currentTimeMillis()
        val entity = existing?.copy(
            currentBalance = dto.currentBalanceRial,
            reservedBalance = dto.reservedBalanceRial,
            lowBalanceThreshold = dto.lowBalanceThresholdRial,
            lastSyncedAtEpochMillis = now,
            updatedAtEpochMillis = now
        ) ?: SmsWalletEntity(
            workspaceId = workspaceId,
            currentBalance = dto.currentBalanceRial,
            reservedBalance = dto.reservedBalanceRial,
            lowBalanceThreshold = dto.lowBalanceThresholdRial,
            lastSyncedAtEpochMillis = now,
            updatedAtEpochMillis = now
        )
        dao.upsertWallet(entity)
        return dto
    }

    /** [amountToman] is the customer-entered SMS credit value, before VAT is added. */
    suspend fun requestTopUpIntent(workspaceId: String, amountToman: Long): SmsTopUpIntentDto {
        accessGateway?.require(GaltaTorPermission.BILLING_MANAGE, resourceType = "SMS_WALLET_TOP_UP", resourceId = workspaceId)
        // Valid amounts run from 10,000 to 10,000,000 toman in steps of 10; for example, 10,000
        // toman becomes 100,000 rial of credit.
        require(amountToman >= MINIMUM_TOP_UP_TOMAN) { "حداقل مبلغ افزایش اعتبار ۱۰٬۰۰۰ تومان است." }
        require(amountToman <= MAXIMUM_TOP_UP_TOMAN) { "مبلغ افزایش اعتبار بیش از حد مجاز است." }
        require(amountToman % TOP_UP_CUSTOM_STEP_TOMAN == 0L) { "مبلغ دلخواه باید مضربی از ۱۰ تومان باشد." }
        val creditRial = Math.multiplyExact(amountToman, RIAL_PER_TOMAN)
        // The zero-balance fallback is only used for balanceAfter below and is not saved.
        val existing = dao.getWallet(workspaceId) ?: SmsWalletEntity(workspaceId = workspaceId, currentBalance = 0)
        // Each call sends a new random idempotency key.
        val dto = backend.createTopUpIntent(
            workspaceId = workspaceId,
            amountRial = creditRial,
            idempotencyKey = "sms-topup-${UUID.randomUUID()}"
        )
        // Without a parsable authority nothing is saved, so reconcilePendingTopUp has nothing to
        // settle for this intent.
        val authority = dto.paymentUrl?.let(::extractZarinpalAuthority)
        if (authority != null) {
            pendingStore.save(PendingSmsTopUp(workspaceId, dto.intentId, authority, creditRial))
        }
        // Logs the request only, because credit is not added here; balanceAfter is the balance
        // before payment, and the amount prefers the backend's credit amount, then its amount,
        // then the local rial figure.
        dao.insertTransaction(
            SmsWalletTransactionEntity(
                workspaceId = workspaceId,
                type = "TOP_UP_INTENT",
                amount = dto.creditAmountRial ?: dto.amountRial ?: creditRial,
                balanceAfter = existing.currentBalance,
                referenceId = dto.intentId,
                description = "درخواست افزایش اعتبار با وضعیت ${dto.status}: اعتبار خالص ${rialToToman(dto.creditAmountRial ?: creditRial)} تومان، مالیات ${rialToToman(dto.vatAmountRial ?: calculateVatRial(creditRial))} تومان و مبلغ پرداخت ${rialToToman(dto.paymentAmountRial ?: calculatePaymentRial(creditRial))} تومان. اعتبار فقط پس از تأیید قطعی پرداخت ثبت می\u200cشود."
            )
        )
        return dto
    }

    suspend fun reconcilePendingTopUp(workspaceId: String): SmsTopUpIntentDto? {
        // Returns null before any permission check when nothing is pending or the stored record
        // belongs to another workspace.
        val pending = pendingStore.load()?.takeIf { it.workspaceId == workspaceId } ?: return null
        accessGateway?.require(GaltaTorPermission.BILLING_MANAGE, resourceType = "SMS_WALLET_TOP_UP", resourceId = workspaceId)
        // First asks for the intent's status; a fetch error becomes null, and a non-terminal
        // status falls through to verification.
        runCatching { backend.fetchTopUpIntent(workspaceId, pending.intentId) }.getOrNull()
            ?.takeIf { isTerminalTopUpStatus(it.status) }
            ?.let { dto ->
                pendingStore.clear(pending.intentId)
                if (dto.status.equals("PAID", ignoreCase = true)) syncBalance(workspaceId)
                return dto
            }
        return try {
            // Verification uses the saved authority; a non-terminal result is returned with the
            // pending record kept for a later attempt.
            backend.verifyTopUpIntent(workspaceId, pending.intentId, pending.authority).also { dto ->
                if (isTerminalTopUpStatus(dto.status)) pendingStore.clear(pending.intentId)
                if (dto.status.equals("PAID", ignoreCase = true)) syncBalance(workspaceId)
            }
        } catch (error: Throwable) {
            // Verification failed; a terminal intent status still settles the pending top-up.
            runCatching { backend.fetchTopUpIntent(workspaceId, pending.intentId) }.getOrNull()
                ?.takeIf { isTerminalTopUpStatus(it.status) }
                ?.let { dto ->
                    pendingStore.clear(pending.intentId)
                    if (dto.status.equals("PAID", ignoreCase = true)) syncBalance(workspaceId)
                    return dto
                }
            // Rethrows the verification error when the follow-up fetch fails or the intent is
            // still open.
            throw error
        }
    }

    companion object {
        const val RIAL_PER_TOMAN = 10L
        const val MINIMUM_TOP_UP_TOMAN = 10_000L
        const val MAXIMUM_TOP_UP_TOMAN = 10_000_000L
        const val TOP_UP_CUSTOM_STEP_TOMAN = 10L
        const val TOP_UP_VAT_PERCENT = 10L

        /**
         * Truncates, so 105 rial gives 10 toman.
         */
        fun rialToToman(amountRial: Long): Long = amountRial / RIAL_PER_TOMAN

        /**
         * Rounds down: 10,005 toman gives 100,050 / 100 = 1,000 toman of VAT.
         */
        fun calculateVatToman(creditToman: Long): Long = Math.multiplyExact(creditToman, TOP_UP_VAT_PERCENT) / 100L

        fun calculatePaymentToman(creditToman: Long): Long = Math.addExact(creditToman, calculateVatToman(creditToman))

        fun calculateVatRial(creditRial: Long): Long {
            val numerator = Math.multiplyExact(creditRial, TOP_UP_VAT_PERCENT)
            // Adding 99 before dividing rounds up: 100,005 rial gives (1,000,050 + 99) / 100 =
            // 10,001 rial of VAT, while any multiple of 10 rial comes out exact.
            return Math.addExact(numerator, 99L) / 100L
        }

        /**
         * For 100,000 rial of credit, VAT is 10,000 rial, so 110,000 rial is to be paid.
         */
        fun calculatePaymentRial(creditRial: Long): Long = Math.addExact(creditRial, calculateVatRial(creditRial))
    }
}
