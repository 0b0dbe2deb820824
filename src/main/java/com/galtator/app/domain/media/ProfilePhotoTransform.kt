/*
 * Zoom plus pan offsets for the profile photo crop.
 */
package com.galtator.app.domain.media

data class ProfilePhotoTransform(
    val zoom: Float,
    val offsetX: Float,
    val offsetY: Float
)
