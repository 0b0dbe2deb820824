/*
 * Shows a full-screen right-to-left dialog that previews a local client-portal file as a bitmap,
 * either a scaled image or one PDF page. The page index and the latest PreviewRenderResult live in
 * Compose state. A LaunchedEffect reruns the matching render function on the IO dispatcher
 * whenever the path, MIME type or page changes, and stores the result. The UI shows a spinner,
 * then the error text or the bitmap.
 */
package com.galtator.app.ui.screens.clientportal

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galtator.app.domain.clientportal.ClientPortalDocumentPreview
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import java.io.File
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.foundation.layout.RowScope

/**
 * The dialog has no shown/hidden state of its own, so the caller decides when to stop composing it
 * after onDismiss.
 */
@Composable
fun ClientPortalDocumentPreviewDialog(
    preview: ClientPortalDocumentPreview,
    onDismiss: () -> Unit
) {
    // The page index is keyed on uploadId, so a different upload starts again at page 0.
    val currentPage = remember(preview.uploadId) { mutableIntStateOf(0) }
    // Uses the same keys as the effect below, so each page change creates fresh null state and the
    // spinner shows again. Because pageCount is unknown meanwhile, the page controls hide until
    // the render finishes.
    val rendered = remember(preview.localFilePath, preview.mimeType, currentPage.intValue) {
        mutableStateOf<PreviewRenderResult?>(null)
    }

    // A key change cancels the earlier coroutine, so its late result is not assigned.
    LaunchedEffect(preview.localFilePath, preview.mimeType, currentPage.intValue) {
        // runCatching turns any exception from the render functions, including their require and
        // error checks, into an error result. If the exception has no message, the fixed fallback
        // text is used.
        rendered.value = withContext(Dispatchers.IO) {
            runCatching {
                // Only the exact string application/pdf takes the PDF path; every other type goes
                // through renderImage.
                if (preview.mimeType == "application/pdf") {
                    renderPdfPage(File(preview.localFilePath), currentPage.intValue)
                } else {
                    renderImage(File(preview.localFilePath))
                }
            }.getOrElse { error ->
                PreviewRenderResult(error = error.message ?: "نمایش این فایل ممکن نیست.")
            }
        }
    }

    // usePlatformDefaultWidth = false lets the Surface fill the screen rather than the platform's
    // default dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = GaltaTorColors.Navy950
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .statusBarsPadding()
                        .navigationBarsPadding()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    GaltaTorText(
                        text = "پیش\u200cنمایش امن مدرک",
                        color = GaltaTorColors.Gold300,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.ExtraBold,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Right
                    )
                    GaltaTorText(
                        text = preview.displayName,
                        color = GaltaTorColors.TextPrimary,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Right
                    )
                    GaltaTorText(
                        text = "مشاهده این نسخه هیچ تأیید یا ورودی در پرونده ثبت نمی\u200cکند.",
                        color = GaltaTorColors.TextSecondary,
                        fontSize = 12.sp,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Right
                    )

                    // weight(1f) gives the preview area all the height left after the texts, the
                    // page row and the close button.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .background(
                                GaltaTorColors.Navy900,
                                RoundedCornerShape(18.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Checked in order: no result yet shows the spinner, and an error wins
                        // over a bitmap. A result with neither leaves the box empty.
                        when {
                            rendered.value == null -> {
                                CircularProgressIndicator(color = GaltaTorColors.Gold400)
                            }

                            rendered.value?.error != null -> {
                                GaltaTorText(
                                    text = rendered.value?.error.orEmpty(),
                                    color = GaltaTorColors.Error,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier.padding(20.dp)
                                )
                            }

                            rendered.value?.bitmap != null -> {
                                Image(
                                    bitmap = requireNotNull(rendered.value?.bitmap).asImageBitmap(),
                                    contentDescription = "محتوای ${preview.displayName}",
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(8.dp),
                                    contentScale = ContentScale.Fit
                                )
                            }
                        }
                    }

                    // A missing pageCount counts as 0, so only PDFs known to have more than one
                    // page get navigation.
                    if (preview.mimeType == "application/pdf" &&
                        (rendered.value?.pageCount ?: 0) > 1
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The enabled flags keep the index within 0 to pageCount - 1, and
                            // renderPdfPage also clamps it.
                            OutlinedButton(
                                onClick = { currentPage.intValue -= 1 },
                                enabled = currentPage.intValue > 0
                            ) { Text("قبلی") }
                            Spacer(modifier = Modifier.width(12.dp))
                            GaltaTorText(
                                text = "صفحه ${currentPage.intValue + 1} از ${rendered.value?.pageCount ?: 1}",
                                color = GaltaTorColors.TextPrimary,
                                fontWeight = FontWeight.Bold
                            )
                            Spacer(modifier = Modifier.width(12.dp))
                            OutlinedButton(
                                onClick = { currentPage.intValue += 1 },
                                enabled = currentPage.intValue + 1 < (rendered.value?.pageCount ?: 1)
                            ) { Text("بعدی") }
                        }
                    }

                    Button(
                        onClick = onDismiss,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = GaltaTorColors.Gold500,
                            contentColor = GaltaTorColors.Navy950
                        )
                    ) {
                        Text("بستن بدون ثبت تأیید")
                    }
                }
            }
        }
    }
}

