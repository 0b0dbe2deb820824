/*
 * Names each stage of voice input; the listener and confirm button switch between them.
 */
package com.galtator.app.ui.components

internal enum class VoiceStage {
  Idle,
  DownloadOffer,
  Downloading,
  Consent,
  Preparing,
  Listening,
  Processing,
  Review,
  Error
}
