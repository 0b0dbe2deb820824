/*
 * Pairs a matched client's id with the field, name or mobile, that matched.
 */
package com.galtator.app.domain.casefile

data class ClientDuplicateMatch(
    val clientId: Long,
    val reason: ClientDuplicateReason,
)
