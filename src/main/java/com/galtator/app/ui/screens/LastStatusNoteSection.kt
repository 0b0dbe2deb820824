/*
 * Renders an editor for a case's last status note: a title, a multi-line text field, and a grid of
 * preset chips plus an "other" chip. The field and every chip read and write the one MutableState
 * the caller passes in, so tapping a chip replaces the field text, and typing changes which chip
 * is highlighted on the next recomposition. No selection is stored; it is worked out again from
 * the note text on each pass.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.components.GaltaTorCaseStatusPresets
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * The caller owns lastStatusNote and reads the final text from it, because this composable keeps
 * no state of its own.
 */
@Composable
internal fun LastStatusNoteSection(lastStatusNote: MutableState<String>) {
    // Only the first three presets are shown. If fewer exist, take returns them all and the grid
    // shrinks.
    val presets = GaltaTorCaseStatusPresets.take(3)
    val sectionTitle = "آخرین وضعیت پرونده"
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = sectionTitle,
            color = GaltaTorColors.gold300,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            modifier = Modifier.fillMaxWidth(),
        )
        // Typing writes straight into the shared state, which also drives chip highlighting below.
        GaltaTorTextField(
            value = lastStatusNote.value,
            onValueChange = { lastStatusNote.value = it },
            label = "مثلاً: در انتظار صدور رأی (اختیاری)",
            singleLine = false,
            minLines = 3,
            supportingText = "بعداً از خود صفحه‌ی جزئیات پرونده و بدون آمدن به این فرم قابل تغییر است.",
        )

        // "Other" counts as selected when the note holds text that matches none of the shown presets
        val isCustomLastStatus = lastStatusNote.value.isNotBlank() &&
            presets.none { it.trim() == lastStatusNote.value.trim() }
        // The Boolean marks the one "other" entry, which is always appended last.
        val presetsAndOther: List<Pair<String, Boolean>> = presets.map { it to false } + listOf("سایر" to true)

        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Pairs the entries into rows of two. Three presets plus "other" give two full rows;
            // two presets give three entries, so the second row holds one chip.
            presetsAndOther.chunked(2).forEach { row ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    row.forEach { (statusText, isOther) ->
                        val selected = if (isOther) {
                            // The "other" chip's highlight comes from the custom-text check rather
                            // than an equality test.
                            isCustomLastStatus
                        } else {
                            // Both sides are trimmed, so stray spaces around typed or preset text
                            // still match.
                            lastStatusNote.value.trim() == statusText.trim()
                        }
                        // Tapping a preset stores its untrimmed text. Tapping "other" clears the
                        // note, and a blank note highlights no chip until the user types something
                        // that matches no preset.
                        Surface(
                            modifier = Modifier
                                .weight(1f)
                                .clickable { lastStatusNote.value = if (isOther) "" else statusText },
                            shape = RoundedCornerShape(14.dp),
                            color = if (selected) GaltaTorColors.gold500.copy(alpha = 0.24f) else GaltaTorColors.glassSurfaceStrong,
                            border = BorderStroke(
                                1.dp,
                                if (selected) GaltaTorColors.gold400 else GaltaTorColors.borderSoft,
                            ),
                        ) {
                            Text(
                                text = if (isOther) "سایر (متن دلخواه)" else statusText.trim(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 8.dp, vertical = 9.dp),
                                color = if (selected) GaltaTorColors.gold300 else GaltaTorColors.textSecondary,
                                style = MaterialTheme.typography.labelMedium,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                    // Fills a one-chip row with an equal-weight spacer so the lone chip keeps half
                    // the width instead of stretching. For example, 2 - 1 gives one spacer.
                    repeat(2 - row.size) { Spacer(modifier = Modifier.weight(1f)) }
                }
            }
        }
    }
}
