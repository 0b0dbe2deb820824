/*
 * Builds the law-office dashboard that lists legal cases and links to related screens. The
 * CaseFileDashboardScreen overload that takes a NavHostController turns navigation calls into
 * callbacks for CaseFileDashboardRoute. That route collects three state streams from
 * CaseFileViewModel and hands plain lists and a count to the stateless CaseFileDashboardScreen
 * overload. The stateless overload splits cases into open and CLOSED groups, orders them, and lays
 * out metric cards, quick links, section banners and one CaseOfficeListCard per case in a single
 * LazyColumn. Its only local state is the saveable showAllCases flag, flipped by
 * AllActiveCasesToggle; starring a case goes back to the view model through onToggleImportant, and
 * counts are drawn with Persian digits.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.FolderOpen
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material.icons.outlined.Timeline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorSpacing
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import androidx.navigation.NavHostController
import com.galtator.app.navigation.GaltaTorRoutes

/** The "case_file_dashboard" route. */
@Composable
internal fun CaseFileDashboardScreen(viewModel: CaseFileViewModel, navController: NavHostController) {
    // Eight arguments are passed by position, so their order must match CaseFileDashboardRoute's
    // parameters: view model, back, case click, search, timeline, clients, new case, new client.
    // Case detail builds its route from GaltaTorRoutes with the case id. The other destinations
    // are literal route strings, so renaming a destination means editing it here as well. The
    // Boolean returned by popBackStack is discarded.
    CaseFileDashboardRoute(
        viewModel,
        { navController.popBackStack() },
        { caseId -> navController.navigate(GaltaTorRoutes.caseFileDetail(caseId)) },
        { navController.navigate("global_search") },
        { navController.navigate("case_timeline_dashboard") },
        { navController.navigate("clients") },
        { navController.navigate("new_case") },
        { navController.navigate("new_client") }
    )
}

/**
 * Bridges the view model to the stateless screen. Each collectAsState subscribes while this
 * composable is in composition and recomposes it when the flow emits, so the screen below never
 * touches the view model directly.
 */
@Composable
internal fun CaseFileDashboardRoute(
    viewModel: CaseFileViewModel,
    onBack: () -> Unit,
    onCaseClick: (Long) -> Unit,
    onSearchClick: () -> Unit,
    onTimelineClick: () -> Unit,
    onClientsClick: () -> Unit,
    onNewCase: () -> Unit,
    onNewClient: () -> Unit
) {
    val clients by viewModel.clients.collectAsState()
    val cases by viewModel.cases.collectAsState()
    // Despite its name this holds the pending-review collection, not a number; only its size
    // reaches the screen, so the items themselves are never shown here.
    val pendingReviewCount by viewModel.attachmentsPendingReview.collectAsState()
    // The setCaseImportant method reference receives the case id and the new flag value from each
    // card's star button.
    CaseFileDashboardScreen(
        clients = clients,
        cases = cases,
        pendingReviewCount = pendingReviewCount.size,
        onBack = onBack,
        onCaseClick = onCaseClick,
        onSearchClick = onSearchClick,
        onTimelineClick = onTimelineClick,
        onClientsClick = onClientsClick,
        onNewCase = onNewCase,
        onNewClient = onNewClient,
        onToggleImportant = viewModel::setCaseImportant
    )
}

/**
 * Derives everything it shows from its arguments, so it can be previewed or tested with plain
 * lists. onToggleImportant defaults to a no-op; with that default the star button still renders
 * but changes nothing.
 */
