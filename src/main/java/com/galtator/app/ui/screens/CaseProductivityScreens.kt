/*
 * Draws a case's action and finance screens. Each Screen composable reads the case list for a
 * title or a lookup, wires navigation, and hands a view model to its Route. The Route binds the
 * case, collects the flows it needs and builds a lazy list from the cards and item builders here.
 * Every delete goes through a remembered pending id: a card's callback sets it, the route shows
 * ProductivityConfirmDelete while it is set, and confirming or dismissing resets it. The small
 * callback classes are named function objects for those cards, each closing over one action and
 * either the view model or the pending-delete state.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.galtator.app.data.productivity.CaseActionEntity
import com.galtator.app.data.productivity.CaseFinanceTransactionEntity
import com.galtator.app.domain.productivity.CaseFinanceCalculator
import com.galtator.app.navigation.GaltaTorRoutes
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.validators.GaltaTorValidators
import com.galtator.app.ui.viewmodel.BaseProductivityViewModel
import com.galtator.app.ui.viewmodel.CaseFileViewModel

/** The "all_case_actions" route. */
@Composable
internal fun AllCaseActionsScreen(caseFileViewModel: CaseFileViewModel, baseProductivityViewModel: BaseProductivityViewModel, navController: NavHostController) {
    // cases is passed so each action can show its case's title. The Pro link goes to the fixed
    // subscription route.
    val cases by caseFileViewModel.cases.collectAsState()
    AllCaseActionsRoute(
        baseProductivityViewModel,
        cases,
        { navController.popBackStack() },
        { caseId: Long -> navController.navigate(GaltaTorRoutes.caseActions(caseId)) },
        { navController.navigate("subscription") },
    )
}

/** The "case_actions/{caseId}" route; the title falls back to a generic one until the case loads. */
@Composable
internal fun CaseActionsScreen(caseFileViewModel: CaseFileViewModel, baseProductivityViewModel: BaseProductivityViewModel, caseId: Long, navController: NavHostController) {
    // The title falls back to a generic one while the cases list lacks this id, so the screen
    // renders before the case loads.
    val cases by caseFileViewModel.cases.collectAsState()
    CaseActionsRoute(
        baseProductivityViewModel,
        caseId,
        cases.firstOrNull { it.id == caseId }?.title ?: "پرونده",
        { navController.popBackStack() },
        { navController.navigate("subscription") },
    )
}

/** The "case_finance/{caseId}" route. */
@Composable
internal fun CaseFinanceScreen(caseFileViewModel: CaseFileViewModel, baseProductivityViewModel: BaseProductivityViewModel, caseId: Long, navController: NavHostController) {
    // This uses the same title fallback as CaseActionsScreen.
    val cases by caseFileViewModel.cases.collectAsState()
    CaseFinanceRoute(
        baseProductivityViewModel,
        caseId,
        cases.firstOrNull { it.id == caseId }?.title ?: "پرونده",
        { navController.popBackStack() },
        { navController.navigate("subscription") },
    )
}

/** Open and in-progress actions of every case; completing or deleting acts on the store. */
@Composable
internal fun AllCaseActionsRoute(
    viewModel: BaseProductivityViewModel,
    cases: List<LegalCaseUi>,
    onBack: () -> Unit,
    onOpenCaseActions: (Long) -> Unit,
    onOpenPro: () -> Unit,
) {
    val allActions by viewModel.allActions.collectAsState()
    // Only OPEN and IN_PROGRESS count as open. DONE and any other status are left out of this
    // screen.
    val open = allActions.filter { it.status == "OPEN" || it.status == "IN_PROGRESS" }
    // 0L stands for "no pending delete" here, which matches the non-null MutableState<Long> that
    // AllCaseActionDeleteCallback writes.
    val pendingDeleteActionId = remember { mutableStateOf(0L) }
    ProductivityList {
        item { ProductivityHeader("همه اقدامات", "کارهای باز همه پرونده‌ها", onBack) { } }
        if (open.isEmpty()) item { ProductivityEmptyText("اقدام بازی ثبت نشده است.") }
        // Items are keyed by action id, so an item keeps its identity when the list changes, for
        // example when an action is completed and drops out.
        items(open.size, key = { open[it].id }) { index ->
            AllCaseActionItemContent(open, cases, viewModel, pendingDeleteActionId, onOpenCaseActions)(this, index)
        }
        item { ProContextCardContent(onOpenPro)(this) }
    }
    // The confirm dialog shows while an id is pending. Confirm deletes and then resets to 0L;
    // dismiss only resets.
    if (pendingDeleteActionId.value != 0L) {
        ProductivityConfirmDelete(
            onConfirm = { viewModel.deleteAction(pendingDeleteActionId.value); pendingDeleteActionId.value = 0L },
            onDismiss = { pendingDeleteActionId.value = 0L }
        )
    }
}

