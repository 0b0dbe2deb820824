/*
 * Draws the article-number search box as a lazy list item: a card holding a gold label, a 7 dp gap
 * and a single-line outlined text field. numberMode is passed only to QuietCard. The field's text
 * comes from articleNumberQuery, and every edit is sent to onArticleNumberQuery.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ConfirmationNumber
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

private class LawSearchItem(
    private val numberMode: Boolean,
    private val articleNumberQuery: String,
    private val onArticleNumberQuery: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        QuietCard(numberMode) {
            GaltaTorText(
                text = "شماره ماده",
                color = GaltaTorColors.gold400,
                fontSize = 13.sp,
                fontWeight = FontWeight.Black,
            )
            Spacer(Modifier.height(7.dp))
            // Providing right-to-left direction for just this field lays out its text, leading
            // icon and trailing hint right to left whatever the surrounding layout direction is,
            // while the label above stays outside this override.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                // The field keeps no text of its own, so the caller must feed the value it
                // receives through onArticleNumberQuery back in as articleNumberQuery for typing
                // to show. KeyboardType.Number only asks for a numeric soft keyboard and does not
                // filter input, so typed words, which the placeholder invites, still pass through
                // unchanged. The placeholder shows only while the query is empty.
                OutlinedTextField(
                    value = articleNumberQuery,
                    onValueChange = onArticleNumberQuery,
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    textStyle = TextStyle(
                        color = GaltaTorColors.whiteSoft,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Black,
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Search,
                    ),
                    placeholder = {
                        Text(
                            text = "مثلاً ۲۰۵ یا seventy one",
                            style = MaterialTheme.typography.bodySmall,
                        )
                    },
                    leadingIcon = {
                        Icon(Icons.Rounded.ConfirmationNumber, contentDescription = null)
                    },
                    trailingIcon = { Text("عدد یا کلمه عدد فارسی/انگلیسی") },
                    colors = lawTextFieldColors(),
                    shape = RoundedCornerShape(16.dp),
                )
            }
        }
    }
}