@Composable
internal fun CaseFileDashboardScreen(
    clients: List<LegalClientUi>,
    cases: List<LegalCaseUi>,
    pendingReviewCount: Int,
    onBack: () -> Unit,
    onCaseClick: (Long) -> Unit,
    onSearchClick: () -> Unit,
    onTimelineClick: () -> Unit,
    onClientsClick: () -> Unit,
    onNewCase: () -> Unit,
    onNewClient: () -> Unit,
    onToggleImportant: (Long, Boolean) -> Unit = { _, _ -> }
) {
    // Archived clients are left out of this metric, but the full clients list is still used below
    // to resolve names on case cards. The open/closed split below compares status to "CLOSED"
    // exactly and case-sensitively, so SUSPENDED, blank or any other value counts as open.
    val activeClientCount = clients.count { !it.isArchived }
    // Important cases first, then newest first
    val visibleCases = cases.filter { it.status != "CLOSED" }
        .sortedWith(compareByDescending<LegalCaseUi> { it.isImportant }.thenByDescending { it.createdAtEpochMillis })
    // Closed cases ignore the star and sort by creation time alone. The open list above uses two
    // keys, and descending on a Boolean puts true first: A (starred, created 1), B (not starred,
    // 5) and C (starred, 3) come out as C, A, B.
    val visiblePassiveCases = cases.filter { it.status == "CLOSED" }.sortedByDescending { it.createdAtEpochMillis }
    // rememberSaveable keeps the expanded or collapsed choice across recomposition and
    // configuration changes such as rotation; the list starts collapsed.
    var showAllCases by rememberSaveable { mutableStateOf(false) }
    // Open cases are capped at this many until the user expands the list. The collapse label in
    // AllActiveCasesToggle spells out five as text, so the two should change together.
    val collapsedVisibleLimit = 5
    // take returns the whole list when it holds five or fewer items. For example, 3 open cases
    // show all 3, while 8 show the first 5 in sorted order.
    val displayedCases = if (showAllCases) visibleCases else visibleCases.take(collapsedVisibleLimit)

    GaltaTorBackground {
        // Every row sits in one LazyColumn, so the back button, header, links and cards scroll
        // together and rows are composed only as they come on screen. The horizontal padding
        // insets every item alike.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp),
            contentPadding = PaddingValues(top = 28.dp, bottom = 34.dp),
            verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.L)
        ) {
            // The back button is an ordinary first item, so it scrolls away with the content
            // instead of staying pinned.
            item {
                CaseDashboardBackButton(onBack = onBack)
            }
            item {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // The three metric cards share the row equally through weight(1f). This
                        // first figure counts every non-closed case, not only the five shown while
                        // collapsed.
                        OfficeMetricCard(
                            label = "پرونده فعال",
                            value = visibleCases.size.toPersianDigits(),
                            icon = Icons.Outlined.FolderOpen,
                            accent = GaltaTorColors.gold400,
                            modifier = Modifier.weight(1f)
                        )
                        OfficeMetricCard(
                            label = "موکل فعال",
                            value = activeClientCount.toPersianDigits(),
                            icon = Icons.Outlined.People,
                            accent = GaltaTorColors.accentTeal,
                            modifier = Modifier.weight(1f)
                        )
                        // Shows the count handed in, which the route takes from the size of the
                        // pending-review collection.
                        OfficeMetricCard(
                            label = "در انتظار بررسی",
                            value = pendingReviewCount.toPersianDigits(),
                            icon = Icons.Outlined.Schedule,
                            accent = GaltaTorColors.warning,
                            modifier = Modifier.weight(1f)
                        )
                    }
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // Each quick link calls its callback as given, with no arguments. This row
                        // holds the two create actions; the row below holds search, the clients
                        // list and the timeline.
                        OfficeMiniLink(Icons.Outlined.Add, "پرونده جدید", onNewCase, Modifier.weight(1f))
                        OfficeMiniLink(Icons.Outlined.PersonAdd, "موکل جدید", onNewClient, Modifier.weight(1f))
                    }
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        OfficeMiniLink(Icons.Outlined.Search, "جستجو", onSearchClick, Modifier.weight(1f))
                        OfficeMiniLink(Icons.Outlined.People, "موکلان", onClientsClick, Modifier.weight(1f))
                        OfficeMiniLink(Icons.Outlined.Timeline, "گاه‌شمار", onTimelineClick, Modifier.weight(1f))
                    }
                }
            }
            // The badge shows the full open-case count even while the list is collapsed. Only the
            // subtitle wording switches with showAllCases.
            item {
                SectionBanner(
                    title = "پرونده‌های فعال",
                    subtitle = if (showAllCases) "همه پرونده‌های فعال دفتر" else "پرونده‌های مهم و تازه در ابتدا",
                    badge = visibleCases.size.toPersianDigits()
                )
            }
            // With no open cases, a message and a second new-case shortcut take the place of the
            // list, and no expand toggle is offered.
            if (visibleCases.isEmpty()) {
                item {
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        GaltaTorText(
                            "پرونده فعالی ثبت نشده است.",
                            color = GaltaTorColors.textSecondary,
                            fontSize = 13.5.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        OfficeMiniLink(Icons.Outlined.Add, "ثبت پرونده جدید", onNewCase, Modifier.fillMaxWidth())
                    }
                }
            } else {
                // Each card finds its client by a linear search of clients by id; a missing client
                // gives an empty name, which hides the client line in the card. The star handler
                // sends the negation of isImportant as read in this composition, so the view model
                // receives the desired new value rather than a toggle request.
                items(displayedCases) { legalCase ->
                    CaseOfficeListCard(
                        legalCase = legalCase,
                        clientName = clients.firstOrNull { it.id == legalCase.clientId }?.displayName.orEmpty(),
                        onToggleImportant = { onToggleImportant(legalCase.id, !legalCase.isImportant) },
                        onClick = { onCaseClick(legalCase.id) }
                    )
                }
                // The toggle appears only when the cap actually hides something. With exactly five
                // open cases nothing is cut off, so no toggle is shown.
                if (visibleCases.size > collapsedVisibleLimit) {
                    item {
                        AllActiveCasesToggle(
                            showAll = showAllCases,
                            activeCount = visibleCases.size,
                            onClick = { showAllCases = !showAllCases }
                        )
                    }
                }
            }

            // Closed cases are always listed in full, with no collapse, under a compact banner.
            // The whole section is left out when there are none, and these cards keep the same
            // click and star wiring as open ones.
            if (visiblePassiveCases.isNotEmpty()) {
                item {
                    SectionBanner(
                        title = "پرونده‌های مختومه",
                        subtitle = "بایگانی پرونده‌های بسته‌شده",
                        badge = visiblePassiveCases.size.toPersianDigits(),
                        compact = true
                    )
                }
                items(visiblePassiveCases) { legalCase ->
                    CaseOfficeListCard(
                        legalCase = legalCase,
                        clientName = clients.firstOrNull { it.id == legalCase.clientId }?.displayName.orEmpty(),
                        onToggleImportant = { onToggleImportant(legalCase.id, !legalCase.isImportant) },
                        onClick = { onCaseClick(legalCase.id) }
                    )
                }
            }
        }
    }
}


