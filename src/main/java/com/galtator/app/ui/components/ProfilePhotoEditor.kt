/*
 * Offers a choice of photo source, then crops and saves a square profile photo from a content Uri.
 * The crop dialog decodes the Uri off the main thread into a downsampled bitmap that is upright
 * per its EXIF orientation. It then lets the user pinch, pan or slide the zoom, and every change
 * is clamped by ProfilePhotoTransformPolicy. On save it renders the framed region into a 512-pixel
 * square on the IO dispatcher, encodes it into a pending file and hands back the absolute path.
 * The persisted read grant on the source Uri is released on dismissal, on decode failure and after
 * a successful save, but kept after a failed save.
 */
package com.galtator.app.ui.components

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.exifinterface.media.ExifInterface
import com.galtator.app.data.media.OnDeviceImageOptimizer
import com.galtator.app.domain.media.ImageOptimizationMode
import com.galtator.app.domain.media.ImageOptimizationPolicy
import com.galtator.app.domain.media.ImageOptimizationUseCase
import com.galtator.app.domain.media.ProfilePhotoFileStore
import com.galtator.app.domain.media.ProfilePhotoTransformPolicy
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * On-screen diameter of the circular crop viewport; converted to pixels, it is the unit for all
 * zoom offsets.
 */
private const val PROFILE_VIEWPORT_DP = 280
/**
 * Width and height of the saved square image in pixels.
 */
private const val PROFILE_OUTPUT_SIZE_PX = 512
/**
 * Decode target for the longest edge; subsampling stops before the edge would fall below this.
 */
private const val PROFILE_EDITOR_MAX_EDGE_PX = 1280
/**
 * Opaque ARGB fill painted under the image, visible wherever the framed photo does not cover the
 * square.
 */
private const val PROFILE_PHOTO_BACKGROUND_COLOR = 0xFF071523.toInt()

/**
 * Shows three equally styled source buttons and has no confirm action. Each button only invokes
 * its callback, so closing the dialog after a choice is left to the caller.
 */
@Composable
fun ProfilePhotoSourceDialog(
    onDismiss: () -> Unit,
    onGallery: () -> Unit,
    onBrowseFolders: () -> Unit,
    onCamera: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { IconButton(onDismiss) { GaltaTorText(text = "×", color = GaltaTorColors.textSecondary) } },
        title = { GaltaTorText(text = "عکس پروفایل", color = GaltaTorColors.textPrimary) },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Gallery and camera share one row at half width each through weight(1f); the
                // folder browser gets a full-width row below.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Button(
                        onClick = onGallery,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(containerColor = GaltaTorColors.gold500, contentColor = GaltaTorColors.navy950)
                    ) {
                        GaltaTorText(text = "انتخاب از گالری", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.navy950)
                    }
                    Button(
                        onClick = onCamera,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(containerColor = GaltaTorColors.gold500, contentColor = GaltaTorColors.navy950)
                    ) {
                        GaltaTorText(text = "ثبت از دوربین", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.navy950)
                    }
                }
                Button(
                    onClick = onBrowseFolders,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = GaltaTorColors.gold500, contentColor = GaltaTorColors.navy950)
                ) {
                    GaltaTorText(text = "انتخاب از فایل‌ها", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.navy950)
                }
            }
        }
    )
}

/**
 * Holds the decode result, zoom, offset and saving flag in remembered state keyed on source, so a
 * new Uri starts with fresh state. Reports the saved file path through onSaved and Persian
 * user-facing messages through onError.
 */
