/*
 * Renders a right-to-left signup form for lawyers and turns its field values into a
 * LawyerQuickSignupResult. LawyerQuickSignupScreen keeps every field in saveable state and passes
 * each value and its error message to the private SignupField. TermsAcceptanceText sits next to
 * the terms checkbox. Errors stay hidden until the first press of the submit button sets
 * submitted; after that they are recomputed on every recomposition, so they update as the user
 * types. onCompleted is called only from submit, and only when every check passes, while onBack
 * and onTermsClick go straight to their clickable elements.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.data.personalization.GaltaTorLanguageId
import com.galtator.app.data.profile.LawyerLicenseIssuer
import com.galtator.app.data.profile.LawyerProfessionalGrade
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.i18n.LocalGaltaTorLanguage
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.validators.GaltaTorValidators

/**
 * Holds the whole form state. The caller receives navigation events through onBack and
 * onTermsClick, and the finished data through onCompleted, which may never fire if the form is
 * never valid.
 */
@Composable
fun LawyerQuickSignupScreen(
    onBack: () -> Unit,
    onTermsClick: () -> Unit,
    onCompleted: (LawyerQuickSignupResult) -> Unit,
    initialMobile: String = "",
) {
    var fullName by rememberSaveable { mutableStateOf("") }
    // Keying on initialMobile resets the field to the new value whenever the caller passes a
    // different initialMobile. Otherwise the saved value survives recomposition and configuration
    // changes.
    var mobile by rememberSaveable(initialMobile) { mutableStateOf(initialMobile) }
    var pin by rememberSaveable { mutableStateOf("") }
    var repeatedPin by rememberSaveable { mutableStateOf("") }
    var licenseNumber by rememberSaveable { mutableStateOf("") }
    var issuer by rememberSaveable { mutableStateOf("") }
    var professionalGrade by rememberSaveable { mutableStateOf("") }
    var accepted by rememberSaveable { mutableStateOf(false) }
    // One flag drives both pin fields, so tapping either eye icon reveals or hides both at once.
    var showPin by rememberSaveable { mutableStateOf(false) }
    // Stays false until the first submit and is never reset, so every error below is null before
    // that first press.
    var submitted by rememberSaveable { mutableStateOf(false) }

    // Attached to the repeat-pin field and requested from the pin field's onFilled, moving focus
    // forward once the pin is typed.
    val repeatedPinFocusRequester = remember { FocusRequester() }
    val nameError = if (submitted) GaltaTorValidators.validateFullName(fullName) else null
    val mobileError = if (submitted) GaltaTorValidators.validateIranMobile(mobile) else null
    val pinError = if (submitted) GaltaTorValidators.validatePin(pin) else null
    // Compares the raw strings with no trimming. Two empty fields are equal and give no repeat
    // error; in that case the empty pin is left to pinError.
    val repeatError = if (submitted && repeatedPin != pin) "\u062a\u06a9\u0631\u0627\u0631 \u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u06cc\u06a9\u0633\u0627\u0646 \u0646\u06cc\u0633\u062a." else null
    // issuer and professionalGrade are free text here. An error shows whenever fromStored returns
    // null for the typed string.
    val issuerError = if (submitted && LawyerLicenseIssuer.fromStored(issuer) == null) {
        "\u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0627\u0646\u0648\u0646 \u0648\u06a9\u0644\u0627 \u06cc\u0627 \u0645\u0631\u06a9\u0632 \u0648\u06a9\u0644\u0627 \u0627\u0644\u0632\u0627\u0645\u06cc \u0627\u0633\u062a."
    } else null
    val professionalGradeError = if (submitted && LawyerProfessionalGrade.fromStored(professionalGrade) == null) {
        "\u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0627\u0631\u0622\u0645\u0648\u0632 \u06cc\u0627 \u0648\u06a9\u06cc\u0644 \u067e\u0627\u06cc\u0647 \u06cc\u06a9 \u0627\u0644\u0632\u0627\u0645\u06cc \u0627\u0633\u062a."
    } else null

    // Marks the form as submitted so errors show, and reports the result only when every field is valid.
    fun submit() {
        // Set first so that the error values, which read this state, appear on the next
        // recomposition even when validation fails.
        submitted = true
        // Re-runs the checks instead of reading the error values above. On the first press those
        // values were computed while submitted was still false, so they would all be null. The
        // accepted flag has no error value of its own and is checked only here.
        if (
            GaltaTorValidators.validateFullName(fullName) == null &&
            GaltaTorValidators.validateIranMobile(mobile) == null &&
            GaltaTorValidators.validatePin(pin) == null &&
            repeatedPin == pin &&
            LawyerLicenseIssuer.fromStored(issuer) != null &&
            LawyerProfessionalGrade.fromStored(professionalGrade) != null &&
            accepted
        ) {
            // fullName, mobile and licenseNumber are trimmed; pin, issuer and professionalGrade
            // are passed as typed. The two consent versions are fixed strings sent with every
            // result.
            onCompleted(
                LawyerQuickSignupResult(
                    fullName = fullName.trim(),
                    mobile = mobile.trim(),
                    pin = pin,
                    licenseNumber = licenseNumber.trim(),
                    issuer = issuer,
                    professionalGrade = professionalGrade,
                    acceptedTermsVersion = "1.8",
                    acceptedNonBrokerageConsentVersion = "1.2",
                ),
            )
        }
    }

    // Forces right-to-left layout for the whole screen regardless of device locale. Rows and icons
    // therefore lay out from the right.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        GaltaTorBackground {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp, vertical = 16.dp),
            ) {
                // The auto-mirrored arrow flips under the forced RTL direction. It has no content
                // description.
                IconButton(onClick = onBack) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                        tint = GaltaTorColors.gold400,
                    )
                }
                SignupField(
                    value = fullName,
                    onValueChange = { fullName = it },
                    hint = "نام و نام خانوادگی",
                    icon = Icons.Filled.Person,
                    error = nameError,
                    imeAction = ImeAction.Next,
                )
                SignupField(
                    value = mobile,
                    onValueChange = { mobile = it },
                    hint = "شماره موبایل",
                    icon = Icons.Filled.Phone,
                    keyboardType = KeyboardType.Phone,
                    error = mobileError,
                    imeAction = ImeAction.Next,
                )
                // onFilled fires when the pin reaches four characters and moves focus to the
                // repeat field.
                SignupField(
                    value = pin,
                    onValueChange = { pin = it },
                    hint = "رمز عبور",
                    icon = Icons.Filled.Lock,
                    keyboardType = KeyboardType.NumberPassword,
                    isPassword = true,
                    visible = showPin,
                    onVisibility = { showPin = !showPin },
                    error = pinError,
                    imeAction = ImeAction.Next,
                    onFilled = { repeatedPinFocusRequester.requestFocus() },
                )
                // This modifier is applied by SignupField to its wrapping Column, not directly to
                // the text field.
                SignupField(
                    value = repeatedPin,
                    onValueChange = { repeatedPin = it },
                    hint = "تکرار رمز عبور",
                    icon = Icons.Filled.Lock,
                    keyboardType = KeyboardType.NumberPassword,
                    isPassword = true,
                    visible = showPin,
                    onVisibility = { showPin = !showPin },
                    error = repeatError,
                    modifier = Modifier.focusRequester(repeatedPinFocusRequester),
                    imeAction = ImeAction.Next,
                )
                // Has no error value and is not part of the submit checks. Only trimming is
                // applied to it.
                SignupField(
                    value = licenseNumber,
                    onValueChange = { licenseNumber = it },
                    hint = "شماره پروانه وکالت",
                    icon = Icons.Filled.AccountBox,
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                )
                SignupField(
                    value = issuer,
                    onValueChange = { issuer = it },
                    hint = "کانون یا مرکز وکلا",
                    icon = Icons.Filled.Home,
                    error = issuerError,
                    imeAction = ImeAction.Next,
                )
                // Uses the default ImeAction.Done, since it is the last text field in the form.
                SignupField(
                    value = professionalGrade,
                    onValueChange = { professionalGrade = it },
                    hint = "پایه وکالت",
                    icon = Icons.Filled.Star,
                    error = professionalGradeError,
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(
                        checked = accepted,
                        onCheckedChange = { accepted = it },
                    )
                    // Turns the terms text red only after a submit attempt with the box unchecked.
                    TermsAcceptanceText(
                        hasError = submitted && !accepted,
                        onClick = onTermsClick,
                        modifier = Modifier.weight(1f),
                    )
                }
                // Refers to the local submit function, which captures the current state values of
                // this composition.
                Button(
                    onClick = ::submit,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                ) {
                    Text("ثبت نام")
                }
            }
        }
    }
}

