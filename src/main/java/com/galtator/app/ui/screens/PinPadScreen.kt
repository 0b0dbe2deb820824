/*
 * Draws a PIN keypad with a title, a description and an optional error. Below them are a 3 by 3
 * grid of digits 1 to 9, a bottom row with 0 and backspace, and then confirm and cancel. The
 * screen keeps no state, and every tap goes straight to the caller's lambdas. The caller holds the
 * entered digits, chooses the error text and, through canSubmit, decides whether confirm is
 * enabled.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Backspace
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Full-screen number pad for one step of the PIN flow. It keeps no digits itself: each key goes to
 * the caller, which decides through canSubmit when the step may be confirmed.
 */
@Composable
fun PinPadScreen(
    title: String,
    description: String,
    canSubmit: Boolean,
    error: String?,
    onDigit: (Int) -> Unit,
    onBackspace: () -> Unit,
    onSubmit: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        GaltaTorText(title, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, color = GaltaTorColors.textPrimary)
        Spacer(Modifier.height(6.dp))
        GaltaTorText(description, style = MaterialTheme.typography.bodyMedium, color = GaltaTorColors.textSecondary, textAlign = TextAlign.Center)
        // The error line and its spacer appear only when error is non-null, so the keypad moves
        // down by their height while an error is shown.
        if (error != null) {
            Spacer(Modifier.height(8.dp))
            GaltaTorText(error, style = MaterialTheme.typography.bodyMedium, color = GaltaTorColors.error, textAlign = TextAlign.Center)
        }
        Spacer(Modifier.height(20.dp))
        // Each inner list becomes one row of keys, each labelled with its number's text and
        // reporting that same number, so 7 gives the label "7" and onDigit(7). The 14 dp spacer
        // follows every row, including the last.
        listOf(listOf(1, 2, 3), listOf(4, 5, 6), listOf(7, 8, 9)).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(18.dp)) { row.forEach { PinPadKey(it.toString()) { onDigit(it) } } }
            Spacer(Modifier.height(14.dp))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(18.dp), verticalAlignment = Alignment.CenterVertically) {
            // This empty spacer is the size of a key, so with the same 18 dp spacing 0 sits under
            // 8 and backspace sits under 9.
            Spacer(Modifier.size(68.dp))
            PinPadKey("0") { onDigit(0) }
            // Backspace is a plain clickable box the size of a key, with no circle or border, and
            // its icon carries the content description because it has no text.
            Box(Modifier.size(68.dp).clickable(onClick = onBackspace), contentAlignment = Alignment.Center) {
                Icon(Icons.AutoMirrored.Outlined.Backspace, contentDescription = "پاک کردن", tint = GaltaTorColors.textSecondary)
            }
        }
        Spacer(Modifier.height(20.dp))
        // Confirm stays disabled while canSubmit is false, but cancel is always available.
        GaltaTorPrimaryButton(text = "تأیید", onClick = onSubmit, modifier = Modifier.fillMaxWidth(), enabled = canSubmit)
        TextButton(onClick = onCancel) { GaltaTorText("انصراف", color = GaltaTorColors.textSecondary) }
    }
}

/**
 * One round digit key, with the 68 dp size set before clickable so the whole key area takes taps.
 */
@Composable
private fun PinPadKey(label: String, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.size(68.dp).clickable(onClick = onClick),
        shape = CircleShape,
        color = GaltaTorColors.glassSurface,
        border = BorderStroke(1.dp, GaltaTorColors.borderSoft)
    ) {
        Box(contentAlignment = Alignment.Center) {
            GaltaTorText(label, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, color = GaltaTorColors.textPrimary)
        }
    }
}
