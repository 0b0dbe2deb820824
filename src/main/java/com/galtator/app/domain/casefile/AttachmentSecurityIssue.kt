/*
 * A coded security finding with a display title and a flag saying whether it blocks.
 */
package com.galtator.app.domain.casefile

data class AttachmentSecurityIssue(
    val code: String,
    val title: String,
    val blocking: Boolean
)
