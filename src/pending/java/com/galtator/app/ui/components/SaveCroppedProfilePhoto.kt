/*
 * Renders and saves the cropped photo on the IO dispatcher, then clears the saving flag and
 * reports either the saved file's URI string or an error message.
 */
package com.galtator.app.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun saveCroppedProfilePhoto(
    context: Context,
    input: Bitmap,
    viewportPx: Float,
    zoom: MutableFloatState,
    offset: MutableState<Offset>,
    isSaving: MutableState<Boolean>,
    source: Uri,
    onSaved: (String) -> Unit,
    onError: (String) -> Unit,
) {
    val saved = withContext(Dispatchers.IO) {
        renderAndSaveResult(context, input, viewportPx, zoom, offset)
    }
    // Cleared before either callback runs, on success and failure alike.
    isSaving.value = false
    // Both outcomes release the source's persisted read permission before calling back.
    saved.onSuccess { file ->
        releasePersistedReadPermission(context, source)
        onSaved(Uri.fromFile(file).toString())
    }.onFailure {
        releasePersistedReadPermission(context, source)
        // The message tells the user that their previous photo remains unchanged.
        onError("پردازش یا ذخیره تصویر انجام نشد. تصویر قبلی شما بدون تغییر حفظ شد.")
    }
}