@Composable
fun ProfilePhotoCropDialog(
    source: Uri,
    onDismiss: () -> Unit,
    onSaved: (String) -> Unit,
    onError: (String) -> Unit = {}
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Gesture pans, preview translation and the save render all use this pixel value, so offsets
    // stay in one unit from screen to file.
    val viewportPx = with(density) { PROFILE_VIEWPORT_DP.dp.toPx() }
    // null means still decoding, success(null) means the stream gave no image, failure carries a
    // thrown exception, and success(bitmap) is ready to edit.
    val bitmapResult = remember(source) { mutableStateOf<Result<Bitmap?>?>(null) }
    // runCatching turns a FileNotFoundException or decode error into a failed Result instead of
    // crashing the effect.
    LaunchedEffect(source) {
        bitmapResult.value = withContext(Dispatchers.IO) {
            runCatching { decodeProfileSource(context, source) }
        }
    }
    val bitmap = bitmapResult.value?.getOrNull()
    // Recycles the previous bitmap whenever a new one replaces it, and the current one when the
    // dialog leaves composition.
    DisposableEffect(bitmap) {
        onDispose {
            bitmap?.recycle()
        }
    }
    // Fires only after decoding finished (value non-null) without a usable bitmap, so a failed
    // Result and a null decode both produce the same error; nothing fires while loading.
    LaunchedEffect(bitmapResult.value) {
        if (bitmapResult.value != null && bitmap == null) {
            releasePersistedReadPermission(context, source)
            onError("خواندن این تصویر ممکن نیست. لطفاً یک تصویر سالم با فرمت JPG، PNG یا WEBP انتخاب کنید.")
        }
    }
    // Zoom 1 with zero offset shows the whole image fitted inside the circle.
    val zoom = remember(source) { mutableFloatStateOf(1f) }
    val offset = remember(source) { mutableStateOf(Offset.Zero) }
    val isSaving = remember(source) { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Used by the slider. Does nothing until the bitmap exists, because the policy needs the
    // source dimensions.
    fun constrain(targetZoom: Float, targetOffset: Offset) {
        val sourceBitmap = bitmap ?: return
        val transform = ProfilePhotoTransformPolicy.constrain(
            sourceWidth = sourceBitmap.width,
            sourceHeight = sourceBitmap.height,
            viewportPx = viewportPx,
            zoom = targetZoom,
            offsetX = targetOffset.x,
            offsetY = targetOffset.y
        )
        zoom.floatValue = transform.zoom
        offset.value = Offset(transform.offsetX, transform.offsetY)
    }

    // Writes the fitted identity directly without passing it through the policy.
    fun resetTransform() {
        zoom.floatValue = 1f
        offset.value = Offset.Zero
    }

    // Both the outside tap and the cancel button route here, and both are ignored while a save
    // runs. The grant is released before the caller is told.
    fun dismissSafely() {
        if (!isSaving.value) {
            releasePersistedReadPermission(context, source)
            onDismiss()
        }
    }

    AlertDialog(
        onDismissRequest = ::dismissSafely,
        confirmButton = {
            Button(
                onClick = {
                    val sourceBitmap = bitmap ?: return@Button
                    isSaving.value = true
                    scope.launch {
                        // Zoom and offset are read once at launch, so gestures during the save do
                        // not change the rendered file. Exceptions from the IO block come back as
                        // a failed Result on the UI side.
                        val result = runCatching {
                            withContext(Dispatchers.IO) {
                                renderAndSaveProfilePhoto(
                                    directory = context.filesDir,
                                    source = sourceBitmap,
                                    zoom = zoom.floatValue,
                                    offsetX = offset.value.x,
                                    offsetY = offset.value.y,
                                    viewport = viewportPx
                                )
                            }
                        }
                        // On failure the read grant is kept, so the user can retry. A non-blank
                        // exception message is shown as is; otherwise the generic storage message
                        // is used.
                        result.onSuccess { file ->
                            releasePersistedReadPermission(context, source)
                            onSaved(file.absolutePath)
                        }.onFailure { error ->
                            onError(
                                error.message
                                    ?.takeIf { it.isNotBlank() }
                                    ?: "ذخیره تصویر انجام نشد. فضای دستگاه یا دسترسی فایل را بررسی کنید."
                            )
                        }
                        // Runs after either outcome and re-enables the buttons.
                        isSaving.value = false
                    }
                },
                enabled = bitmap != null && !isSaving.value
            ) {
                // The spinner replaces the label while saving, and the button is disabled at the
                // same time.
                if (isSaving.value) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), color = GaltaTorColors.navy950, strokeWidth = 2.dp)
                } else {
                    GaltaTorText(text = "ذخیره تصویر", color = GaltaTorColors.navy950)
                }
            }
        },
        dismissButton = {
            Button(
                onClick = ::dismissSafely,
                enabled = !isSaving.value,
                colors = ButtonDefaults.buttonColors(containerColor = GaltaTorColors.navy700)
            ) {
                GaltaTorText(text = "انصراف", color = GaltaTorColors.navy950)
            }
        },
        title = { GaltaTorText(text = "برش عکس پروفایل", color = GaltaTorColors.textPrimary) },
        text = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // pointerInput is keyed on bitmap so the gesture detector restarts once decoding
                // finishes. Without the key it would keep capturing the initial null bitmap and
                // ignore every gesture.
                Box(
                    modifier = Modifier
                        .size(PROFILE_VIEWPORT_DP.dp)
                        .clip(CircleShape)
                        .background(GaltaTorColors.navy950)
                        .pointerInput(source, bitmap) {
                            // Each event multiplies the current zoom by the pinch factor and adds
                            // the pan delta, then the policy clamps both. Rotation is discarded.
                            detectTransformGestures { _, pan, gestureZoom, _ ->
                                val sourceBitmap = bitmap ?: return@detectTransformGestures
                                val transform = ProfilePhotoTransformPolicy.constrain(
                                    sourceWidth = sourceBitmap.width,
                                    sourceHeight = sourceBitmap.height,
                                    viewportPx = viewportPx,
                                    zoom = zoom.floatValue * gestureZoom,
                                    offsetX = offset.value.x + pan.x,
                                    offsetY = offset.value.y + pan.y
                                )
                                zoom.floatValue = transform.zoom
                                offset.value = Offset(transform.offsetX, transform.offsetY)
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    if (bitmap != null) {
                        // With matchParentSize and ContentScale.Fit, the unscaled image is the
                        // fitted size that renderAndSaveProfilePhoto computes as baseScale. The
                        // graphicsLayer scale and translation then mirror its zoom and offset
                        // math.
                        Image(
                            bitmap = bitmap.asImageBitmap(),
                            contentDescription = "پیش‌نمایش برش",
                            modifier = Modifier
                                .matchParentSize()
                                .graphicsLayer {
                                    scaleX = zoom.floatValue
                                    scaleY = zoom.floatValue
                                    translationX = offset.value.x
                                    translationY = offset.value.y
                                },
                            contentScale = ContentScale.Fit
                        )
                    }
                }
                GaltaTorText(
                    text = "تصویر ابتدا کامل نمایش داده می‌شود؛ برای برش دلخواه زوم کنید و آن را جابه‌جا کنید",
                    color = GaltaTorColors.textSecondary,
                    modifier = Modifier.padding(top = 12.dp)
                )
                // The slider passes the current offset along with the new zoom, so the policy can
                // re-clamp the offset for the changed scale.
                Slider(value = zoom.floatValue, onValueChange = { constrain(it, offset.value) }, valueRange = 1f..4f)
                TextButton(
                    onClick = ::resetTransform,
                    enabled = !isSaving.value
                ) { GaltaTorText(text = "بازنشانی", color = GaltaTorColors.gold400) }
            }
        }
    )
}

