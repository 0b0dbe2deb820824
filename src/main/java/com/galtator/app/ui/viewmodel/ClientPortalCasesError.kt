package com.galtator.app.ui.viewmodel

/**
 * Fixed text is used when the exception has no message; loading is left unchanged.
 */
internal suspend fun ClientPortalManagementViewModel.onCasesError(e: Throwable) {
    setMessage(e.message ?: "دریافت پرونده‌های قابل مدیریت ناموفق بود.")
}
