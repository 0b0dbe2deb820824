/*
 * Shows every tool of the app as tiles. LegalToolsHubScreen builds a fixed list of ToolEntry
 * values, each carrying its group, texts, icon, optional badge and tap callback. It lays them out
 * in a LazyColumn with a bottom bar drawn over it. The query text lives in one saveable state that
 * the search and empty-result items share. An empty trimmed query shows the tools section by
 * section in ToolGroup order; any other query shows one flat grid of matching tiles with a count
 * header, or a single empty item. Both layouts split tiles into rows of
 * GaltaTorToolsTokens.ToolGridColumns, and the private helpers draw the notice strip and the
 * tiles.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.Alarm
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Calculate
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Favorite
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material.icons.outlined.Handshake
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Payments
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.compose.material.icons.outlined.ReceiptLong
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Timeline
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material.icons.outlined.TipsAndUpdates
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorBottomBar
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorToolsTokens

/**
 * The legal tools hub: every calculator and reference of the office in groups, with a search over
 * their names, the pending professional notices and the app's bottom bar.
 */
@Composable
fun LegalToolsHubScreen(
    pendingNoticeCount: Int,
    barMembership: String,
    onNotificationsTap: () -> Unit,
    onBackTap: () -> Unit,
    onLawyerProfileTap: () -> Unit,
    onAttorneyFeeTap: () -> Unit,
    onStampTaxTap: () -> Unit,
    onLatePaymentTap: () -> Unit,
    onDiyaTap: () -> Unit,
    onMahrTap: () -> Unit,
    onExecutionFeeTap: () -> Unit,
    onLawLibraryTap: () -> Unit,
    onTehranCourtFinderTap: () -> Unit,
    onCourtCostsTap: () -> Unit,
    onCalculatorTap: () -> Unit,
    onPracticalBriefsTap: () -> Unit,
    onLawLibrarySearchTap: () -> Unit,
    onCaseTimelineTap: () -> Unit,
    onFileStorageTap: () -> Unit,
    onDocumentsTap: () -> Unit,
    onNewCaseTap: () -> Unit,
    onNewClientTap: () -> Unit,
    onLegalReminderTap: () -> Unit,
    onDocumentsHubTap: () -> Unit,
    onHomeTap: () -> Unit,
    onCaseFileDashboardTap: () -> Unit,
    onCalendarTap: () -> Unit,
    onAppSettingsTap: () -> Unit,
    onArbitrationTap: () -> Unit,
) {
    // The whole MutableState, not just its text, is passed to the search and empty-result items,
    // so they read and write the same query; rememberSaveable keeps it across configuration
    // changes.
    val queryState = rememberSaveable { mutableStateOf("") }
    // Rebuilt on every recomposition, so a new barMembership or callback takes effect at once.
    // List order is tile order within each group and in search results. Only the stamp tax tile
    // sets a badge, the bar membership, and ifBlank makes an empty or whitespace membership show
    // no badge.
    val tools = listOf(
        ToolEntry(ToolGroup.FREQUENT, "حق‌الوکاله", "تعرفه و سهم مراحل", Icons.Outlined.Gavel, onClick = onAttorneyFeeTap),
        ToolEntry(ToolGroup.FREQUENT, "تمبر مالیاتی وکالتنامه", "صندوق حمایت و سهم کانون", Icons.Outlined.ReceiptLong, barMembership.ifBlank { null }, onStampTaxTap),
        ToolEntry(ToolGroup.FREQUENT, "ماشین حساب", "با ورود نتیجه‌ی ابزارها", Icons.Outlined.Calculate, onClick = onCalculatorTap),
        ToolEntry(ToolGroup.FREQUENT, "یادآور حقوقی", "مهلت‌ها و جلسات", Icons.Outlined.Alarm, onClick = onLegalReminderTap),
        ToolEntry(ToolGroup.FINANCIAL, "هزینه دادرسی", "تعرفه خدمات قضایی", Icons.Outlined.AccountBalance, onClick = onCourtCostsTap),
        ToolEntry(ToolGroup.FINANCIAL, "خسارت تأخیر تأدیه", "شاخص بانک مرکزی", Icons.Outlined.Timer, onClick = onLatePaymentTap),
        ToolEntry(ToolGroup.FINANCIAL, "نیم عشر دولتی", "حق اجرای احکام مدنی", Icons.Outlined.Payments, onClick = onExecutionFeeTap),
        ToolEntry(ToolGroup.FINANCIAL, "حق‌الزحمه داوری", "آیین‌نامه داوری", Icons.Outlined.Handshake, onClick = onArbitrationTap),
        ToolEntry(ToolGroup.FAMILY_DAMAGE, "مهریه به نرخ روز", "شاخص سالانه", Icons.Outlined.Favorite, onClick = onMahrTap),
        ToolEntry(ToolGroup.FAMILY_DAMAGE, "محاسبه دیه", "نرخ سالانه دیه", Icons.Outlined.Gavel, onClick = onDiyaTap),
        ToolEntry(ToolGroup.RESOURCES, "کتابخانه قوانین", "متن قوانین و آرا", Icons.AutoMirrored.Outlined.MenuBook, onClick = onLawLibraryTap),
        ToolEntry(ToolGroup.RESOURCES, "جست‌وجو در قوانین", "متن یا شماره ماده", Icons.Outlined.Search, onClick = onLawLibrarySearchTap),
        ToolEntry(ToolGroup.RESOURCES, "دادگاه صالح تهران", "مجتمع قضایی هر منطقه", Icons.Outlined.LocationOn, onClick = onTehranCourtFinderTap),
        ToolEntry(ToolGroup.RESOURCES, "نکات کاربردی", "یادداشت‌های حرفه‌ای", Icons.Outlined.TipsAndUpdates, onClick = onPracticalBriefsTap),
        ToolEntry(ToolGroup.RESOURCES, "خط زمانی پرونده‌ها", "رویدادهای پرونده", Icons.Outlined.Timeline, onClick = onCaseTimelineTap),
        ToolEntry(ToolGroup.RESOURCES, "فایل‌ها", "پرونده‌های ذخیره‌شده", Icons.Outlined.Folder, onClick = onFileStorageTap),
        ToolEntry(ToolGroup.RESOURCES, "اسناد", "اسناد و پیوست‌ها", Icons.Outlined.Description, onClick = onDocumentsTap),
        ToolEntry(ToolGroup.RESOURCES, "تقویم", "جلسات و مهلت‌ها", Icons.Outlined.CalendarMonth, onClick = onCalendarTap),
        ToolEntry(ToolGroup.RESOURCES, "موکل جدید", "ثبت موکل", Icons.Outlined.PersonAdd, onClick = onNewClientTap),
        ToolEntry(ToolGroup.RESOURCES, "پروفایل وکیل", "پروانه و کانون", Icons.Outlined.Person, onClick = onLawyerProfileTap),
    )
    // The number of tiles per row in both layouts.
    val columns = GaltaTorToolsTokens.ToolGridColumns
    // Trimming makes a whitespace-only query count as empty, which brings back the grouped view.
    val query = queryState.value.trim()
    val visibleTools = if (query.isEmpty()) tools else tools.filter { query in it.title || query in it.subtitle }

    GaltaTorBackground {
        Box(Modifier.fillMaxSize()) {
            // The bottom content inset leaves room so the last rows can scroll above the bottom
            // bar, which is drawn over the list in the same Box.
            LazyColumn(
                Modifier.fillMaxSize().statusBarsPadding(),
                contentPadding = PaddingValues(
                    start = GaltaTorToolsTokens.ScreenHorizontalPadding,
                    top = GaltaTorToolsTokens.ScreenTopPadding,
                    end = GaltaTorToolsTokens.ScreenHorizontalPadding,
                    bottom = GaltaTorToolsTokens.BottomBarContentInset,
                ),
                verticalArrangement = Arrangement.spacedBy(GaltaTorToolsTokens.SectionSpacing),
            ) {
                // These four items lead both layouts, so the search field stays visible while the
                // results change.
                item { ToolsHubBackHeaderItem(onBackTap) }
                item(content = legalToolsHubSectionHeader)
                item { ProfessionalNoticesStrip(pendingNoticeCount, onNotificationsTap) }
                item { ToolSearchItem(queryState) }
                if (query.isNotEmpty()) {
                    if (visibleTools.isEmpty()) {
                        // A query with no match yields this single item, with no count header and
                        // no rows.
                        item { EmptySearchItem(queryState) }
                    } else {
                        item { ToolCountHeaderItem(visibleTools) }
                        // For example, if columns were 3, five matches would give rows of 3 and 2
                        // tiles; rows come from the filtered list, so search results ignore
                        // groups.
                        val rows = visibleTools.chunked(columns)
                        // One lazy item per row; each item gets its row index plus the whole row
                        // list.
                        items(rows.size) { index -> LegalToolsHubRowItem(index, rows, columns) }
                    }
                } else {
                    // Sections follow the declaration order of ToolGroup.entries; a group with no
                    // tools still gets its title item, followed by zero rows.
                    ToolGroup.entries.forEach { group ->
                        val rows = tools.filter { it.group == group }.chunked(columns)
                        item { ToolGroupTitleItem(group) }
                        items(rows.size) { index -> LegalToolsHubRowItem(index, rows, columns) }
                    }
                }
            }
            // Declared after the list, so it is drawn on top of the list at the bottom edge;
            // selectedTab is given as the tab's label text.
            GaltaTorBottomBar(
                selectedTab = "ابزارها",
                onAddClick = onNewCaseTap,
                onHomeClick = onHomeTap,
                onCasesClick = onCaseFileDashboardTap,
                onMoreClick = onAppSettingsTap,
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
    }
}

@Composable
private fun ProfessionalNoticesStrip(count: Int, onClick: () -> Unit) {
    // The whole strip is one click target, including its 12.dp padding, because clickable comes
    // before padding in the chain.
    Row(
        Modifier
            .fillMaxWidth()
            .background(GaltaTorToolsTokens.basisStrip, RoundedCornerShape(GaltaTorToolsTokens.BasisStripRadius))
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Outlined.Notifications, null, Modifier.size(20.dp), tint = GaltaTorColors.gold300)
        Spacer(Modifier.size(8.dp))
        // A count of zero or below shows the nothing-pending text; otherwise the count's decimal
        // text goes through toPersianDigitsText before the label.
        Text(
            if (count > 0) "${count.toString().toPersianDigitsText()} اعلان حرفه‌ای در انتظار" else "اعلان حرفه‌ای در انتظاری نیست",
            color = GaltaTorColors.whiteSoft,
            fontSize = 13.sp,
        )
    }
}

/** Brand header of the hub with its back button. */
@Composable
internal fun ToolsBrandHeader(onBackClick: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBackClick) {
            // The AutoMirrored arrow flips with the layout direction, so it points the right way
            // in right-to-left layouts; "بازگشت" is its content description for accessibility
            // services.
            Icon(Icons.AutoMirrored.Outlined.ArrowBack, "بازگشت", tint = GaltaTorColors.gold300)
        }
        Column {
            Text("گلتاتور", color = GaltaTorColors.gold300, fontSize = GaltaTorToolsTokens.BrandTitleSize, fontWeight = FontWeight.Bold)
            Text("جعبه‌ابزار حرفه‌ای وکیل", color = GaltaTorColors.textMuted, fontSize = GaltaTorToolsTokens.BrandSubtitleSize)
        }
    }
}

