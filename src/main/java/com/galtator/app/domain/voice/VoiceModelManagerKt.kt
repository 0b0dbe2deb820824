@file:JvmName("VoiceModelManagerKt")

package com.galtator.app.domain.voice

private const val MODEL_PARENT = "offline-speech-models"

private const val MODEL_DIRECTORY = "model-fa"

private const val DOWNLOAD_DIRECTORY = "voice-model-download"

private const val DOWNLOAD_FILE = "galtator-fa-0.42.zip.part"

/**
 * Both limits are 180 MiB, which is 188,743,680 bytes.
 */
private const val MAX_UNCOMPRESSED_BYTES = 180L * 1024L * 1024L

private const val MINIMUM_FREE_BYTES = 180L * 1024L * 1024L

/**
 * Caps the number of entries accepted from one model archive.
 */
private const val MAX_ARCHIVE_ENTRIES = 500
