package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavHostController
import com.galtator.app.navigation.GaltaTorRoutes
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.model.ReminderListItemUi
import com.galtator.app.ui.theme.GaltaTorClientTokens
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.viewmodel.CaseFileViewModel

/** The "client_related_cases/{clientId}" route. */
@Composable
internal fun ClientRelatedCasesScreen(viewModel: CaseFileViewModel, clientId: Long, navController: NavHostController) {
    val clients by viewModel.clients.collectAsState()
    val cases by viewModel.cases.collectAsState()
    ClientRelatedCasesScreen(
        client = clients.firstOrNull { it.id == clientId },
        cases = cases,
        onBack = { navController.popBackStack() },
        onCaseSelected = { navController.navigate(GaltaTorRoutes.caseFileDetail(it)) },
        onCreateCase = { navController.navigate(GaltaTorRoutes.clientNewCase(clientId)) },
    )
}

/** The cases of one client, newest first, with a button that opens a new case for the client. */
@Composable
internal fun ClientRelatedCasesScreen(
    client: LegalClientUi?,
    cases: List<LegalCaseUi>,
    onBack: () -> Unit,
    onCaseSelected: (Long) -> Unit,
    onCreateCase: () -> Unit,
) {
    val related = cases.filter { client != null && it.clientId == client.id }.sortedByDescending { it.createdAtEpochMillis }
    ClientPage {
        item { with(RelatedCasesHeaderItem(onBack)) { invoke() } }
        item { ClientRelatedCasesSummaryItem(client, related)(this) }
        if (client != null && !client.isArchived) item { ClientRelatedCasesNewCaseItem(onCreateCase)(this) }
        items(related.size, key = { related[it].id }) { index -> ClientRelatedCaseItem(related, onCaseSelected)(this, index) }
    }
}

@Composable
internal fun ClientRelatedRemindersScreen(
    client: LegalClientUi?,
    reminders: List<ReminderListItemUi>,
    onBack: () -> Unit,
    onReminderSelected: (Long) -> Unit,
    onCreateReminder: () -> Unit,
) {
    val related = reminders.filter { client != null && it.linkedClientId == client.id }
    ClientPage {
        item { ClientRelatedRemindersHeaderItem(onBack)(this) }
        if (client != null && !client.isArchived) item { GaltaTorPrimaryButton("یادآوری جدید برای همین موکل", onCreateReminder) }
        if (related.isEmpty()) item { EmptyClientsCard(hasSearch = false, isArchived = false) }
        items(related.size, key = { related[it].id }) { index ->
            ClientCardSurface { RelatedReminderRow(related[index]) { onReminderSelected(related[index].id) } }
        }
    }
}

@Composable
private fun ClientPage(content: LazyListScope.() -> Unit) {
    GaltaTorBackground {
        LazyColumn(
            modifier = Modifier.fillMaxSize().statusBarsPadding(),
            contentPadding = PaddingValues(horizontal = GaltaTorClientTokens.ScreenHorizontalPadding, vertical = GaltaTorClientTokens.ScreenVerticalPadding),
            verticalArrangement = Arrangement.spacedBy(GaltaTorClientTokens.ListItemSpacing),
            content = content
        )
    }
}

@Composable
private fun ClientCardSurface(onClick: (() -> Unit)? = null, content: @Composable () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        shape = RoundedCornerShape(GaltaTorClientTokens.TileRadius),
        color = GaltaTorColors.glassSurfaceStrong,
        border = BorderStroke(GaltaTorClientTokens.BorderThin, GaltaTorColors.borderSoft),
    ) {
        Column(Modifier.padding(GaltaTorClientTokens.CardPadding)) { content() }
    }
}

/** One case of a client: title, archive number and status. */
@Composable
internal fun RelatedCaseCard(caseUi: LegalCaseUi, onCaseClick: () -> Unit) = ClientCardSurface(onCaseClick) {
    GaltaTorText(caseUi.title, color = GaltaTorColors.textPrimary, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    GaltaTorText(
        listOf(caseUi.archiveNumber.takeIf { it.isNotBlank() }?.let { "بایگانی $it" }, caseUi.statusTitle.ifBlank { null }).filterNotNull().joinToString(" • "),
        color = GaltaTorColors.textSecondary, fontSize = GaltaTorClientTokens.SectionBodySize
    )
}
