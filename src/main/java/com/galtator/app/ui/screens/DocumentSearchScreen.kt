package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorDocumentsBottomBar
import com.galtator.app.ui.components.GaltaTorFilterChip
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens
import com.galtator.app.ui.viewmodel.DocumentWithContext
import com.galtator.app.ui.viewmodel.DocumentsHubViewModel
import com.galtator.app.ui.viewmodel.SearchScope

/**
 * Office-wide document search over the hub's view model: the query, the scope tabs, the type filter
 * and the matching documents, each opening its case's documents or the case itself.
 */
@Composable
fun DocumentSearchRoute(
    viewModel: DocumentsHubViewModel,
    onBack: () -> Unit,
    onOpenCaseDocuments: (Long, Long) -> Unit,
    onOpenCaseDetail: (Long) -> Unit,
    onOpenCases: () -> Unit,
    onOpenClients: () -> Unit,
    onOpenWorkspace: () -> Unit,
    onOpenHome: () -> Unit,
) {
    val state = viewModel.state.collectAsState()
    val typeFilter = state.value.typeFilter
    val results = state.value.results.filter { typeFilter == null || it.document.type == typeFilter }

    GaltaTorBackground {
        Box(Modifier.fillMaxSize()) {
            LazyColumn(
                modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding(),
                contentPadding = PaddingValues(
                    start = GaltaTorDocumentTokens.screenHorizontalPadding,
                    top = GaltaTorDocumentTokens.screenVerticalPadding,
                    end = GaltaTorDocumentTokens.screenHorizontalPadding,
                    bottom = GaltaTorDocumentTokens.screenVerticalPadding + GaltaTorDocumentTokens.bottomBarContentInset,
                ),
                verticalArrangement = Arrangement.spacedBy(GaltaTorDocumentTokens.ListItemSpacing),
            ) {
                item(content = SearchResultsHeader(onBack))
                item { SearchFieldItem(viewModel, state)(this) }
                item { ScopeTabsItem(viewModel, state)(this) }
                item {
                    CategoryTabs(
                        selected = typeFilter,
                        countsByType = DocumentTypeGrouping(state.value.results).eachCount(),
                        onSelect = viewModel::onTypeFilterChange,
                    )
                }
                if (state.value.query.isBlank()) {
                    item { SearchPromptStateItem.invoke(this) }
                } else {
                    item { ResultCountItem(state)(this) }
                    // The cases scope lists no documents; its tab shows how many cases match.
                    if (state.value.scope != SearchScope.CASES) {
                        items(results.size, key = { results[it].document.id }) { index ->
                            SearchResultItem(results, onOpenCaseDocuments, onOpenCaseDetail)(this, index)
                        }
                    }
                }
            }
            GaltaTorDocumentsBottomBar(
                modifier = Modifier.align(Alignment.BottomCenter),
                onDocumentsClick = onBack,
                onCasesClick = onOpenCases,
                onMembersClick = onOpenWorkspace,
                onClientsClick = onOpenClients,
                onHomeClick = onOpenHome,
            )
        }
    }
}

/** The search field with a clear action. */
@Composable
internal fun SearchField(query: String, onQueryChange: (String) -> Unit, onClear: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        GaltaTorTextField(value = query, onValueChange = onQueryChange, label = "جستجو در اسناد", modifier = Modifier.weight(1f))
        if (query.isNotEmpty()) {
            IconButton(onClick = onClear) { Icon(Icons.Outlined.Close, contentDescription = "پاک کردن جستجو", tint = GaltaTorColors.gold400) }
        }
    }
}

/** Tabs for all results, matching cases and matching documents, each with its count. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ScopeTabs(totalCount: Int, caseCount: Int, documentCount: Int, selected: SearchScope, onScopeChange: (SearchScope) -> Unit) {
    FlowRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        listOf(
            SearchScope.ALL to "همه ($totalCount)",
            SearchScope.CASES to "پرونده\u200cها ($caseCount)",
            SearchScope.DOCUMENTS to "اسناد ($documentCount)",
        ).forEach { (scope, label) ->
            GaltaTorFilterChip(text = toPersianDigits(label), selected = selected == scope, onClick = { onScopeChange(scope) })
        }
    }
}

/** A matching document: its case and client; opens the case's documents or the case itself. */
@Composable
internal fun SearchResultCard(item: DocumentWithContext, onOpenDocument: () -> Unit, onOpenCase: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        DocumentContextRow(item, onOpenDocument)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            GaltaTorSecondaryButton("مشاهده پرونده", onOpenCase, Modifier.weight(1f))
            GaltaTorPrimaryButton("اسناد پرونده", onOpenDocument, Modifier.weight(1f))
        }
    }
}
