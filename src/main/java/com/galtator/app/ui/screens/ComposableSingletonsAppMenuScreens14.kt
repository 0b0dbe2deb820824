/*
 * Builds a right-aligned Persian feature panel as one stored composable lambda. It shows a bold
 * gold heading, then eight FeatureLine rows in fixed order, then a closing paragraph in the
 * secondary text color. Each text piece fills the width and aligns right, so the right-to-left
 * text lines up on one edge.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

internal object ComposableSingletonsAppMenuScreens14 {
    @JvmField
    val `lambda-9`: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(9.dp),
            horizontalAlignment = Alignment.End,
        )
        {
            // fillMaxWidth is what lets TextAlign.Right take effect; without it the text box
            // shrinks to its content, and Alignment.End alone decides where it sits.
            GaltaTorText(
                text = "چرا Legal Plus متفاوت است؟",
                color = GaltaTorColors.gold300,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right,
                modifier = Modifier.fillMaxWidth(),
            )
            // The Column puts 9.dp between neighbouring rows, and the order of these calls is the
            // top-to-bottom display order.
            FeatureLine("مدیریت یکپارچه پرونده، موکل، سند و رویداد")
            FeatureLine("اقدامات پرونده و دفتر مالی ساده برای کار روزانه")
            FeatureLine("کنترل و یادآوری مهلت‌ها همراه با اعلان و پیامک")
            FeatureLine("تقویم شمسی حرفه‌ای متناسب با گردش کار حقوقی")
            FeatureLine("جست‌وجوی جامع دفتر و سوابق زمانی فعالیت‌های پرونده")
            FeatureLine("همکاری امن اعضای دفتر با نقش و سطح دسترسی")
            FeatureLine("پرتال امن موکل و اشتراک کنترل‌شده اسناد")
            FeatureLine("ثبت سوابق و گزارش‌های قابل پیگیری برای کاهش خطا")
            GaltaTorText(
                text = "Legal Plus جایگزین قضاوت حرفه‌ای وکیل نیست؛ ابزار قابل اتکایی است که کارهای تکراری را منظم می‌کند تا زمان وکیل صرف تحلیل، دفاع و تصمیم‌های مهم‌تر شود.",
                color = GaltaTorColors.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Right,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
