/*
 * Finishes an edit by first committing the pending photo through ProfilePhotoFileStore, and only
 * then building a new LawyerProfile from the form states for onSave. The value returned by commit
 * becomes photoUri. Issuer and professionalGrade are copied as is, while the other text fields are
 * trimmed, so " Ali " becomes "Ali". If commit throws, onSave is skipped and photoError gets a
 * message. In both cases isCommittingPhoto ends false.
 */
package com.galtator.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.domain.media.ProfilePhotoFileStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LawyerProfileEditSave(
    private val context: Context,
    private val profile: LawyerProfile,
    private val photoUri: MutableState<String>,
    private val onSave: (LawyerProfile) -> Unit,
    private val fullName: MutableState<String>,
    private val professionalTitle: MutableState<String>,
    private val licenseNumber: MutableState<String>,
    private val licenseExpiryDate: MutableState<String>,
    private val issuer: MutableState<String>,
    private val professionalGrade: MutableState<String>,
    private val phone: MutableState<String>,
    private val email: MutableState<String>,
    private val officeAddress: MutableState<String>,
    private val specialties: MutableState<String>,
    private val photoError: MutableState<String?>,
    private val isCommittingPhoto: MutableState<Boolean>
) {
            suspend operator fun invoke() {
                // Commit the pending photo on the IO dispatcher; the profile is saved only if that succeeds.
                runCatching {
                    // Moves the file work to the IO dispatcher, and the onSuccess and onFailure
                    // blocks then run back in the caller's context, where state and onSave are
                    // touched.
                    withContext(Dispatchers.IO) {
                        ProfilePhotoFileStore.commit(
                            context.filesDir,
                            photoUri.value,
                            profile.photoUri
                        )
                    }
                }.onSuccess { committedPhoto ->
                    onSave(
                        LawyerProfile(
                            fullName = fullName.value.trim(),
                            professionalTitle = professionalTitle.value.trim(),
                            licenseNumber = licenseNumber.value.trim(),
                            licenseExpiryDate = licenseExpiryDate.value.trim(),
                            issuer = issuer.value,
                            professionalGrade = professionalGrade.value,
                            phone = phone.value.trim(),
                            email = email.value.trim(),
                            officeAddress = officeAddress.value.trim(),
                            specialties = specialties.value.trim(),
                            photoUri = committedPhoto
                        )
                    )
                }.onFailure {
                    // The Persian message says the final image save failed and the previous image
                    // was kept unchanged.
                    photoError.value = "ذخیره نهایی تصویر انجام نشد. تصویر قبلی بدون تغییر حفظ شد."
                }
                // Runs after both branches, so a failed commit does not leave the flag set.
                isCommittingPhoto.value = false
            }
}