@Composable
internal fun SectionHeader(title: String) {
    Text(title, color = GaltaTorColors.whiteSoft, fontSize = GaltaTorToolsTokens.SectionTitleSize, fontWeight = FontWeight.Bold)
}

@Composable
internal fun ToolSearchBar(query: String, onQueryChange: (String) -> Unit) {
    // The field is controlled: it shows only what the caller passes as query, so onQueryChange
    // must store the new text or typing has no effect.
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text("جست‌وجوی ابزار") },
        leadingIcon = { Icon(Icons.Outlined.Search, null, Modifier.size(GaltaTorToolsTokens.SearchIconSize)) },
        singleLine = true,
        shape = RoundedCornerShape(GaltaTorToolsTokens.SearchBarRadius),
    )
}

@Composable
internal fun ToolGroupHeaderSurface(title: String, subtitle: String, isFirst: Boolean = false) {
    // Every group header but the first gets 8.dp above it to separate the sections; isFirst drops
    // that gap so the first header sits flush under the item before it.
    Column(Modifier.fillMaxWidth().padding(top = if (isFirst) 0.dp else 8.dp)) {
        Text(title, color = GaltaTorColors.gold300, fontSize = GaltaTorToolsTokens.SectionTitleSize, fontWeight = FontWeight.Bold)
        Text(subtitle, color = GaltaTorColors.textMuted, fontSize = 11.sp)
    }
}

