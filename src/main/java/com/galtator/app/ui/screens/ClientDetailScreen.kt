/*
 * Builds a client's detail page and the small cards it is made of. ClientDetailScreen owns the
 * dialog and delete-guidance flags and keeps them in remembered state. It narrows the case and
 * reminder lists to the client by id and passes everything, flags included, to
 * ClientDetailScreenContent. The LazyItemScope wrappers bind their arguments into item objects and
 * call Content() on them. The private ClientCard and ClientSectionTitle give every card the same
 * frame and heading row. The confirmation dialogs are composed after the background and are driven
 * only by their flags. The file-wide opt-in to experimental foundation APIs covers every function
 * here.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.model.ReminderListItemUi
import com.galtator.app.ui.theme.GaltaTorClientTokens
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * A client's page. Cases and reminders are narrowed to this client here. Archiving asks first;
 * deleting asks first and, when the store still finds linked items, shows the guidance instead.
 */
@Composable
internal fun ClientDetailScreen(
    client: LegalClientUi?,
    cases: List<LegalCaseUi>,
    reminders: List<ReminderListItemUi>,
    onBack: () -> Unit,
    onPhone: (String) -> Unit,
    onEdit: () -> Unit,
    onNewCase: () -> Unit,
    onNewReminder: () -> Unit,
    onCaseDetail: (Long) -> Unit,
    onReminderDetail: (Long) -> Unit,
    onRelatedCases: () -> Unit,
    onRelatedReminders: () -> Unit,
    onArchive: (Boolean) -> Unit,
    onDelete: ((Boolean, Int) -> Unit) -> Unit,
    onOpenConsent: () -> Unit
) {
    // These flags live in plain remember, so they survive recomposition but reset after a
    // configuration change. They are passed down as MutableState so that child items can flip
    // them. deleteBlockedCount stays null until a delete is refused, and then holds the count
    // reported back through onDelete.
    val showArchiveDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    val showDeleteGuidance = remember { mutableStateOf(false) }
    val deleteBlockedCount = remember { mutableStateOf<Int?>(null) }
    // The requester is remembered, so the same instance reaches the guidance item on every
    // recomposition.
    val deleteGuidanceRequester = remember { BringIntoViewRequester() }
    GaltaTorBackground {
        // With no client, only the header with its back action is drawn. The labeled return leaves
        // just the background's content lambda, so the dialog checks below still run.
        if (client == null) {
            Column(Modifier.padding(GaltaTorClientTokens.ScreenHorizontalPadding)) { ClientCompactHeader("پرونده موکل", onBack) }
            return@GaltaTorBackground
        }
        // Filtering runs on every recomposition and matches on ids. For a client with id 7, only
        // cases whose clientId is 7 and reminders whose linkedClientId is 7 are kept.
        ClientDetailScreenContent(
            onBack = onBack,
            client = client,
            clientCases = cases.filter { it.clientId == client.id },
            clientReminders = reminders.filter { it.linkedClientId == client.id },
            onCall = onPhone,
            onNewCase = onNewCase,
            onNewReminder = onNewReminder,
            onOpenRelatedCases = onRelatedCases,
            onCaseClick = onCaseDetail,
            onOpenRelatedReminders = onRelatedReminders,
            onReminderClick = onReminderDetail,
            onOpenConsent = onOpenConsent,
            onEdit = onEdit,
            onSetArchived = onArchive,
            showArchiveDialog = showArchiveDialog,
            showDeleteDialog = showDeleteDialog,
            showDeleteGuidance = showDeleteGuidance,
            deleteBlockedCount = deleteBlockedCount,
            deleteGuidanceRequester = deleteGuidanceRequester
        )
    }
    // Confirming closes the dialog before calling onArchive(true). Dismissing only closes it.
    if (showArchiveDialog.value) {
        ClientConfirmDialog(
            title = "بایگانی موکل",
            message = "موکل از فهرست فعال خارج می‌شود و بعداً قابل بازگردانی است.",
            confirmText = "بایگانی",
            onConfirm = { showArchiveDialog.value = false; onArchive(true) },
            onDismiss = { showArchiveDialog.value = false }
        )
    }
    // The dialog is closed first, and then onDelete receives a result callback. If ok is false,
    // the reported count goes into deleteBlockedCount, and a second refusal overwrites it. If ok
    // is true, nothing changes on this screen.
    if (showDeleteDialog.value) {
        ClientConfirmDialog(
            title = "حذف دائمی موکل",
            message = "این موکل برای همیشه حذف می‌شود.",
            confirmText = "حذف",
            onConfirm = {
                showDeleteDialog.value = false
                onDelete { ok, count -> if (!ok) deleteBlockedCount.value = count }
            },
            onDismiss = { showDeleteDialog.value = false }
        )
    }
}

