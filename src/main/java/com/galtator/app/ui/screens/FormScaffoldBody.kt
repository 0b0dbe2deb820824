/*
 * Lays out a form screen as one scrolling column. At the top is a rounded card with a gold border,
 * whose inside FormScaffoldSurfaceContent fills from onBack, title and subtitle. The caller's
 * content follows the card in the same column. Every child is aligned to the end and spaced 9 dp
 * apart. The column is padded for the status bar and the on-screen keyboard, so the lower fields
 * can still be scrolled into view while typing.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.theme.GaltaTorColors

@Composable
internal fun FormScaffoldBody(
  onBack: () -> Unit,
  title: String,
  subtitle: String,
  content: @Composable ColumnScope.() -> Unit
) {
  // The horizontal padding and the closing spacer both use this value, so the sides and the bottom
  // share the same 18 dp gap.
  val sideInset = 18.dp
  // The padding modifiers come after verticalScroll, so the status-bar, keyboard and side insets
  // apply inside the scrolled content and move with it.
  Column(
    Modifier
      .fillMaxSize()
      .verticalScroll(rememberScrollState())
      .statusBarsPadding()
      .imePadding()
      .padding(horizontal = sideInset, vertical = 12.dp),
    verticalArrangement = Arrangement.spacedBy(9.dp),
    horizontalAlignment = Alignment.End
  ) {
    Surface(
      modifier = Modifier.fillMaxWidth(),
      shape = RoundedCornerShape(22.dp),
      color = GaltaTorColors.glassSurfaceStrong,
      border = BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = .46f))
    ) {
      FormScaffoldSurfaceContent(onBack, title, subtitle)
    }
    // The content runs in this column's scope, so it inherits the 9 dp spacing and the end
    // alignment.
    content()
    // The column spacing also applies before this spacer, so the space below the last field is 9 +
    // 18 + 12 = 39 dp.
    androidx.compose.foundation.layout.Spacer(Modifier.height(sideInset))
  }
}
