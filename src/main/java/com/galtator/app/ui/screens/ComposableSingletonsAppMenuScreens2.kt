/*
 * Holds one stored composable that shows a bold gold, right-aligned Persian rights notice across
 * the full width.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

internal object ComposableSingletonsAppMenuScreens2 {
    @JvmField
    val `lambda-10`: @Composable () -> Unit = {
        GaltaTorText(
            text = "کلیه حقوق مادی و معنوی نرم‌افزار، پلتفرم و استارتاپ Legal Plus متعلق به سینا رستگار، وکیل پایه یک دادگستری، به شماره پروانه ۱۲۳۴۵ کانون وکلای دادگستری مرکز است.",
            color = GaltaTorColors.gold300,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Right,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
