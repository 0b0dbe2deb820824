/*
 * Wraps one law document in a rounded card with a faint gold border. The card's content comes from
 * building a LawDocumentCopyContent with the same document, clipboard and context and then
 * invoking it straight away.
 */
package com.galtator.app.ui.screens.laws

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.laws.LawDocument
import com.galtator.app.ui.theme.GaltaTorColors

internal class LawDocumentCardItem(
    private val document: LawDocument,
    private val clipboard: androidx.compose.ui.platform.ClipboardManager,
    private val context: Context,
) {
    @Composable
    operator fun invoke(listScope: LazyItemScope) {
        Surface(
            shape = RoundedCornerShape(20.dp),
            color = GaltaTorColors.lightNavyHomeSurfaceDeep,
            border = BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = 0.34f)),
            content = { LawDocumentCopyContent(document, clipboard, context)() },
        )
    }
}
