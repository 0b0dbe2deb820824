/*
 * Holds an existing client's id, display name and optional mobile for duplicate comparison.
 */
package com.galtator.app.domain.casefile

data class ClientDuplicateCandidate(
    val id: Long,
    val displayName: String,
    val mobile: String?,
)
