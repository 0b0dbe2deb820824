/*
 * Describes an image file with its pixel width, height and MIME type, defaulting to JPEG.
 */
package com.galtator.app.data.media

import java.io.File

data class OptimizedImageArtifact(
    val file: File,
    val width: Int,
    val height: Int,
    val mimeType: String = "image/jpeg",
) {
    /**
     * Reads the file length on each access rather than storing it, and gives 0 if the file does
     * not exist.
     */
    val sizeBytes: Long
        get() = file.length()
}
