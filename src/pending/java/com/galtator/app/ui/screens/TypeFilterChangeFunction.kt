/*
 * Callable that forwards a type filter to onTypeFilterChange on the view model bound as its
 * receiver. The parameter is nullable, so null reaches the view model unchanged.
 */
package com.galtator.app.ui.screens

import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.ui.viewmodel.DocumentsHubViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [DocumentsHubViewModel.onTypeFilterChange]. */
internal class TypeFilterChangeFunction(
    viewModel: DocumentsHubViewModel,
) : FunctionReferenceImpl(1, viewModel, DocumentsHubViewModel::class.java, "onTypeFilterChange", "onTypeFilterChange(Lcom/galtator/app/domain/casefile/LegalDocumentType;)V", 0),
    Function1<LegalDocumentType?, Unit> {
  override fun invoke(obj: LegalDocumentType?) {
    (this.receiver as DocumentsHubViewModel).onTypeFilterChange(obj)
  }
}
