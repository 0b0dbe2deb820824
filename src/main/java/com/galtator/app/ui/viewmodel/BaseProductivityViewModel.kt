/*
 * Exposes a case's productivity data (actions, finance profile and finance transactions) as
 * read-only StateFlows fed by repository observers, and forwards edits to the repository.
 * Everything runs in one scope on the main dispatcher, whose SupervisorJob keeps one failed child
 * from cancelling the others. The list of all actions is collected from construction, but the
 * per-case flows stay empty until bindCase is called. Write failures never throw to the caller:
 * they land in one of two message flows, which the UI reads and then clears.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.billing.SubscriptionCreateBlockedException
import com.galtator.app.data.productivity.BaseProductivityRepository
import com.galtator.app.data.productivity.CaseActionEntity
import com.galtator.app.data.productivity.CaseFinanceProfileEntity
import com.galtator.app.data.productivity.CaseFinanceTransactionEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BaseProductivityViewModel(private val repository: BaseProductivityRepository) {
    /**
     * Main.immediate means the StateFlow values are set on the main thread, without re-dispatching
     * when the caller is already there.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Remembers which case the three per-case collectors follow, so a repeated bind with the same
     * id does nothing.
     */
    private var boundCaseId: Long? = null

    private var caseActionsJob: Job? = null
    private var financeProfileJob: Job? = null
    private var financeTransactionsJob: Job? = null

    val allActions: StateFlow<List<CaseActionEntity>>
    private val _allActions = MutableStateFlow<List<CaseActionEntity>>(emptyList())

    val caseActions: StateFlow<List<CaseActionEntity>>
    private val _caseActions = MutableStateFlow<List<CaseActionEntity>>(emptyList())

    val financeProfile: StateFlow<CaseFinanceProfileEntity?>
    private val _financeProfile = MutableStateFlow<CaseFinanceProfileEntity?>(null)

    val financeTransactions: StateFlow<List<CaseFinanceTransactionEntity>>
    private val _financeTransactions = MutableStateFlow<List<CaseFinanceTransactionEntity>>(emptyList())

    val message: StateFlow<String?>
    private val _message = MutableStateFlow<String?>(null)

    val createBlockedMessage: StateFlow<String?>
    private val _createBlockedMessage = MutableStateFlow<String?>(null)

    init {
        allActions = _allActions
        caseActions = _caseActions
        financeProfile = _financeProfile
        financeTransactions = _financeTransactions
        message = _message
        createBlockedMessage = _createBlockedMessage

        // Collection starts here, not in bindCase, so allActions fills even if no case is ever
        // bound.
        scope.launch {
            repository.observeAllActions().collectLatest { _allActions.value = it }
        }
    }

    fun bindCase(caseId: Long) {
        // Calling bindCase(5) twice starts the collectors once; the second call returns here and
        // keeps them running.
        if (boundCaseId == caseId) return
        boundCaseId = caseId
        // The old case's collectors are stopped first so their late emissions cannot overwrite the
        // new case's values. Until the new case emits, the flows still hold the previous case's
        // data.
        caseActionsJob?.cancel()
        financeProfileJob?.cancel()
        financeTransactionsJob?.cancel()

        caseActionsJob = scope.launch {
            repository.observeActionsForCase(caseId).collectLatest { _caseActions.value = it }
        }
        financeProfileJob = scope.launch {
            repository.observeFinanceProfile(caseId).collectLatest { _financeProfile.value = it }
        }
        financeTransactionsJob = scope.launch {
            repository.observeFinanceTransactions(caseId).collectLatest { _financeTransactions.value = it }
        }
    }

    /**
     * The repository call runs in the scope, and onSuccess runs there afterwards only when it did
     * not throw. Any error goes to handleFailure instead.
     */
    fun addAction(
        caseId: Long,
        title: String,
        note: String?,
        priority: Int,
        dueAtEpochMillis: Long?,
        onSuccess: () -> Unit = {}
    ) {
        scope.launch {
            runCatching {
                repository.addAction(caseId, title, note, priority, dueAtEpochMillis)
            }.onSuccess {
                onSuccess()
            }.onFailure(::handleFailure)
        }
    }

    fun setActionCompleted(id: Long, completed: Boolean) {
        scope.launch {
            runCatching { repository.setActionCompleted(id, completed) }.onFailure(::handleFailure)
        }
    }

    fun deleteAction(id: Long) {
        scope.launch {
            runCatching { repository.deleteAction(id) }.onFailure(::handleFailure)
        }
    }

    fun setAgreedFee(
        caseId: Long,
        agreedFeeRials: Long,
        note: String?,
        onSuccess: () -> Unit = {}
    ) {
        scope.launch {
            runCatching {
                repository.setAgreedFee(caseId, agreedFeeRials, note)
            }.onSuccess {
                onSuccess()
            }.onFailure(::handleFailure)
        }
    }

    fun addFinanceTransaction(
        caseId: Long,
        type: String,
        amountRials: Long,
        title: String,
        note: String?,
        occurredAtEpochMillis: Long,
        onSuccess: () -> Unit = {}
    ) {
        scope.launch {
            runCatching {
                repository.addFinanceTransaction(caseId, type, amountRials, title, note, occurredAtEpochMillis)
            }.onSuccess {
                onSuccess()
            }.onFailure(::handleFailure)
        }
    }

    fun deleteFinanceTransaction(id: Long) {
        scope.launch {
            runCatching { repository.deleteFinanceTransaction(id) }.onFailure(::handleFailure)
        }
    }

    /**
     * Clearing matters because StateFlow skips a value equal to the current one. Without it, the
     * same error text set twice in a row would not reach collectors again.
     */
    fun clearMessage() {
        _message.value = null
    }

    fun clearCreateBlockedMessage() {
        _createBlockedMessage.value = null
    }

    fun clear() {
        // Stops every collector and write still running. Jobs launched on this cancelled scope
        // afterwards do not run.
        scope.cancel()
    }

    private fun handleFailure(error: Throwable) {
        // Subscription-block errors go to their own flow with their message as is, which may be
        // null. All other errors go to message, with a fixed fallback text when the error carries
        // no message.
        when (error) {
            is SubscriptionCreateBlockedException -> {
                _createBlockedMessage.value = error.message
            }
            else -> {
                _message.value = error.message ?: "انجام عملیات ممکن نشد. دوباره تلاش کنید."
            }
        }
    }
}
