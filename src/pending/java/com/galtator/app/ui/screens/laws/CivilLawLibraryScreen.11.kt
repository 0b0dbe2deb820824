package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.laws.LawArticle
import com.galtator.app.domain.laws.LawSearchHit
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

// The search field is always laid out right-to-left, whatever the device locale.
@Composable
internal fun SearchHero(
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    onSearch: () -> Unit
) {
    // In right-to-left layout the trailing icon sits at the left edge of the field.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(
                color = GaltaTorColors.whiteSoft,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            ),
            placeholder = {
                Text(
                    text = placeholder,
                    color = GaltaTorColors.textHint.copy(alpha = 0.72f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false
                )
            },
            trailingIcon = {
                IconButton(
                    onClick = onSearch,
                    enabled = value.isNotBlank()
                ) {
                    // Both the icon and the keyboard action skip onSearch for a blank or
                    // whitespace-only value, so typing never starts an empty search.
                    Icon(
                        imageVector = Icons.Rounded.Search,
                        contentDescription = "جست‌وجو",
                        tint = if (value.isNotBlank()) GaltaTorColors.gold400 else GaltaTorColors.textMuted
                    )
                }
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(
                onSearch = { if (value.isNotBlank()) onSearch() }
            ),
            singleLine = true,
            shape = RoundedCornerShape(18.dp),
            colors = lawTextFieldColors()
        )
    }
}

@Composable
internal fun QuickAction(
    title: String,
    subtitle: String,
    icon: ImageVector,
    enabled: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // When enabled is false, clicks are ignored and the icon below switches to the muted tint.
    Surface(
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        color = GaltaTorColors.navy850.copy(alpha = 0.68f),
        border = BorderStroke(1.dp, GaltaTorColors.borderSoft)
    ) {
        Column(modifier = Modifier.padding(13.dp)) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = if (enabled) GaltaTorColors.gold400 else GaltaTorColors.textMuted
            )
            Spacer(Modifier.height(8.dp))
            GaltaTorText(title, color = GaltaTorColors.whiteSoft, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // Only the subtitle is limited to one line; a long title can wrap.
            GaltaTorText(subtitle, color = GaltaTorColors.textMuted, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

@Composable
internal fun LawSearch(
    lawName: String?,
    query: String,
    onQueryChange: (String) -> Unit,
    lawId: String,
    onLawChange: (String) -> Unit,
    articleId: String,
    onArticleChange: (String) -> Unit,
    lawOptions: List<String>,
    onOpenLaw: (String) -> Unit,
    onSearch: () -> Unit,
    titles: Map<String, String>,
    articles: Map<String, LawArticle>,
    results: List<LawSearchHit>,
    recentHits: List<LawSearchHit>,
    onResultClick: (LawSearchHit) -> Unit,
    onBack: () -> Unit
) {
    // Single-law mode depends only on lawName being non-null, not on lawId, so the title and hint
    // can disagree with the dropdown selection.
    val isSingleLawSearch = lawName != null
    val title = if (isSingleLawSearch) "جست‌وجو در $lawName" else "جست‌وجو در همه قوانین"
    val hint = if (isSingleLawSearch) "نتایج فقط از همین قانون" else "نام قانون کنار هر نتیجه نمایش داده می‌شود"
    LawFrame(
        title = title,
        hint = hint,
        onBack = onBack
    ) {
        item {
            SearchHero(query, "عبارت یا شماره ماده", onQueryChange, onSearch)
            if (query.isNotBlank()) {
                Spacer(Modifier.height(10.dp))
                // Clearing sets the query to an empty string, which switches the screen back to
                // the picker view.
                OutlinedButton(onClick = { onQueryChange("") }, modifier = Modifier.fillMaxWidth().height(44.dp), shape = RoundedCornerShape(14.dp)) {
                    Text("پاک کردن جست‌وجو")
                }
            }
        }

        // A whitespace-only query counts as blank here, so it shows the picker and recent hits
        // instead of results.
        if (query.isBlank()) {
            item { LawCard("انتخاب قانون یا ماده") {
                LawDropdown("قانون", lawId, lawOptions, "همه قوانین", onLawChange, titles, true)
                if (lawId.isNotBlank()) {
                    Spacer(Modifier.height(10.dp))
                    // Only articles whose lawId matches the chosen law are offered, in the
                    // iteration order of the articles map.
                    val articleOptions = articles.keys.filter { articles[it]?.lawId == lawId }
                    // Labels are built for every article, not just the filtered ones; the dropdown
                    // only shows labels for the keys it is given.
                    LawDropdown("ماده", articleId, articleOptions, "همه مواد", onArticleChange, articles.mapValues { "ماده ${it.value.articleNumber}" }, true)
                }
                Spacer(Modifier.height(10.dp))
                // Unlike the search field, this button calls onSearch even when the query is
                // blank, so a search can run from the chosen law and article alone.
                Button(onClick = onSearch, modifier = Modifier.fillMaxWidth().height(46.dp), shape = RoundedCornerShape(15.dp), colors = ButtonDefaults.buttonColors(containerColor = GaltaTorColors.gold400, contentColor = GaltaTorColors.navy950)) {
                    Icon(Icons.Rounded.Search, null, Modifier.size(17.dp))
                    Spacer(Modifier.width(8.dp))
                    Text("نمایش نتایج", fontWeight = FontWeight.Bold)
                }
            } }
            if (recentHits.isNotEmpty()) {
                // At most five recent hits are shown. A title or article label is null when its id
                // is not found in titles or articles.
                item { LawCard("اخیراً باز شده", GaltaTorColors.info) { recentHits.take(5).forEach { LawSearchResultRow(it, titles[it.lawId], articles[it.articleId]?.articleNumber?.let { n -> "ماده $n" }, false) { onResultClick(it) } } } }
            }
        } else {
            // The header reports results.size, so an empty list reads "0 نتیجه" above the
            // not-found message.
            item { LawCard("${results.size} نتیجه") {
                if (results.isEmpty()) Text("ماده‌ای با این عبارت پیدا نشد.", color = GaltaTorColors.textMuted, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                results.forEach { LawSearchResultRow(it, titles[it.lawId], articles[it.articleId]?.articleNumber?.let { n -> "ماده $n" }, true) { onResultClick(it) } }
            } }
        }
    }
}
