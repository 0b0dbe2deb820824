/*
 * Builds the file-selection item of the upload list by turning three actions into fallback chains
 * over several activity-result launchers: pick an image, pick a document and take a photo, plus a
 * remove action. Each chain hands labelled launch lambdas to launchFirstWorking. When all of them
 * fail, it writes a PickerProblem with the recorded attempts into the shared pickerProblem state.
 * The camera path also sets pendingCameraUri before launching and clears it again if the launch
 * fails.
 */
package com.galtator.app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtator.app.ui.viewmodel.DocumentUploadUiState

/**
 * The two MutableState fields belong to the caller, and this item only writes them. That is how
 * the caller learns about picker failures and the camera's target URI.
 */
internal class FileSelectionItem(
    private val state: DocumentUploadUiState,
    private val galleryLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val fileLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val legacyPickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val rawIntentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val onRemoveFile: (Context) -> Unit,
    private val pickerProblem: MutableState<PickerProblem?>,
    private val pendingCameraUri: MutableState<Uri?>,
) {
    /**
     * Each action is wrapped in remember, keyed on the values it captures. The same lambda
     * instance is then reused across recompositions until one of those keys changes, which keeps
     * FileSelectionSection's arguments stable.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
                    // Each picker is tried in order; the problem is shown only when every one fails.
                    val openImagePicker = remember(
                        galleryLauncher,
                        fileLauncher,
                        legacyPickerLauncher,
                        rawIntentLauncher,
                    ) {
                        {
                            // The image chain starts with the photo picker limited to images. It
                            // then tries the document opener with an image MIME filter and the
                            // legacy content picker. Last come two raw intents, a device pick
                            // intent and then a system chooser.
                            launchFirstWorking(
                                listOf(
                                    "انتخابگر تصویر اندروید" to { galleryLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly)) },
                                    "انتخابگر سند" to { fileLauncher.launch(arrayOf("image/*")) },
                                    "انتخابگر قدیمی" to { legacyPickerLauncher.launch("image/*") },
                                    "گالری دستگاه" to { rawIntentLauncher.launch(devicePickImageIntent()) },
                                    "انتخابگر سیستم" to { rawIntentLauncher.launch(chooserIntent("image/*", "انتخاب تصویر سند")) },
                                ),
                                onAllFailed = { attempts ->
                                    pickerProblem.value = PickerProblem(
                                        title = "گالری باز نشد",
                                        body = "هیچ‌کدام از راه‌های انتخاب تصویر روی این گوشی پاسخ ندادند. دکمه‌ی «عکس با دوربین» به گالری وابسته نیست و معمولاً کار می‌کند.",
                                        attempts = attempts,
                                    )
                                },
                            )
                        }
                    }
                    // The document chain first asks for PDFs or images and then widens to every
                    // MIME type, so a device whose document UI rejects the narrower filter gets a
                    // second try. It has no photo-picker entry, because that picker returns only
                    // images and videos.
                    val openFilePicker = remember(fileLauncher, legacyPickerLauncher, rawIntentLauncher) {
                        {
                            launchFirstWorking(
                                listOf(
                                    "انتخابگر سند" to { fileLauncher.launch(arrayOf("application/pdf", "image/*")) },
                                    "انتخابگر سند (همه انواع)" to { fileLauncher.launch(arrayOf("*/*")) },
                                    "انتخابگر قدیمی" to { legacyPickerLauncher.launch("*/*") },
                                    "انتخابگر سیستم" to { rawIntentLauncher.launch(chooserIntent("*/*", "انتخاب فایل سند")) },
                                ),
                                onAllFailed = { attempts ->
                                    pickerProblem.value = PickerProblem(
                                        title = "انتخابگر فایل باز نشد",
                                        body = "روی این گوشی هیچ برنامه‌ی مدیریت فایلی پاسخ نداد. یک فایل‌منیجر نصب کنید، یا سند را با دوربین ثبت کنید.",
                                        attempts = attempts,
                                    )
                                },
                            )
                        }
                    }
                    // scope is also a key here, so a different item scope produces a new camera
                    // lambda.
                    val openCamera = remember(scope, context, cameraLauncher) {
                        {
                            // runCatching turns any exception from createDocumentCaptureUri into
                            // null, so a throwing call is reported the same way as a missing URI.
                            val uri = runCatching { createDocumentCaptureUri(context) }.getOrNull()
                            if (uri == null) {
                                // attempts is empty here because no launcher was tried before this
                                // failure.
                                pickerProblem.value = PickerProblem(
                                    title = "دوربین آماده نشد",
                                    body = "فضای موقت برای ذخیره‌ی عکس ساخته نشد. حافظه‌ی گوشی را بررسی کنید.",
                                    attempts = emptyList(),
                                )
                            } else {
                                // The URI is stored before launching because the camera launcher's
                                // result is only a Boolean, so the location of the photo has to be
                                // kept separately.
                                pendingCameraUri.value = uri
                                // A one-entry chain gives a failed camera launch the same attempt
                                // record and problem reporting as the pickers. Clearing
                                // pendingCameraUri on failure keeps a URI from staying set with no
                                // camera open.
                                launchFirstWorking(
                                    listOf(
                                        "دوربین" to { cameraLauncher.launch(uri) },
                                    ),
                                    onAllFailed = { attempts ->
                                        pendingCameraUri.value = null
                                        pickerProblem.value = PickerProblem(
                                            title = "دوربین باز نشد",
                                            body = "برنامه‌ی دوربینی روی این گوشی پیدا نشد.",
                                            attempts = attempts,
                                        )
                                    },
                                )
                            }
                        }
                    }
                    // Binds the current context into a no-argument action, rebuilt only when
                    // onRemoveFile or context changes.
                    val removeFile = remember(onRemoveFile, context) { { onRemoveFile(context) } }
                    // Arguments are passed by position, so their order must match the section's
                    // parameters: image picker, file picker, camera, remove.
                    FileSelectionSection(state, openImagePicker, openFilePicker, openCamera, removeFile)
    }
}
