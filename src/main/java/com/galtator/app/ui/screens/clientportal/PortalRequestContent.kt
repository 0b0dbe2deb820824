/*
 * Displays one portal request as a right-aligned column: a status header, then detail lines for
 * case, accepted types, maximum size and optional instructions, and a cancel action while the
 * request is still open.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.components.GaltaTorTextButton
import com.galtator.app.ui.model.PortalRequestUi

@Composable
internal fun PortalRequestContent(
    request: PortalRequestUi,
    onCancelRequest: (Long) -> Unit
) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.End) {
            // The third argument is true only for statuses named OPEN or SUBMITTED. This is the
            // same name-based test that gates the cancel button below.
            StatusHeader(request.title, request.statusTitle, request.status.name in setOf("OPEN", "SUBMITTED"))
            DetailLine("پرونده", request.caseId.toString())
            DetailLine("انواع مجاز", request.acceptedMimeTypes)
            DetailLine("حداکثر حجم", request.maxSizeLabel)
            // Instructions that are empty or only whitespace produce no line at all.
            if (!request.instructions.isBlank()) DetailLine("توضیح", request.instructions)
            // Only open or submitted requests can still be cancelled
            if (request.status.name in setOf("OPEN", "SUBMITTED")) GaltaTorTextButton(
                text = "لغو درخواست",
                onClick = { onCancelRequest(request.id) }
            )
        }
}
