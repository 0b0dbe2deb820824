/*
 * Adds one dropdown item for each client to the caller's menu column. Picking an item writes that
 * client's id into the shared clientId state and sets menu to false, so the caller's menu closes
 * and anything reading clientId recomposes with the new choice. An empty list adds no items, and
 * clients with the same name show up as separate rows.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.galtator.app.ui.model.LegalClientUi

@Composable
internal fun ColumnScope.DropdownMenuClientItems(
  clients: List<LegalClientUi>,
  clientId: MutableState<Long?>,
  menu: MutableState<Boolean>
) {
  clients.forEach { client ->
    DropdownMenuItem(
      text = {
        Text(
          client.displayName,
          Modifier.fillMaxWidth(),
          fontWeight = FontWeight.Bold,
          textAlign = TextAlign.Right
        )
      },
      onClick = {
        clientId.value = client.id
        menu.value = false
      }
    )
  }
}
