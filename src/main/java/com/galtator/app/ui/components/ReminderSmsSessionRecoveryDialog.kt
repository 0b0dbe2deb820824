/*
 * Shows a modal, right-to-left alert telling the user that reminder SMS needs a fresh secure
 * sign-in, and returns their choice through two callbacks. The dialog cannot be closed by back
 * press or an outside tap, so it stays on screen until one of its buttons is pressed. Even then it
 * does not hide itself: the caller decides whether it is shown and must stop composing it after
 * either callback fires. All colours are fixed values set inside the function rather than read
 * from the theme.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Login
import androidx.compose.material.icons.outlined.Security
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

/**
 * onSecureSignIn runs from the filled confirm button and onDismiss from the outlined one. These
 * are the only two exits, because onDismissRequest below does nothing.
 */
@Composable
fun ReminderSmsSessionRecoveryDialog(
    onSecureSignIn: () -> Unit,
    onDismiss: () -> Unit
) {
    // The palette is a fixed cream, navy and gold set, so theme or dark-mode changes do not reach
    // this dialog. onNavy matches panel so the confirm label uses the same cream as the card.
    val panel = Color(0xFFFFFBF2)
    val ink = Color(0xFF142236)
    val muted = Color(0xFF3E4858)
    val warningSurface = Color(0xFFFFF0C7)
    val gold = Color(0xFFDBAA45)
    val navy = Color(0xFF17324D)
    val onNavy = Color(0xFFFFFBF2)

    // Forcing Rtl mirrors the dialog's layout for the Persian text, so button order and
    // icon-to-label placement are reversed compared with left-to-right screens.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        AlertDialog(
            // The dialog only closes through its buttons.
            onDismissRequest = {},
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            ),
            icon = {
                Surface(
                    color = warningSurface,
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, gold)
                ) {
                    // The shield icon is decorative (null description); the title carries the
                    // meaning for screen readers.
                    Icon(
                        imageVector = Icons.Outlined.Security,
                        contentDescription = null,
                        tint = ink,
                        modifier = Modifier.padding(12.dp)
                    )
                }
            },
            title = {
                Text(
                    text = "برای پیامک یادآوری‌ها یک ورود امن لازم است",
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.ExtraBold,
                    color = ink,
                    textAlign = TextAlign.Right,
                    modifier = Modifier.fillMaxWidth()
                )
            },
            text = {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The text says the device's secure SMS session could not be restored after an
                    // app update or an ended session. It says reminders were not deleted and asks
                    // for a single sign-in with an SMS verification code.
                    Text(
                        text = "پس از به‌روزرسانی برنامه یا پایان نشست قبلی، نشست امن این دستگاه برای ارسال پیامک قابل بازیابی نیست. یادآوری‌های شما حذف نشده‌اند؛ اما برای اطمینان از ارسال پیامک یادآوری‌های قبلی و جدید، لطفاً یک‌بار با کد تأیید پیامکی وارد شوید.",
                        style = MaterialTheme.typography.bodyLarge,
                        color = muted,
                        textAlign = TextAlign.Right,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // The spacer separates the explanation from the highlighted note below.
                    Spacer(modifier = Modifier.height(14.dp))
                    // This note box repeats the icon's warning colours, with the gold border at
                    // 82% opacity to soften it.
                    Surface(
                        color = warningSurface,
                        shape = RoundedCornerShape(14.dp),
                        border = BorderStroke(1.dp, gold.copy(alpha = 0.82f)),
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The text says future SMS reminders resync with the server after sign-in,
                        // and that local reminders are kept but SMS delivery is unreliable until
                        // then.
                        Text(
                            text = "پس از ورود موفق، همه یادآوری‌های پیامکی آینده به‌صورت خودکار دوباره با سرور همگام می‌شوند. تا قبل از ورود مجدد، یادآوری‌های محلی شما حفظ می‌شوند اما ارسال پیامک قابل اتکا نیست.",
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.Bold,
                            color = ink,
                            textAlign = TextAlign.Right,
                            modifier = Modifier.padding(14.dp)
                        )
                    }
                }
            },
            confirmButton = {
                Button(
                    onClick = onSecureSignIn,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = navy,
                        contentColor = onNavy
                    ),
                    shape = RoundedCornerShape(14.dp)
                ) {
                    // The AutoMirrored icon flips horizontally under the Rtl direction set above,
                    // so the arrow points the right way in Persian.
                    Icon(Icons.AutoMirrored.Outlined.Login, contentDescription = null)
                    Spacer(modifier = Modifier.width(8.dp))
                    // The label reads "sign in to enable SMS".
                    Text("ورود برای فعال‌سازی پیامک", fontWeight = FontWeight.ExtraBold)
                }
            },
            dismissButton = {
                OutlinedButton(
                    onClick = onDismiss,
                    border = BorderStroke(1.dp, ink.copy(alpha = 0.45f)),
                    shape = RoundedCornerShape(14.dp)
                ) {
                    // The label reads "not now; remind me later". Any later reminder depends on
                    // what the caller does in onDismiss.
                    Text(
                        text = "فعلاً نه؛ بعداً یادآوری کن",
                        color = ink,
                        fontWeight = FontWeight.Bold
                    )
                }
            },
            containerColor = panel,
            shape = RoundedCornerShape(24.dp)
        )
    }
}
