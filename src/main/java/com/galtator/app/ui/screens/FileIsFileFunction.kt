package com.galtator.app.ui.screens

import java.io.File

/**
 * True only for regular files. Directories and missing paths give false.
 */
private object FileIsFileFunction : (File) -> Boolean {
    override fun invoke(p1: File): Boolean = p1.isFile
}
