/*
 * Shows the error's message, or a fixed fallback text when it has none.
 */
package com.galtator.app.ui.viewmodel

internal fun ClientPortalManagementViewModel.onSubmissionsLoadFailed(error: Throwable) {
    setMessage(error.message ?: "دریافت ارسال‌های نیازمند بررسی ناموفق بود.")
}
