/*
 * Shows a right-aligned warning and a full-width button when an invite's client has no case yet.
 * The caller owns selectedClientId and the case-creation action. The button reads the client ID
 * only when it is tapped, then passes it to onCreateCase.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
internal fun ClientPortalInviteCreateCaseContent(
    selectedClientId: MutableState<Long?>,
    onCreateCase: (Long) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.End,
    ) {
        GaltaTorText(
            "برای این موکل هنوز پرونده‌ای ثبت نشده است.",
            color = GaltaTorColors.warning,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Right,
            lineHeight = 21.sp,
        )
        GaltaTorPrimaryButton(
            text = "ثبت پرونده جدید برای همین موکل",
            modifier = Modifier.fillMaxWidth(),
            icon = "+",
            onClick = { selectedClientId.value?.let(onCreateCase) },
        )
    }
}