/**
 * Reads only the image header first, so the full decode can be sampled down to at most 2000 px on
 * the longest side.
 */
private fun renderImage(file: File): PreviewRenderResult {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.absolutePath, bounds)
    // A failed header read leaves the dimensions non-positive, so this throws and the dialog shows
    // the message.
    require(bounds.outWidth > 0 && bounds.outHeight > 0) { "تصویر قابل خواندن نیست." }
    val maxDimension = 2000
    // Halve the decode size until the longest side fits the limit.
    var sampleSize = 1
    // Uses integer division. For example, with 5000 x 3000, both 5000/1 and 5000/2 exceed 2000,
    // but 5000/4 = 1250 does not, so sampleSize = 4 and the decode is about 1250 x 750.
    while (max(bounds.outWidth, bounds.outHeight) / sampleSize > maxDimension) {
        sampleSize *= 2
    }
    val bitmap = BitmapFactory.decodeFile(
        file.absolutePath,
        BitmapFactory.Options().apply { inSampleSize = sampleSize }
    ) ?: error("تصویر قابل نمایش نیست.")
    return PreviewRenderResult(bitmap = bitmap)
}

/**
 * Returns the page count along with the bitmap, so the dialog can decide whether to show
 * navigation.
 */
private fun renderPdfPage(file: File, requestedPage: Int): PreviewRenderResult {
    // The nested use blocks close the page, the renderer and the descriptor, including on the
    // early return and on exceptions.
    ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
        PdfRenderer(descriptor).use { renderer ->
            require(renderer.pageCount > 0) { "PDF صفحه قابل نمایش ندارد." }
            // The require above ensures pageCount - 1 is at least 0, so coerceIn has a valid
            // range. An out-of-range request shows the first or last page.
            val pageIndex = requestedPage.coerceIn(0, renderer.pageCount - 1)
            renderer.openPage(pageIndex).use { page ->
                // Scale the page down to at most 1600 px wide, keeping its aspect ratio.
                val width = page.width.coerceAtMost(1600)
                // Long math avoids Int overflow in height * width; for example, a 2480 x 3508 page
                // becomes 1600 x 2263. Narrower pages keep their size, and coerceAtLeast(1) avoids
                // a zero height for very wide pages.
                val height = (page.height.toLong() * width / page.width).toInt().coerceAtLeast(1)
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                // A new ARGB bitmap is transparent, so painting it white gives pages without a
                // background a white backing instead of the navy behind it.
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                return PreviewRenderResult(bitmap = bitmap, pageCount = renderer.pageCount)
            }
        }
    }
}

/**
 * This and the next two values are RowScope composable content, shaped like a Material button's
 * content slot, each drawing one fixed GaltaTorText label.
 */
private val documentPreviewLambda1: @Composable RowScope.() -> Unit = { GaltaTorText("صفحه قبل") }

private val documentPreviewLambda2: @Composable RowScope.() -> Unit = { GaltaTorText("صفحه بعد") }

private val documentPreviewLambda3: @Composable RowScope.() -> Unit = { GaltaTorText("بستن پیش‌نمایش و تصمیم‌گیری", fontWeight = FontWeight.Bold) }
