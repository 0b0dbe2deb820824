/*
 * Runs renderAndSaveProfilePhoto into the app's files directory with the current zoom and offset,
 * turning any exception into a failed Result.
 */
package com.galtator.app.ui.components

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import java.io.File

private fun renderAndSaveResult(
    context: Context,
    input: Bitmap,
    viewportPx: Float,
    zoom: MutableFloatState,
    offset: MutableState<Offset>,
): Result<File> =
    runCatching {
        // Zoom and offset are read once when this call is made, so later gesture changes do not
        // alter this render.
        renderAndSaveProfilePhoto(
            directory = context.filesDir,
            input = input,
            zoom = zoom.floatValue,
            translationX = offset.value.x,
            translationY = offset.value.y,
            viewportPx = viewportPx,
        )
    }
