/*
 * Provides the shared Compose pieces that the legal tool pages are built from, all styled from
 * GaltaTorToolsTokens and GaltaTorColors. Callers keep the state. Amounts, switches and the chosen
 * year or month come in as values and go back out through callbacks. The only state held here is
 * each ToolSectionCard's folded flag. ToolMoneyField turns typed text into a Long of rials through
 * normalizeDigits, and the rial figures in rows, results and the field's supporting line are
 * formatted by toRialsGrouped. ToolResultCard nests ToolSectionCard, ToolValueRow and BasisStrip,
 * and ToolMonthPicker builds on ToolYearPicker and ToolChoiceChip within the months CpiIndexTable
 * covers.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.legaltools.CpiIndexTable
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorToolsTokens

/** Turns Persian and Arabic-Indic digits and the Persian decimal separator into ASCII. */
internal fun String.normalizeDigits(): String = map { c ->
    when (c) {
        in '۰'..'۹' -> '0' + (c - '۰')
        in '٠'..'٩' -> '0' + (c - '٠')
        '٫' -> '.'
        else -> c
    }
}.joinToString("")

/** Card of a tool page: a title, an optional subtitle and the content; expandable cards fold. */
@Composable
fun ToolSectionCard(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    highlighted: Boolean = false,
    expandable: Boolean = false,
    defaultExpanded: Boolean = true,
    content: @Composable () -> Unit,
) {
    // The flag is saved across recreation and keyed by title, so a card whose title changes starts
    // again from defaultExpanded. defaultExpanded is read only when the state is first created, so
    // changing it later does not fold or open a card that already exists.
    var expanded by rememberSaveable(title) { mutableStateOf(defaultExpanded) }
    val shape = RoundedCornerShape(GaltaTorToolsTokens.ToolTileRadius)
    Column(
        modifier
            .fillMaxWidth()
            .background(GaltaTorToolsTokens.tilePanel, shape)
            .border(1.dp, if (highlighted) GaltaTorColors.gold400 else GaltaTorToolsTokens.tilePanelBorder, shape)
            .padding(GaltaTorToolsTokens.ToolTilePadding),
        verticalArrangement = Arrangement.spacedBy(GaltaTorToolsTokens.CardInnerSpacing),
    ) {
        // Only the title block toggles, so taps inside the content never fold the card. Without
        // expandable the block has no click handler at all.
        Column(if (expandable) Modifier.fillMaxWidth().clickable { expanded = !expanded } else Modifier.fillMaxWidth()) {
            Text(title, color = GaltaTorColors.gold300, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            subtitle?.let { Text(it, color = GaltaTorColors.textMuted, fontSize = 11.sp) }
        }
        // A folded card does not compose its content, so state remembered inside the content is
        // dropped when the card folds and built again when it opens.
        if (!expandable || expanded) content()
    }
}

/** Selectable chip with an optional second line; the selected one is outlined in gold. */
@Composable
fun ToolChoiceChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    supportingText: String? = null,
) {
    // Modifier order matters here. Background and border are drawn on the unpadded bounds, and
    // clickable comes before padding, so the whole chip, padding included, is the touch target.
    val shape = RoundedCornerShape(GaltaTorToolsTokens.ChoiceChipRadius)
    Column(
        modifier
            .background(if (selected) GaltaTorColors.gold400.copy(alpha = 0.16f) else Color.Transparent, shape)
            .border(1.dp, if (selected) GaltaTorColors.gold400 else GaltaTorColors.borderSoft, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = GaltaTorToolsTokens.ChoiceChipVerticalPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(label, color = if (selected) GaltaTorColors.gold300 else GaltaTorColors.whiteSoft, fontSize = GaltaTorToolsTokens.ChoiceChipTextSize, fontWeight = FontWeight.Bold)
        supportingText?.let { Text(it, color = GaltaTorColors.textMuted, fontSize = 10.sp) }
    }
}

/** Small strip stating the basis or an assumption of a figure. */
@Composable
fun BasisStrip(text: String, modifier: Modifier = Modifier) {
    Text(
        text,
        modifier
            .fillMaxWidth()
            .background(GaltaTorToolsTokens.basisStrip, RoundedCornerShape(GaltaTorToolsTokens.BasisStripRadius))
            .padding(10.dp),
        color = GaltaTorColors.textSecondary,
        fontSize = GaltaTorToolsTokens.BasisTextSize,
        lineHeight = 19.sp,
    )
}

/** Warning strip; a null text shows nothing. */
@Composable
fun ToolWarningStrip(text: String?, modifier: Modifier = Modifier) {
    // Returning before anything is emitted means a null warning takes no space in the caller's
    // layout, so callers can pass an optional message straight in.
    if (text == null) return
    Text(
        text,
        modifier
            .fillMaxWidth()
            .background(GaltaTorColors.warning.copy(alpha = 0.14f), RoundedCornerShape(GaltaTorToolsTokens.BasisStripRadius))
            .border(1.dp, GaltaTorColors.warning.copy(alpha = 0.5f), RoundedCornerShape(GaltaTorToolsTokens.BasisStripRadius))
            .padding(10.dp),
        color = GaltaTorColors.warning,
        fontSize = GaltaTorToolsTokens.BasisTextSize,
        lineHeight = 19.sp,
    )
}

/** Card telling why a result cannot be given. */
@Composable
fun ToolUnavailableCard(reasonFa: String) {
    // The reason is non-null, so the warning strip always shows, inside a card that is neither
    // highlighted nor foldable.
    ToolSectionCard("محاسبه ممکن نیست") { ToolWarningStrip(reasonFa) }
}

/** Page header of a tool: back button, title and subtitle. */
@Composable
fun ToolPageHeader(title: String, subtitle: String, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            // The AutoMirrored arrow flips with the layout direction, so it points the right way
            // in a right-to-left layout.
            Icon(Icons.AutoMirrored.Outlined.ArrowBack, "بازگشت", tint = GaltaTorColors.gold300)
        }
        Column(Modifier.weight(1f)) {
            Text(title, color = GaltaTorColors.whiteSoft, fontSize = 19.sp, fontWeight = FontWeight.Bold)
            Text(subtitle, color = GaltaTorColors.textMuted, fontSize = 11.sp)
        }
    }
}

