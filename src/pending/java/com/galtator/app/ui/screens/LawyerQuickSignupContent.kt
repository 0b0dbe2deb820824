/*
 * Renders a scrollable lawyer signup form and turns its inputs into a LawyerQuickSignupResult when
 * the bottom button is pressed. LawyerQuickSignupContent holds no state of its own. Every field
 * value, the PIN-visibility flag, the terms checkbox and the submitted flag arrive from the caller
 * as MutableState objects, and edits are written straight into them. Error messages arrive as
 * plain strings. SignupField draws each text input, TermsAcceptanceText draws the consent sentence
 * with its link, and submitRegistration reads every state, validates it, marks the form as
 * submitted and calls onCompleted only for valid input.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.ui.components.LawyerIssuerSelector
import com.galtator.app.ui.components.LawyerProfessionalGradeSelector
import com.galtator.app.ui.components.GaltaTorLogoHeader
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.validators.GaltaTorValidators

/**
 * The caller owns all state here, so any recomposition shows whatever those MutableState objects
 * hold. The error strings are shown as given and are never computed in this function.
 * repeatedPinFocusRequester must be the same instance across recompositions, because the PIN
 * field's Next action asks it for focus and the repeat field attaches it.
 */
@Composable
private fun LawyerQuickSignupContent(
    fullNameState: MutableState<String>,
    nameError: String?,
    mobileError: String?,
    pinState: MutableState<String>,
    showPinState: MutableState<Boolean>,
    pinError: String?,
    repeatedPinState: MutableState<String>,
    repeatError: String?,
    repeatedPinFocusRequester: FocusRequester,
    issuerState: MutableState<String>,
    issuerError: String?,
    professionalGradeState: MutableState<String>,
    professionalGradeError: String?,
    licenseNumberState: MutableState<String>,
    onBack: () -> Unit,
    mobileState: MutableState<String>,
    acceptedState: MutableState<Boolean>,
    onTermsClick: () -> Unit,
    submittedState: MutableState<Boolean>,
    onCompleted: (LawyerQuickSignupResult) -> Unit,
) {
    // Status-bar, navigation-bar and IME insets are applied to this outer box, so both the
    // scrolling column and the overlaid button stay clear of system bars. Because the IME inset is
    // applied here, the button rises above the on-screen keyboard.
    Box(Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding().imePadding()) {
        // The 88.dp bottom padding gives the scroll content extra room at its end. The button box
        // below is declared after this column, so it is drawn on top of it, and without this room
        // the checkbox row and its error text could end up hidden under the button.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, end = 16.dp, bottom = 88.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The back button is pinned to the absolute left, so it stays on the left whatever the
            // layout direction. The logo header is centred at the top of the same box.
            Box(Modifier.fillMaxWidth().padding(top = 16.dp)) {
                IconButton(onClick = onBack, modifier = Modifier.align(AbsoluteAlignment.CenterLeft)) { Text("") }
                GaltaTorLogoHeader(Modifier.align(Alignment.TopCenter), 40.dp, false)
            }
            Spacer(Modifier.height(2.dp))
            RegistrationSteps(1)
            Spacer(Modifier.height(4.dp))
            Text("اطلاعات وکیل", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, color = GaltaTorColors.textPrimary)
            Spacer(Modifier.height(2.dp))
            Text("لطفاً اطلاعات خود را جهت ثبت‌نام وارد کنید.", style = MaterialTheme.typography.bodyMedium, color = GaltaTorColors.textSecondary)
            Spacer(Modifier.height(4.dp))

            // The name is stored exactly as typed, with no filtering. The PIN and license fields,
            // by contrast, pass every edit through a validator before storing it.
            SignupField(
                value = fullNameState.value,
                onValueChange = { fullNameState.value = it },
                label = "نام و نام خانوادگی",
                icon = Icons.Outlined.Person,
                error = nameError,
            )
            // The empty onValueChange and readOnly = true mean typing never changes mobileState.
            // The value shown is whatever the caller placed there, and SignupField gives this
            // field the verified trailing icon because it is read-only and has no toggle.
            SignupField(
                value = mobileState.value,
                onValueChange = {},
                label = "شماره همراه تأییدشده",
                icon = Icons.Outlined.VerifiedUser,
                keyboardType = KeyboardType.Phone,
                error = mobileError,
                readOnly = true,
            )
            Text(
                text = "این شماره با کد یکبارمصرف تأیید شده و در این مرحله قابل تغییر نیست.",
                color = GaltaTorColors.textMuted,
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Right,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 2.dp),
            )

            // Every edit passes through GaltaTorValidators.pin before it is stored, so pinState
            // holds only what that function returns. Pressing the keyboard's Next action moves
            // focus to the repeat field.
            SignupField(
                value = pinState.value,
                onValueChange = { pinState.value = GaltaTorValidators.pin(it) },
                label = "رمز عبور (۴ رقمی)",
                icon = Icons.Outlined.Lock,
                keyboardType = KeyboardType.NumberPassword,
                secure = true,
                showValue = showPinState.value,
                onToggleSecure = { showPinState.value = !showPinState.value },
                error = pinError,
                imeAction = ImeAction.Next,
                onNext = { repeatedPinFocusRequester.requestFocus() },
            )
            // This field reads and flips the same showPinState as the PIN field, so one tap
            // reveals or hides both. For example, if showPinState is false, tapping either toggle
            // sets it to true and both fields drop the password mask. The focusRequester modifier
            // is attached here, which makes this the target of the PIN field's Next action.
            SignupField(
                value = repeatedPinState.value,
                onValueChange = { repeatedPinState.value = GaltaTorValidators.pin(it) },
                label = "تکرار رمز عبور",
                icon = Icons.Outlined.Lock,
                keyboardType = KeyboardType.NumberPassword,
                secure = true,
                showValue = showPinState.value,
                onToggleSecure = { showPinState.value = !showPinState.value },
                error = repeatError,
                modifier = Modifier.focusRequester(repeatedPinFocusRequester),
            )
            // issuerState stores whatever string the selector reports for the chosen issuer, and
            // submitRegistration copies it into selectedIssuer.
            LawyerIssuerSelector(
                selectedIssuerId = issuerState.value,
                onIssuerSelected = { issuerState.value = it },
                error = issuerError,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(2.dp))
            // Works the same way as the issuer selector. The reported grade string lands in
            // professionalGradeState and later in professionalGrade.
            LawyerProfessionalGradeSelector(
                selectedGradeId = professionalGradeState.value,
                onGradeSelected = { professionalGradeState.value = it },
                error = professionalGradeError,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(2.dp))
            // Each edit is stored as the value that numericOnly returns for the raw text and the
            // limit 12. This is the one text field with no error argument, so it never enters the
            // error state.
            SignupField(
                value = licenseNumberState.value,
                onValueChange = { licenseNumberState.value = GaltaTorValidators.numericOnly(it, 12) },
                label = "شماره پروانه وکالت (اختیاری)",
                icon = Icons.Outlined.Badge,
                keyboardType = KeyboardType.Number,
            )

            Spacer(Modifier.height(8.dp))
            // Arrangement.End pushes the checkbox and text to the end of the row. The weight on
            // the text lets it take all remaining width and wrap beside the checkbox.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End,
            ) {
                Checkbox(
                    checked = acceptedState.value,
                    onCheckedChange = { acceptedState.value = it },
                    colors = CheckboxDefaults.colors(
                        checkedColor = GaltaTorColors.gold400,
                        checkmarkColor = GaltaTorColors.navy950,
                    ),
                )
                // The consent sentence turns to the error colour only after a submit attempt while
                // the box is unchecked. Before the first press, submittedState is false, so it
                // stays in the normal colour.
                TermsAcceptanceText(
                    showError = submittedState.value && !acceptedState.value,
                    onTermsClick = onTermsClick,
                    modifier = Modifier.weight(1f),
                )
            }
            // Example: the user checks the box and presses the button, so submittedState becomes
            // true, and then unchecks the box. Now submitted is true and accepted is false, so
            // this message and the red sentence appear, and the button is disabled.
            if (submittedState.value && !acceptedState.value) {
                Text("پذیرش قوانین برای ادامه ضروری است.", color = GaltaTorColors.error, style = MaterialTheme.typography.labelMedium, textAlign = TextAlign.Right, modifier = Modifier.fillMaxWidth())
            }
            Spacer(Modifier.height(12.dp))
        }

        // This box is aligned to the bottom of the outer box rather than placed in the scroll
        // column. The button therefore stays visible while the form scrolls.
        Box(Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            // The button is enabled only while the terms box is checked. Every enabled press still
            // runs full validation inside submitRegistration.
            GaltaTorPrimaryButton(
                text = "ادامه",
                leadingIcon = "‹",
                onClick = {
                    submitRegistration(
                        onCompleted = onCompleted,
                        submittedState = submittedState,
                        fullNameState = fullNameState,
                        mobileState = mobileState,
                        pinState = pinState,
                        repeatedPinState = repeatedPinState,
                        issuerState = issuerState,
                        professionalGradeState = professionalGradeState,
                        acceptedState = acceptedState,
                        licenseNumberState = licenseNumberState,
                    )
                },
                enabled = acceptedState.value,
            )
        }
    }
}

