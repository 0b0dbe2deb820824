/*
 * Turns a photo file or an in-memory bitmap into a JPEG at target that fits an
 * ImageOptimizationPreset. optimizeFile decodes with power-of-two subsampling, applies the EXIF
 * orientation, scales to maxLongEdgePx and flattens transparency onto white; encodeBitmap runs
 * only the last two steps. encodeWithinBudget then writes the JPEG repeatedly, lowering quality
 * and then size, until it fits targetMaxBytes or reaches the preset's minimums. Each step returns
 * its input or a new bitmap, and the caller recycles the replaced one; on failure the target file
 * is deleted.
 */
package com.galtator.app.data.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix

import androidx.exifinterface.media.ExifInterface

import com.galtator.app.domain.media.ImageOptimizationPreset

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.io.use
import kotlin.math.roundToInt

object OnDeviceImageOptimizer {

    /**
     * Quality drops by this much per pass, clamped at minJpegQuality: with 90 and a minimum of 60
     * the passes are 90, 82, 74, 66, 60.
     */
    private const val QUALITY_STEP = 8
    /**
     * Each shrink pass keeps 85% of the long edge, for example 2000 to 1700, never going below
     * minLongEdgePx.
     */
    private const val DOWNSCALE_FACTOR = 0.85f

    @Throws(IOException::class)
    fun optimizeFile(
        source: File,
        target: File,
        preset: ImageOptimizationPreset
    ): OptimizedImageArtifact {
        // These checks throw IllegalArgumentException, not IOException, before anything is
        // decoded.
        require(source.isFile && source.length() > 0) { "فایل تصویر اصلی قابل خواندن نیست." }

        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source.absolutePath, bounds)
        require(bounds.outWidth > 0 && bounds.outHeight > 0) { "ساختار تصویر قابل پردازش نیست." }

        // Example: 4000x3000 with a 1000 px limit gives sample 4 and a decode of about 1000x750;
        // subsampling never goes below the limit, so scaleDown does the exact final resize.
        val sampleSize = calculateSampleSize(bounds.outWidth, bounds.outHeight, preset.maxLongEdgePx)
        val decoded = BitmapFactory.decodeFile(
            source.absolutePath,
            BitmapFactory.Options().apply {
                inSampleSize = sampleSize
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }
        ) ?: error("خواندن تصویر برای بهینه‌سازی ناموفق بود.")