/**
 * Amount field in rials. Only digits are kept (Persian digits too); an empty field gives null.
 * The grouped amount and its toman value show under the field.
 */
@Composable
fun ToolMoneyField(
    value: Long?,
    onValueChange: (Long?) -> Unit,
    label: String,
    placeholder: String? = null,
    helperText: String? = null,
) {
    // The field text is rebuilt from value each time the field composes, so every edit round-trips
    // through a Long. Digits are normalized, everything but ASCII digits (separators, signs,
    // spaces) is dropped, and at most 18 digits are kept, which keeps toLongOrNull below
    // Long.MAX_VALUE's 19 digits. Example: typing '۰۰۱۲x۵' gives '00125', then 125, and the field
    // shows '125'. Clearing the field gives '' and null. The toman line divides by 10 and
    // truncates, so 1,250,005 rials shows 125,000 toman.
    OutlinedTextField(
        value = value?.toString() ?: "",
        onValueChange = { raw ->
            val digits = raw.normalizeDigits().filter { it in '0'..'9' }.take(18)
            onValueChange(digits.toLongOrNull())
        },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        placeholder = placeholder?.let { { Text(it) } },
        supportingText = {
            Text(
                if (value != null) "${value.toRialsGrouped()} ریال · ${(value / 10).toRialsGrouped()} تومان" else helperText.orEmpty(),
                color = GaltaTorColors.textMuted,
            )
        },
        singleLine = true,
        visualTransformation = GroupedDigitsTransformation,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    )
}

/** One labelled amount in rials. */
@Composable
fun ToolValueRow(
    label: String,
    valueRials: Long,
    modifier: Modifier = Modifier,
    valueColor: Color = GaltaTorColors.whiteSoft,
    strong: Boolean = false,
    highlight: Boolean = false,
) {
    // The highlight tint is applied before the vertical padding, so the tinted area includes that
    // padding. The label's weight pushes the amount to the trailing edge.
    Row(
        modifier
            .fillMaxWidth()
            .then(if (highlight) Modifier.background(GaltaTorColors.gold400.copy(alpha = 0.10f), RoundedCornerShape(8.dp)) else Modifier)
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, Modifier.weight(1f), color = GaltaTorColors.textSecondary, fontSize = GaltaTorToolsTokens.BreakdownLabelSize)
        Text(
            "${valueRials.toRialsGrouped()} ریال",
            color = valueColor,
            fontSize = if (strong) 17.sp else GaltaTorToolsTokens.BreakdownValueSize,
            fontWeight = if (strong) FontWeight.Bold else FontWeight.SemiBold,
        )
    }
}

