/*
 * Renders one row of a lazy client list by index. It looks up the client at that index, which must
 * be within items. It counts the cases whose clientId equals the client's id and passes the
 * client, that count and a remembered click action to ClientListCard.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi

internal class ClientItemContent(
    private val items: List<LegalClientUi>,
    private val cases: List<LegalCaseUi>,
    private val onClientClick: (Long) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val client = items[index]
        // Cases without a client id are never counted
        val casesCount = cases.count { it.clientId == client.id }
        // The action is keyed on both the callback and the client, so the same instance is reused
        // across recompositions until either one changes.
        val onClick = remember(onClientClick, client) {
            ClientClickAction(onClientClick, client)
        }

        ClientListCard(
            client = client,
            casesCount = casesCount,
            onClick = onClick
        )
    }
}