/**
 * Shared two-button dialog. A tap outside or the back gesture calls onDismiss, just like the
 * cancel button. The confirm label is drawn in the error color.
 */
@Composable
private fun ClientConfirmDialog(title: String, message: String, confirmText: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { GaltaTorText(title, fontWeight = FontWeight.Bold) },
        text = { GaltaTorText(message) },
        confirmButton = { TextButton(onClick = onConfirm) { GaltaTorText(confirmText, color = GaltaTorColors.error) } },
        dismissButton = { TextButton(onClick = onDismiss) { GaltaTorText("انصراف") } }
    )
}

/**
 * Wraps onBack in a ClientDetailHeaderItem and calls its Content() with that item as receiver.
 */
@Composable
internal fun LazyItemScope.ClientDetailHeader(onBack: () -> Unit) = with(ClientDetailHeaderItem(onBack)) { Content() }

/**
 * Bundles the client and its already-filtered lists into a ClientIdentityItem and calls its
 * Content().
 */
@Composable
internal fun LazyItemScope.ClientIdentity(client: LegalClientUi, clientCases: List<LegalCaseUi>, clientReminders: List<ReminderListItemUi>) =
    with(ClientIdentityItem(client, clientCases, clientReminders)) { Content() }

/**
 * The nine arguments go positionally into ClientDeleteGuidanceItem's constructor, so they must
 * stay in the constructor's order.
 */
@Composable
internal fun LazyItemScope.ClientDeleteGuidance(
    deleteGuidanceRequester: BringIntoViewRequester,
    clientCases: List<LegalCaseUi>,
    clientReminders: List<ReminderListItemUi>,
    onOpenRelatedCases: () -> Unit,
    onOpenRelatedReminders: () -> Unit,
    showDeleteGuidance: MutableState<Boolean>,
    client: LegalClientUi,
    showArchiveDialog: MutableState<Boolean>,
    deleteBlockedCount: MutableState<Int?>,
) = with(
    ClientDeleteGuidanceItem(
        deleteGuidanceRequester, clientCases, clientReminders, onOpenRelatedCases, onOpenRelatedReminders,
        showDeleteGuidance, client, showArchiveDialog, deleteBlockedCount
    )
) { Content() }

/**
 * Turns null into 0 and leaves any other value as it is: null gives 0, 5 gives 5.
 */
internal fun Int?.orZero(): Int = this ?: 0

/**
 * A full-width rounded surface with a thin soft border. Its children sit in a Column spaced by
 * IdentityLineGap.
 */
@Composable
private fun ClientCard(content: @Composable () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(GaltaTorClientTokens.CardRadius),
        color = GaltaTorColors.glassSurfaceStrong,
        border = BorderStroke(GaltaTorClientTokens.BorderThin, GaltaTorColors.borderSoft),
    ) {
        Column(Modifier.fillMaxWidth().padding(GaltaTorClientTokens.CardPadding), verticalArrangement = Arrangement.spacedBy(GaltaTorClientTokens.IdentityLineGap)) { content() }
    }
}

@Composable
private fun ClientSectionTitle(title: String, action: String? = null, onAction: () -> Unit = {}) {
    // The title takes the remaining width through weight(1f), which pushes the optional action
    // text to the trailing end. When action is null, onAction is never wired.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        GaltaTorText(title, Modifier.weight(1f), color = GaltaTorColors.textPrimary, fontSize = GaltaTorClientTokens.SectionTitleSize, fontWeight = FontWeight.Bold)
        if (action != null) GaltaTorText(action, Modifier.clickable(onClick = onAction), color = GaltaTorColors.gold300, fontSize = GaltaTorClientTokens.SectionBodySize, fontWeight = FontWeight.Bold)
    }
}

/**
 * Three lines: the name, the subtitle, and a gold summary built from the counts the caller passes
 * in.
 */
