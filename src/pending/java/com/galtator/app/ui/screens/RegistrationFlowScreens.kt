package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Dismissing from outside and tapping the button both call onDismiss, so the caller cannot tell
 * them apart and must stop composing this dialog itself.
 */
@Composable
fun SignupInterruptedDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { GaltaTorText("متوجه شدم") } },
        title = { GaltaTorText("روند ثبت‌نام نیمه‌کاره", color = GaltaTorColors.danger) },
        text = { GaltaTorText("فرایند ثبت‌نام نیمه کاره تکمیل نشده و هنوز اطلاعات فکتویی شما ثبت یا بازبینی نشده است. داده بایگانی و احراز شده فعال کسب‌وکار حذف یا بازنویسی نشده است. برای جلوگیری از ورود ناقص داده، ورود فکتوی شما تا پایان تأیید خدمت متوقف باقی می‌ماند.\n\nجزئیات خطا برای مدیر فنی ثبت شده و امکان بازگشت ایمن به خدمت وجود دارد.") },
        shape = RoundedCornerShape(20.dp),
        containerColor = GaltaTorColors.navy850,
    )
}

/**
 * currentStep is zero-based. A negative value highlights nothing, and 4 or more outlines every
 * step but fills none.
 */
@Composable
fun RegistrationSteps(currentStep: Int) {
    // The number of entries sets the step count; currentStep is compared against these indices.
    val steps = listOf("احراز هویت", "اطلاعات وکیل", "کد دعوت", "اثر انگشت")
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        steps.forEachIndexed { index, item ->
            // Steps up to and including the current one are highlighted
            val active = index <= currentStep
            // Equal weight gives each of the four steps the same width, whatever its label length.
            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                Surface(shape = CircleShape, color = if (index == currentStep) GaltaTorColors.gold400 else Color.Transparent, border = BorderStroke(1.dp, if (active) GaltaTorColors.gold400 else GaltaTorColors.borderStrong)) {
                    Box(modifier = Modifier.size(28.dp), contentAlignment = Alignment.Center) {
                        // Numbers shown are one-based, so currentStep 0 fills the circle labelled
                        // 1.
                        GaltaTorText((index + 1).toString(), color = when {
                            index == currentStep -> GaltaTorColors.navy950
                            active -> GaltaTorColors.gold400
                            else -> GaltaTorColors.textSecondary
                        }, style = MaterialTheme.typography.labelMedium)
                    }
                }
                Spacer(modifier = Modifier.height(3.dp))
                // Labels are kept to one line so the columns stay aligned; longer text is cut off.
                GaltaTorText(item, color = if (active) GaltaTorColors.gold400 else GaltaTorColors.textMuted, maxLines = 1, style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}
