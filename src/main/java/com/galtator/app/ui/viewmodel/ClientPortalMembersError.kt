package com.galtator.app.ui.viewmodel

/**
 * Only this error handler clears loading; fixed text is used when the exception has no message.
 */
internal suspend fun ClientPortalManagementViewModel.onMembersError(e: Throwable) {
    setMessage(e.message ?: "دسترسی مدیریت پرتال مجاز نیست.")
    _state.value = _state.value.copy(loading = false)
}