/**
 * The AutoMirrored icon flips direction automatically under a right-to-left layout. The fixed 44dp
 * size sets the button's tap area.
 */
@Composable
private fun CaseDashboardBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack, modifier = Modifier.size(44.dp)) {
        Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = null, tint = GaltaTorColors.textPrimary)
    }
}

/**
 * Full-width header with the title column at the start and a boxed badge at the end. compact
 * shrinks the corner radius from 24 to 20dp, the vertical padding from 12 to 10dp and the title
 * from 22 to 18sp; the closed-case section uses it.
 */
@Composable
private fun SectionBanner(title: String, subtitle: String, badge: String, compact: Boolean = false) {
    val shape = RoundedCornerShape(if (compact) 20.dp else 24.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(Brush.horizontalGradient(listOf(GaltaTorColors.navy700.copy(alpha = .96f), GaltaTorColors.navy850.copy(alpha = .98f), GaltaTorColors.navy900.copy(alpha = .98f))))
            .border(BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = .40f)), shape)
            .padding(horizontal = 14.dp, vertical = if (compact) 10.dp else 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width left after the badge is measured, so the
        // badge keeps its natural size at the end of the row.
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            GaltaTorText(title, color = GaltaTorColors.textPrimary, fontSize = if (compact) 18.sp else 22.sp, fontWeight = FontWeight.ExtraBold)
            GaltaTorText(subtitle, color = GaltaTorColors.textPrimary.copy(alpha = .82f), fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold)
        }
        // The badge box sizes itself to its text, and its padding frames short counts as a rounded
        // chip.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(GaltaTorColors.gold400.copy(alpha = .14f))
                .border(BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = .65f)), RoundedCornerShape(16.dp))
                .padding(horizontal = 12.dp, vertical = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            GaltaTorText(badge, color = GaltaTorColors.gold300, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
        }
    }
}

