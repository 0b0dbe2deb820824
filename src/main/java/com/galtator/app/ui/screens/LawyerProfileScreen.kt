/*
 * Shows a lawyer's saved profile and switches in place to an edit form. The screen holds only the
 * editing flag. The editor keeps its own copy of every field in remembered state, validates them
 * on save, and then launches LawyerProfileEditSave with those states, onSave and the photo flags.
 * Cancelling goes through cancelEditing, which restores the saved photo URI and discards a newly
 * picked file on the IO dispatcher before leaving. The helpers below supply shared layout pieces,
 * Persian digit conversion, and named getters and setters over the form's string states.
 */
package com.galtator.app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.data.profile.LawyerLicenseIssuer
import com.galtator.app.data.profile.LawyerProfessionalGrade
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.domain.media.ProfilePhotoFileStore
import com.galtator.app.ui.components.GaltaTorBackGlyph
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.components.ProfilePhoto
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.validators.GaltaTorValidators
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The lawyer's profile: the saved details, and an edit form that hands the edited profile to onSave
 * once the required fields pass and any pending photo is committed.
 */
@Composable
fun LawyerProfileScreen(
    profile: LawyerProfile,
    onBack: () -> Unit,
    onSave: (LawyerProfile) -> Unit,
) {
    // rememberSaveable keeps edit mode across configuration changes such as rotation. The editor's
    // field states use plain remember, so they start again from profile whenever the editor is
    // recreated.
    var editing by rememberSaveable { mutableStateOf(false) }
    GaltaTorBackground {
        // Scroll comes before the inner padding, so the 18 dp padding scrolls with the content
        // instead of framing a fixed viewport.
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding().verticalScroll(rememberScrollState()).padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                GaltaTorText(
                    text = if (editing) "ویرایش پروفایل" else "پروفایل وکیل",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.headlineMedium,
                    fontWeight = FontWeight.Bold,
                    color = GaltaTorColors.textPrimary,
                    textAlign = TextAlign.Right,
                )
                IconButton(onClick = onBack) { GaltaTorBackGlyph() }
            }
            if (editing) {
                // Both callbacks drop back to the read-only view; onSave runs first, so the parent
                // gets the edited profile before the form leaves composition.
                LawyerProfileEditor(profile, onSave = { onSave(it); editing = false }, onCancel = { editing = false })
            } else {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    ProfilePhoto(profile.photoUri, profile.fullName, profile.issuer, Modifier.size(96.dp))
                }
                GaltaTorText(profile.fullName, modifier = Modifier.fillMaxWidth(), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = GaltaTorColors.gold300, textAlign = TextAlign.Center)
                GaltaTorText(profile.professionalTitle, modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.textSecondary, textAlign = TextAlign.Center)
                GaltaTorGlassCard(Modifier.fillMaxWidth()) {
                    // When fromStored finds no match and returns null, the placeholder text is
                    // shown instead of a title.
                    LawyerProfileDetailsContent(
                        LawyerLicenseIssuer.fromStored(profile.issuer)?.title ?: "تکمیل نشده",
                        LawyerProfessionalGrade.fromStored(profile.professionalGrade)?.title ?: "تکمیل نشده",
                        profile,
                    )()
                }
                // The specialties card is left out entirely when the text is blank, including when
                // it holds only whitespace.
                if (profile.specialties.isNotBlank()) {
                    GaltaTorGlassCard(Modifier.fillMaxWidth()) { LawyerProfileSpecialtiesContent(profile)() }
                }
                GaltaTorPrimaryButton(text = "ویرایش پروفایل", onClick = { editing = true })
            }
        }
    }
}

/**
 * Holds a working copy of each profile field, so edits stay local until save. Errors appear only
 * after the first save attempt, and further save taps are ignored while a photo commit is running.
 */
