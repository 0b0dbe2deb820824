/*
 * Shows the Persian instructions for the offline voice dialog. They say recording starts only on
 * touch and text is inserted only after the user reviews it.
 */
package com.galtator.app.ui.components

import androidx.compose.runtime.Composable

@Composable
internal fun VoiceInputActionLambda4() {
    VoiceInstructionText(
        "ضبط فقط با لمس شما آغاز می‌شود. بسته گفتار اکنون روی گوشی نصب است؛ " +
            "صدا و متن برای تشخیص به اینترنت یا Google ارسال نمی‌شوند و فایل صوتی نیز ذخیره نمی‌شود. " +
            "متن فقط پس از بررسی شما درج خواهد شد."
    )
}
