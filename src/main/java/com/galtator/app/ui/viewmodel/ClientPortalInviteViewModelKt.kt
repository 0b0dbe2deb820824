@file:JvmName("ClientPortalInviteViewModelKt")

package com.galtator.app.ui.viewmodel

import com.galtator.app.domain.backend.BackendError
import com.galtator.app.domain.backend.BackendErrorCategory

/**
 * Only these unauthorized codes require a secure sign-in; other unauthorized codes return false.
 */
fun requiresSecureClientPortalSignIn(error: BackendError): Boolean = error.category == BackendErrorCategory.UNAUTHORIZED && error.code in setOf(
    "AUTH_REQUIRED",
    "INVALID_REFRESH_TOKEN",
    "REFRESH_TOKEN_REUSED",
    "SESSION_REVOKED",
)
