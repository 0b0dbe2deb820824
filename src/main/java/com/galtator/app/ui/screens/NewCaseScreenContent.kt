/*
 * Renders the body of the new-case form: a client picker, a button that starts client creation, a
 * case-type choice, and text fields for title, archive number, case number, opponent, branch and
 * court. Every value is read from and written back to a MutableState the caller passes in, so the
 * caller owns the form data and decides when submittedState becomes true. Required-field and
 * duplicate errors depend on submitted, so the form stays free of red errors until a submit is
 * attempted. The bring-into-view and focus requesters are attached to their fields so code holding
 * them can scroll to a field or focus it. The file-level opt-in covers the experimental
 * bringIntoViewRequester modifier.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircleOutline
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.casefile.CaseDuplicateMatch
import com.galtator.app.domain.casefile.CaseDuplicateReason
import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.validators.GaltaTorValidators

/**
 * Every editable value comes in as a MutableState rather than as a value plus a callback, so
 * writes made here go straight into the caller's state objects. caseDuplicate carries the caller's
 * duplicate-check result, and only its reason is read here.
 */
@Composable
internal fun NewCaseScreenContent(client: LegalClientUi?, clientsData: List<LegalClientUi>, onCreateClient: () -> Unit, caseDuplicate: CaseDuplicateMatch?, typeBringRequester: BringIntoViewRequester, titleBringRequester: BringIntoViewRequester, archiveBringRequester: BringIntoViewRequester, caseNumberBringRequester: BringIntoViewRequester, titleFocusRequester: FocusRequester, archiveFocusRequester: FocusRequester, caseNumberFocusRequester: FocusRequester, clientBringRequester: BringIntoViewRequester, archiveDigitLimit: Int, titleState: MutableState<String>, archiveNumberState: MutableState<String>, caseNumberState: MutableState<String>, opponentState: MutableState<String>, branchState: MutableState<String>, courtState: MutableState<String>, clientMenuState: MutableState<Boolean>, submittedState: MutableState<Boolean>, clientIdState: MutableState<Long?>, typeState: MutableState<String>) {
    var title by titleState
    var archiveNumber by archiveNumberState
    var caseNumber by caseNumberState
    var opponent by opponentState
    var branch by branchState
    var court by courtState
    var clientMenu by clientMenuState
    // Declared with val, so this composable only reads submitted and never resets it.
    val submitted by submittedState
    var clientId by clientIdState
    var type by typeState
    Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
        Text(
            "ابتدا موکل را از بخش موکلین انتخاب کنید. اگر هنوز موکل ثبت نشده است، می‌توانید همین حالا موکل جدید بسازید.",
            color = GaltaTorColors.textSecondary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Right,
            modifier = Modifier.fillMaxWidth(),
        )
        Box(Modifier.bringIntoViewRequester(clientBringRequester)) {
            // This is true only after a submit attempt while no client id is chosen, and it turns
            // the picker border to the error colour.
            val clientError = submitted && clientId == null
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { clientMenu = true },
                shape = RoundedCornerShape(16.dp),
                color = GaltaTorColors.glassSurfaceStrong,
                border = BorderStroke(
                    1.dp,
                    if (clientError) GaltaTorColors.error else GaltaTorColors.borderSoft,
                ),
            ) { ClientSelectorRow(client = client) }
            // Picking an entry stores its id and closes the menu in the same callback, while
            // dismissing only closes it. The menu is placed inside the same Box as the clickable
            // Surface that opens it.
            DropdownMenu(expanded = clientMenu, onDismissRequest = { clientMenu = false }) {
                ListClientsDropdownIntegration(
                    clients = clientsData,
                    selectedClientId = clientId,
                    onSelectClient = {
                        clientId = it
                        clientMenu = false
                    },
                )
            }
        }
        // This button only calls onCreateClient and changes no form state, so any new client
        // reaches this screen through clientsData and client.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp)
                .clip(RoundedCornerShape(17.dp))
                .background(Brush.horizontalGradient(listOf(GaltaTorColors.gold300, GaltaTorColors.gold500, GaltaTorColors.gold400)))
                .clickable { onCreateClient() }
                .padding(horizontal = 14.dp),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Outlined.PersonAdd,
                    contentDescription = null,
                    tint = GaltaTorColors.navy950,
                )
                Text(
                    "ثبت موکل جدید",
                    modifier = Modifier.weight(1f),
                    color = GaltaTorColors.navy950,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center,
                )
                Icon(
                    Icons.Outlined.AddCircleOutline,
                    contentDescription = null,
                    tint = GaltaTorColors.navy950,
                )
            }
        }
        Box(Modifier.bringIntoViewRequester(typeBringRequester)) {
            // ChoiceRow gets pairs whose first element is what is stored in type, for example
            // "CIVIL", and whose second element is the shown label. A blank type therefore means
            // no choice has been made yet.
            ChoiceRow(
                "نوع دعوا *",
                listOf("CIVIL" to "حقوقی", "CRIMINAL" to "کیفری", "ADMINISTRATIVE" to "اداری"),
                type,
            ) { type = it }
        }
        // This required-type message is shown as a separate Text under the choice row, and only
        // once submitted is true and type is still blank.
        if (submitted && type.isBlank()) {
            Text(
                "انتخاب نوع دعوا الزامی است.",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.error,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right,
            )
        }
        GaltaTorTextField(
            title,
            { title = it },
            "موضوع پرونده *",
            modifier = Modifier.bringIntoViewRequester(titleBringRequester),
            error = if (submitted && title.isBlank()) "موضوع پرونده الزامی است." else null,
            singleLine = true,
            focusRequester = titleFocusRequester,
        )
        // takeIf keeps the match only when its reason is ARCHIVE_NUMBER and a submit has happened.
        // For example, a match with reason CASE_NUMBER yields null here, so the message appears on
        // the case-number field instead.
        val archiveDuplicateError = caseDuplicate
            ?.takeIf { it.reason == CaseDuplicateReason.ARCHIVE_NUMBER && submitted }
            ?.let { "پرونده‌ای با همین شماره بایگانی قبلاً ثبت شده است." }
        GaltaTorTextField(
            archiveNumber,
            { archiveNumber = GaltaTorValidators.numericOnly(it, archiveDigitLimit) },
            "شماره بایگانی پرونده *",
            modifier = Modifier.bringIntoViewRequester(archiveBringRequester),
            error = when {
                // The blank check comes first, so a blank archive number shows the required
                // message even when a duplicate match is present.
                submitted && archiveNumber.isBlank() -> "شماره بایگانی الزامی است."
                archiveDuplicateError != null -> archiveDuplicateError
                else -> null
            },
            keyboardType = KeyboardType.Number,
            supportingText = "حداکثر ۷ رقم",
            focusRequester = archiveFocusRequester,
        )
        // This mirrors the archive check but only reacts to a CASE_NUMBER reason.
        val caseNumberDuplicateError = caseDuplicate
            ?.takeIf { it.reason == CaseDuplicateReason.CASE_NUMBER && submitted }
            ?.let { "پرونده‌ای با همین شماره پرونده قبلاً ثبت شده است." }
        GaltaTorTextField(
            caseNumber,
            { caseNumber = GaltaTorValidators.numericOnly(it, 18) },
            "شماره پرونده (اختیاری)",
            modifier = Modifier.bringIntoViewRequester(caseNumberBringRequester),
            error = caseNumberDuplicateError,
            keyboardType = KeyboardType.Number,
            supportingText = "فقط عدد • حداکثر ۱۸ رقم",
            focusRequester = caseNumberFocusRequester,
        )
        // The remaining optional fields store text exactly as typed, with no filtering and no
        // error state.
        GaltaTorTextField(opponent, { opponent = it }, "طرف دعوا (اختیاری)", singleLine = true)
        GaltaTorTextField(branch, { branch = it }, "شعبه رسیدگی‌کننده (اختیاری)")
        GaltaTorTextField(
            court,
            { court = it },
            "مجتمع قضایی (اختیاری)",
            supportingText = "برای جست‌وجوی سریع پرونده‌های یک مجتمع",
            singleLine = true,
        )
    }
}
