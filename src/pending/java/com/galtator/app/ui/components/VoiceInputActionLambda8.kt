/*
 * Shows Persian text saying the installed model loads from private storage without internet and
 * may take seconds.
 */
package com.galtator.app.ui.components

import androidx.compose.runtime.Composable

@Composable
internal fun VoiceInputActionLambda8() {
    VoiceInstructionText(
        "مدل نصب‌شده از فضای اختصاصی Legal Plus بارگذاری می‌شود. این مرحله به اینترنت نیاز ندارد " +
            "و ممکن است چند ثانیه طول بکشد."
    )
}
