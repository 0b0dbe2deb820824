/*
 * Callable that forwards each query string to onQueryChange on the view model it was built with.
 * The base class holds that view model as its bound receiver.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.viewmodel.DocumentsHubViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [DocumentsHubViewModel.onQueryChange]. */
internal class QueryChangeFunction(
    viewModel: DocumentsHubViewModel,
) : FunctionReferenceImpl(1, viewModel, DocumentsHubViewModel::class.java, "onQueryChange", "onQueryChange(Ljava/lang/String;)V", 0),
    Function1<String, Unit> {
  override fun invoke(obj: String) {
    (this.receiver as DocumentsHubViewModel).onQueryChange(obj)
  }
}
