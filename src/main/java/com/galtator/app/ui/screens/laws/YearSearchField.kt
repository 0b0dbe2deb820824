/*
 * Provides a single-line outlined text field that is fully controlled by the caller. It shows
 * numberText and hands every edit, unchanged, to onNumberText, so the caller stores the text and
 * decides what to accept. It uses a number keyboard, a search icon at the end and a fixed Persian
 * placeholder.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
internal fun YearSearchField(numberText: String, onNumberText: (String) -> Unit) {
    // The field shows only what the caller passes back. If onNumberText drops an edit, the text
    // stays the same. KeyboardType.Number only chooses the on-screen keyboard and does not reject
    // pasted non-digit text, so any check for digits must happen in the caller. The fixed 56dp
    // height keeps the field's size steady.
    OutlinedTextField(
        value = numberText,
        onValueChange = onNumberText,
        modifier = Modifier.fillMaxWidth().height(56.dp),
        singleLine = true,
        textStyle = TextStyle(color = GaltaTorColors.whiteSoft, fontSize = 16.sp, fontWeight = FontWeight.Black),
        placeholder = { GaltaTorText("شماره پرونده", color = GaltaTorColors.textSecondary, fontSize = 12.5.sp, fontWeight = FontWeight.Bold) },
        trailingIcon = { Icon(Icons.Outlined.Search, null, tint = GaltaTorColors.gold400) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Search),
        colors = lawTextFieldColors(),
        shape = RoundedCornerShape(15.dp)
    )
}
