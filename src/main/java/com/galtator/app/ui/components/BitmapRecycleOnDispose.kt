/*
 * Disposable effect result that recycles its bitmap on dispose, skipping null or already-recycled
 * bitmaps.
 */
package com.galtator.app.ui.components

import android.graphics.Bitmap
import androidx.compose.runtime.DisposableEffectResult

private class BitmapRecycleOnDispose(private val bitmap: Bitmap?) : DisposableEffectResult {
    override fun dispose() {
        if (bitmap?.isRecycled == false) bitmap.recycle()
    }
}