@Composable
internal fun ClientIdentityCard(client: LegalClientUi, relatedCasesCount: Int, relatedRemindersCount: Int) = ClientCard {
    GaltaTorText(client.displayName, color = GaltaTorColors.textPrimary, fontSize = GaltaTorClientTokens.NameSize, fontWeight = FontWeight.ExtraBold)
    GaltaTorText(client.subtitle, color = GaltaTorColors.textSecondary, fontSize = GaltaTorClientTokens.IdentityMetaSize)
    // The counts are joined with a bullet, and the archived marker is added only when
    // client.isArchived is true. For example, 2 and 3 give two parts with no third.
    GaltaTorText(
        "$relatedCasesCount پرونده • $relatedRemindersCount یادآوری" + if (client.isArchived) " • بایگانی‌شده" else "",
        color = GaltaTorColors.gold300, fontSize = GaltaTorClientTokens.PillTextSize, fontWeight = FontWeight.Bold
    )
}

/**
 * A square action tile. When disabled, the fill alpha drops to 0.06, the border alpha goes from
 * 0.5 to 0.2, and clicks are off. The icon keeps the full tint and has no content description, so
 * the label carries the meaning.
 */
@Composable
internal fun ClientQuickAction(icon: ImageVector, label: String, color: Color, enabled: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Surface(
        modifier = modifier.height(GaltaTorClientTokens.QuickActionHeight).clickable(enabled = enabled, onClick = onClick),
        shape = RoundedCornerShape(GaltaTorClientTokens.TileRadius),
        color = color.copy(alpha = if (enabled) GaltaTorClientTokens.IconTileAlpha else 0.06f),
        border = BorderStroke(GaltaTorClientTokens.BorderThin, color.copy(alpha = if (enabled) 0.5f else 0.2f)),
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(GaltaTorClientTokens.QuickActionIconSize), tint = color)
            GaltaTorText(label, color = GaltaTorColors.textPrimary, fontSize = GaltaTorClientTokens.QuickActionLabelSize, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
internal fun ClientInformationCard(client: LegalClientUi, onCall: (String) -> Unit) = ClientCard {
    ClientSectionTitle("اطلاعات موکل")
    // Each field becomes a label-value pair, and blank values are dropped, so only filled fields
    // show. Only the row whose label equals the mobile label is clickable, and it passes its value
    // to onCall. Because the match is on the label text, changing that text disables calling.
    listOf("شماره همراه" to client.mobile, "شماره ملی" to client.nationalId, "ایمیل" to client.email, "آدرس" to client.address, "یادداشت" to client.note)
        .filter { it.second.isNotBlank() }
        .forEach { (label, value) ->
            Column(Modifier.fillMaxWidth().clickable(enabled = label == "شماره همراه") { onCall(value) }) {
                GaltaTorText(label, color = GaltaTorColors.textSecondary, fontSize = GaltaTorClientTokens.LabelSize)
                GaltaTorText(value, color = GaltaTorColors.textPrimary, fontSize = GaltaTorClientTokens.ValueSize, fontWeight = FontWeight.Bold)
            }
        }
}

@Composable
internal fun ClientRelatedCasesOverview(cases: List<LegalCaseUi>, onOpenRelatedCases: () -> Unit, onCaseClick: (Long) -> Unit) = ClientCard {
    // The title shows the full count, but only the first three cases are listed; "all" opens the
    // complete list. Five cases show a count of 5 and three rows.
    ClientSectionTitle("پرونده‌های مرتبط (${cases.size})", "همه", onOpenRelatedCases)
    if (cases.isEmpty()) GaltaTorText("پرونده‌ای برای این موکل ثبت نشده است.", color = GaltaTorColors.textSecondary, fontSize = GaltaTorClientTokens.SectionBodySize)
    // The empty message and the rows never both appear, because take(3) of an empty list draws
    // nothing.
    cases.take(3).forEach { case -> RelatedCaseCard(case) { onCaseClick(case.id) } }
}

@Composable
internal fun ClientRelatedRemindersOverview(reminders: List<ReminderListItemUi>, onOpenRelatedReminders: () -> Unit, onReminderClick: (Long) -> Unit) = ClientCard {
    // Same rule as the cases card: full count in the title, at most three rows below.
    ClientSectionTitle("یادآوری‌ها و جلسات (${reminders.size})", "همه", onOpenRelatedReminders)
    if (reminders.isEmpty()) GaltaTorText("یادآوری‌ای برای این موکل ثبت نشده است.", color = GaltaTorColors.textSecondary, fontSize = GaltaTorClientTokens.SectionBodySize)
    reminders.take(3).forEach { reminder -> RelatedReminderRow(reminder) { onReminderClick(reminder.id) } }
}

/**
 * Two lines: the title, then the kind, date and time joined by a bullet.
 */
@Composable
internal fun RelatedReminderRow(reminder: ReminderListItemUi, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp)) {
        GaltaTorText(reminder.title, color = GaltaTorColors.textPrimary, fontWeight = FontWeight.Bold)
        GaltaTorText("${reminder.kindTitle} • ${reminder.primaryDate} ${reminder.primaryTime}", color = GaltaTorColors.textSecondary, fontSize = GaltaTorClientTokens.SectionBodySize)
    }
}

