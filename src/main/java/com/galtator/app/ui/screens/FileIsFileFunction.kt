/*
 * Exposes File.isFile as a singleton function value for filtering.
 */
package com.galtator.app.ui.screens

import java.io.File

private object FileIsFileFunction : (File) -> Boolean {
    override fun invoke(file: File): Boolean = file.isFile
}