/** One case's actions: a field to add one, the open ones, then the completed ones. */
@Composable
internal fun CaseActionsRoute(
    viewModel: BaseProductivityViewModel,
    caseId: Long,
    caseTitle: String,
    onBack: () -> Unit,
    onOpenPro: () -> Unit,
) {
    // This binds the view model to this case before its actions are read. Keyed on caseId, it
    // reruns only when the id changes.
    LaunchedEffect(caseId) { viewModel.bindCase(caseId) }
    val caseActions by viewModel.caseActions.collectAsState()
    val message by viewModel.message.collectAsState()
    // Statuses split into open (OPEN, IN_PROGRESS) and done (DONE). An action with any other
    // status appears in neither list.
    val open = caseActions.filter { it.status == "OPEN" || it.status == "IN_PROGRESS" }
    val done = caseActions.filter { it.status == "DONE" }
    // Null means no pending delete. The open and done items share this one state.
    val pendingDeleteActionId = remember { mutableStateOf<Long?>(null) }
    val newTitle = remember { mutableStateOf("") }
    ProductivityList {
        item { CaseActionsHeaderContent(caseTitle, onBack)(this) }
        item {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The view model's message is shown as the field's error text.
                GaltaTorTextField(newTitle.value, { newTitle.value = it }, "عنوان اقدام جدید", error = message)
                // Clearing the message first removes any earlier error. A blank title adds
                // nothing. A valid title is trimmed, so "  Call  " is stored as "Call". The field
                // is emptied only in the completion callback, so the typed text stays until the
                // add reports back.
                GaltaTorPrimaryButton("افزودن اقدام", onClick = {
                    viewModel.clearMessage()
                    if (newTitle.value.isNotBlank()) {
                        viewModel.addAction(caseId, newTitle.value.trim(), null, 0, null) { newTitle.value = "" }
                    }
                })
            }
        }
        if (open.isEmpty()) item { ProductivityEmptyText("اقدام بازی برای این پرونده نیست.") }
        items(open.size, key = { open[it].id }) { index -> CaseActionsItemContent(open, viewModel, pendingDeleteActionId)(this, index) }
        // The done heading and its items are added only when at least one action is done.
        if (done.isNotEmpty()) {
            item { ProductivityEmptyText("انجام‌شده") }
            items(done.size, key = { done[it].id }) { index -> CaseActionsSecondaryItemContent(done, viewModel, pendingDeleteActionId)(this, index) }
        }
        item { ProContextCardContent(onOpenPro)(this) }
    }
    // let runs only for a non-null id. Confirming deletes that id and clears the state; dismissing
    // only clears it.
    pendingDeleteActionId.value?.let { id ->
        ProductivityConfirmDelete(
            onConfirm = { viewModel.deleteAction(id); pendingDeleteActionId.value = null },
            onDismiss = { pendingDeleteActionId.value = null }
        )
    }
}

