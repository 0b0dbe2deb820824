/*
 * Pairs a staged client portal file with its display name, size labels, savings percentage, and
 * optimization and judiciary-limit flags.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.clientportal.StagedClientPortalFile

data class UploadFileState(
    val staged: StagedClientPortalFile,
    val displayName: String,
    val sizeLabel: String,
    val originalSizeLabel: String,
    val savingsPercent: Int,
    val optimized: Boolean,
    val withinJudiciaryLimit: Boolean
)
