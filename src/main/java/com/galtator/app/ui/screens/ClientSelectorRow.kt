/*
 * Draws a full-width row with a search icon, the given client's display name and an expand arrow,
 * or a placeholder label in a muted color when the client is null. The row has no click handler of
 * its own, so a caller that wants it to open a menu must wrap it.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material.icons.outlined.PersonSearch
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
internal fun ClientSelectorRow(client: LegalClientUi?) {
  Row(
    Modifier
      .fillMaxWidth()
      .padding(16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Icon(Icons.Outlined.PersonSearch, null, tint = GaltaTorColors.gold400)
    androidx.compose.foundation.layout.Spacer(Modifier.width(10.dp))
    // Weight 1f lets the text take all the width left between the two fixed icons, which pushes
    // the arrow to the row's end; the text is aligned to the right edge of that space.
    Text(
      (client?.displayName ?: "انتخاب موکل *"),
      Modifier.weight(1f),
      color = if (client == null) {
        GaltaTorColors.textMuted
      } else {
        GaltaTorColors.textPrimary
      },
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Right
    )
    Icon(Icons.Outlined.ExpandMore, null, tint = GaltaTorColors.gold400)
  }
}