/** A case's fee agreement, payments and expenses, with the summary worked out from them. */
@Composable
internal fun CaseFinanceRoute(
    viewModel: BaseProductivityViewModel,
    caseId: Long,
    caseTitle: String,
    onBack: () -> Unit,
    onOpenPro: () -> Unit,
) {
    // This binds this case before the finance profile and transactions are read.
    LaunchedEffect(caseId) { viewModel.bindCase(caseId) }
    val profile by viewModel.financeProfile.collectAsState()
    // The value is kept as a State object rather than a delegated value, because
    // CaseFinanceRouteContent receives the State itself.
    val transactions = viewModel.financeTransactions.collectAsState()
    // The summary is recomputed on every recomposition from the agreed fee and the current
    // transactions. The fee is 0 while there is no profile.
    val summary = CaseFinanceCalculator.calculate(profile?.agreedFeeRials ?: 0L, transactions.value)
    val agreementOpen = remember { mutableStateOf(false) }
    // An empty string means no transaction dialog. Otherwise it holds the type the dialog will
    // record.
    val transactionType = remember { mutableStateOf("") }
    val pendingDeleteTransactionId = remember { mutableStateOf<Long?>(null) }
    GaltaTorBackground {
        // The summary's parts are passed separately along with the summary itself. The returned
        // composable is invoked straight away inside the background.
        CaseFinanceRouteContent(
            caseTitle, onBack, summary.agreedFeeRials, summary.receivedRials, summary.outstandingRials, summary.expenseRials,
            summary, agreementOpen, transactionType, transactions, pendingDeleteTransactionId, onOpenPro
        ).invoke()
    }
    // The agreement dialog asks only for an amount. It closes in setAgreedFee's completion
    // callback, so it stays open until the save reports back.
    if (agreementOpen.value) {
        AmountDialog("حق‌الوکاله توافق‌شده", "مبلغ کل قرارداد به ریال", withTitle = false, onDismiss = { agreementOpen.value = false }) { amount, _ ->
            viewModel.setAgreedFee(caseId, amount, null) { agreementOpen.value = false }
        }
    }
    if (transactionType.value.isNotBlank()) {
        // The type is captured once, so the save records the type that opened the dialog. PAYMENT
        // gets the payment title and any other type gets the expense title. The time recorded is
        // the moment of saving.
        val type = transactionType.value
        AmountDialog(if (type == "PAYMENT") "ثبت دریافتی" else "ثبت هزینه", "مبلغ به ریال", withTitle = true, onDismiss = { transactionType.value = "" }) { amount, title ->
            viewModel.addFinanceTransaction(caseId, type, amount, title, null, System.currentTimeMillis()) { transactionType.value = "" }
        }
    }
    pendingDeleteTransactionId.value?.let { id ->
        ProductivityConfirmDelete(
            onConfirm = { viewModel.deleteFinanceTransaction(id); pendingDeleteTransactionId.value = null },
            onDismiss = { pendingDeleteTransactionId.value = null }
        )
    }
}

/**
 * The amount and description start empty each time the dialog enters composition, because these
 * remembered values live only while it is shown.
 */
@Composable
private fun AmountDialog(title: String, subtitle: String, withTitle: Boolean, onDismiss: () -> Unit, onSave: (Long, String) -> Unit) {
    val amount = remember { mutableStateOf("") }
    val label = remember { mutableStateOf("") }
    // The platform's default dialog width is measured twice a pass (preferred, then full width),
    // so the amount field's text layout never settled; the dialog takes one width, as the app's
    // other field dialogs do.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxWidth().padding(horizontal = 24.dp), shape = RoundedCornerShape(24.dp), color = GaltaTorColors.dialogSurface) {
            ProductivityDialogContent(title, subtitle, {
                if (withTitle) GaltaTorTextField(label.value, { label.value = it }, "شرح")
                // Each edit passes through GaltaTorValidators.numericOnly, with 15 as its second
                // argument, before it is stored.
                GaltaTorTextField(amount.value, { amount.value = GaltaTorValidators.numericOnly(it, 15) }, "مبلغ (ریال)", keyboardType = KeyboardType.Number)
                // toLongOrNull gives null for empty text or a number too large for Long, and that
                // blocks the save; 0 and negative values block it too. When withTitle is set, a
                // blank description also blocks it. A rejected tap does nothing and the dialog
                // stays open. Amount 5000 with description " fee " saves 5000 and "fee".
                GaltaTorPrimaryButton("ثبت", onClick = {
                    val value = amount.value.toLongOrNull()
                    if (value != null && value > 0 && (!withTitle || label.value.isNotBlank())) onSave(value, label.value.trim())
                })
            }, onDismiss)()
        }
    }
}

/**
 * Confirm and dismiss both come from the caller, which clears its pending id in each.
 */
@Composable
private fun ProductivityConfirmDelete(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        title = { GaltaTorText("حذف شود؟", fontWeight = FontWeight.Bold) },
        confirmButton = { TextButton(onClick = onConfirm) { GaltaTorText("حذف", color = GaltaTorColors.error) } },
        dismissButton = { TextButton(onClick = onDismiss) { GaltaTorText("انصراف") } }
    )
}

/**
 * Every list screen here draws inside the app background, with 18dp side padding and 12dp between
 * items.
 */
