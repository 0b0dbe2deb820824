/*
 * Contract that reads a local file, named by a URI string, into bytes, with a caller-set size cap.
 */
package com.galtator.app.data.backend

interface BackendPrivateFileReader {
    suspend fun read(localUri: String, maximumBytes: Long): ByteArray
}
