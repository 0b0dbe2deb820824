/*
 * Draws the header for the clients section of search results, with a person icon and a count of
 * matched clients.
 */
package com.galtator.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Person
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.LegalClientUi

internal class MatchedClientsHeader(
    private val matchedClients: List<LegalClientUi>,
) : @Composable (androidx.compose.foundation.lazy.LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        // The count is the size of the list given at construction, so the header changes only when
        // a new list is passed.
        ResultHeader("موکلین", Icons.Outlined.Person, matchedClients.size)
    }
}