@Composable
private fun ProductivityList(content: androidx.compose.foundation.lazy.LazyListScope.() -> Unit) {
    GaltaTorBackground {
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(horizontal = 18.dp),
            contentPadding = PaddingValues(top = 24.dp, bottom = 36.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = content
        )
    }
}

@Composable
private fun ProductivityEmptyText(text: String) {
    GaltaTorText(text, modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.textSecondary, fontWeight = FontWeight.SemiBold)
}

/**
 * This card frame uses a soft border, where CaseCard uses a faded gold one.
 */
@Composable
private fun ProductivityCard(content: @Composable () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = GaltaTorColors.glassSurfaceStrong,
        border = BorderStroke(1.dp, GaltaTorColors.borderSoft),
    ) { Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) { content() } }
}

/**
 * The title column takes the weighted width, so the actions slot sits at the far end of the row.
 */
@Composable
internal fun ProductivityHeader(title: String, subtitle: String, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "بازگشت", tint = GaltaTorColors.textPrimary) }
        Column(Modifier.weight(1f)) {
            GaltaTorText(title, color = GaltaTorColors.textPrimary, fontSize = 21.sp, fontWeight = FontWeight.ExtraBold)
            GaltaTorText(subtitle, color = GaltaTorColors.textSecondary, fontSize = 12.sp)
        }
        actions()
    }
}

/** Empty actions slot of [ProductivityHeader], used by the finance header. */
internal object ProductivityHeaderSlots {
    val noActions: @Composable RowScope.() -> Unit = { }
}

/**
 * Only the last line is tappable, and it calls onOpenPro.
 */
@Composable
internal fun ProContextCard(title: String, body: String, onOpenPro: () -> Unit) = ProductivityCard {
    GaltaTorText(title, color = GaltaTorColors.gold300, fontWeight = FontWeight.ExtraBold)
    GaltaTorText(body, color = GaltaTorColors.textSecondary, fontSize = 12.5.sp)
    GaltaTorText("آشنایی با Pro", modifier = Modifier.clickable(onClick = onOpenPro), color = GaltaTorColors.accentTeal, fontWeight = FontWeight.Bold)
}

