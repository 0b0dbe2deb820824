/*
 * Forwards save, reload and registration seeding calls unchanged to the profile repository and
 * exposes its profile flow. It holds no state of its own, so every result shows up only as a new
 * value on profile.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.data.profile.LawyerProfileRepository
import kotlinx.coroutines.flow.StateFlow

class LawyerProfileViewModel(
    private val repository: LawyerProfileRepository
) {
    val profile: StateFlow<LawyerProfile> = repository.profile

    fun save(profile: LawyerProfile) {
        repository.save(profile)
    }

    fun reload() {
        repository.reload()
    }

    /**
     * Every field defaults to an empty string, so callers pass only the values they have, and
     * named arguments keep the five strings in order.
     */
    fun seedRegistrationData(
        fullName: String = "",
        mobile: String = "",
        licenseNumber: String = "",
        issuer: String = "",
        professionalGrade: String = ""
    ) {
        repository.seedRegistrationData(
            fullName = fullName,
            mobile = mobile,
            licenseNumber = licenseNumber,
            issuer = issuer,
            professionalGrade = professionalGrade
        )
    }
}
