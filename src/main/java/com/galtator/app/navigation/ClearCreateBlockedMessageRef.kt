package com.galtator.app.navigation

import com.galtator.app.ui.viewmodel.CaseFileViewModel

/** Callback that dismisses the "case creation blocked" message. */
internal fun clearCreateBlockedMessageRef(caseFileViewModel: CaseFileViewModel): () -> Unit =
    caseFileViewModel::clearCreateBlockedMessage
