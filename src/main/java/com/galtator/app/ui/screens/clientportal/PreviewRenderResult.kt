/*
 * Holds a preview render's optional bitmap, page count (default 1) and optional error text.
 */
package com.galtator.app.ui.screens.clientportal

import android.graphics.Bitmap

internal data class PreviewRenderResult(
    val bitmap: Bitmap? = null,
    val pageCount: Int = 1,
    val error: String? = null,
)
