/*
 * Clamps a requested zoom and pan for a square viewport. The image is fitted inside the viewport,
 * then zoomed, and can never be panned far enough to expose empty space on an overflowing axis.
 */
package com.galtator.app.domain.media

import kotlin.math.min

object ProfilePhotoTransformPolicy {
    const val MIN_ZOOM = 1f
    const val MAX_ZOOM = 4f

    fun constrain(
        sourceWidth: Int,
        sourceHeight: Int,
        viewportPx: Float,
        zoom: Float,
        offsetX: Float,
        offsetY: Float
    ): ProfilePhotoTransform {
        if (sourceWidth <= 0 || sourceHeight <= 0 || viewportPx <= 0f) {
            // Non-positive sizes reset to the identity transform.
            return ProfilePhotoTransform(1f, 0f, 0f)
        }
        val safeZoom = zoom.coerceIn(MIN_ZOOM, MAX_ZOOM)
        // Example: a 2000x1000 source in a 400px viewport gives fitScale = min(0.2, 0.4) = 0.2; at
        // zoom 2 it renders 800x400, so maxX = 200 and maxY = 0.
        val fitScale = min(
            viewportPx / sourceWidth.toFloat(),
            viewportPx / sourceHeight.toFloat()
        )
        val renderWidth = sourceWidth * fitScale * safeZoom
        val renderHeight = sourceHeight * fitScale * safeZoom
        // Offsets are measured from the centred position, so half the overflow is the limit in
        // each direction; an axis with no overflow is pinned to 0.
        val maxX = ((renderWidth - viewportPx) / 2f).coerceAtLeast(0f)
        val maxY = ((renderHeight - viewportPx) / 2f).coerceAtLeast(0f)
        return ProfilePhotoTransform(
            zoom = safeZoom,
            offsetX = offsetX.coerceIn(-maxX, maxX),
            offsetY = offsetY.coerceIn(-maxY, maxY)
        )
    }
}
