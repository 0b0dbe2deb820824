/*
 * Renders the document request form as a card inside a lazy list item, with two text fields and a
 * submit button. The field text lives in MutableState holders owned by the caller, so it outlives
 * recomposition of this item and the caller can read or reset it. Each edit writes back through
 * the holder's setter, and the resulting recomposition re-evaluates whether the button is enabled.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.clientportal.ClientPortalLinkStatus
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.viewmodel.ClientPortalManagementUiState

@Composable
internal fun LazyItemScope.ClientPortalRequestFormItem(
    requestTitle: MutableState<String>,
    requestInstructions: MutableState<String>,
    uiState: ClientPortalManagementUiState,
    onCreateRequest: (String, String) -> Unit
) {
        GaltaTorGlassCard(modifier = Modifier.fillMaxWidth(), content = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.End) {
                // component1() reads the current value and component2() returns the setter, so
                // this field shows and updates the caller's title state directly.
                GaltaTorTextField(
                value = requestTitle.component1(),
                onValueChange = { requestTitle.component2().invoke(it) },
                label = "عنوان سند درخواستی"
            )
                GaltaTorTextField(
                value = requestInstructions.component1(),
                onValueChange = { requestInstructions.component2().invoke(it) },
                label = "توضیحات برای موکل",
                minLines = 4,
                supportingText = "فرمت‌های پیش‌فرض: PDF، JPEG و PNG؛ حداکثر ۲۵ مگابایت."
            )
                // All three conditions must hold. A null selectedLink yields a null status, which
                // is not ACTIVE, so the button stays disabled. A title of "   " counts as blank
                // and also disables it. The instructions are not checked and may be empty.
                val enabled = ((uiState.selectedLink?.status == ClientPortalLinkStatus.ACTIVE) && (uiState.selectedCaseId != null)) && (!requestTitle.component1().isBlank())
                // The callback receives both values read at click time, before they are cleared.
                // Clearing happens right after the call, and the callback returns nothing the form
                // could check first.
                GaltaTorPrimaryButton(
                text = "ثبت درخواست امن سند",
                // Submits the request, then clears both form fields
                onClick = {onCreateRequest.invoke(requestTitle.component1(), requestInstructions.component1()); requestTitle.component2().invoke(""); requestInstructions.component2().invoke("")},
                enabled = enabled
            )
            }
        })
}
