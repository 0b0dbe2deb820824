/*
 * Lets the user pick a month (1 to 12) or a year, and reports each choice through callbacks rather
 * than holding the date itself. The caller can control the Month/Year view through `mode` and
 * `onModeChange`; otherwise the view lives in saveable internal state. Choosing a year in that
 * internal case moves the view to the month grid. The year grid shows one page of 12 years, which
 * the arrow buttons move. Both grids go through `SelectionGrid`, and numbers are shown in Persian
 * digits.
 */
package com.galtator.app.ui.components.date

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Indexed by month - 1, so `month` must be in 1..12 or the tab and heading lookups throw.
 */
private val selectorMonthNames = listOf(
    "فروردین",
    "اردیبهشت",
    "خرداد",
    "تیر",
    "مرداد",
    "شهریور",
    "مهر",
    "آبان",
    "آذر",
    "دی",
    "بهمن",
    "اسفند",
)

@Composable
fun PersianMonthYearSelector(
    year: Int,
    month: Int,
    onYearChange: (Int) -> Unit,
    onMonthChange: (Int) -> Unit,
    startsInYearMode: Boolean = false,
    mode: PersianDateSelectorMode? = null,
    onModeChange: ((PersianDateSelectorMode) -> Unit)? = null,
    showTabs: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // Keyed on `startsInYearMode`, so a new value of that argument resets the view.
    // `rememberSaveable` keeps the view across configuration changes.
    var internalMode by rememberSaveable(startsInYearMode) {
        mutableStateOf(
            if (startsInYearMode) PersianDateSelectorMode.Year else PersianDateSelectorMode.Month,
        )
    }
    // A non-null `mode` always wins, and `internalMode` is then ignored even though `selectMode`
    // still writes it. The `yearPage` below is remembered without a key, so it starts with `year`
    // at the sixth cell (1402 gives 1397..1408) and does not follow later changes to `year`.
    val activeMode = mode ?: internalMode
    // First year of the visible 12-year page.
    var yearPage by rememberSaveable { mutableIntStateOf(year - 5) }

    // Writes the internal state and notifies the caller, so the same click handler works whether
    // the view is controlled or not.
    fun selectMode(nextMode: PersianDateSelectorMode) {
        internalMode = nextMode
        onModeChange?.invoke(nextMode)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // With tabs hidden, month view gets a heading instead, and year view shows only its paging
        // row.
        if (showTabs) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Both tabs show the current value, so the user sees the selected year and month
                // in either view.
                SelectorTab(
                    label = "سال ${year.toPersianDigits()}",
                    selected = activeMode == PersianDateSelectorMode.Year,
                    onClick = { selectMode(PersianDateSelectorMode.Year) },
                    modifier = Modifier.weight(1f),
                )
                SelectorTab(
                    label = selectorMonthNames[month - 1],
                    selected = activeMode == PersianDateSelectorMode.Month,
                    onClick = { selectMode(PersianDateSelectorMode.Month) },
                    modifier = Modifier.weight(1f),
                )
            }
        } else if (activeMode == PersianDateSelectorMode.Month) {
            GaltaTorText(
                text = "انتخاب ماه • ${selectorMonthNames[month - 1]}",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textSecondary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelLarge,
                textAlign = TextAlign.Right,
            )
        }

        when (activeMode) {
            // Twelve months fill exactly four rows of three, so no spacer cells are added here.
            PersianDateSelectorMode.Month -> SelectionGrid(
                values = (1..12).toList(),
                selectedValue = month,
                label = { selectorMonthNames[it - 1] },
                onSelect = onMonthChange,
            )

            else -> {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Moves by exactly one page so pages never overlap; there is no lower or upper
                    // bound on `yearPage`. From 1397 this goes to 1385, labelled "1385 to 1396".
                    IconButton(onClick = { yearPage -= 12 }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                            contentDescription = "سال‌های قبل",
                        )
                    }
                    // Both ends are inclusive, matching the 12 values of the grid below.
                    GaltaTorText(
                        text = "${yearPage.toPersianDigits()} تا ${(yearPage + 11).toPersianDigits()}",
                        modifier = Modifier.weight(1f),
                        color = GaltaTorColors.textSecondary,
                        style = MaterialTheme.typography.labelMedium,
                        textAlign = TextAlign.Center,
                    )
                    IconButton(onClick = { yearPage += 12 }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                            contentDescription = "سال‌های بعد",
                        )
                    }
                }
                // The chosen year is highlighted only when it falls on the visible page. After a
                // pick, switching to month view happens only when `mode` is null; a controlling
                // caller must change the view itself.
                SelectionGrid(
                    values = (yearPage..yearPage + 11).toList(),
                    selectedValue = year,
                    label = { it.toPersianDigits() },
                    onSelect = {
                        onYearChange(it)
                        if (mode == null) selectMode(PersianDateSelectorMode.Month)
                    },
                )
            }
        }
    }
}

@Composable
private fun SelectorTab(
    label: String,
    selected: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // The selected tab gets a translucent gold fill and a gold border, and the others use the
    // neutral surface and border.
    Surface(
        modifier = modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        color = if (selected) {
            GaltaTorColors.gold500.copy(alpha = 0.24f)
        } else {
            GaltaTorColors.glassSurfaceStrong
        },
        border = BorderStroke(
            width = 1.dp,
            color = if (selected) GaltaTorColors.gold400 else GaltaTorColors.borderSoft,
        ),
    ) {
        GaltaTorText(
            text = label,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 11.dp),
            color = if (selected) GaltaTorColors.gold300 else GaltaTorColors.textPrimary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun SelectionGrid(
    values: List<Int>,
    selectedValue: Int,
    label: (Int) -> String,
    onSelect: (Int) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Splits the values into rows of three; 12 values give four rows, and any shorter last row
        // is padded below.
        values.chunked(3).forEach { rowValues ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.Top,
            ) {
                rowValues.forEach { value ->
                    val selected = value == selectedValue
                    // Background is applied before padding, so the rounded fill covers the whole
                    // cell, and the click area is the full cell.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .background(
                                if (selected) GaltaTorColors.gold500 else GaltaTorColors.glassSurfaceStrong,
                                RoundedCornerShape(13.dp),
                            )
                            .clickable { onSelect(value) }
                            .padding(11.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        GaltaTorText(
                            text = label(value),
                            color = if (selected) GaltaTorColors.navy950 else GaltaTorColors.textPrimary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                        )
                    }
                }
                // Fill the last row so cells keep the same width.
                repeat(3 - rowValues.size) {
                    // With 10 values, the last row holds one real cell and two of these empty
                    // weighted boxes, so its cell stays one third wide.
                    Box(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Replaces each ASCII digit with the matching Persian digit by index and passes other characters
 * through, so -15 becomes "-۱۵".
 */
private fun Int.toPersianDigits(): String {
    val digits = listOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')
    return toString().map { if (it.isDigit()) digits[it.digitToInt()] else it }.joinToString("")
}
