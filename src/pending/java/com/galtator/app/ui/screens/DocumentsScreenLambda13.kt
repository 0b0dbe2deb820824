/*
 * Stores a fixed set of screen arguments and, when invoked with a Composer and change flags,
 * replays them into restartCaseDocumentsScreen. Every value is read once in the constructor, so a
 * replay uses the arguments from the composition that built this object, not later ones. The
 * (Composer, Int) -> Unit shape matches what Compose expects for a block that recomposes a scope.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.Composer
import com.galtator.app.ui.viewmodel.CaseDocumentsViewModel

// Restarts the case documents screen with its captured arguments on recomposition.
class DocumentsScreenLambda13(model: CaseDocumentsViewModel, documentId: Long, title: String, onOpen: () -> Unit, onShare: () -> Unit, onDownload: () -> Unit, onRename: (String) -> Unit, onSelect: (String) -> Unit, onDelete: () -> Unit, fileName: String, mimeType: String, status: String, note: String, path: String, onView: () -> Unit, onEdit: () -> Unit, onRemove: () -> Unit, onRequest: () -> Unit, onConfirm: () -> Unit, onCancel: () -> Unit, isActive: Boolean, labelRes: Int, iconRes: Int, colorRes: Int, textRes: Int) : (Composer, Int) -> Unit {
    val model: CaseDocumentsViewModel = model
    val documentId: Long = documentId
    val title: String = title
    val onOpen: () -> Unit = onOpen
    val onShare: () -> Unit = onShare
    val onDownload: () -> Unit = onDownload
    val onRename: (String) -> Unit = onRename
    val onSelect: (String) -> Unit = onSelect
    val onDelete: () -> Unit = onDelete
    val fileName: String = fileName
    val mimeType: String = mimeType
    val status: String = status
    val note: String = note
    val path: String = path
    val onView: () -> Unit = onView
    val onEdit: () -> Unit = onEdit
    val onRemove: () -> Unit = onRemove
    val onRequest: () -> Unit = onRequest
    val onConfirm: () -> Unit = onConfirm
    val onCancel: () -> Unit = onCancel
    val isActive: Boolean = isActive
    val labelRes: Int = labelRes
    val iconRes: Int = iconRes
    val colorRes: Int = colorRes
    val textRes: Int = textRes

    /**
     * composer and changed are passed through untouched as the last two arguments, after all
     * captured values.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Arguments are positional and many share a type: six adjacent () -> Unit callbacks run
        // from onView to onCancel, so swapping this.onView and this.onEdit would compile yet send
        // each call to the other handler. Keep this order in step with
        // restartCaseDocumentsScreen's parameters.
        restartCaseDocumentsScreen(
            this.model,
            this.documentId,
            this.title,
            this.onOpen,
            this.onShare,
            this.onDownload,
            this.onRename,
            this.onSelect,
            this.onDelete,
            this.fileName,
            this.mimeType,
            this.status,
            this.note,
            this.path,
            this.onView,
            this.onEdit,
            this.onRemove,
            this.onRequest,
            this.onConfirm,
            this.onCancel,
            this.isActive,
            this.labelRes,
            this.iconRes,
            this.colorRes,
            this.textRes,
            composer,
            changed
        )
    }
}
