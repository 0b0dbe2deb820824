/*
 * Renders the client form as a vertically spaced column of text fields, each bound to a
 * caller-owned MutableState so every edit writes straight back into state the caller reads. The
 * caller supplies the validation inputs `duplicate`, `mobileAccepted` and `initialClient` as plain
 * values and flips `submitted`, and no error text appears until `submitted` is true. The value of
 * `type` decides which name field writes to which state holder. Both branches attach `nameTarget`
 * and `nameFocus`, so the caller can scroll to and focus the name field whichever branch is
 * showing. The opt-in covers the experimental `bringIntoViewRequester` API.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.casefile.ClientDuplicateMatch
import com.galtator.app.domain.casefile.ClientDuplicateReason
import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.validators.GaltaTorValidators

// Client form fields; the name and national-id fields depend on whether the client is a person or an organisation.
internal class NewClientScreenColumnContent(
    private val fullName: MutableState<String>,
    private val nameTarget: BringIntoViewRequester,
    private val duplicate: ClientDuplicateMatch?,
    private val nameFocus: FocusRequester,
    private val nationalId: MutableState<String>,
    private val org: MutableState<String>,
    private val mobile: MutableState<String>,
    private val initialClient: LegalClientUi?,
    private val mobileTarget: BringIntoViewRequester,
    private val mobileAccepted: Boolean,
    private val mobileFocus: FocusRequester,
    private val address: MutableState<String>,
    private val note: MutableState<String>,
    private val type: MutableState<String>,
    private val submitted: MutableState<Boolean>,
) {
    /**
     * As an operator `invoke`, an instance is called like a function inside a composition, and it
     * recomposes when any state it reads changes.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(space = 8.dp),
        ) {
            // Only the exact string "INDIVIDUAL" selects the person fields; any other value, empty
            // included, shows the organisation fields. Both branches write to the same
            // `nationalId` holder.
            if (type.value == "INDIVIDUAL") {
                GaltaTorTextField(
                    value = fullName.value,
                    onValueChange = { fullName.value = it },
                    label = "نام و نام خانوادگی *",
                    modifier = Modifier.bringIntoViewRequester(nameTarget),
                    error = if (submitted.value && fullName.value.isBlank()) {
                        "نام و نام خانوادگی الزامی است."
                    } else {
                        // The blank check is tested first, so a duplicate-name message shows only
                        // once the name is non-blank.
                        if (submitted.value && duplicate?.reason === ClientDuplicateReason.NAME) {
                            "موکلی با همین نام و نام خانوادگی قبلاً ثبت شده است."
                        } else {
                            null
                        }
                    },
                    focusRequester = nameFocus,
                )
                // The second argument to `numericOnly` is 10 here and 11 in the organisation
                // branch, and it is applied only to new input in `onValueChange`.
                GaltaTorTextField(
                    value = nationalId.value,
                    onValueChange = {
                        nationalId.value = GaltaTorValidators.numericOnly(it, 10)
                    },
                    label = "شماره ملی (اختیاری)",
                    keyboardType = KeyboardType.Number,
                )
            } else {
                // This field writes to `org` rather than `fullName`, and it shares the duplicate
                // NAME check with the person branch.
                GaltaTorTextField(
                    value = org.value,
                    onValueChange = { org.value = it },
                    label = "نام شخص حقوقی *",
                    modifier = Modifier.bringIntoViewRequester(nameTarget),
                    error = if (submitted.value && org.value.isBlank()) {
                        "نام شخص حقوقی الزامی است."
                    } else {
                        if (submitted.value && duplicate?.reason === ClientDuplicateReason.NAME) {
                            "موکلی با همین نام قبلاً ثبت شده است."
                        } else {
                            null
                        }
                    },
                    focusRequester = nameFocus,
                )
                GaltaTorTextField(
                    value = nationalId.value,
                    onValueChange = {
                        nationalId.value = GaltaTorValidators.numericOnly(it, 11)
                    },
                    label = "شناسه ملی (اختیاری)",
                    keyboardType = KeyboardType.Number,
                )
            }
            // The mobile field shows for both client types. Its label marks it required only when
            // `initialClient` is null, yet validity is still enforced through `mobileAccepted`
            // when editing an existing client.
            GaltaTorTextField(
                value = mobile.value,
                onValueChange = { mobile.value = GaltaTorValidators.mobile(it) },
                label = if (initialClient == null) "شماره همراه *" else "شماره همراه (اختیاری)",
                modifier = Modifier.bringIntoViewRequester(mobileTarget),
                error = if (submitted.value && !mobileAccepted) {
                    // This message is chosen by the same `initialClient` test as the label, so the
                    // required wording appears only for a new client.
                    if (initialClient == null) {
                        "شماره همراه معتبر و الزامی است؛ مانند 09121234567."
                    } else {
                        "شماره همراه واردشده معتبر نیست؛ مانند 09121234567."
                    }
                } else {
                    // A duplicate-mobile message shows only when `mobileAccepted` is true. Because
                    // `duplicate` carries a single reason, the name and mobile duplicate messages
                    // never appear together.
                    if (submitted.value && duplicate?.reason === ClientDuplicateReason.MOBILE) {
                        "موکلی با همین شماره همراه قبلاً ثبت شده است."
                    } else {
                        null
                    }
                },
                keyboardType = KeyboardType.Phone,
                focusRequester = mobileFocus,
            )
            // The address and note fields have no error logic; they are multi-line with minimum
            // heights of 3 and 4 lines.
            GaltaTorTextField(
                value = address.value,
                onValueChange = { address.value = it },
                label = "آدرس (اختیاری)",
                minLines = 3,
                singleLine = false,
            )
            GaltaTorTextField(
                value = note.value,
                onValueChange = { note.value = it },
                label = "یادداشت (اختیاری)",
                minLines = 4,
                singleLine = false,
            )
        }
    }
}