/**
 * Always enabled and full width, in the gold tone.
 */
@Composable
internal fun ConsentGoldButton(onOpenConsent: () -> Unit) {
    ClientFooterAction("رضایت‌نامه‌ها و مجوزهای موکل", Icons.Outlined.VerifiedUser, GaltaTorColors.gold400, true, Modifier.fillMaxWidth(), onOpenConsent)
}

/**
 * The fill alpha stays the same whether or not the action is enabled. Disabling only lowers the
 * border alpha from 0.6 to 0.2, mutes the label and turns off clicks.
 */
@Composable
internal fun ClientFooterAction(label: String, icon: ImageVector, tone: Color, enabled: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Surface(
        modifier = modifier.height(GaltaTorClientTokens.FooterActionHeight).clickable(enabled = enabled, onClick = onClick),
        shape = RoundedCornerShape(GaltaTorClientTokens.TileRadius),
        color = tone.copy(alpha = GaltaTorClientTokens.StatusCardAlpha),
        border = BorderStroke(GaltaTorClientTokens.BorderThin, tone.copy(alpha = if (enabled) 0.6f else 0.2f)),
    ) {
        Row(Modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(GaltaTorClientTokens.InlineIconSize), tint = tone)
            GaltaTorText(label, Modifier.padding(start = 6.dp), color = if (enabled) GaltaTorColors.textPrimary else GaltaTorColors.textMuted, fontSize = GaltaTorClientTokens.FooterTextSize, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * A fixed footnote about when permanent deletion is possible.
 */
@Composable
internal fun ClientDetailSectionBeforeDelete() {
    GaltaTorText("حذف دائمی فقط برای موکلی ممکن است که پرونده یا یادآوری ندارد.", color = GaltaTorColors.textSecondary, fontSize = GaltaTorClientTokens.FootnoteSize)
}

/**
 * The tone is the error color when canDelete is true and the muted color otherwise.
 */
@Composable
internal fun DeleteClientAction(canDelete: Boolean, onClick: () -> Unit) {
    ClientFooterAction("حذف موکل", Icons.Outlined.DeleteOutline, if (canDelete) GaltaTorColors.error else GaltaTorColors.textMuted, true, Modifier.fillMaxWidth(), onClick)
}

@Composable
internal fun ClientDeleteGuidanceCard(
    relatedCasesCount: Int,
    relatedRemindersCount: Int,
    otherRelatedItemsCount: Int,
    onOpenRelatedCases: () -> Unit,
    onOpenRelatedReminders: () -> Unit,
    onArchive: () -> Unit,
    onDelete: () -> Unit
) = ClientCard {
    ClientSectionTitle("حذف این موکل ممکن نیست")
    // The message interpolates the three counts in order: cases, reminders, then other items.
    GaltaTorText(
        "$relatedCasesCount پرونده، $relatedRemindersCount یادآوری و $otherRelatedItemsCount مورد دیگر به این موکل متصل است. آن‌ها را جابه‌جا یا حذف کنید یا موکل را بایگانی کنید.",
        color = GaltaTorColors.textSecondary, fontSize = GaltaTorClientTokens.SectionBodySize
    )
    // Four text buttons, each calling the callback beside it: the first two in gold and the
    // archive action in teal.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(GaltaTorClientTokens.QuickActionGap)) {
        TextButton(onClick = onOpenRelatedCases) { GaltaTorText("پرونده‌ها", color = GaltaTorColors.gold300) }
        TextButton(onClick = onOpenRelatedReminders) { GaltaTorText("یادآوری‌ها", color = GaltaTorColors.gold300) }
        TextButton(onClick = onArchive) { GaltaTorText("بایگانی", color = GaltaTorColors.accentTeal) }
        TextButton(onClick = onDelete) { GaltaTorText("بستن", color = GaltaTorColors.textSecondary) }
    }
}

/**
 * Ends the page with a spacer one vertical screen padding tall.
 */
@Composable
internal fun ClientDetailTrailingSection() {
    androidx.compose.foundation.layout.Spacer(Modifier.height(GaltaTorClientTokens.ScreenVerticalPadding))
}
