/*
 * read returns a file's whole contents as bytes. It streams 8 KB chunks into memory with a running
 * size limit, and failures surface as IOException carrying a short code.
 */
package com.galtator.app.data.backend

import android.content.Context
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads an app-private file, given as a content or file URI or a plain path, refusing files larger
 * than maximumBytes.
 */
class AndroidBackendPrivateFileReader(
    private val context: Context,
) : BackendPrivateFileReader {
    /**
     * Moved to Dispatchers.IO because opening and reading the stream block.
     */
    override suspend fun read(localUri: String, maximumBytes: Long): ByteArray = withContext(Dispatchers.IO) {
        val uri = Uri.parse(localUri)
        // content and file URIs go through the content resolver. Anything else, including a bare
        // path whose parsed scheme is null, opens the raw string as a File. The elvis throw covers
        // openInputStream returning null.
        val input = when (uri.scheme) {
            "content", "file" -> context.contentResolver.openInputStream(uri)
            else -> File(localUri).inputStream()
        } ?: throw IOException("FILE_UNAVAILABLE")
        input.use {
            val out = ByteArrayOutputStream()
            val buffer = ByteArray(8192)
            while (true) {
                val read = it.read(buffer)
                if (read < 0) break
                // Checked before writing, so the buffer never grows past maximumBytes, and a file
                // exactly maximumBytes long passes. With maximumBytes 10000 and a 12000-byte file,
                // the first read holds 8192, and the second brings 3808 more, totalling 12000, so
                // it throws.
                if (out.size() + read > maximumBytes) throw IOException("FILE_TOO_LARGE")
                out.write(buffer, 0, read)
            }
            out.toByteArray()
        }
    }
}
