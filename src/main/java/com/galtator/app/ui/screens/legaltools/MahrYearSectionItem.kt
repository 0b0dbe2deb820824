/*
 * Wraps the mahr year pickers in a titled section card as one lazy-list item. It passes the
 * caller's two year states straight through, so the pickers edit the caller's state directly.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

internal class MahrYearSectionItem(
    private val marriageYearState: MutableIntState,
    private val demandYearState: MutableIntState,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
    ) {
        ToolSectionCard(
            title = "سال عقد و سال مطالبه",
            content = {
                MahrYearCardsContent(
                    marriageYearState = marriageYearState,
                    demandYearState = demandYearState,
                ).invoke()
            },
        )
    }
}
