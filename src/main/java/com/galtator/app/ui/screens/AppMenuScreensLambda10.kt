/*
 * Shows one right-aligned paragraph in the secondary text colour. It says that plans are activated
 * and renewed only through subscription management, and that backups outside the app's private
 * storage matter for on-device plans.
 */
package com.galtator.app.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

internal object AppMenuScreensLambda10 {
    @Composable
    operator fun invoke() {
        // The whole notice is one string, so any wording change happens inside this literal.
        GaltaTorText(
            text = "فعال‌سازی و تمدید پلن‌ها فقط از مسیر رسمی مدیریت اشتراک انجام می‌شود. مدت اعتبار و وضعیت پلن از حساب کاربر خوانده می‌شود. در پلن‌هایی که داده روی دستگاه نگهداری می‌شود، تهیه نسخه پشتیبان خارج از فضای خصوصی برنامه برای جلوگیری از از‌دست‌رفتن اطلاعات ضروری است.",
            color = GaltaTorColors.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Right,
        )
    }
}
