/*
 * Wraps a ClientPortalInviteViewModel as a String-to-Unit function whose calls go to its
 * previewUpload method, with reflection details naming that bound method.
 */
package com.galtator.app.ui.screens.clientportal

import com.galtator.app.ui.viewmodel.ClientPortalInviteViewModel

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ClientPortalInviteRoutePreviewUploadRef(
  private val viewModel: ClientPortalInviteViewModel,
) : FunctionReferenceImpl(1, viewModel, ClientPortalInviteViewModel::class.java, "previewUpload", "previewUpload(Ljava/lang/String;)V", 0),
  Function1<String, Unit> {
  override fun invoke(p1: String) {
    // The receiver is fixed at construction, so every call reaches the same view model.
    viewModel.previewUpload(p1)
  }
}
