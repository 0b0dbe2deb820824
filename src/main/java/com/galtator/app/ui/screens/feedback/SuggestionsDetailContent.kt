/*
 * Shows a right-aligned question, a smaller line saying the answer is optional, and an outlined
 * text field for the answer. The text lives in the caller's MutableState: the field reads
 * detail.value on each recomposition and writes accepted edits back, so the caller sees every
 * change and this composable keeps no state of its own. The ColumnScope receiver means it must be
 * called inside a Column, though it lays out its content in its own nested Column.
 */
package com.galtator.app.ui.screens.feedback

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.ui.theme.GaltaTorColors

@Composable
fun ColumnScope.SuggestionsDetailContent(detail: MutableState<String>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(15.dp),
        horizontalAlignment = Alignment.End
    ) {
        Text(
            "اگر بخواهید فقط یک چیز را تغییر دهیم، چیست؟",
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = 16.5.sp,
            fontWeight = FontWeight.Black,
            textAlign = TextAlign.Right
        )
        // The vertical padding here spaces the hint away from both the question above it and the
        // field below it.
        Text(
            "اختیاری — یک جمله کوتاه کافی است.",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp, bottom = 9.dp),
            color = GaltaTorColors.textSecondary,
            fontSize = 13.5.sp,
            textAlign = TextAlign.Right
        )
        // With minLines 3 and maxLines 6, the field is at least three lines tall and grows up to
        // six visible lines as the text gets longer.
        OutlinedTextField(
            value = detail.value,
            onValueChange = {
                // Input longer than 700 characters is ignored
                if (it.length <= 700) {
                    // The check keeps or drops the whole new value and never trims it: if a paste
                    // takes 690 characters to 710, the 710-character value is dropped and the
                    // field keeps the previous 690.
                    detail.value = it
                }
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.bodyLarge.copy(
                fontSize = 15.5.sp,
                textAlign = TextAlign.Right,
                lineHeight = 23.sp
            ),
            placeholder = { Text("مثلاً: کدام بخش زودتر پیدا شود؟") },
            maxLines = 6,
            minLines = 3,
            shape = RoundedCornerShape(16.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = GaltaTorColors.textPrimary,
                unfocusedTextColor = GaltaTorColors.textPrimary,
                cursorColor = GaltaTorColors.gold400,
                focusedBorderColor = GaltaTorColors.gold500,
                unfocusedBorderColor = GaltaTorColors.borderSoft
            )
        )
    }
}
