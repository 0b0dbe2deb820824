/*
 * Renders an editable lawyer profile form whose values live in MutableState objects owned by the
 * caller, so each edit writes back into those states and the next recomposition reads them again.
 * Validation messages arrive as ready-made nullable strings, and a null shows no error. Several
 * inputs are filtered before they are stored. The issuer selector can route a change into a
 * separate pending state instead of the live one. Content must be called from a composable
 * context.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.ui.components.LawyerIssuerSelector
import com.galtator.app.ui.components.LawyerProfessionalGradeSelector
import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.components.date.GaltaTorPersianDateField
import com.galtator.app.ui.validators.GaltaTorValidators

/**
 * Holds no state of its own, only references, so two instances built from the same states edit the
 * same values.
 */
internal class LawyerProfileEditFields(
    private val fullNameState: MutableState<String>,
    private val fullNameError: String?,
    private val professionalTitleState: MutableState<String>,
    private val titleError: String?,
    private val licenseNumberState: MutableState<String>,
    private val licenseError: String?,
    private val licenseExpiryDateState: MutableState<String>,
    private val expiryError: String?,
    private val profile: LawyerProfile,
    private val issuerState: MutableState<String>,
    private val pendingIssuerState: MutableState<String>,
    private val issuerError: String?,
    private val professionalGradeState: MutableState<String>,
    private val professionalGradeError: String?,
    private val phoneState: MutableState<String>,
    private val phoneError: String?,
    private val emailState: MutableState<String>,
    private val emailError: String?,
    private val officeAddressState: MutableState<String>,
    private val specialtiesState: MutableState<String>,
) {
    @Composable
    fun Content() {
        // Fields are spaced 12dp apart and aligned to the end edge of the column.
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.End,
        ) {
            SectionTitle("اطلاعات حرفه‌ای", required = true)
            GaltaTorTextField(
                value = fullNameValue(fullNameState),
                onValueChange = remember(fullNameState) { { v: String -> fullNameState.setFullName(v) } },
                label = "نام و نام خانوادگی *",
                error = fullNameError,
            )
            GaltaTorTextField(
                value = professionalTitleValue(professionalTitleState),
                onValueChange = remember(professionalTitleState) { { v: String -> professionalTitleState.setProfessionalTitle(v) } },
                label = "عنوان حرفه‌ای *",
                error = titleError,
            )
            GaltaTorTextField(
                value = licenseNumberValue(licenseNumberState),
                onValueChange = remember(licenseNumberState) {
                    { v: String -> licenseNumberState.setLicenseNumber(GaltaTorValidators.numericOnly(v, 12)) }
                },
                label = "شماره پروانه وکالت *",
                error = licenseError,
                keyboardType = KeyboardType.Number,
            )
            GaltaTorPersianDateField(
                label = "تاریخ انقضای پروانه *",
                value = licenseExpiryDateValue(licenseExpiryDateState),
                onValueChange = remember(licenseExpiryDateState) { { v: String -> licenseExpiryDateState.setLicenseExpiryDate(v) } },
                supportingText = "مبنای هشدار تمدید پروانه",
                errorText = expiryError,
            )
            LawyerIssuerSelector(
                selectedValue = issuerValue(issuerState),
                onSelected = remember(profile, issuerState, pendingIssuerState) {
                    { issuer: String ->
                        // Changing an issuer already saved on the profile is held as pending instead of applied
                        if (profile.issuer.isNotBlank() && issuer != issuerValue(issuerState)) {
                            // Example: the saved issuer is "A", the current issuer is "A" and the
                            // user picks "B". "B" goes to pendingIssuerState and issuerState stays
                            // "A". If the saved issuer is blank, or the current value is picked
                            // again, the else branch writes issuerState directly.
                            pendingIssuerState.setPendingIssuer(issuer)
                        } else {
                            issuerState.setIssuer(issuer)
                        }
                    }
                },
                error = issuerError,
            )
            LawyerProfessionalGradeSelector(
                selectedValue = professionalGradeValue(professionalGradeState),
                onSelected = remember(professionalGradeState) { { grade: String -> professionalGradeState.setProfessionalGrade(grade) } },
                error = professionalGradeError,
            )
            GaltaTorTextField(
                value = phoneValue(phoneState),
                onValueChange = remember(phoneState) { { v: String -> phoneState.setPhone(GaltaTorValidators.mobile(v)) } },
                label = "شماره همراه *",
                error = phoneError,
                keyboardType = KeyboardType.Phone,
            )
            GaltaTorTextField(
                value = emailValue(emailState),
                onValueChange = remember(emailState) { { v: String -> emailState.setEmail(v.trim()) } },
                label = "ایمیل",
                error = emailError,
                keyboardType = KeyboardType.Email,
            )
            // This field and the one below take no error argument, so this form never shows a
            // validation message for them.
            GaltaTorTextField(
                value = officeAddressValue(officeAddressState),
                onValueChange = remember(officeAddressState) { { v: String -> officeAddressState.setOfficeAddress(v) } },
                label = "آدرس دفتر",
                minLines = 3,
                singleLine = false,
            )
            GaltaTorTextField(
                value = specialtiesValue(specialtiesState),
                onValueChange = remember(specialtiesState) { { v: String -> specialtiesState.setSpecialties(v) } },
                label = "حوزه‌های فعالیت",
                minLines = 3,
                singleLine = false,
                supportingText = "مثال: دعاوی خانواده، قراردادها، امور شرکت‌ها",
            )
        }
    }
}
