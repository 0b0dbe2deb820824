/*
 * Decides whether an image is recompressed and with which limits, then judges the result.
 * canOptimize gates on MIME type. presetFor picks size and quality bounds by mode and use case.
 * shouldUseOptimizedCopy decides whether the smaller copy is worth keeping, and summarize reports
 * the savings.
 */
package com.galtator.app.domain.media

import java.util.Locale

object ImageOptimizationPolicy {
    const val JUDICIARY_UPLOAD_LIMIT_BYTES: Long = 500L * 1024L
    private val optimizableMimeTypes = setOf("image/jpeg", "image/png", "image/webp")
    private const val MIN_MEANINGFUL_SAVINGS_BYTES = 32L * 1024L
    private const val MIN_MEANINGFUL_SAVINGS_PERCENT = 5L

    /**
     * Trimming and lowercasing let "Image/PNG " match. Any type outside the set, such as
     * image/gif, returns false.
     */
    fun canOptimize(mimeType: String): Boolean = mimeType.trim().lowercase(Locale.ROOT) in optimizableMimeTypes

    fun presetFor(mode: ImageOptimizationMode, useCase: ImageOptimizationUseCase): ImageOptimizationPreset? {
        // The early return handles ORIGINAL_ONLY for both use cases. The inner ORIGINAL_ONLY
        // branches only make the when expressions exhaustive.
        if (mode == ImageOptimizationMode.ORIGINAL_ONLY) return null
        return when (useCase) {
            ImageOptimizationUseCase.PROFILE -> when (mode) {
                ImageOptimizationMode.SMART_READING -> ImageOptimizationPreset(
                    maxLongEdgePx = 512,
                    jpegQuality = 82,
                )
                ImageOptimizationMode.HIGH_QUALITY -> ImageOptimizationPreset(
                    maxLongEdgePx = 768,
                    jpegQuality = 90,
                )
                ImageOptimizationMode.ORIGINAL_ONLY -> null
            }
            ImageOptimizationUseCase.DOCUMENT -> when (mode) {
                // Documents aim at JUDICIARY_UPLOAD_LIMIT_BYTES (512000 bytes), with quality and
                // edge floors given by minJpegQuality and minLongEdgePx.
                ImageOptimizationMode.SMART_READING -> ImageOptimizationPreset(
                    maxLongEdgePx = 2400,
                    jpegQuality = 86,
                    targetMaxBytes = JUDICIARY_UPLOAD_LIMIT_BYTES,
                    minJpegQuality = 45,
                    minLongEdgePx = 1400,
                )
                ImageOptimizationMode.HIGH_QUALITY -> ImageOptimizationPreset(
                    maxLongEdgePx = 3200,
                    jpegQuality = 92,
                    targetMaxBytes = 2L * 1024L * 1024L,
                    minJpegQuality = 70,
                    minLongEdgePx = 2000,
                )
                ImageOptimizationMode.ORIGINAL_ONLY -> null
            }
        }
    }

    fun shouldUseOptimizedCopy(originalBytes: Long, optimizedBytes: Long): Boolean {
        // A copy that is equal in size, larger, or has a non-positive size is always rejected.
        if (originalBytes <= 0L || optimizedBytes <= 0L || optimizedBytes >= originalBytes) return false
        val saved = originalBytes - optimizedBytes
        val meaningfulAbsoluteSaving = saved >= MIN_MEANINGFUL_SAVINGS_BYTES
        val meaningfulPercentSaving = saved * 100L / originalBytes >= MIN_MEANINGFUL_SAVINGS_PERCENT
        // Either threshold suffices. 1000000 to 980000 saves 20000 bytes (2%), so it returns
        // false. 400000 to 370000 saves 30000 bytes (7% after truncation), so it returns true.
        return meaningfulAbsoluteSaving || meaningfulPercentSaving
    }

    fun summarize(originalBytes: Long, storedBytes: Long, optimized: Boolean): ImageOptimizationSummary {
        val original = originalBytes.coerceAtLeast(0L)
        val stored = storedBytes.coerceAtLeast(0L)
        val saved = (original - stored).coerceAtLeast(0L)
        // Integer division truncates, so 1000 to 333 gives 66. A zero original avoids division and
        // reports 0.
        val percent = if (original == 0L) 0 else ((saved * 100L) / original).toInt().coerceIn(0, 100)
        // optimized is reported true only when bytes were actually saved.
        return ImageOptimizationSummary(
            originalBytes = original,
            storedBytes = stored,
            savingsBytes = saved,
            savingsPercent = percent,
            optimized = optimized && saved > 0L,
        )
    }
}
