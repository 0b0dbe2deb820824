/*
 * A single-line numeric field for entering an article number, packaged as a composable function
 * object that the caller invokes. The caller owns the text: each keystroke goes out through
 * onValueChange, and the updated string comes back as a new value on a new instance. A search can
 * start from the keyboard's search key or from the trailing button. The placeholder, icon,
 * supporting text and colors come from sibling composables.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.theme.GaltaTorColors

internal class ArticleNumberSearchContent(
    private val value: String,
    private val onSearch: () -> Unit,
    private val onValueChange: (String) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Search
            ),
            keyboardActions = remember(value, onSearch) {
                // The keyboard search key does nothing while the text is blank: "" and "  " are
                // both ignored, and "12" calls onSearch. The trailing button gets the same value
                // and callback.
                KeyboardActions(
                    onSearch = {
                        if (value.isNotBlank()) onSearch()
                    }
                )
            },
            textStyle = TextStyle(
                color = GaltaTorColors.whiteSoft,
                fontSize = 17.sp,
                fontWeight = FontWeight.Black
            ),
            placeholder = {
                ArticleNumberSearchPlaceholder()
            },
            leadingIcon = {
                ArticleNumberSearchLeadingIcon()
            },
            trailingIcon = {
                ArticleNumberSearchButton(
                    onSearch = onSearch,
                    value = value
                )
            },
            supportingText = {
                ArticleNumberSearchSupportingText()
            },
            colors = lawTextFieldColors()
        )
    }
}