/** A switch with its title and an explanation line. */
@Composable
fun ToolToggleRow(title: String, subtitle: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // The switch holds no state of its own: it shows checked and reports taps, so the caller must
    // update checked for it to move.
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, color = GaltaTorColors.whiteSoft, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Text(subtitle, color = GaltaTorColors.textMuted, fontSize = 11.sp)
        }
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/** Result of a tool: the main amount with its basis, an optional second amount and a copy action. */
@Composable
fun ToolResultCard(
    title: String,
    resultRials: Long,
    resultBasis: String,
    grandLabel: String? = null,
    grandRials: Long? = null,
    onCopy: () -> Unit,
) {
    // highlighted gives the gold border. The card is not expandable, so the result is never folded
    // away.
    ToolSectionCard(title = title, highlighted = true) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                "${resultRials.toRialsGrouped()} ریال",
                Modifier.weight(1f),
                color = GaltaTorColors.gold300,
                fontSize = GaltaTorToolsTokens.ResultValueSize,
                fontWeight = FontWeight.Bold,
            )
            // The card copies nothing itself; what gets copied is left to onCopy.
            IconButton(onClick = onCopy) {
                Icon(Icons.Outlined.ContentCopy, "کپی نتیجه", tint = GaltaTorColors.gold300)
            }
        }
        // The second row needs both the label and the amount; either one alone shows nothing.
        if (grandLabel != null && grandRials != null) ToolValueRow(grandLabel, grandRials, strong = true)
        BasisStrip(resultBasis)
    }
}

/** Row of year chips, scrolled sideways. */
@Composable
fun ToolYearPicker(label: String, value: Int, onChange: (Int) -> Unit, years: List<Int>) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(label, color = GaltaTorColors.textSecondary, fontSize = GaltaTorToolsTokens.MoneyFieldLabelSize)
        // Chips are selected by equality with value, so a value missing from years leaves no chip
        // selected. The scroll position is remembered per picker.
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            years.forEach { year ->
                ToolChoiceChip(year.toString().toPersianDigitsText(), year == value, { onChange(year) })
            }
        }
    }
}

/** Year and month of the CPI table: a year row and a month row. */
@Composable
fun ToolMonthPicker(label: String, value: CpiIndexTable.YearMonth, onChange: (CpiIndexTable.YearMonth) -> Unit) {
    val first = CpiIndexTable.firstAvailable
    val last = CpiIndexTable.lastAvailable
    // Changing the year keeps the month and clamps the result into the table's range. Example: if
    // lastAvailable were month 6 of year Y and the value were month 9 of year Y−1, tapping Y
    // yields month 9 of Y, clamped to month 6 of Y.
    ToolYearPicker(label, value.year, { y -> onChange(CpiIndexTable.YearMonth(y, value.month).coerceIn(first, last)) }, (first.year..last.year).toList())
    // The year column and this month row are emitted next to each other into the caller's layout,
    // with no container of their own, so how they stack depends on the parent.
    Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        (1..12).forEach { m ->
            val ym = CpiIndexTable.YearMonth(value.year, m)
            // Only months inside the table's range for the shown year get a chip, so the first and
            // last years may show fewer than twelve.
            if (ym in first..last) {
                // The chip label is labelFa up to its first space, or the whole label if it has no
                // space.
                ToolChoiceChip(ym.labelFa.substringBefore(' '), m == value.month, { onChange(ym) })
            }
        }
    }
}

/** Quiet outlined button with an icon. */
@Composable
fun ToolGhostButton(
    text: String,
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    fullWidth: Boolean = false,
) {
    val shape = RoundedCornerShape(GaltaTorToolsTokens.ChoiceChipRadius)
    // fullWidth widens the caller's modifier before the border is drawn. The centered spacedBy
    // keeps the icon and text together in the middle of a wide button.
    Row(
        (if (fullWidth) modifier.fillMaxWidth() else modifier)
            .border(1.dp, GaltaTorColors.borderGold, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative and has no content description; the text is the button's label.
        Icon(icon, null, Modifier.size(18.dp), tint = GaltaTorColors.gold300)
        Text(text, color = GaltaTorColors.gold300, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}
