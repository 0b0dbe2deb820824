/*
 * Renders six labelled detail rows for a lawyer profile in a fixed order, with a divider between
 * each pair. The issuer and grade titles come from the caller already resolved. The other four
 * values are read from the profile, and each falls back to a Persian placeholder when blank.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.material.icons.outlined.WorkspacePremium
import androidx.compose.runtime.Composable

import com.galtator.app.data.profile.LawyerProfile

internal class LawyerProfileDetailsContent(
    private val issuerTitle: String,
    private val professionalGradeTitle: String,
    private val profile: LawyerProfile
) {
    @Composable
    operator fun invoke() {
        Column {
            ProfileDetailRow(Icons.Outlined.Badge, "مرجع صدور پروانه", issuerTitle)
            ProfileDivider()
            ProfileDetailRow(Icons.Outlined.WorkspacePremium, "پایه وکیل", professionalGradeTitle)
            ProfileDivider()
            ProfileDetailRow(
                Icons.Outlined.CalendarMonth,
                "تاریخ اعتبار پروانه",
                toPersianDigits(profile.licenseExpiryDate.ifBlank { "تکمیل نشده" })
            )
            ProfileDivider()
            ProfileDetailRow(Icons.Outlined.Phone, "شماره تماس", toPersianDigits(profile.phone.ifBlank { "تکمیل نشده" }))
            ProfileDivider()
            // Email and address skip toPersianDigits, so any digits in them are shown as stored.
            ProfileDetailRow(Icons.Outlined.Email, "ایمیل", profile.email.ifBlank { "ثبت نشده" })
            ProfileDivider()
            ProfileDetailRow(Icons.Outlined.LocationOn, "آدرس دفتر", profile.officeAddress.ifBlank { "ثبت نشده" })
        }
    }
}