/**
 * Opens the Uri three times: once for bounds, once for pixels and once for EXIF. Returns null when
 * the bounds are invalid, the pixel stream cannot be opened or the pixel decode yields nothing.
 */
@Throws(FileNotFoundException::class)
internal fun decodeProfileSource(context: Context, source: Uri): Bitmap? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    context.contentResolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it, null, bounds) }
    // A stream that BitmapFactory cannot parse leaves the bounds non-positive, so it is rejected
    // before any pixel allocation.
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
    val largestEdge = maxOf(bounds.outWidth, bounds.outHeight)
    // Largest power-of-two subsampling that keeps the longest edge at or above the editor limit
    var sampleSize = 1
    // Example: a 4000-pixel edge gives 4000/2=2000, which is at least 1280, so the size doubles to
    // 2; 4000/4=1000 is below 1280, so it stops at 2 and decodes about 2000 pixels. Any edge under
    // 2560 keeps sample size 1.
    while (largestEdge / (sampleSize * 2) >= PROFILE_EDITOR_MAX_EDGE_PX) sampleSize *= 2
    val decodeOptions = BitmapFactory.Options().apply {
        inSampleSize = sampleSize
        inPreferredConfig = Bitmap.Config.ARGB_8888
    }
    val sampled = context.contentResolver.openInputStream(source)?.use {
        BitmapFactory.decodeStream(it, null, decodeOptions)
    } ?: return null
    // Any EXIF read error falls back to normal orientation, so metadata problems never fail the
    // decode.
    val orientation = context.contentResolver.openInputStream(source)?.use {
        runCatching { ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) }
            .getOrDefault(ExifInterface.ORIENTATION_NORMAL)
    } ?: ExifInterface.ORIENTATION_NORMAL
    // The sampled bitmap is recycled only when rotation produced a new instance; for normal or
    // unknown orientation the same bitmap is returned and must stay alive.
    return applyExifOrientation(sampled, orientation).also { rotated ->
        if (rotated !== sampled) sampled.recycle()
    }
}

