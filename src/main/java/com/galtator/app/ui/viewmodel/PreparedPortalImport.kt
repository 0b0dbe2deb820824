package com.galtator.app.ui.viewmodel

import java.io.File

/**
 * A client portal upload staged for import: the file to attach and the preserved original.
 */
internal data class PreparedPortalImport(
    val activeFile: File,
    val activeMimeType: String,
    val activeChecksumSha256: String,
    val originalFile: File,
    val optimized: Boolean,
    val savingsBytes: Long
)