/** One action: its case (when given), title and due state, with complete or reopen and delete. */
@Composable
internal fun ActionCard(item: CaseActionEntity, caseTitle: String?, onComplete: () -> Unit, onDelete: () -> Unit, onOpenCase: (() -> Unit)? = null) = ProductivityCard {
    if (caseTitle != null) {
        GaltaTorText(caseTitle, modifier = Modifier.clickable(enabled = onOpenCase != null) { onOpenCase?.invoke() }, color = GaltaTorColors.gold300, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
    GaltaTorText(item.title, color = GaltaTorColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    item.note?.takeIf { it.isNotBlank() }?.let { GaltaTorText(it, color = GaltaTorColors.textSecondary, fontSize = 12.5.sp) }
    Row {
        TextButton(onClick = onComplete) { GaltaTorText(if (item.status == "DONE") "بازگشایی" else "انجام شد", color = GaltaTorColors.success) }
        TextButton(onClick = onDelete) { GaltaTorText("حذف", color = GaltaTorColors.error) }
    }
}

/**
 * Primary marks its action completed by sending true; Secondary below sends false, which reopens a
 * done action.
 */
internal class CaseActionPrimary(private val viewModel: BaseProductivityViewModel, private val action: CaseActionEntity) : () -> Unit {
    override fun invoke() = viewModel.setActionCompleted(action.id, true)
}

internal class CaseActionSecondary(private val viewModel: BaseProductivityViewModel, private val action: CaseActionEntity) : () -> Unit {
    override fun invoke() = viewModel.setActionCompleted(action.id, false)
}

/**
 * Both delete requests only store the id in the nullable pending state. The route's confirm dialog
 * does the actual delete.
 */
internal class CaseActionDeleteRequest(private val action: CaseActionEntity, private val pendingDeleteActionId: MutableState<Long?>) : () -> Unit {
    override fun invoke() { pendingDeleteActionId.value = action.id }
}

internal class CaseActionSecondaryDeleteRequest(private val action: CaseActionEntity, private val pendingDeleteActionId: MutableState<Long?>) : () -> Unit {
    override fun invoke() { pendingDeleteActionId.value = action.id }
}

/**
 * These serve the all-actions list. Complete always marks the action done, and delete stores the
 * id in the state that uses 0L as its empty value.
 */
internal class AllCaseActionCompleteCallback(private val viewModel: BaseProductivityViewModel, private val entity: CaseActionEntity) : () -> Unit {
    override fun invoke() = viewModel.setActionCompleted(entity.id, true)
}

internal class AllCaseActionDeleteCallback(private val entity: CaseActionEntity, private val pendingDeleteActionId: MutableState<Long>) : () -> Unit {
    override fun invoke() { pendingDeleteActionId.value = entity.id }
}

/**
 * This navigates by the action's caseId, not by the action's own id.
 */
internal class AllCaseActionOpenCallback(private val onOpenCaseActions: (Long) -> Unit, private val entity: CaseActionEntity) : () -> Unit {
    override fun invoke() = onOpenCaseActions(entity.caseId)
}

/**
 * These are plain setters for the finance screen's remembered state. setPendingDeleteTransactionId
 * takes a non-null id, so clearing to null happens directly in the route.
 */
internal fun setAgreementOpen(state: MutableState<Boolean>, value: Boolean) { state.value = value }

internal fun setTransactionType(state: MutableState<String>, value: String) { state.value = value }

internal fun setPendingDeleteTransactionId(state: MutableState<Long?>, value: Long) { state.value = value }

/**
 * Rows run in the order agreed, received, remaining, expenses. An overpayment row is added only
 * when overpayment is positive. Amounts print as raw Long digits followed by the unit, so 1500000
 * shows without separators.
 */
@Composable
internal fun FinanceSummaryCard(
    agreed: Long,
    received: Long,
    remaining: Long,
    expenses: Long,
    overpayment: Long,
    onEditAgreement: () -> Unit,
    onAddPayment: () -> Unit,
    onAddExpense: () -> Unit
) = ProductivityCard {
    listOf("حق‌الوکاله توافق‌شده" to agreed, "دریافتی" to received, "مانده" to remaining, "هزینه‌ها" to expenses)
        .plus(if (overpayment > 0) listOf("اضافه دریافت" to overpayment) else emptyList())
        .forEach { (label, amount) ->
            Row(Modifier.fillMaxWidth()) {
                GaltaTorText(label, Modifier.weight(1f), color = GaltaTorColors.textSecondary)
                GaltaTorText("$amount ریال", color = GaltaTorColors.textPrimary, fontWeight = FontWeight.Bold)
            }
        }
    Row {
        TextButton(onClick = onEditAgreement) { GaltaTorText("توافق", color = GaltaTorColors.gold300) }
        TextButton(onClick = onAddPayment) { GaltaTorText("ثبت دریافتی", color = GaltaTorColors.success) }
        TextButton(onClick = onAddExpense) { GaltaTorText("ثبت هزینه", color = GaltaTorColors.warning) }
    }
}

/**
 * Type PAYMENT is labelled and colored as received; every other type is shown as an expense.
 */
@Composable
internal fun FinanceTransactionCard(transaction: CaseFinanceTransactionEntity, onDelete: () -> Unit) = ProductivityCard {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            GaltaTorText(transaction.title, color = GaltaTorColors.textPrimary, fontWeight = FontWeight.Bold)
            GaltaTorText(
                (if (transaction.type == "PAYMENT") "دریافتی" else "هزینه") + " • ${transaction.amountRials} ریال",
                color = if (transaction.type == "PAYMENT") GaltaTorColors.success else GaltaTorColors.warning, fontSize = 12.5.sp
            )
        }
        TextButton(onClick = onDelete) { GaltaTorText("حذف", color = GaltaTorColors.error) }
    }
}

@Composable
internal fun CaseFinanceTransactionsSectionTitle() {
    GaltaTorText("تراکنش‌ها", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.gold300, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
}

@Composable
internal fun CaseFinanceEmptyTransactionsCard() = ProductivityCard {
    ProductivityEmptyText("هنوز دریافتی یا هزینه‌ای ثبت نشده است.")
}

/**
 * This invokes CaseFinanceProItem's composable on this item scope, the same pattern as the
 * case-detail item wrappers.
 */
@Composable
internal fun androidx.compose.foundation.lazy.LazyItemScope.CaseFinanceProUpsellItem(onOpenPro: () -> Unit) = CaseFinanceProItem(onOpenPro)(this)
