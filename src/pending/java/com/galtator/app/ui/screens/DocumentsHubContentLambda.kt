package com.galtator.app.ui.screens

import androidx.compose.runtime.Composable
import com.galtator.app.ui.viewmodel.DocumentsHubViewModel

// Re-runs the documents hub screen with the captured arguments.
fun DocumentsHubContentLambda(
    viewModel: DocumentsHubViewModel,
    onBack: () -> Unit,
    onQueryChange: (String) -> Unit,
    trailing: @Composable () -> Unit,
    onClearQuery: () -> Unit,
    onOpenFilters: () -> Unit,
    onPick: (DocumentsHubListItem) -> Unit,
    onRetry: () -> Unit,
    onCreate: () -> Unit,
    onRefresh: () -> Unit,
    showFilters: Boolean
): @Composable () -> Unit = {
    DocumentsHubScreen(
        viewModel,
        onBack,
        onQueryChange,
        trailing,
        onClearQuery,
        onOpenFilters,
        onPick,
        onRetry,
        onCreate,
        onRefresh,
        showFilters
    )
}
