package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galtator.app.ui.theme.GaltaTorDocumentTokens

// Header item at the top of the document search results.
internal fun SearchResultsHeader(onBack: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    SimpleHeader(
        title = "نتایج جستجو",
        subtitle = "نتایج جستجو در اسناد",
        onBack = onBack
    )
    Spacer(modifier = Modifier.height(GaltaTorDocumentTokens.sectionSpacing))
}