@Composable
private fun LawyerProfileEditor(profile: LawyerProfile, onSave: (LawyerProfile) -> Unit, onCancel: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val fullName = remember { mutableStateOf(profile.fullName) }
    val professionalTitle = remember { mutableStateOf(profile.professionalTitle) }
    val licenseNumber = remember { mutableStateOf(profile.licenseNumber) }
    val licenseExpiryDate = remember { mutableStateOf(profile.licenseExpiryDate) }
    val issuer = remember { mutableStateOf(profile.issuer) }
    // An empty value means no issuer change is waiting for confirmation; any non-blank value shows
    // the confirm card above the form.
    val pendingIssuer = remember { mutableStateOf("") }
    val professionalGrade = remember { mutableStateOf(profile.professionalGrade) }
    val phone = remember { mutableStateOf(profile.phone) }
    val email = remember { mutableStateOf(profile.email) }
    val officeAddress = remember { mutableStateOf(profile.officeAddress) }
    val specialties = remember { mutableStateOf(profile.specialties) }
    val photoUri = remember { mutableStateOf(profile.photoUri) }
    // Holds the message from a failed photo commit; null hides it.
    val photoError = remember { mutableStateOf<String?>(null) }
    // True while a save is committing the photo. It blocks a second save and makes cancelEditing
    // return without doing anything.
    val isCommittingPhoto = remember { mutableStateOf(false) }
    // Set on the first save tap and never reset here, so from then on every field is checked again
    // on each recomposition as the user types.
    var submitted by remember { mutableStateOf(false) }

    // A changed issuer waits in pendingIssuer until the user confirms it.
    if (pendingIssuer.value.isNotBlank()) {
        GaltaTorGlassCard(Modifier.fillMaxWidth(), tint = GaltaTorColors.glassSurfaceStrong) { Column {
            GaltaTorText("مرجع صدور پروانه تغییر کند؟", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.textPrimary, textAlign = TextAlign.Right)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Confirming copies the pending value into issuer and then clears it, which hides
                // the card. Cancelling only clears it, so issuer keeps its old value.
                GaltaTorSecondaryButton(text = "تغییر", onClick = { issuer.setIssuer(pendingIssuer.value); pendingIssuer.setPendingIssuer("") }, modifier = Modifier.weight(1f))
                GaltaTorSecondaryButton(text = "انصراف", onClick = { pendingIssuer.setPendingIssuer("") }, modifier = Modifier.weight(1f))
            }
        } }
    }
    // Every error below stays null until submitted is true, so a fresh form shows no red text.
    val required = "این مورد الزامی است."
    fun requiredError(value: String) = if (submitted && value.isBlank()) required else null
    val fullNameError = if (submitted) GaltaTorValidators.validateFullName(fullName.value) else null
    val phoneError = if (submitted) GaltaTorValidators.validateIranMobile(phone.value) else null
    // Issuer and grade must map to a known entry through fromStored; being non-blank is not
    // enough.
    val issuerError = if (submitted && LawyerLicenseIssuer.fromStored(issuer.value) == null) required else null
    val gradeError = if (submitted && LawyerProfessionalGrade.fromStored(professionalGrade.value) == null) required else null
    // Email is optional. Blank passes; otherwise the only check is that it contains an '@'.
    val emailError = if (submitted && email.value.isNotBlank() && !email.value.contains('@')) "ایمیل معتبر نیست." else null
    // The card gets the states themselves rather than their values, so its fields can write the
    // user's edits back into them.
    LawyerProfileEditCardContent(
        fullName, fullNameError, professionalTitle, requiredError(professionalTitle.value),
        licenseNumber, requiredError(licenseNumber.value), licenseExpiryDate, requiredError(licenseExpiryDate.value),
        profile, issuer, pendingIssuer, issuerError, professionalGrade, gradeError,
        phone, phoneError, email, emailError, officeAddress, specialties,
    ).Content()
    photoError.value?.let { GaltaTorText(it, modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.error, textAlign = TextAlign.Right) }
    // valid repeats every rule directly instead of reading the error values above. submitted is
    // set in this same click, and those values were computed in an earlier composition. For
    // example, a blank license number with everything else valid makes valid false: nothing is
    // saved, and the next composition shows its required error.
    GaltaTorPrimaryButton(
        text = "ذخیره پروفایل",
        onClick = {
            submitted = true
            val valid = GaltaTorValidators.validateFullName(fullName.value) == null &&
                GaltaTorValidators.validateIranMobile(phone.value) == null &&
                listOf(professionalTitle.value, licenseNumber.value, licenseExpiryDate.value).none { it.isBlank() } &&
                LawyerLicenseIssuer.fromStored(issuer.value) != null &&
                LawyerProfessionalGrade.fromStored(professionalGrade.value) != null &&
                (email.value.isBlank() || email.value.contains('@'))
            if (valid && !isCommittingPhoto.value) {
                // Set before launching, so a second tap that comes before the coroutine starts
                // sees the flag and is ignored.
                isCommittingPhoto.value = true
                // rememberCoroutineScope ties the save to this composition, so it is cancelled if
                // the editor leaves composition.
                scope.launch {
                    LawyerProfileEditSave(
                        context, profile, photoUri, onSave, fullName, professionalTitle, licenseNumber, licenseExpiryDate,
                        issuer, professionalGrade, phone, email, officeAddress, specialties, photoError, isCommittingPhoto,
                    )()
                }
            }
        },
    )
    // The handler is rebuilt only when a new profile arrives. The states it captures are the same
    // remembered objects across recompositions, so it reads current values.
    GaltaTorSecondaryButton(
        text = "انصراف",
        onClick = remember(profile) { LawyerProfileEditCancel(scope, isCommittingPhoto, onCancel, context, profile, photoUri) },
    )
}

