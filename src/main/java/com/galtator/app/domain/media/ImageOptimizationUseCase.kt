/*
 * Selects between PROFILE and DOCUMENT limits in ImageOptimizationPolicy.presetFor.
 */
package com.galtator.app.domain.media

enum class ImageOptimizationUseCase {
    PROFILE,
    DOCUMENT,
}
