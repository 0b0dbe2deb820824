/*
 * Thrown when model preparation finds no installed model, and it reaches onError.
 */
package com.galtator.app.domain.voice

class VoiceModelNotInstalledException : IllegalStateException("Persian offline voice model is not installed")