@Composable
internal fun EmptySearchNote(query: String) {
    // The query is inserted as given, between guillemets, inside the basis strip.
    BasisStrip("ابزاری با «$query» پیدا نشد.")
}

/** One row of the tool grid; a short last row keeps its tiles at column width. */
@Composable
internal fun LazyItemScope.ToolLazyRow(tools: List<ToolEntry>, columns: Int) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(GaltaTorToolsTokens.ToolTileGap)) {
        // Each tile gets weight(1f), so all columns share the row width equally.
        tools.forEach { tool -> ToolTile(tool, Modifier.weight(1f)) }
        // Filler spacers take the missing columns, so tiles in a short last row keep column width:
        // with 3 columns and one tile, two spacers follow. With more tools than columns the repeat
        // count is negative and no spacer is added.
        repeat(columns - tools.size) { Spacer(Modifier.weight(1f)) }
    }
}

@Composable
private fun ToolTile(tool: ToolEntry, modifier: Modifier) {
    val shape = RoundedCornerShape(GaltaTorToolsTokens.ToolTileRadius)
    // Modifier order matters here: the caller's weight comes first, then a 120.dp minimum height,
    // background and border, and clickable before padding, so the touch area and ripple cover the
    // padded edge.
    Column(
        modifier
            .defaultMinSize(minHeight = 120.dp)
            .background(GaltaTorToolsTokens.tilePanel, shape)
            .border(1.dp, GaltaTorToolsTokens.tilePanelBorder, shape)
            .clickable(onClick = tool.onClick)
            .padding(GaltaTorToolsTokens.ToolTilePadding),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description, since the title text below names the tool.
        Icon(tool.icon, null, Modifier.size(GaltaTorToolsTokens.ToolIconSize), tint = GaltaTorColors.gold300)
        Text(tool.title, color = GaltaTorColors.whiteSoft, fontSize = GaltaTorToolsTokens.ToolTitleSize, fontWeight = FontWeight.Bold)
        Text(tool.subtitle, color = GaltaTorColors.textMuted, fontSize = GaltaTorToolsTokens.ToolSubtitleSize)
        // The badge line appears only for entries with a non-null badge.
        tool.badge?.let { Text(it, color = GaltaTorColors.gold400, fontSize = GaltaTorToolsTokens.ToolBadgeTextSize) }
    }
}
