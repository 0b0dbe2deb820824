/*
 * Wraps decodeProfileSource so that any thrown exception becomes a failed Result instead of
 * propagating.
 */
package com.galtator.app.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

private fun decodeProfileSourceResult(context: Context, uri: Uri): Result<Bitmap> =
    runCatching { decodeProfileSource(context, uri) }
