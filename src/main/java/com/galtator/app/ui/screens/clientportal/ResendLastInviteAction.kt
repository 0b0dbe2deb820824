/*
 * Wraps the view model's resendLastInvite as a bound, no-argument click callback.
 */
package com.galtator.app.ui.screens.clientportal

import com.galtator.app.ui.viewmodel.ClientPortalInviteViewModel

private fun resendLastInviteAction(viewModel: ClientPortalInviteViewModel): () -> Unit =
    viewModel::resendLastInvite