        // working always points at the one live bitmap, which lets finally recycle whatever
        // remains, including the bitmap returned by encodeWithinBudget.
        var working = decoded
        try {
            applyExifOrientation(source, working).let { oriented ->
                if (oriented !== working) {
                    working.recycle()
                    working = oriented
                }
            }
            scaleDown(working, preset.maxLongEdgePx).let { scaled ->
                if (scaled !== working) {
                    working.recycle()
                    working = scaled
                }
            }
            flattenOnWhite(working).let { flattened ->
                if (flattened !== working) {
                    working.recycle()
                    working = flattened
                }
            }
            // The returned bitmap may be smaller if the budget forced downscaling, so the reported
            // size is that of the encoded image.
            working = encodeWithinBudget(working, target, preset)
            require(target.length() > 0) { "نسخه بهینه‌شده خالی است." }
            return OptimizedImageArtifact(target, working.width, working.height)
        } catch (throwable: Throwable) {
            target.delete()
            throw throwable
        } finally {
            if (!working.isRecycled) working.recycle()
        }
    }

    /**
     * The caller keeps ownership of source: it is never recycled here, only intermediates are. No
     * EXIF step runs because there is no file to read it from.
     */
    @Throws(IOException::class)
    fun encodeBitmap(
        source: Bitmap,
        target: File,
        preset: ImageOptimizationPreset
    ): OptimizedImageArtifact {
        var working = scaleDown(source, preset.maxLongEdgePx)
        try {
            flattenOnWhite(working).let { flattened ->
                if (flattened !== working) {
                    if (working !== source) working.recycle()
                    working = flattened
                }
            }
            working = encodeWithinBudget(working, target, preset)
            return OptimizedImageArtifact(target, working.width, working.height)
        } catch (throwable: Throwable) {
            target.delete()
            throw throwable
        } finally {
            if (working !== source && !working.isRecycled) working.recycle()
        }
    }

    /**
     * Returns after the first write when the preset has no budget. Otherwise each oversized pass
     * lowers quality; once at minJpegQuality it shrinks the long edge by DOWNSCALE_FACTOR and
     * restarts at jpegQuality. It stops at minLongEdgePx even if the file is still over budget.
     */
    @Throws(IOException::class)
    private fun encodeWithinBudget(
        source: Bitmap,
        target: File,
        preset: ImageOptimizationPreset
    ): Bitmap {
        target.parentFile?.mkdirs()
        var quality = preset.jpegQuality
        var current = source
        val budget = preset.targetMaxBytes

        while (true) {
            writeJpeg(current, target, quality)
            if (budget == null || target.length() <= budget) return current
            if (quality > preset.minJpegQuality) {
                quality = (quality - QUALITY_STEP).coerceAtLeast(preset.minJpegQuality)
                continue
            }

            val currentLongEdge = maxOf(current.width, current.height)
            if (currentLongEdge <= preset.minLongEdgePx) return current
            val nextLongEdge = (currentLongEdge * DOWNSCALE_FACTOR)
                .roundToInt()
                .coerceAtLeast(preset.minLongEdgePx)
            val downsized = scaleDown(current, nextLongEdge)
            // scaleDown returns its input when nothing would change, so this ends the loop instead
            // of repeating the same pass.
            if (downsized === current) return current
            // source belongs to the caller; only bitmaps made inside this loop are recycled.
            if (current !== source) current.recycle()
            current = downsized
            quality = preset.jpegQuality
        }
    }

    @Throws(IOException::class)
    private fun writeJpeg(bitmap: Bitmap, target: File, quality: Int) {
        // Each pass truncates and overwrites target; a false from compress becomes an
        // IllegalStateException, and sync pushes the bytes to storage before the size is read.
        FileOutputStream(target).use { output ->
            check(bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)) {
                "ذخیره نسخه بهینه‌شده ناموفق بود."
            }
            output.fd.sync()
        }
    }

    /**
     * Doubles the sample while one more halving still leaves the long edge at or above the target:
     * for 4000 and 1000, 4000/2 and 4000/4 pass, 4000/8 = 500 fails, so 4.
     */
    private fun calculateSampleSize(width: Int, height: Int, targetLongEdge: Int): Int {
        var sample = 1
        val largestEdge = maxOf(width, height)
        while (largestEdge / (sample * 2) >= targetLongEdge) {
            sample *= 2
        }
        return sample
    }

    /**
     * Keeps the aspect ratio with filtering, each side at least 1 px: 4000x3000 to 1000 gives
     * ratio 0.25 and 1000x750. Returns the same instance if already small enough.
     */
    private fun scaleDown(source: Bitmap, targetLongEdge: Int): Bitmap {
        val largestEdge = maxOf(source.width, source.height)
        if (largestEdge <= targetLongEdge) return source
        val ratio = targetLongEdge.toFloat() / largestEdge
        val targetWidth = (source.width * ratio).roundToInt().coerceAtLeast(1)
        val targetHeight = (source.height * ratio).roundToInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true)
    }

    /**
     * JPEG has no alpha, so bitmaps that report alpha are drawn over white into an RGB_565 copy
     * and transparent areas come out white.
     */
    private fun flattenOnWhite(source: Bitmap): Bitmap {
        if (!source.hasAlpha()) return source
        val flattened = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.RGB_565)
        Canvas(flattened).apply {
            drawColor(android.graphics.Color.WHITE)
            drawBitmap(source, 0f, 0f, null)
        }
        return flattened
    }

    /**
     * Unreadable EXIF counts as normal, and normal or unknown values return the same bitmap.
     * Transpose is rotate 90 then mirror, transverse is rotate -90 then mirror, and the
     * quarter-turn cases swap width and height.
     */
    private fun applyExifOrientation(source: File, bitmap: Bitmap): Bitmap {
        val orientation = runCatching {
            ExifInterface(source.absolutePath).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        }.getOrDefault(ExifInterface.ORIENTATION_NORMAL)

        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setScale(1f, -1f)
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.setRotate(90f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.setRotate(-90f)
                matrix.postScale(-1f, 1f)
            }
            else -> return bitmap
        }

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
