/*
 * Renders a client's identity card as a lazy list item, passing the sizes of the client's case and
 * reminder lists as related counts; it holds no state of its own.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.model.ReminderListItemUi

internal class ClientIdentityItem(
    private val client: LegalClientUi,
    private val clientCases: List<LegalCaseUi>,
    private val clientReminders: List<ReminderListItemUi>
) {
    @Composable
    fun LazyItemScope.Content() {
        ClientIdentityCard(
            client = client,
            relatedCasesCount = clientCases.size,
            relatedRemindersCount = clientReminders.size
        )
    }
}
