/*
 * Holds every argument of a document upload screen call as fields and replays that call when
 * invoked, so the screen can be passed around as a two-argument function. All captured values are
 * fixed at construction, and only the two invoke parameters vary from call to call.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.Composer
import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.ui.viewmodel.DocumentUploadUiState
import com.galtator.app.ui.viewmodel.DocumentUploadViewModel
import kotlin.jvm.functions.Function2

/** Invokes the document upload screen content with the captured arguments. */
class DocumentUploadLambda17(
    private val state: DocumentUploadUiState,
    private val clientName: String,
    private val caseSubject: String,
    private val branchName: String,
    private val caseNumber: String,
    private val onBack: () -> Unit,
    private val onPickFile: (android.net.Uri?) -> Unit,
    private val onRemoveFile: (android.net.Uri?) -> Unit,
    private val onTypeSelected: (LegalDocumentType) -> Unit,
    private val onTitleChanged: (String) -> Unit,
    private val onDescriptionChanged: (String) -> Unit,
    private val onDateChanged: (String) -> Unit,
    private val onSubmit: () -> Unit,
    private val model: DocumentUploadViewModel,
    private val onCancel: () -> Unit,
    private val onRetry: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val onClear: () -> Unit,
    private val changed: Int,
    private val changed1: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * p1 must be a Composer and p2 an Int, or the casts throw ClassCastException. The captured
     * values, changed and changed1 included, go to DocumentUploadScreenContent in constructor
     * order, and whatever it returns is handed back as Any?.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? = DocumentUploadScreenContent(state, clientName, caseSubject, branchName, caseNumber, onBack, onPickFile, onRemoveFile, onTypeSelected, onTitleChanged, onDescriptionChanged, onDateChanged, onSubmit, model, onCancel, onRetry, onDismiss, onConfirm, onClear, changed, changed1, p1 as Composer, p2 as Int)
}