/**
 * Wraps one outlined text field plus an optional error line beneath it. Password masking, the
 * visibility toggle and the four-character callback switch on only when the matching parameters
 * are supplied. readOnly defaults to false and is not set by any caller in this file.
 */
@Composable
private fun SignupField(
    value: String,
    onValueChange: (String) -> Unit,
    hint: String,
    icon: ImageVector,
    keyboardType: KeyboardType = KeyboardType.Text,
    isPassword: Boolean = false,
    visible: Boolean = false,
    onVisibility: (() -> Unit)? = null,
    error: String? = null,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Done,
    onFilled: (() -> Unit)? = null,
    readOnly: Boolean = false,
) {
    // Right-aligned bold text for the typed value, at the same size and line height as the
    // placeholder so the field does not shift when text replaces the hint.
    val persianNumberTextStyle = MaterialTheme.typography.bodyLarge.copy(
        fontSize = 16.sp,
        lineHeight = 22.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Right,
    )
    val placeholderTextStyle = MaterialTheme.typography.bodyLarge.copy(
        fontSize = 16.sp,
        lineHeight = 22.sp,
        fontWeight = FontWeight.SemiBold,
    )
    // The caller's modifier goes on this outer Column. The text field itself always fills the
    // width at a fixed 56dp height.
    Column(modifier = modifier.fillMaxWidth().padding(bottom = 3.dp)) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().height(56.dp),
            singleLine = true,
            readOnly = readOnly,
            textStyle = persianNumberTextStyle,
            placeholder = { Text(hint, style = placeholderTextStyle, textAlign = TextAlign.Right) },
            isError = error != null,
            visualTransformation = if (isPassword && !visible) PasswordVisualTransformation() else VisualTransformation.None,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = imeAction,
            ),
            leadingIcon = {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = GaltaTorColors.gold400,
                )
            },
            trailingIcon = if (isPassword) {
                {
                    // When isPassword is true but no onVisibility is given, the icon still shows
                    // but tapping it does nothing.
                    IconButton(onClick = { onVisibility?.invoke() }) {
                        // Shows the crossed-out eye while the text is revealed, and the open eye
                        // while it is masked.
                        Icon(
                            imageVector = if (visible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                            contentDescription = null,
                            tint = GaltaTorColors.textSecondary,
                        )
                    }
                }
            } else null,
            shape = RoundedCornerShape(18.dp - 1.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = GaltaTorColors.textPrimary,
                unfocusedTextColor = GaltaTorColors.textPrimary,
                focusedContainerColor = GaltaTorColors.glassSurface,
                unfocusedContainerColor = GaltaTorColors.glassSurface,
                cursorColor = GaltaTorColors.gold400,
                focusedBorderColor = GaltaTorColors.gold400,
                unfocusedBorderColor = GaltaTorColors.borderStrong,
                focusedPlaceholderColor = GaltaTorColors.textSecondary,
                unfocusedPlaceholderColor = GaltaTorColors.textSecondary,
            ),
        )
        // Runs the callback once four characters have been entered.
        LaunchedEffect(value) {
            // Tests for exactly four characters, so typing a fifth does not fire again, but
            // deleting back to four does. The effect also runs when the field first enters
            // composition, so a restored four-character value fires it right away.
            if (value.length == 4) onFilled?.invoke()
        }
        // The message line is added only when present, so a field without an error takes up no
        // extra space beneath it.
        if (error != null) {
            Text(
                text = error,
                modifier = Modifier.fillMaxWidth().padding(top = 3.dp),
                color = GaltaTorColors.error,
                style = MaterialTheme.typography.labelMedium,
                textAlign = TextAlign.Right,
            )
        }
    }
}