/**
 * Small stacked tile showing an icon, a large value and a one-line label.
 * GaltaTorColors.usePremiumCreamSurfaces picks one of two palettes. The cream palette ignores
 * accent entirely. Otherwise accent tints the background at 10%, the border at 40%, and the icon
 * and value at full strength.
 */
@Composable
private fun OfficeMetricCard(
    label: String,
    value: String,
    icon: ImageVector,
    accent: Color,
    modifier: Modifier = Modifier,
) {
    val premiumSurface = GaltaTorColors.usePremiumCreamSurfaces
    val surfaceColor = if (premiumSurface) GaltaTorColors.premiumCreamSurface else accent.copy(alpha = .10f)
    val contentColor = if (premiumSurface) GaltaTorColors.premiumCreamContent else accent
    val labelColor = if (premiumSurface) GaltaTorColors.premiumCreamContentSecondary else GaltaTorColors.textSecondary
    val borderColor = if (premiumSurface) GaltaTorColors.premiumCreamBorder.copy(alpha = .74f) else accent.copy(alpha = .40f)

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(surfaceColor)
            .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(20.dp))
            .padding(horizontal = 8.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(19.dp),
            tint = if (premiumSurface) GaltaTorColors.gold600 else accent
        )
        Spacer(Modifier.height(6.dp))
        GaltaTorText(
            text = value,
            color = contentColor,
            fontSize = 22.sp,
            fontWeight = FontWeight.ExtraBold
        )
        // maxLines = 1 keeps the label on a single line inside the narrow weighted width.
        GaltaTorText(
            text = label,
            color = labelColor,
            fontSize = 11.5.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
    }
}

/**
 * Fixed 48dp-high tappable tile. The caller's modifier is applied first, so weight or fillMaxWidth
 * set the width while this function sets the height. clip comes before clickable, so the press
 * ripple stays inside the rounded corners.
 */