/**
 * Draws one single-line outlined input for the form. isError and supportingText both come from the
 * same error argument: a non-null string outlines the field in the error colour and shows the text
 * below, while null gives a normal field with no supporting slot. The modifier is applied to the
 * text field itself rather than the wrapping column, so a focusRequester passed in attaches to the
 * editable field. The keyboard's Next action calls onNext only when one is supplied.
 */
@Composable
private fun SignupField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    icon: ImageVector,
    keyboardType: KeyboardType = KeyboardType.Text,
    secure: Boolean = false,
    showValue: Boolean = false,
    onToggleSecure: (() -> Unit)? = null,
    error: String? = null,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Next,
    onNext: (() -> Unit)? = null,
    readOnly: Boolean = false,
) {
    Column(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            readOnly = readOnly,
            label = { Text(label) },
            singleLine = true,
            shape = RoundedCornerShape(14.dp),
            isError = error != null,
            supportingText = error?.let { { Text(it) } },
            leadingIcon = { Icon(icon, contentDescription = null) },
            trailingIcon = {
                if (onToggleSecure == null) {
                    // A field with neither a toggle nor readOnly gets an empty trailing slot.
                    if (readOnly) Icon(Icons.Outlined.VerifiedUser, contentDescription = "تأییدشده")
                } else {
                    // The button label flips with showValue, but the flag itself is flipped by the
                    // caller's onToggleSecure.
                    TextButton(onClick = onToggleSecure) { Text(if (showValue) "پنهان" else "نمایش") }
                }
            },
            visualTransformation = if (secure && !showValue) PasswordVisualTransformation() else VisualTransformation.None,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
            keyboardActions = androidx.compose.foundation.text.KeyboardActions(onNext = { onNext?.invoke() }),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = GaltaTorColors.textPrimary,
                unfocusedTextColor = GaltaTorColors.textPrimary,
                focusedContainerColor = GaltaTorColors.surface,
                unfocusedContainerColor = GaltaTorColors.surface,
                focusedBorderColor = GaltaTorColors.gold500,
                unfocusedBorderColor = GaltaTorColors.gold200,
                focusedLabelColor = GaltaTorColors.gold500,
                unfocusedLabelColor = GaltaTorColors.textMuted,
                cursorColor = GaltaTorColors.gold500,
                errorBorderColor = GaltaTorColors.error,
                errorSupportingTextColor = GaltaTorColors.error,
                disabledTextColor = GaltaTorColors.textMuted,
                disabledContainerColor = GaltaTorColors.surface,
                disabledBorderColor = GaltaTorColors.gold200,
                disabledLabelColor = GaltaTorColors.textMuted,
            ),
            modifier = modifier.fillMaxWidth(),
        )
    }
}

