/*
 * Holds the lawyer's profile as plain strings; name and title default to non-empty values, while
 * every other field defaults to empty.
 */
package com.galtator.app.data.profile

data class LawyerProfile(
    val fullName: String = "آرش رضایی",
    val professionalTitle: String = "وکیل پایه یک دادگستری",
    val licenseNumber: String = "",
    val licenseExpiryDate: String = "",
    val issuer: String = "",
    val professionalGrade: String = "",
    val phone: String = "",
    val email: String = "",
    val officeAddress: String = "",
    val specialties: String = "",
    val photoUri: String = ""
)
