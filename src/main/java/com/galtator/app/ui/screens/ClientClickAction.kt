/*
 * Wraps a click callback and one client, so invoking the object passes that client's id to the
 * callback.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.model.LegalClientUi

internal class ClientClickAction(
    private val onClientClick: (Long) -> Unit,
    private val client: LegalClientUi
) : () -> Unit {
    override fun invoke() {
        onClientClick(client.id)
    }
}
