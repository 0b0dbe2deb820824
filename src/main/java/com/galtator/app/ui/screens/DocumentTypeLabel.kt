package com.galtator.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens

/** Renders a document type's title, highlighted when it is the selected one. */
internal class DocumentTypeLabel(
    private val type: LegalDocumentType,
    private val isSelected: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Selection changes weight as well as colour, so the selected
        // type stays distinct even where the colours look alike.
        GaltaTorText(
            text = type.titleFa,
            color = if (isSelected) GaltaTorColors.gold400 else GaltaTorColors.whiteSoft,
            fontSize = GaltaTorDocumentTokens.caseFieldValueSize,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold,
        )
    }
}
