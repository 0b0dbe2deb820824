package com.galtator.app.ui.screens.legalbriefs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
private fun ToolButton(label: String, onClick: () -> Unit, underlined: Boolean = false) {
    Surface(
        modifier = Modifier.height(38.dp).clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        color = GaltaTorColors.gold400.copy(alpha = .10f),
        border = androidx.compose.foundation.BorderStroke(1.dp, GaltaTorColors.borderSoft)
    ) { Box(Modifier.padding(horizontal = 11.dp), contentAlignment = Alignment.Center) { Text(label, color = GaltaTorColors.textSecondary, fontSize = 13.5.sp, fontWeight = FontWeight.Black, textDecoration = if (underlined) TextDecoration.Underline else null) } }
}

@Composable private fun SectionTitle(title: String, subtitle: String) { Column(verticalArrangement = Arrangement.spacedBy(2.dp)) { Text(title, color = GaltaTorColors.textPrimary, fontSize = 18.sp, lineHeight = 25.sp, fontWeight = FontWeight.Black); Text(subtitle, color = GaltaTorColors.textSecondary, fontSize = 12.5.sp, lineHeight = 19.sp) } }

/**
 * Keeps only digits and at most four of them, so "12-3456" becomes "1234" and input without digits
 * becomes "".
 */
private fun normalizeBranchNumber(value: String): String = value.filter { it.isDigit() }.take(4)

@Composable
private fun briefFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    cursorColor = GaltaTorColors.gold300,
    focusedBorderColor = GaltaTorColors.gold300,
    unfocusedBorderColor = GaltaTorColors.borderSoft,
    focusedLabelColor = GaltaTorColors.gold300
)

/**
 * A selection dragged backwards has start after end, so the ends are swapped first. A collapsed
 * cursor gives null because there is nothing to format. For example, TextRange(7, 3) becomes
 * FormatRange(3, 7), and TextRange(5, 5) becomes null.
 */
private fun TextRange.selection(): FormatRange? = minOf(start, end).let { left -> maxOf(start, end).takeIf { it > left }?.let { FormatRange(left, it) } }

// Ranges that end past the text are skipped.
private fun styled(text: String, bold: List<FormatRange>, underline: List<FormatRange>, sizes: List<SizeRange>): AnnotatedString {
    // The text is appended before any style so that range offsets index into it.
    val builder = AnnotatedString.Builder()
    builder.append(text)
    for (range in bold) {
        if (range.end <= text.length) builder.addStyle(SpanStyle(fontWeight = FontWeight.Black), range.start, range.end)
    }
    for (range in underline) {
        if (range.end <= text.length) builder.addStyle(SpanStyle(textDecoration = TextDecoration.Underline), range.start, range.end)
    }
    // Sizes are added after bold and underline. Each range keeps its own size, so overlapping
    // ranges only combine attributes.
    for (range in sizes) {
        if (range.end <= text.length) builder.addStyle(SpanStyle(fontSize = range.size.sp), range.start, range.end)
    }
    return builder.toAnnotatedString()
}
