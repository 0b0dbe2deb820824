/*
 * Renders a full-width row that pairs a checkbox with a right-aligned label. Both are bound to one
 * MutableState<Boolean> that the caller owns. A tap anywhere on the row flips the state, and the
 * checkbox's own callback writes the value it reports. Neither route keeps a local copy, so both
 * always act on the same current value, and the caller sees each change.
 */
package com.galtator.app.ui.screens.feedback

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Implements a composable function type, so an instance is invoked like a lambda. The caller
 * creates contactPermitted and reads the result back from it after the user toggles.
 */
private class ContactPermissionRow(
    private val contactPermitted: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { contactPermitted.value = !contactPermitted.value },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Checkbox(
                checked = contactPermitted.value,
                onCheckedChange = { contactPermitted.value = it },
                colors = CheckboxDefaults.colors(
                    checkedColor = GaltaTorColors.Gold500,
                    uncheckedColor = GaltaTorColors.TextSecondary,
                    checkmarkColor = GaltaTorColors.Navy950
                )
            )
            // weight(1f) gives the label all the width left after the checkbox. Long text
            // therefore wraps across lines instead of pushing the checkbox out of the row.
            Text(
                text = "اگر برای فهم بهتر نظرم لازم شد، اجازه تماس می‌دهم.",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 0.dp, top = 12.dp, end = 12.dp, bottom = 12.dp),
                color = GaltaTorColors.TextPrimary,
                fontSize = 14.5.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Right,
                lineHeight = 22.sp
            )
        }
    }
}
