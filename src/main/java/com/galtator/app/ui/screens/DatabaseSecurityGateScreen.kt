/*
 * Shows a full-screen gate around opening the local database, with two views chosen only by
 * whether errorCode is null. A null code shows a spinner and a status line saying local data is
 * being checked and protected. A non-null code shows a warning icon, a heading saying the app did
 * not open the database, guidance for the user, the code itself and a close button. The screen
 * keeps no state, so the caller switches views by what it passes and decides what onClose does.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.GppBad
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorLogoHeader
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
fun DatabaseSecurityGateScreen(
    errorCode: String?,
    onClose: () -> Unit
) {
    GaltaTorBackground {
        // System-bar padding comes before the 24/28 dp inner padding, so the margins are measured
        // from inside the status and navigation bars rather than overlapping them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(horizontal = 24.dp, vertical = 28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            GaltaTorLogoHeader(size = 72.dp)
            Spacer(Modifier.height(28.dp))

            // Only null counts as "still checking"; an empty string is non-null and shows the
            // error view with an empty tracking code.
            if (errorCode == null) {
                // No progress value is given, so the spinner is indeterminate and runs until the
                // caller passes an error code or leaves this screen.
                CircularProgressIndicator(color = GaltaTorColors.gold400)
                Spacer(Modifier.height(18.dp))
                GaltaTorText(
                    text = "در حال بررسی و حفاظت از اطلاعات محلی…",
                    color = GaltaTorColors.textPrimary,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
            } else {
                // With a null contentDescription, screen readers skip the icon and the heading
                // below carries the meaning.
                Icon(
                    Icons.Outlined.GppBad,
                    contentDescription = null,
                    modifier = Modifier.height(54.dp),
                    tint = GaltaTorColors.warning
                )
                Spacer(Modifier.height(14.dp))
                GaltaTorText(
                    text = "برای حفاظت از اطلاعات، برنامه دیتابیس را باز نکرد",
                    color = GaltaTorColors.textPrimary,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall
                )
                Spacer(Modifier.height(10.dp))
                // Tells the user not to uninstall or clear app data, and to screenshot this screen
                // and send the code to support; fillMaxWidth lets the centred lines wrap across
                // the whole column.
                GaltaTorText(
                    text = "برنامه را حذف نکنید و گزینه «پاک\u200cکردن داده\u200cها» را نزنید. از این صفحه تصویر بگیرید و کد زیر را برای پشتیبانی Legal Plus ارسال کنید.",
                    color = GaltaTorColors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(12.dp))
                // Shows the caller's string as given, with no formatting or trimming.
                GaltaTorText(
                    text = "کد پیگیری: $errorCode",
                    color = GaltaTorColors.gold300,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(Modifier.height(22.dp))
                // This is the only action on the error view; it calls onClose and does nothing
                // else.
                GaltaTorSecondaryButton(
                    text = "بستن امن برنامه",
                    onClick = onClose
                )
            }
        }
    }
}