/**
 * Builds the consent sentence as one annotated string in three spans. Only the middle span is a
 * link, and tapping it calls onTermsClick. The surrounding spans switch to the error colour when
 * showError is true. The link always keeps its own link colour, so it stays recognisable even
 * while the sentence is shown as an error.
 */
@Composable
private fun TermsAcceptanceText(
    showError: Boolean,
    onTermsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Text(
        text = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = if (showError) GaltaTorColors.error else GaltaTorColors.textSecondary,
                    fontSize = 12.sp,
                ),
            ) {
                append("با ایجاد حساب کاربری، با ")
            }
            // LinkAnnotation.Clickable handles the tap itself instead of opening a URL, so
            // navigation to the terms is left entirely to onTermsClick.
            withLink(
                LinkAnnotation.Clickable(
                    tag = "terms",
                    linkInteractionListener = {
                        onTermsClick()
                    },
                    styles = TextLinkStyles(
                        style = SpanStyle(color = GaltaTorColors.gold400, fontSize = 12.sp),
                    ),
                ),
            ) {
                append("قوانین و مقررات پرداخت")
            }
            withStyle(
                SpanStyle(
                    color = if (showError) GaltaTorColors.error else GaltaTorColors.textSecondary,
                    fontSize = 12.sp,
                ),
            ) {
                append(" لیگال پلاس موافقت می‌کنید.")
            }
        },
        textAlign = TextAlign.Right,
        modifier = modifier,
    )
}

/**
 * Runs on each enabled button press. It snapshots every field into one result, validates it with
 * validateLawyerQuickSignup and raises the submitted flag. Only when validation passes is the
 * result handed to onCompleted. No field state is cleared or changed, whatever the outcome.
 */
private fun submitRegistration(
    onCompleted: (LawyerQuickSignupResult) -> Unit,
    submittedState: MutableState<Boolean>,
    fullNameState: MutableState<String>,
    mobileState: MutableState<String>,
    pinState: MutableState<String>,
    repeatedPinState: MutableState<String>,
    issuerState: MutableState<String>,
    professionalGradeState: MutableState<String>,
    acceptedState: MutableState<Boolean>,
    licenseNumberState: MutableState<String>,
) {
    // All values are read at press time. The payload holds both the PIN and its repeat, so any
    // check that they match is left to the validator rather than done here.
    val payload = LawyerQuickSignupResult(
        fullName = fullNameState.value,
        mobileNumber = mobileState.value,
        pin = pinState.value,
        repeatedPin = repeatedPinState.value,
        selectedIssuer = issuerState.value,
        professionalGrade = professionalGradeState.value,
        acceptedTerms = acceptedState.value,
        licenseOrIdNumber = licenseNumberState.value,
    )
    val validation = validateLawyerQuickSignup(payload)
    // This flag is set on every press, valid or not, so the form's terms warning can turn on after
    // the first attempt. It is never reset in this function.
    submittedState.value = true
    // When validation fails, nothing else happens here: onCompleted is skipped and the user stays
    // on the form with the entered values intact.
    if (validation.isValid) {
        onCompleted(payload)
    }
}
