/*
 * Filters the in-memory lists of cases, clients and reminders it is given against one trimmed,
 * case-insensitive query and renders the hits in a single LazyColumn. The column sits under a
 * header, a search field and group chips. The query and the selected group live in saveable state,
 * and every recomposition recomputes all three match lists from them. The group only decides which
 * non-empty sections are shown, never what matches. The body shows help for an empty query, a
 * no-result message with a subscription link, or up to three sections of SearchResultCard rows
 * whose taps report the item's id.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorSearchIcon
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.model.ReminderListItemUi
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Quick search over the office's cases, clients and reminders. A case matches on its title,
 * numbers, opponent, court, branch or its client's name; a client on name, mobile or national id;
 * a reminder on its title, client, branch or archive number. The group chips narrow the sections.
 */
@Composable
internal fun GlobalSearchScreen(
    clients: List<LegalClientUi>,
    cases: List<LegalCaseUi>,
    reminders: List<ReminderListItemUi>,
    onBack: () -> Unit,
    onSubscriptionClick: () -> Unit,
    onCaseClick: (Long) -> Unit,
    onClientClick: (Long) -> Unit,
    onReminderClick: (Long) -> Unit
) {
    // rememberSaveable keeps the raw typed text, spaces included, across configuration changes;
    // the field shows this raw value while matching uses the trimmed copy below.
    val queryState = rememberSaveable { mutableStateOf("") }
    val groupState = rememberSaveable { mutableStateOf(SearchGroup.ALL) }
    // Trimming means a query of "  12 " searches for "12", and a query of only spaces counts as
    // empty and shows the help text.
    val query = queryState.value.trim()
    // Lookup used by case matching and passed to case rows; with duplicate client ids, associateBy
    // keeps the last client in the list.
    val clientById = clients.associateBy { it.id }
    // Local extension: an empty query hits nothing, so with no query all three match lists are
    // empty; otherwise any substring match that ignores case counts.
    fun String.hit() = query.isNotEmpty() && contains(query, ignoreCase = true)
    // A case whose clientId has no entry in clientById contributes an empty name, which never
    // matches, so the case can still be found only by its own fields.
    val matchedCases = cases.filter { c ->
        listOf(c.title, c.archiveNumber, c.caseNumber, c.opponentName, c.courtComplex, c.branchName, clientById[c.clientId]?.displayName.orEmpty()).any { it.hit() }
    }
    val matchedClients = clients.filter { listOf(it.displayName, it.mobile, it.nationalId).any { v -> v.hit() } }
    val matchedReminders = reminders.filter { listOf(it.title, it.clientName, it.branchName, it.archiveNumber).any { v -> v.hit() } }
    val group = groupState.value
    // A section shows only if the selected chip is ALL or its own group and it has at least one
    // hit. For example, chip CLIENTS with three case hits and no client hits shows no section at
    // all.
    val showCases = (group == SearchGroup.ALL || group == SearchGroup.CASES) && matchedCases.isNotEmpty()
    val showClients = (group == SearchGroup.ALL || group == SearchGroup.CLIENTS) && matchedClients.isNotEmpty()
    val showReminders = (group == SearchGroup.ALL || group == SearchGroup.REMINDERS) && matchedReminders.isNotEmpty()

    GaltaTorBackground {
        // statusBarsPadding and navigationBarsPadding keep the first and last items clear of the
        // system bars, and contentPadding adds the screen margins inside the scrolling area.
        LazyColumn(
            modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding(),
            contentPadding = PaddingValues(start = 24.dp, top = 22.dp, end = 24.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "بازگشت", tint = GaltaTorColors.gold400) }
                    GaltaTorText("جستجوی سراسری", Modifier.weight(1f), color = GaltaTorColors.textPrimary, fontSize = 21.sp, fontWeight = FontWeight.ExtraBold)
                }
            }
            item {
                // The field edits the untrimmed state, so a typed leading space stays visible even
                // though it does not affect matching.
                OutlinedTextField(
                    value = queryState.value,
                    onValueChange = { queryState.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    placeholder = {
                        GaltaTorText("پرونده، موکل، جلسه یا مهلت…", modifier = Modifier.fillMaxWidth(), fontSize = 14.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Right)
                    },
                    leadingIcon = { Icon(GaltaTorSearchIcon, null, Modifier.size(27.dp), GaltaTorColors.gold400) },
                    trailingIcon = {
                        if (queryState.value.isNotEmpty()) {
                            // The clear button appears for any non-empty raw text, including
                            // spaces only; clearing empties the query and brings back the help
                            // item.
                            IconButton(onClick = { queryState.value = "" }) { Icon(Icons.Outlined.Close, "پاک‌کردن", tint = GaltaTorColors.textSecondary) }
                        }
                    },
                    shape = RoundedCornerShape(18.dp)
                )
            }
            item {
                Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // One chip per SearchGroup constant in declaration order; the chip equal to
                    // the current group is drawn selected, and a tap stores the new group.
                    SearchGroup.values().forEach { g ->
                        FilterChip(selected = g == group, onClick = { groupState.value = g }, label = { GaltaTorText(g.title, fontWeight = FontWeight.Bold) })
                    }
                }
            }
            when {
                // Branch order matters: an empty query always shows help before the no-result
                // test, because with no query every section flag is false as well.
                query.isEmpty() -> item { QuickSearchHelp() }
                !showCases && !showClients && !showReminders -> item {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        GaltaTorText("نتیجه‌ای برای «$query» پیدا نشد.", color = GaltaTorColors.textSecondary, fontWeight = FontWeight.SemiBold)
                        GaltaTorText(
                            "جستجوی حرفه‌ای در متن اسناد با ${SearchTier.PROFESSIONAL.planTitle}",
                            modifier = Modifier.clickable(onClick = onSubscriptionClick),
                            color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold
                        )
                    }
                }
                else -> {
                    if (showCases) {
                        item { MatchedCasesHeader(matchedCases)(this) }
                        // Keys carry a kind prefix so a case, a client and a reminder sharing a
                        // numeric id still get distinct LazyColumn keys, which keeps item state
                        // tied to the right row as results change.
                        items(matchedCases.size, key = { "case-${matchedCases[it].id}" }) { index -> CaseItemContent(matchedCases, clientById, onCaseClick)(this, index) }
                    }
                    if (showClients) {
                        item { MatchedClientsHeader(matchedClients)(this) }
                        items(matchedClients.size, key = { "client-${matchedClients[it].id}" }) { index ->
                            val client = matchedClients[index]
                            // Counts across all cases passed in, not only the matched ones,
                            // scanning the whole list once for each visible client row.
                            val linked = cases.count { it.clientId == client.id }
                            // The archived line is an empty string when the client is not
                            // archived; SearchResultCard drops it as blank, so active clients show
                            // two lines.
                            SearchResultCard(
                                icon = Icons.Outlined.Person,
                                title = client.displayName,
                                lines = listOf(client.subtitle, "$linked پرونده مرتبط", if (client.isArchived) "بایگانی‌شده" else ""),
                            ) { onClientClick(client.id) }
                        }
                    }
                    if (showReminders) {
                        // Reminders have no dedicated header composable and use ResultHeader with
                        // the hit count directly.
                        item { ResultHeader("جلسات و مهلت‌ها", Icons.Outlined.Event, matchedReminders.size) }
                        items(matchedReminders.size, key = { "reminder-${matchedReminders[it].id}" }) { index ->
                            val reminder = matchedReminders[index]
                            // Date and time are joined with a space; if both are empty the result
                            // is a single space, which is blank and so not shown.
                            SearchResultCard(
                                icon = Icons.Outlined.Event,
                                title = reminder.title,
                                lines = listOf("${reminder.primaryDate} ${reminder.primaryTime}", reminder.kindTitle, reminder.clientName),
                            ) { onReminderClick(reminder.id) }
                        }
                    }
                }
            }
            // Trailing gap added after every branch, including help and no-result.
            item { androidx.compose.foundation.layout.Spacer(Modifier.height(12.dp)) }
        }
    }
}

