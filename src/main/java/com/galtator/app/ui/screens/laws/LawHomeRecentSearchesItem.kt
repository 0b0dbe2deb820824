/*
 * Shows at most the first five recent queries for the current law, passing the law's title and the
 * search callback on to CompactRecentSearches.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galtator.app.domain.laws.LawDescriptor

internal class LawHomeRecentSearchesItem(
    private val recentQueries: List<String>,
    private val law: LawDescriptor,
    private val onRecentSearch: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            CompactRecentSearches(recentQueries.take(5), law.title, onRecentSearch)
        }
    }
}
