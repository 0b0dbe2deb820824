/*
 * Turns pinch and pan gestures into proposed zoom and offset values and hands them to constrain,
 * which receives the shared zoom and offset states to update.
 */
package com.galtator.app.ui.components

import android.graphics.Bitmap
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.detectCropGestures(
    bitmap: Bitmap,
    viewportPx: Float,
    zoom: MutableFloatState,
    offset: MutableState<Offset>,
) {
    // Each event multiplies the current zoom by the incremental gesture zoom (2.0 with 1.1
    // proposes 2.2) and adds pan to the offset, while rotation and centroid are ignored.
    detectTransformGestures { _, pan, gestureZoom, _ ->
        constrain(
            bitmap = bitmap,
            viewportPx = viewportPx,
            zoom = zoom,
            offset = offset,
            newZoom = zoom.floatValue * gestureZoom,
            newOffset = offset.value + pan,
        )
    }
}
