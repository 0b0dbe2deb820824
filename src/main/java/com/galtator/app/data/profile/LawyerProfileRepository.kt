/*
 * Keeps the lawyer's profile in a private SharedPreferences file and exposes it as a StateFlow.
 * readProfile builds the state when the repository is constructed and again on reload. save
 * overwrites every key, while seedRegistrationData writes only fields whose stored value is
 * missing or blank. Both write paths trim or normalize their input, push the cleaned profile into
 * the flow, and then call the compliance scheduler's reconcile.
 */
package com.galtator.app.data.profile

import android.content.Context
import android.content.SharedPreferences
import com.galtator.app.notifications.ProfessionalComplianceScheduler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LawyerProfileRepository(context: Context) {
    /**
     * Kept only to construct the compliance scheduler after each change.
     */
    private val appContext = context.applicationContext

    private val preferences = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Filled from storage at construction, so preferences must stay declared above this line;
     * moved below it, readProfile would run before preferences is set.
     */
    private val _profile = MutableStateFlow(readProfile())
    val profile: StateFlow<LawyerProfile> = _profile.asStateFlow()

    /**
     * Re-reads every key from storage and replaces the emitted value, for use after preferences
     * were changed outside this class.
     */
    fun reload() {
        _profile.value = readProfile()
    }

    // Only fills in fields that have no stored value yet.
    fun seedRegistrationData(fullName: String = "", mobile: String = "", licenseNumber: String = "", issuer: String = "", professionalGrade: String = "") {
        // Starts from the current state and copies in each seeded field, so the flow is updated
        // once at the end.
        var latest = _profile.value
        var changed = false
        preferences.edit().apply {
            val safeFullName = fullName.trim()
            // Checks the stored value rather than the state, because readProfile replaces a blank
            // name with the default and the state's name is therefore never blank. Example: with
            // no stored name, an input of " X " stores and emits "X".
            if (safeFullName.isNotBlank() && (preferences.getString(KEY_FULL_NAME, null).isNullOrBlank())) {
                putString(KEY_FULL_NAME, safeFullName)
                latest = latest.copy(fullName = safeFullName)
                changed = true
            }

            val safeMobile = mobile.trim()
            if (safeMobile.isNotBlank() && (preferences.getString(KEY_PHONE, null).isNullOrBlank())) {
                putString(KEY_PHONE, safeMobile)
                latest = latest.copy(phone = safeMobile)
                changed = true
            }

            val safeLicenseNumber = licenseNumber.trim()
            if (safeLicenseNumber.isNotBlank() && (preferences.getString(KEY_LICENSE, null).isNullOrBlank())) {
                putString(KEY_LICENSE, safeLicenseNumber)
                latest = latest.copy(licenseNumber = safeLicenseNumber)
                changed = true
            }

            // The value is normalized before the blank check, so input that normalizes to blank is
            // not stored.
            val safeIssuer = LawyerLicenseIssuer.normalizeStorage(issuer)
            if (safeIssuer.isNotBlank() && (preferences.getString(KEY_ISSUER, null).isNullOrBlank())) {
                putString(KEY_ISSUER, safeIssuer)
                latest = latest.copy(issuer = safeIssuer)
                changed = true
            }

            val safeGrade = LawyerProfessionalGrade.normalizeStorage(professionalGrade)
            if (safeGrade.isNotBlank() && (preferences.getString(KEY_PROFESSIONAL_GRADE, null).isNullOrBlank())) {
                putString(KEY_PROFESSIONAL_GRADE, safeGrade)
                latest = latest.copy(professionalGrade = safeGrade)
                changed = true
            }

            // With no change the editor is dropped without being committed, so nothing is written.
            if (changed) apply()
        }
        // The flow and the scheduler are touched only when at least one field was seeded.
        if (changed) {
            _profile.value = latest
            ProfessionalComplianceScheduler(appContext).reconcile()
        }
    }

    /**
     * Overwrites every key, blank values included, so clearing a field in the passed profile also
     * clears it in storage.
     */
    fun save(profile: LawyerProfile) {
        val normalizedIssuer = LawyerLicenseIssuer.normalizeStorage(profile.issuer)
        val normalizedGrade = LawyerProfessionalGrade.normalizeStorage(profile.professionalGrade)
        // photoUri is stored exactly as given, while the other text fields are trimmed.
        preferences.edit()
            .putString(KEY_FULL_NAME, profile.fullName.trim())
            .putString(KEY_TITLE, profile.professionalTitle.trim())
            .putString(KEY_LICENSE, profile.licenseNumber.trim())
            .putString(KEY_LICENSE_EXPIRY, profile.licenseExpiryDate.trim())
            .putString(KEY_ISSUER, normalizedIssuer)
            .putString(KEY_PROFESSIONAL_GRADE, normalizedGrade)
            .putString(KEY_PHONE, profile.phone.trim())
            .putString(KEY_EMAIL, profile.email.trim())
            .putString(KEY_ADDRESS, profile.officeAddress.trim())
            .putString(KEY_SPECIALTIES, profile.specialties.trim())
            .putString(KEY_PHOTO_URI, profile.photoUri)
            .apply()

        // The state uses the same cleaned values as storage, except that a blank name or title is
        // stored blank but emitted as the default. readProfile applies the same fallback, so a
        // later reload yields the same profile.
        _profile.value = profile.copy(
            fullName = profile.fullName.trim().ifBlank { LawyerProfile().fullName },
            professionalTitle = profile.professionalTitle.trim().ifBlank { LawyerProfile().professionalTitle },
            licenseNumber = profile.licenseNumber.trim(),
            licenseExpiryDate = profile.licenseExpiryDate.trim(),
            issuer = normalizedIssuer,
            professionalGrade = normalizedGrade,
            phone = profile.phone.trim(),
            email = profile.email.trim(),
            officeAddress = profile.officeAddress.trim(),
            specialties = profile.specialties.trim()
        )
        // Runs only after the new state has been emitted.
        ProfessionalComplianceScheduler(appContext).reconcile()
    }

    /**
     * Missing keys read as empty, except name and title, which get their defaults. The extra
     * ifBlank also covers the empty string that save stores for a blank name or title.
     */
    private fun readProfile(): LawyerProfile {
        val fullName = preferences.getString(KEY_FULL_NAME, LawyerProfile().fullName).orEmpty()
        val professionalTitle = preferences.getString(KEY_TITLE, LawyerProfile().professionalTitle).orEmpty()
        // Issuer and grade are normalized on read as well as on write, so values stored in another
        // form come back normalized.
        return LawyerProfile(
            fullName = fullName.ifBlank { LawyerProfile().fullName },
            professionalTitle = professionalTitle.ifBlank { LawyerProfile().professionalTitle },
            licenseNumber = preferences.getString(KEY_LICENSE, "").orEmpty(),
            licenseExpiryDate = preferences.getString(KEY_LICENSE_EXPIRY, "").orEmpty(),
            issuer = LawyerLicenseIssuer.normalizeStorage(preferences.getString(KEY_ISSUER, "").orEmpty()),
            professionalGrade = LawyerProfessionalGrade.normalizeStorage(preferences.getString(KEY_PROFESSIONAL_GRADE, "").orEmpty()),
            phone = preferences.getString(KEY_PHONE, "").orEmpty(),
            email = preferences.getString(KEY_EMAIL, "").orEmpty(),
            officeAddress = preferences.getString(KEY_ADDRESS, "").orEmpty(),
            specialties = preferences.getString(KEY_SPECIALTIES, "").orEmpty(),
            photoUri = preferences.getString(KEY_PHOTO_URI, "").orEmpty()
        )
    }

    /**
     * These strings are the keys on disk; changing one leaves previously stored values unread.
     */
    private companion object {
        const val PREFS_NAME = "galtator_lawyer_profile"
        const val KEY_FULL_NAME = "full_name"
        const val KEY_TITLE = "professional_title"
        const val KEY_LICENSE = "license_number"
        const val KEY_LICENSE_EXPIRY = "license_expiry_date"
        const val KEY_ISSUER = "issuer"
        const val KEY_PROFESSIONAL_GRADE = "professional_grade"
        const val KEY_PHONE = "phone"
        const val KEY_EMAIL = "email"
        const val KEY_ADDRESS = "office_address"
        const val KEY_SPECIALTIES = "specialties"
        const val KEY_PHOTO_URI = "photo_uri"
    }
}
