/*
 * Builds a callback that runs resetTransform on the shared zoom and offset states each time it is
 * invoked.
 */
package com.galtator.app.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private fun resetTransformAction(zoom: MutableFloatState, offset: MutableState<Offset>): () -> Unit =
    { resetTransform(zoom, offset) }