/**
 * Shown only while the trimmed query is empty.
 */
@Composable
internal fun QuickSearchHelp() {
    GaltaTorText(
        "نام موکل، موضوع یا شماره پرونده، شماره بایگانی، شعبه یا عنوان جلسه را بنویسید.",
        modifier = Modifier.fillMaxWidth(),
        color = GaltaTorColors.textSecondary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold
    )
}

/**
 * Row of icon, title and count; the title's weight(1f) takes the free width, pushing the count to
 * the end edge of the row.
 */
@Composable
internal fun ResultHeader(title: String, icon: ImageVector, count: Int) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, tint = GaltaTorColors.gold400)
        GaltaTorText(title, Modifier.weight(1f).padding(start = 8.dp), color = GaltaTorColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
        GaltaTorText("$count", color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold)
    }
}

/** One search hit: icon, title and its non-blank lines; a tap opens it. */
@Composable
internal fun SearchResultCard(icon: ImageVector, title: String, lines: List<String>, onClick: () -> Unit) {
    // The clickable sits on the whole surface, so a tap anywhere on the card, including the icon,
    // calls onClick.
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        color = GaltaTorColors.glassSurfaceStrong,
        border = BorderStroke(1.dp, GaltaTorColors.borderSoft),
    ) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.Top) {
            Icon(icon, contentDescription = null, tint = GaltaTorColors.gold400)
            Column(Modifier.weight(1f).padding(start = 10.dp), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                GaltaTorText(title, color = GaltaTorColors.textPrimary, fontWeight = FontWeight.Bold)
                // Blank entries, such as an empty archive flag or a lone space, are skipped rather
                // than drawn as empty rows.
                lines.filter { it.isNotBlank() }.forEach { GaltaTorText(it, color = GaltaTorColors.textSecondary, fontSize = 12.5.sp) }
            }
        }
    }
}