@Composable
private fun OfficeMiniLink(icon: ImageVector, label: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .height(48.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(GaltaTorColors.navy850.copy(alpha = .76f))
            .border(BorderStroke(1.dp, GaltaTorColors.borderSoft), RoundedCornerShape(16.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = GaltaTorColors.gold400)
            Spacer(Modifier.width(6.dp))
            GaltaTorText(label, color = GaltaTorColors.textPrimary, fontSize = 12.5.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        }
    }
}

/**
 * Renders one case: title and client, star toggle and status chip, an optional important tag, a
 * meta line, the opponent, the latest status note and an open-case footer. The whole card responds
 * to onClick, but the star's IconButton takes its own tap, so starring does not also open the
 * case.
 */
@Composable
private fun CaseOfficeListCard(legalCase: LegalCaseUi, clientName: String, onToggleImportant: () -> Unit, onClick: () -> Unit) {
    val premiumSurface = GaltaTorColors.usePremiumCreamSurfaces
    val sharedPremiumContent = if (premiumSurface) GaltaTorColors.navy900 else null
    val primaryTextColor = GaltaTorColors.textPrimary
    val secondaryTextColor = GaltaTorColors.textSecondary
    val innerSurfaceColor = if (premiumSurface) GaltaTorColors.premiumCreamSurface else GaltaTorColors.navy850
    // Any status other than CLOSED or SUSPENDED, including blank or unknown values, falls to the
    // else branch and gets the gold accent.
    val statusColor = when (legalCase.status) {
        "CLOSED" -> GaltaTorColors.textMuted
        "SUSPENDED" -> GaltaTorColors.warning
        else -> GaltaTorColors.gold400
    }
    // goldBorder marks cases that are ACTIVE or carry a status note, so a closed case with a note
    // still gets the gold border. tint is navy900 on the cream palette and null otherwise.
    GaltaTorGlassCard(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        goldBorder = legalCase.status == "ACTIVE" || legalCase.lastStatusNote.isNotBlank(),
        tint = sharedPremiumContent
    ) {
        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                    GaltaTorText(
                        text = legalCase.title,
                        color = primaryTextColor,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.ExtraBold,
                        lineHeight = 27.sp,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                    // A blank name, including the empty string passed when no client matched,
                    // drops both the spacer and the client line.
                    if (clientName.isNotBlank()) {
                        Spacer(Modifier.height(4.dp))
                        GaltaTorText(
                            text = "موکل: $clientName",
                            color = GaltaTorColors.gold300,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.ExtraBold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
                // The star box has four backgrounds. The cream palette uses the strong cream when
                // starred and plain cream when not. The dark palette uses translucent gold when
                // starred and the inner surface at 66% when not.
                val importantSurfaceColor = if (premiumSurface && legalCase.isImportant) {
                    GaltaTorColors.premiumCreamSurfaceStrong
                } else if (premiumSurface) {
                    GaltaTorColors.premiumCreamSurface
                } else if (legalCase.isImportant) {
                    GaltaTorColors.gold400.copy(alpha = .16f)
                } else {
                    innerSurfaceColor.copy(alpha = .66f)
                }
                // On the cream palette the border stays the same whether or not the case is
                // starred; only the dark palette changes it.
                val importantBorderColor = if (premiumSurface) {
                    GaltaTorColors.premiumCreamBorder
                } else if (legalCase.isImportant) {
                    GaltaTorColors.borderGold.copy(alpha = .62f)
                } else {
                    GaltaTorColors.borderSoft
                }
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(importantSurfaceColor)
                        .border(BorderStroke(1.dp, importantBorderColor), RoundedCornerShape(14.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // When starred, the icon takes statusColor, so a starred closed case shows a
                    // muted star and a starred suspended case shows the warning color. Unstarred
                    // icons use the secondary color of the active palette.
                    IconButton(onClick = onToggleImportant) {
                        Icon(
                            if (legalCase.isImportant) Icons.Filled.Star else Icons.Outlined.StarOutline,
                            contentDescription = null,
                            tint = when {
                                legalCase.isImportant -> statusColor
                                premiumSurface -> GaltaTorColors.premiumCreamContentSecondary
                                else -> secondaryTextColor
                            }
                        )
                    }
                }
                Spacer(Modifier.width(7.dp))
                // Status chip filled with statusColor at 12% and bordered with it at 45%. A blank
                // statusTitle falls back to a fixed default label.
                Box(modifier = Modifier.clip(RoundedCornerShape(14.dp)).background(statusColor.copy(alpha = .12f)).border(BorderStroke(1.dp, statusColor.copy(alpha = .45f)), RoundedCornerShape(14.dp)).padding(horizontal = 10.dp, vertical = 8.dp), contentAlignment = Alignment.Center) {
                    GaltaTorText(legalCase.statusTitle.ifBlank { "جاری" }, color = statusColor, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold)
                }
            }

            // This extra tag appears only for starred cases and repeats the star state as text.
            if (legalCase.isImportant) {
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(14.dp))
                        .background(if (premiumSurface) GaltaTorColors.premiumCreamSurfaceStrong else GaltaTorColors.gold400.copy(alpha = .11f))
                        .border(BorderStroke(1.dp, if (premiumSurface) GaltaTorColors.premiumCreamBorder else GaltaTorColors.borderGold.copy(alpha = .42f)), RoundedCornerShape(14.dp))
                        .padding(horizontal = 10.dp, vertical = 7.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Filled.Star,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = if (premiumSurface) GaltaTorColors.premiumCreamContent else GaltaTorColors.gold300
                    )
                    Spacer(Modifier.width(5.dp))
                    GaltaTorText(
                        "پرونده مهم",
                        color = if (premiumSurface) GaltaTorColors.premiumCreamContent else GaltaTorColors.gold300,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }

            // Blank parts become null and listOfNotNull drops them, so no stray bullets appear.
            // For example, archiveNumber "12", branchName "" and caseTypeTitle "T" give the
            // archive prefix with 12, a bullet, then T. If all three are blank, the result is an
            // empty string.
            val metaLine = listOfNotNull(
                legalCase.archiveNumber.takeIf { it.isNotBlank() }?.let { "بایگانی $it" },
                legalCase.branchName.takeIf { it.isNotBlank() },
                legalCase.caseTypeTitle.takeIf { it.isNotBlank() }
            ).joinToString(" • ")

            // The whole meta box is skipped when every part was blank.
            if (metaLine.isNotBlank()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    innerSurfaceColor.copy(alpha = if (premiumSurface) 1.0f else .96f),
                                    innerSurfaceColor.copy(alpha = if (premiumSurface) .94f else .98f)
                                )
                            )
                        )
                        .border(BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = .26f)), RoundedCornerShape(16.dp))
                        .padding(horizontal = 13.dp, vertical = 11.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    GaltaTorText(
                        text = metaLine,
                        color = if (premiumSurface) GaltaTorColors.premiumCreamContent else primaryTextColor.copy(alpha = .92f),
                        fontSize = 13.5.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 2
                    )
                }
            }

            // The opponent line appears only when the name is not blank, and it is cut to one line
            // with an ellipsis.
            if (legalCase.opponentName.isNotBlank()) {
                GaltaTorText(
                    text = "طرف مقابل: ${legalCase.opponentName}",
                    color = primaryTextColor.copy(alpha = .86f),
                    fontSize = 13.5.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // The latest-status panel is always shown. A blank note is replaced by a prompt text
            // and drawn in the secondary color so that it reads as a placeholder.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(18.dp))
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                innerSurfaceColor.copy(alpha = if (premiumSurface) 1.0f else .95f),
                                innerSurfaceColor.copy(alpha = if (premiumSurface) .94f else .98f)
                            )
                        )
                    )
                    .border(BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = .24f)), RoundedCornerShape(18.dp))
                    .padding(horizontal = 13.dp, vertical = 12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
                    GaltaTorText(
                        text = "آخرین وضعیت",
                        color = if (premiumSurface) GaltaTorColors.gold600 else GaltaTorColors.gold300,
                        fontSize = 12.5.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                    GaltaTorText(
                        text = legalCase.lastStatusNote.ifBlank { "وضعیت جاری هنوز ثبت نشده است؛ از داخل میزکار پرونده آن را ثبت کنید." },
                        color = if (premiumSurface) {
                            if (legalCase.lastStatusNote.isBlank()) GaltaTorColors.premiumCreamContentSecondary else GaltaTorColors.premiumCreamContent
                        } else {
                            if (legalCase.lastStatusNote.isBlank()) secondaryTextColor else primaryTextColor
                        },
                        fontSize = 14.5.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 21.sp,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }

            // The footer looks like a button but has no click handler of its own; taps on it reach
            // the card's clickable and open the case. shadow comes before clip with clip = false,
            // so the shadow draws outside the rounded shape instead of being cut off.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(
                        elevation = if (premiumSurface) 13.dp else 9.dp,
                        shape = RoundedCornerShape(18.dp),
                        clip = false
                    )
                    .clip(RoundedCornerShape(18.dp))
                    .background(
                        Brush.horizontalGradient(
                            colors = listOf(
                                if (premiumSurface) GaltaTorColors.navy700 else GaltaTorColors.accentTeal.copy(alpha = .34f),
                                if (premiumSurface) GaltaTorColors.navy800 else GaltaTorColors.accentTeal.copy(alpha = .20f),
                                if (premiumSurface) GaltaTorColors.navy900 else GaltaTorColors.navy800.copy(alpha = .98f)
                            )
                        )
                    )
                    .border(
                        BorderStroke(
                            width = if (premiumSurface) 1.6.dp else 1.2.dp,
                            color = if (premiumSurface) {
                                GaltaTorColors.borderGold.copy(alpha = .92f)
                            } else {
                                GaltaTorColors.accentTeal.copy(alpha = .72f)
                            }
                        ),
                        RoundedCornerShape(18.dp)
                    )
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                GaltaTorText(
                    text = "ورود به میزکار پرونده",
                    modifier = Modifier.weight(1f),
                    color = if (premiumSurface) Color.White else GaltaTorColors.accentTeal,
                    fontSize = 15.5.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(if (premiumSurface) GaltaTorColors.navy950 else GaltaTorColors.accentTeal.copy(alpha = .14f))
                        .border(BorderStroke(1.dp, if (premiumSurface) Color.White.copy(alpha = .72f) else GaltaTorColors.accentTeal.copy(alpha = .46f)), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        Icons.Outlined.FolderOpen,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = if (premiumSurface) Color.White else GaltaTorColors.accentTeal
                    )
                }
            }
        }
    }
}

