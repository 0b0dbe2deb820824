package com.galtator.app.ui.model

/**
 * UI model for the workspace / law firm.
 */
data class WorkspaceUi(
    val id: String = "",
    val title: String = "\u062f\u0641\u062a\u0631 \u062d\u0642\u0648\u0642\u06cc LegalPlus",
    val ownerTitle: String = "\u0648\u06a9\u06cc\u0644 \u0645\u0627\u0644\u06a9 \u062f\u0641\u062a\u0631",
    val statusTitle: String = "\u0641\u0639\u0627\u0644"
)
