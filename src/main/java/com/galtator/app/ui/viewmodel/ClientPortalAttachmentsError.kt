package com.galtator.app.ui.viewmodel

/**
 * Fixed text is used when the exception has no message; loading is left unchanged.
 */
internal suspend fun ClientPortalManagementViewModel.onAttachmentsError(e: Throwable) {
    setMessage(e.message ?: "دریافت اسناد قابل اشتراک ناموفق بود.")
}
