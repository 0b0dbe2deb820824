/*
 * Captures the arguments of documentUploadScreenContent8, such as the case and client ids, file
 * name and MIME type, and calls it later through a two-argument invoke. Here the file-pick
 * callback takes no Uri, while the remove callback still receives one.
 */
package com.galtator.app.ui.screens

import android.net.Uri
import androidx.compose.runtime.Composer
import com.galtator.app.ui.viewmodel.DocumentUploadViewModel
import kotlin.jvm.functions.Function2

/** Invokes the document upload screen content with the captured arguments. */
class DocumentUploadLambda8(
    private val model: DocumentUploadViewModel,
    private val caseId: Long,
    private val clientId: Long?,
    private val title: String,
    private val subtitle: String,
    private val fileName: String,
    private val mimeType: String,
    private val onPickFile: () -> Unit,
    private val onRemoveFile: (Uri?) -> Unit,
    private val onSubmit: () -> Unit,
    private val onCancel: () -> Unit,
    private val onRetry: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    val changed: Int,
    val changed1: Int,
    val changed2: Int,
) : Function2<Any?, Any?, Unit> {
    /**
     * Both parameters are cast without checks, so a non-Composer p1 or a non-Int p2 throws
     * ClassCastException. A null clientId is forwarded as is, and the call yields Unit.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ) = documentUploadScreenContent8(
        model,
        caseId,
        clientId,
        title,
        subtitle,
        fileName,
        mimeType,
        onPickFile,
        onRemoveFile,
        onSubmit,
        onCancel,
        onRetry,
        onDismiss,
        onConfirm,
        changed,
        changed1,
        changed2,
        p1 as Composer,
        p2 as Int,
    )
}