/**
 * Maps each EXIF orientation to the matrix that makes the image upright. Transpose and transverse
 * are a ±90° rotation followed by a horizontal mirror.
 */
private fun applyExifOrientation(source: Bitmap, orientation: Int): Bitmap {
    val matrix = Matrix()
    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setScale(1f, -1f)
        ExifInterface.ORIENTATION_TRANSPOSE -> { matrix.setRotate(90f); matrix.postScale(-1f, 1f) }
        ExifInterface.ORIENTATION_TRANSVERSE -> { matrix.setRotate(-90f); matrix.postScale(-1f, 1f) }
        else -> return source
    }
    // createBitmap sizes the result from the transformed bounds, so 90° cases swap width and
    // height; filtering smooths the resampling.
    return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
}

/**
 * Re-clamps the given transform, draws the framed photo into a fresh square bitmap, encodes it
 * with the profile preset and returns the written file. The caller keeps ownership of source,
 * which is not recycled here.
 */
@Throws(IOException::class)
internal fun renderAndSaveProfilePhoto(
    directory: File,
    source: Bitmap,
    zoom: Float,
    offsetX: Float,
    offsetY: Float,
    viewport: Float
): File {
    // Clamping again with the same policy makes the output match what the preview showed, even for
    // values captured mid-gesture.
    val transform = ProfilePhotoTransformPolicy.constrain(
        sourceWidth = source.width,
        sourceHeight = source.height,
        viewportPx = viewport,
        zoom = zoom,
        offsetX = offsetX,
        offsetY = offsetY
    )
    // Example: a 2000×1000 source in a 700-pixel viewport gives baseScale min(0.35, 0.7)=0.35.
    // outputScale is 512/700≈0.731, so at zoom 1 the draw size is 512×256 with left 0 and top 128,
    // a centered band.
    val baseScale = minOf(viewport / source.width, viewport / source.height)
    val outputScale = PROFILE_OUTPUT_SIZE_PX.toFloat() / viewport
    val finalScale = baseScale * transform.zoom * outputScale
    val drawWidth = source.width * finalScale
    val drawHeight = source.height * finalScale
    // Offsets are in viewport pixels, so they are scaled by outputScale to land on the same spot
    // in the 512-pixel square.
    val left = (PROFILE_OUTPUT_SIZE_PX - drawWidth) / 2f + transform.offsetX * outputScale
    val top = (PROFILE_OUTPUT_SIZE_PX - drawHeight) / 2f + transform.offsetY * outputScale
    val output = Bitmap.createBitmap(PROFILE_OUTPUT_SIZE_PX, PROFILE_OUTPUT_SIZE_PX, Bitmap.Config.ARGB_8888)
    Canvas(output).apply {
        // The fill covers the bands that a fitted non-square image leaves empty.
        drawColor(PROFILE_PHOTO_BACKGROUND_COLOR)
        drawBitmap(source, null, RectF(left, top, left + drawWidth, top + drawHeight), Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
    }
    val file = ProfilePhotoFileStore.newPendingFile(directory)
    // requireNotNull throws if no preset exists for this mode and use case; the caller's
    // runCatching surfaces that as a save error.
    val preset = requireNotNull(
        ImageOptimizationPolicy.presetFor(
            ImageOptimizationMode.SMART_READING,
            ImageOptimizationUseCase.PROFILE
        )
    )
    // An encode error or an empty result deletes the pending file and rethrows. The finally block
    // recycles the rendered bitmap in every outcome.
    try {
        runCatching {
            OnDeviceImageOptimizer.encodeBitmap(output, file, preset)
            // This message reaches the user through the caller's onError when the encoder leaves
            // no usable file.
            require(file.isFile && file.length() > 0L) { "نسخه بهینه‌شده تصویر خالی است." }
        }.onFailure { error ->
            file.delete()
            throw error
        }
    } finally {
        if (!output.isRecycled) output.recycle()
    }
    return file
}

/**
 * Drops the persisted read grant for the Uri. runCatching swallows any exception, such as the one
 * thrown when no persisted grant is held, so callers can invoke this unconditionally.
 */
internal fun releasePersistedReadPermission(context: Context, source: Uri) {
    runCatching {
        context.contentResolver.releasePersistableUriPermission(source, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
