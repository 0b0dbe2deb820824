/*
 * Builds the global search screen as one lazy list: a top bar, then either the quick-search field
 * with its results or a tier panel for any other tier, then a footer. GlobalSearchScreenContent
 * holds the filtered result lists, counts, group filter and callbacks, and its invoke only decides
 * which items to emit. Case and reminder rows come from extension functions that return item
 * lambdas indexing into their list, while client rows are built inline. The query text is shared
 * through queryState, which both the query field and the no-results item receive.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.model.ReminderListItemUi

/**
 * Receives lists that are already matched and a total that is already counted; nothing here
 * filters by the query text. The branches read the plain query and total values rather than
 * queryState, so the screen reflects whatever the caller passed in.
 */
private class GlobalSearchScreenContent(
    private val onBack: () -> Unit,
    private val selectedTier: SearchTier,
    private val queryState: MutableState<String>,
    private val query: String,
    private val total: Int,
    private val onUpgradeClick: () -> Unit,
    private val group: SearchGroup,
    private val matchedCases: List<LegalCaseUi>,
    private val clientById: Map<Long, LegalClientUi>,
    private val onCaseClick: (Long) -> Unit,
    private val matchedClients: List<LegalClientUi>,
    private val cases: List<LegalCaseUi>,
    private val onClientClick: (Long) -> Unit,
    private val matchedReminders: List<ReminderListItemUi>,
    private val onReminderClick: (Long) -> Unit,
    private val selectedTierNameState: MutableState<String>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LazyColumn(
            modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding(),
            contentPadding = PaddingValues(start = 24.dp, top = 22.dp, end = 24.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { SearchTopBar(onBack = onBack) }

            // Only the QUICK tier shows the field and results; any other tier replaces that whole
            // middle part with SearchTierPanel.
            if (selectedTier == SearchTier.QUICK) {
                item { SearchQueryField(queryState = queryState) }

                when {
                    // The order of these branches matters: a blank query shows the hint even when
                    // total is non-zero, and the banner only appears together with the no-results
                    // item.
                    query.isBlank() -> item { SearchEmptyHint() }
                    total == 0 -> {
                        item { SearchNoResults(queryState = queryState) }
                        item { SearchUpgradeBanner(onUpgrade = onUpgradeClick) }
                    }
                    else -> {
                        // The total is shown as passed in, and the group filter below does not
                        // change it. For example, with group CASES the count still shows the same
                        // total while only case rows follow.
                        item { SearchResultsCount(total = total) }
                        // A section's header and rows appear only when the group is ALL or matches
                        // that section, and its list is non-empty.
                        if ((group == SearchGroup.ALL || group == SearchGroup.CASES) && matchedCases.isNotEmpty()) {
                            item { CasesSectionHeader(matchedCases = matchedCases) }
                            items(
                                count = matchedCases.size,
                                key = { index -> "case-${matchedCases[index].id}" },
                                contentType = { null },
                                itemContent = matchedCases.caseItemContent(
                                    clientById = clientById,
                                    onCaseClick = onCaseClick,
                                ),
                            )
                        }
                        if ((group == SearchGroup.ALL || group == SearchGroup.CLIENTS) && matchedClients.isNotEmpty()) {
                            item { ClientsSectionHeader(matchedClients = matchedClients) }
                            items(
                                count = matchedClients.size,
                                key = { index -> "client-${matchedClients[index].id}" },
                                contentType = { null },
                            ) { index ->
                                val client = matchedClients[index]
                                // Counts links across all cases, not only matched ones, by
                                // scanning the full list once per client row.
                                val linked = cases.count { item -> item.clientId == client.id }
                                SearchResultCard(
                                    icon = Icons.Outlined.Person,
                                    title = client.displayName,
                                    lines = listOf(
                                        client.subtitle,
                                        "$linked پرونده مرتبط",
                                        if (client.isArchived) "بایگانی‌شده" else "",
                                    ),
                                ) { onClientClick(client.id) }
                            }
                        }
                        if ((group == SearchGroup.ALL || group == SearchGroup.REMINDERS) && matchedReminders.isNotEmpty()) {
                            item { RemindersSectionHeader(matchedReminders = matchedReminders) }
                            items(
                                count = matchedReminders.size,
                                key = { index -> "reminder-${matchedReminders[index].id}" },
                                contentType = { null },
                                itemContent = matchedReminders.reminderItemContent(onReminderClick = onReminderClick),
                            )
                        }
                    }
                }
            } else {
                // The panel gets selectedTierNameState, so it can read or change the selected tier
                // name kept by the caller.
                item {
                    SearchTierPanel(
                        tier = selectedTier,
                        onUpgrade = onUpgradeClick,
                        selectedTierNameState = selectedTierNameState,
                    )
                }
            }
            // The footer comes last in both branches.
            item { SearchFooter() }
        }
    }
}

/**
 * Returns an item lambda bound to this list; indices come from items(count = size), so they stay
 * in range. The client name comes from case.clientName if it is not blank. Otherwise it is looked
 * up in clientById by clientId, and if that yields nothing, a fixed no-client label is shown.
 */
private fun List<LegalCaseUi>.caseItemContent(
    clientById: Map<Long, LegalClientUi>,
    onCaseClick: (Long) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val case = this@caseItemContent[index]
    val clientName = case.clientName.ifBlank {
        // A null clientId or an id missing from the map both give "", which leads to the no-client
        // label.
        case.clientId?.let { clientById[it]?.displayName } ?: ""
    }
    SearchResultCard(
        icon = Icons.Outlined.Description,
        title = case.title,
        lines = listOf(
            "مرجع: ${case.reference.ifBlank { "—" }}",
            clientName.ifBlank { "بدون موکل" },
            "${case.openTasks} کار باز · ${case.hearingsCount} دادرسی",
        ),
    ) { onCaseClick(case.id) }
}

/**
 * Builds each reminder row from its index in the list, using the same document icon as case rows.
 */
private fun List<ReminderListItemUi>.reminderItemContent(
    onReminderClick: (Long) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val reminder = this@reminderItemContent[index]
    SearchResultCard(
        icon = Icons.Outlined.Description,
        title = reminder.title,
        lines = listOf(reminder.dueText, reminder.tone),
    ) {
        // Taps are forwarded only for reminders that can be completed; tapping any other reminder
        // card does nothing.
        if (reminder.canComplete) {
            onReminderClick(reminder.id)
        }
    }
}
