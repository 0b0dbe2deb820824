/*
 * Shows the list of clients. ClientsScreen collects clients and cases from CaseFileViewModel and
 * turns back, open-detail and new-client into navigation calls. ClientListScreen keeps the search
 * text and the selected ClientFilter in saveable state and rebuilds visibleClients from them on
 * every recomposition. A LazyColumn then lays out the header, the search field, the filter chips
 * and the new-client button. After them comes either one empty-state item or one keyed item per
 * visible client.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavHostController
import com.galtator.app.navigation.GaltaTorRoutes
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.theme.GaltaTorClientTokens
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.viewmodel.CaseFileViewModel

/** The "clients" route: the client list over the case file view model. */
@Composable
internal fun ClientsScreen(viewModel: CaseFileViewModel, navController: NavHostController) {
    // collectAsState recomposes the screen whenever either flow emits.
    val clients by viewModel.clients.collectAsState()
    val cases by viewModel.cases.collectAsState()
    // The lambdas are positional: back pops the stack, a client click goes to its detail route,
    // and the last one goes to new_client.
    ClientListScreen(
        clients,
        cases,
        { navController.popBackStack() },
        { clientId: Long -> navController.navigate(GaltaTorRoutes.clientDetail(clientId)) },
        { navController.navigate("new_client") }
    )
}

@Composable
internal fun ClientListScreen(
    clients: List<LegalClientUi>,
    cases: List<LegalCaseUi>,
    onBack: () -> Unit,
    onClientClick: (Long) -> Unit,
    onNewClient: () -> Unit
) {
    // rememberSaveable keeps the raw search text and the filter across configuration changes. The
    // filter starts at ACTIVE.
    val queryState = rememberSaveable { mutableStateOf("") }
    val filterState = rememberSaveable { mutableStateOf(ClientFilter.ACTIVE) }
    // Matching uses the trimmed text while the field shows the raw text, so "  09 " matches as
    // "09".
    val query = queryState.value.trim()
    val visibleClients = clients.filter { client ->
        val inFilter = when (filterState.value) {
            ClientFilter.ACTIVE -> !client.isArchived
            ClientFilter.INDIVIDUAL -> !client.isArchived && client.personType == "INDIVIDUAL"
            ClientFilter.LEGAL -> !client.isArchived && client.personType != "INDIVIDUAL"
            ClientFilter.ARCHIVED -> client.isArchived
        }
        // An empty query keeps everyone who passes the filter. The name is matched ignoring case,
        // while mobile and national id are plain substring matches.
        inFilter && (query.isEmpty() || client.displayName.contains(query, ignoreCase = true) ||
            client.mobile.contains(query) || client.nationalId.contains(query))
    }
    GaltaTorBackground {
        LazyColumn(
            modifier = Modifier.fillMaxSize().statusBarsPadding(),
            contentPadding = PaddingValues(horizontal = GaltaTorClientTokens.ScreenHorizontalPadding, vertical = GaltaTorClientTokens.ScreenVerticalPadding),
            verticalArrangement = Arrangement.spacedBy(GaltaTorClientTokens.SectionSpacing)
        ) {
            item { ClientCompactHeader("موکلین", onBack) }
            item { GaltaTorTextField(queryState.value, { queryState.value = it }, "جستجوی نام، همراه یا شماره ملی") }
            item { with(FilterChipsRow(filterState)) { invoke() } }
            item { with(NewClientButtonItem(onNewClient)) { invoke() } }
            // Exactly one empty-state item is shown when nothing matches. Otherwise items are
            // keyed by client id, and the ids must be unique because LazyColumn rejects duplicate
            // keys.
            if (visibleClients.isEmpty()) {
                item { with(EmptyStateItem(queryState, filterState)) { invoke() } }
            } else {
                items(visibleClients.size, key = { index -> visibleClients[index].id }) { index ->
                    with(ClientItemContent(visibleClients, cases, onClientClick)) { invoke(index) }
                }
            }
        }
    }
}

/** Back button and one title line, shared by the client pages. */
@Composable
internal fun ClientCompactHeader(title: String, onBack: () -> Unit) {
    // A back icon button followed by a title that fills the rest of the row.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "بازگشت", tint = GaltaTorColors.textPrimary)
        }
        GaltaTorText(title, modifier = Modifier.weight(1f), color = GaltaTorColors.textPrimary, fontSize = GaltaTorClientTokens.NameSize, fontWeight = FontWeight.ExtraBold)
    }
}

@Composable
internal fun FilterChipLabel(filter: ClientFilter) {
    GaltaTorText(filter.title, fontWeight = FontWeight.Bold)
}

/**
 * The search message wins over the archived one: a search that finds nothing shows the no-results
 * text even in the archived filter.
 */
@Composable
internal fun EmptyClientsCard(hasSearch: Boolean, isArchived: Boolean) {
    GaltaTorText(
        when {
            hasSearch -> "موکلی با این جستجو پیدا نشد."
            isArchived -> "موکل بایگانی‌شده‌ای وجود ندارد."
            else -> "هنوز موکلی ثبت نشده است."
        },
        modifier = Modifier.fillMaxWidth().padding(GaltaTorClientTokens.CardPadding),
        color = GaltaTorColors.textSecondary,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * A clickable card with the name on one ellipsized line, a meta line and the case count the caller
 * supplies.
 */
@Composable
internal fun ClientListCard(client: LegalClientUi, casesCount: Int, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(GaltaTorClientTokens.CardRadius),
        color = GaltaTorColors.glassSurfaceStrong,
        border = BorderStroke(GaltaTorClientTokens.BorderThin, GaltaTorColors.borderSoft)
    ) {
        Column(modifier = Modifier.padding(GaltaTorClientTokens.CardPadding), verticalArrangement = Arrangement.spacedBy(GaltaTorClientTokens.IdentityLineGap)) {
            GaltaTorText(client.displayName, color = GaltaTorColors.textPrimary, fontSize = GaltaTorClientTokens.SectionTitleSize, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Blank parts are skipped before joining, so a blank subtitle and mobile "0912" give
            // just "0912", with no bullet.
            GaltaTorText(listOf(client.subtitle, client.mobile).filter { it.isNotBlank() }.joinToString(" • "), color = GaltaTorColors.textSecondary, fontSize = GaltaTorClientTokens.IdentityMetaSize)
            GaltaTorText("$casesCount پرونده", color = GaltaTorColors.gold300, fontSize = GaltaTorClientTokens.IdentityMetaSize, fontWeight = FontWeight.Bold)
        }
    }
}
