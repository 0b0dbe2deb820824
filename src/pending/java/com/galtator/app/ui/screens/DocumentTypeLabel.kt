package com.galtator.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens
import kotlin.jvm.functions.Function2

/** Renders a document type's title, highlighted when it is the selected one. */
internal class DocumentTypeLabel(
    private val type: LegalDocumentType,
    private val isSelected: Boolean,
) : Function2<Any?, Any?, Unit> {
    @Composable
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ) {
        // Both arguments are ignored. Selection changes weight as well as colour, so the selected
        // type stays distinct even where the colours look alike.
        GaltaTorText(
            text = type.titleFa,
            color = if (isSelected) GaltaTorColors.gold400 else GaltaTorColors.whiteSoft,
            fontSize = GaltaTorDocumentTokens.caseFieldValueSize,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold,
        )
    }
}
