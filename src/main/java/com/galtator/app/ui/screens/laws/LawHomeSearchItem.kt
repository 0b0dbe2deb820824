/*
 * Renders one lazy-list item that stacks a fixed caption over a search field for a single law.
 * Edits and submissions are not handled here: the caller holds searchText, gets each edit through
 * onSearchText, and gets submissions through onSearch.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.domain.laws.LawDescriptor
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

// Search header item of a law's home list: caption, then the search field for that law.
@Composable
internal fun LazyItemScope.LawHomeSearchItem(
    searchText: String,
    law: LawDescriptor,
    onSearchText: (String) -> Unit,
    onSearch: () -> Unit
) {
    // The column has a bare Modifier, so it sizes to its content; Start alignment follows the
    // layout direction.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caption is a fixed literal, so it is the same for every law.
        GaltaTorText(
            text = "\u062c\u0633\u062a\u200c\u0648\u062c\u0648 \u062f\u0631 \u0645\u062a\u0646 \u0642\u0627\u0646\u0648\u0646",
            modifier = Modifier.fillMaxWidth(),
            color = GaltaTorColors.whiteSoft,
            fontSize = 13.sp,
            fontWeight = FontWeight.Black
        )
        // A 6dp gap keeps the caption off the field.
        Spacer(Modifier.height(6.dp))
        // The placeholder is a fixed prefix followed by law.title, so only this text changes from
        // law to law.
        SearchHero(
            value = searchText,
            placeholder = "\u0639\u0628\u0627\u0631\u062a \u0645\u0648\u0631\u062f\u0646\u0638\u0631 \u062f\u0631 " + law.title,
            onValueChange = onSearchText,
            onSearch = onSearch
        )
    }
}
