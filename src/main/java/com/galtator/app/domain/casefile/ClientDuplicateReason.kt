/*
 * Which client field caused a duplicate match: the display name or the mobile.
 */
package com.galtator.app.domain.casefile

enum class ClientDuplicateReason {
    NAME,
    MOBILE,
}