/**
 * Shows the terms sentence with its terms phrase highlighted. The whole sentence is one click
 * target that calls onClick.
 */
@Composable
private fun TermsAcceptanceText(
    hasError: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only English gets the English sentence; every other language falls back to the Persian text.
    val english = LocalGaltaTorLanguage.current == GaltaTorLanguageId.English
    val fullText = if (english) "I have read and accept the Terms & Conditions" else "\u0642\u0648\u0627\u0646\u06cc\u0646 \u0648 \u0645\u0642\u0631\u0631\u0627\u062a \u0631\u0627 \u0645\u0637\u0627\u0644\u0639\u0647 \u06a9\u0631\u062f\u0645 \u0648 \u0645\u06cc\u200c\u067e\u0630\u06cc\u0631\u0645"
    val highlighted = if (english) "Terms & Conditions" else "\u0642\u0648\u0627\u0646\u06cc\u0646 \u0648 \u0645\u0642\u0631\u0631\u0627\u062a"
    // Finds where the phrase starts inside the sentence. For English, "Terms & Conditions" (18
    // characters) starts at index 27 of the 45-character sentence, so the highlighted range is 27
    // until 45.
    val start = fullText.indexOf(highlighted)
    // Overrides the screen-wide RTL direction so English text lays out left to right inside this
    // element only.
    CompositionLocalProvider(
        LocalLayoutDirection provides if (english) LayoutDirection.Ltr else LayoutDirection.Rtl,
    ) {
        val annotatedText = buildAnnotatedString {
            append(fullText)
            // indexOf returns -1 when the phrase is absent, and the style is then skipped rather
            // than given a negative range.
            if (start >= 0) {
                addStyle(
                    SpanStyle(
                        color = GaltaTorColors.gold300,
                        fontWeight = FontWeight.Black,
                    ),
                    start,
                    start + highlighted.length,
                )
            }
        }
        // Color, alignment and text direction all follow the same english flag. This keeps the
        // English sentence left-aligned even though the surrounding screen is RTL.
        Text(
            text = annotatedText,
            modifier = modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(vertical = 8.dp),
            color = if (hasError) GaltaTorColors.error else GaltaTorColors.textPrimary,
            fontWeight = FontWeight.Bold,
            textAlign = if (english) TextAlign.Left else TextAlign.Right,
            style = MaterialTheme.typography.bodyMedium.copy(
                textDirection = if (english) TextDirection.Ltr else TextDirection.Rtl,
            ),
        )
    }
}
