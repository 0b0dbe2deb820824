/*
 * Resize and JPEG quality bounds. Profile presets leave targetMaxBytes null and keep the default
 * floors.
 */
package com.galtator.app.domain.media

data class ImageOptimizationPreset(
    val maxLongEdgePx: Int,
    val jpegQuality: Int,
    val targetMaxBytes: Long? = null,
    val minJpegQuality: Int = 45,
    val minLongEdgePx: Int = 1400,
)