/**
 * The whole row is clickable, and clickable comes before padding, so the padded area responds as
 * well. Both text lines swap between expand and collapse wording according to showAll;
 * activeCount, in Persian digits, appears only in the expand wording.
 */
@Composable
private fun AllActiveCasesToggle(showAll: Boolean, activeCount: Int, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(
                Brush.horizontalGradient(
                    listOf(
                        GaltaTorColors.gold400.copy(alpha = .13f),
                        GaltaTorColors.navy800.copy(alpha = .97f),
                        GaltaTorColors.navy850.copy(alpha = .99f)
                    )
                )
            )
            .border(BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = .44f)), RoundedCornerShape(20.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 15.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            Icons.Outlined.FolderOpen,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = GaltaTorColors.gold300
        )
        Spacer(Modifier.width(9.dp))
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            GaltaTorText(
                text = if (showAll) "نمایش ۵ پرونده اول" else "مشاهده همه پرونده‌های فعال",
                color = GaltaTorColors.textPrimary,
                fontSize = 14.5.sp,
                fontWeight = FontWeight.ExtraBold
            )
            GaltaTorText(
                text = if (showAll) "بازگشت به نمای خلاصه و اولویت‌دار" else "${activeCount.toPersianDigits()} پرونده فعال در دفتر شما",
                color = GaltaTorColors.textSecondary,
                fontSize = 11.5.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        GaltaTorText(
            text = if (showAll) "کمتر" else "همه",
            color = GaltaTorColors.gold300,
            fontSize = 12.5.sp,
            fontWeight = FontWeight.ExtraBold
        )
    }
}

/**
 * Maps each ASCII digit to the character at the same index in target and copies any other
 * character, such as a minus sign, unchanged. For example, 205 becomes "۲۰۵" and -7 becomes "-۷".
 * This works only while both strings list the digits in the same order.
 */
private fun Int.toPersianDigits(): String {
    val source = "0123456789"
    val target = "۰۱۲۳۴۵۶۷۸۹"
    return buildString {
        this@toPersianDigits.toString().forEach { ch -> append(if (ch in source) target[source.indexOf(ch)] else ch) }
    }
}
