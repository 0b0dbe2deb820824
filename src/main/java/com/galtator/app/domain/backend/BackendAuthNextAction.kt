/*
 * The backend's choice after auth: complete the profile or open the app.
 */
package com.galtator.app.domain.backend

enum class BackendAuthNextAction {
    COMPLETE_PROFILE,
    OPEN_APP,
}
