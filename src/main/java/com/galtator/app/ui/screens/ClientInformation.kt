/*
 * Makes ClientInformationCard usable as a lazy-list item by forwarding the client model and the
 * call callback unchanged.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.LegalClientUi

@Composable
internal fun LazyItemScope.ClientInformation(client: LegalClientUi, onCall: (String) -> Unit) = ClientInformationCard(client, onCall)
