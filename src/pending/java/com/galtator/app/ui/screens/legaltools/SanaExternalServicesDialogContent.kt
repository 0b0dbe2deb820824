/*
 * Renders the body of a dialog that lists external Sana services for a lawyer, with a header that
 * dismisses it when tapped. The nullable license issuer decides which subtitle is shown and
 * whether a prompt row linking to profile completion appears above the service cards. Each card
 * opens its service's URL through openApprovedSanaUrl and then calls onDismiss, so the caller owns
 * both the service list and the dialog's visibility. A footnote about login data closes the
 * column.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Approval
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.data.profile.LawyerLicenseIssuer
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
private fun SanaExternalServicesDialogContent(
    issuer: LawyerLicenseIssuer?,
    onCompleteProfileClick: () -> Unit,
    onDismiss: () -> Unit,
    services: List<SanaExternalService>,
) {
    // Read here during composition because the card click lambdas run later, outside composition,
    // where LocalContext.current cannot be read.
    val context = LocalContext.current

    // Centers and spaces the header, subtitle, optional prompt, cards and footnote 12.dp apart.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Tapping the header closes the dialog.
        Column(
            Modifier
                .fillMaxWidth()
                .clip(androidx.compose.foundation.shape.RoundedCornerShape(16.dp))
                .clickable(onClick = onDismiss)
                .padding(vertical = 2.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ToolMedallion(Icons.Outlined.VerifiedUser)
            GaltaTorText(
                "سامانه ثنا",
                Modifier.fillMaxWidth(),
                GaltaTorColors.WhiteSoft,
                19.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
        // Switches on issuer alone: null yields a message asking for the license issuer to be set
        // in the profile first, and any non-null issuer yields the same general description
        // whichever issuer it is.
        val subtitle = if (issuer == null) {
            "برای استفاده از خودکاربری ثنا، ابتدا مرجع صدور پروانه باید در پروفایل مشخص باشد."
        } else {
            "سه دسترسی پرکاربرد وکیل؛ ورود و اطلاعات هویتی فقط در سامانه عدل ایران انجام می‌شود."
        }
        GaltaTorText(
            subtitle,
            Modifier.fillMaxWidth(),
            GaltaTorColors.TextOnSurfaceSecondary,
            12.5.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            lineHeight = 19.sp,
        )

        // Without a license issuer, prompt the user to complete the profile first.
        if (issuer == null) {
            // clip comes before background, border and clickable so the tint, outline and ripple
            // all follow the 16.dp corners, and padding comes last so the padded area stays
            // tappable.
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(GaltaTorColors.Gold400.copy(alpha = 0.1f))
                    .border(1.dp, GaltaTorColors.BorderGold.copy(alpha = 0.55f), RoundedCornerShape(16.dp))
                    .clickable(onClick = onCompleteProfileClick)
                    .padding(horizontal = 13.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text all width left after the 22.dp icon, so long text
                // wraps instead of pushing the icon out of the row.
                Column(Modifier.weight(1f)) {
                    GaltaTorText(
                        "تکمیل مرجع صدور پروانه",
                        Modifier.fillMaxWidth(),
                        GaltaTorColors.Gold300,
                        14.sp,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Start,
                    )
                    GaltaTorText(
                        "از همین‌جا وارد پروفایل شوید؛ بعد از ثبت مرجع، دسترسی‌های ثنا فعال می‌شوند.",
                        Modifier.fillMaxWidth(),
                        GaltaTorColors.TextOnSurfaceSecondary,
                        11.5.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start,
                        lineHeight = 17.sp,
                    )
                }
                // A null content description marks the icon as decorative, since the text beside
                // it carries the meaning.
                Icon(
                    Icons.Outlined.Approval,
                    null,
                    Modifier.size(22.dp),
                    tint = GaltaTorColors.Gold400,
                )
            }
        }
        // Cards are drawn whether or not issuer is null, so a missing issuer only adds the prompt
        // above them.
        services.forEach { service ->
            SanaServiceCard(service) {
                // runCatching discards any exception thrown while opening the URL, so a failed
                // launch doesn't crash the screen and onDismiss still runs, closing the dialog
                // either way.
                runCatching { openApprovedSanaUrl(context, service.url) }
                onDismiss()
            }
        }
        // Uses the smallest text size in the dialog, 10.5.sp, against 19.sp for the title.
        GaltaTorText(
            "Legal Plus نام کاربری، رمز یا اطلاعات ورود ثنا را دریافت و ذخیره نمی‌کند.",
            Modifier.fillMaxWidth(),
            GaltaTorColors.TextSecondary,
            10.5.sp,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp,
        )
    }
}
