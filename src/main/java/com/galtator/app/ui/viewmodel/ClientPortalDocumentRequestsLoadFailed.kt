/*
 * Shows the error's message, or a fixed fallback text when it has none.
 */
package com.galtator.app.ui.viewmodel

internal fun ClientPortalManagementViewModel.onDocumentRequestsLoadFailed(error: Throwable) {
    setMessage(error.message ?: "دریافت درخواست‌های سند ناموفق بود.")
}