/** Leaves the form without saving; a photo picked meanwhile is dropped, the saved one stays. */
internal fun cancelEditing(
    scope: CoroutineScope,
    isCommittingPhoto: MutableState<Boolean>,
    onCancel: () -> Unit,
    context: Context,
    profile: LawyerProfile,
    photoUri: MutableState<String>,
) {
    // A commit in progress decides the photo itself; cancelling then would race it.
    if (isCommittingPhoto.value) return
    // The picked URI is captured before photoUri is reset, because the discard call needs the
    // picked value after the form has already gone back to the saved one.
    val selected = photoUri.value
    // Reset at once, so the form shows the saved photo even before the file work finishes.
    photoUri.value = profile.photoUri
    // onCancel runs only after discardPending returns in this coroutine, so the form closes after
    // the file work. The IO dispatcher keeps that file work off the main thread.
    scope.launch {
        withContext(Dispatchers.IO) { ProfilePhotoFileStore.discardPending(context.filesDir, selected, profile.photoUri) }
        onCancel()
    }
}

/**
 * Required sections get " *" appended to their text. Titles are right-aligned to match the other
 * right-aligned Persian text in the form.
 */
@Composable
internal fun SectionTitle(text: String, required: Boolean = false) {
    GaltaTorText(
        text = if (required) "$text *" else text,
        modifier = Modifier.fillMaxWidth(),
        color = GaltaTorColors.gold300,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Right,
        style = MaterialTheme.typography.titleMedium,
    )
}

/**
 * The icon has no content description. The label follows it, and the value takes the remaining
 * width, aligned to the end.
 */
@Composable
internal fun ProfileDetailRow(icon: ImageVector, label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, tint = GaltaTorColors.gold400, modifier = Modifier.size(22.dp))
        Spacer(Modifier.width(10.dp))
        GaltaTorText(label, color = GaltaTorColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
        GaltaTorText(value, modifier = Modifier.weight(1f), color = GaltaTorColors.textPrimary, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.End)
    }
}

/**
 * A thin divider in the soft border color, for separating detail rows.
 */
@Composable
internal fun ProfileDivider() {
    HorizontalDivider(color = GaltaTorColors.borderSoft)
}

/** Western and Arabic-Indic digits become Persian ones; everything else is kept. */
internal fun toPersianDigits(text: String): String = buildString {
    // Each digit's offset from its own zero is added to the Persian zero, so '7' and '٧' both
    // become '۷'. This works because each digit set is ten consecutive code points.
    text.forEach { c ->
        append(
            when (c) {
                in '0'..'9' -> '۰' + (c - '0')
                in '٠'..'٩' -> '۰' + (c - '٠')
                else -> c
            }
        )
    }
}

/**
 * Getters, one per form field; each returns the state's current value unchanged.
 */
internal fun fullNameValue(state: MutableState<String>): String = state.value
internal fun professionalTitleValue(state: MutableState<String>): String = state.value
internal fun licenseNumberValue(state: MutableState<String>): String = state.value
internal fun licenseExpiryDateValue(state: MutableState<String>): String = state.value
internal fun issuerValue(state: MutableState<String>): String = state.value
internal fun professionalGradeValue(state: MutableState<String>): String = state.value
internal fun phoneValue(state: MutableState<String>): String = state.value
internal fun emailValue(state: MutableState<String>): String = state.value
internal fun officeAddressValue(state: MutableState<String>): String = state.value
internal fun specialtiesValue(state: MutableState<String>): String = state.value

/**
 * Setters matching the getters; each overwrites the state's value, which recomposes anything
 * reading it. setPendingIssuer("") is how the issuer confirm card is dismissed.
 */
internal fun MutableState<String>.setFullName(value: String) { this.value = value }
internal fun MutableState<String>.setProfessionalTitle(value: String) { this.value = value }
internal fun MutableState<String>.setLicenseNumber(value: String) { this.value = value }
internal fun MutableState<String>.setLicenseExpiryDate(value: String) { this.value = value }
internal fun MutableState<String>.setIssuer(value: String) { this.value = value }
internal fun MutableState<String>.setPendingIssuer(value: String) { this.value = value }
internal fun MutableState<String>.setProfessionalGrade(value: String) { this.value = value }
internal fun MutableState<String>.setPhone(value: String) { this.value = value }
internal fun MutableState<String>.setEmail(value: String) { this.value = value }
internal fun MutableState<String>.setOfficeAddress(value: String) { this.value = value }
internal fun MutableState<String>.setSpecialties(value: String) { this.value = value }
