/*
 * Output of BackendConflictPolicy: a strategy, permission to auto-resolve, and reason text.
 */
package com.galtator.app.domain.backend

data class BackendConflictDecision(
    val strategy: BackendConflictStrategy,
    val mayAutoResolve: Boolean,
    val reasonFa: String,
)
