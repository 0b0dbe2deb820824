/*
 * Builds a no-argument callback that runs dismissSafely only when invoked, capturing the context,
 * source, onDismiss and the saving flag.
 */
package com.galtator.app.ui.components

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState

private fun dismissSafelyAction(
    context: Context,
    source: Uri,
    onDismiss: () -> Unit,
    isSaving: MutableState<Boolean>,
): () -> Unit = {
    dismissSafely(context, source, onDismiss, isSaving)
}
