package com.galtator.app.data.support

/**
 * Top-level constant, visible throughout the module, naming the diagnostics privacy version.
 */
const val TECHNICAL_SUPPORT_PRIVACY_VERSION = "technical-support-diagnostics-v1-2026-08-08"
