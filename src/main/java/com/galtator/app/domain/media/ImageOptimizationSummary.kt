/*
 * Result of ImageOptimizationPolicy.summarize, where all byte counts are clamped non-negative.
 */
package com.galtator.app.domain.media

data class ImageOptimizationSummary(
    val originalBytes: Long,
    val storedBytes: Long,
    val savingsBytes: Long,
    val savingsPercent: Int,
    val optimized: Boolean,
)
