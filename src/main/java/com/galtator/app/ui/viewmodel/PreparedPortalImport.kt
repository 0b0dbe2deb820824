package com.galtator.app.ui.viewmodel

import java.io.File

/**
 * Private to this file, so only code in this file can construct it.
 */
private data class PreparedPortalImport(
    val activeFile: File,
    val activeMimeType: String,
    val activeChecksumSha256: String,
    val originalFile: File,
    val optimized: Boolean,
    val savingsBytes: Long
)
