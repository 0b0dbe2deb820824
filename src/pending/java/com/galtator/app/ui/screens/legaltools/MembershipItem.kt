/*
 * Places the membership chips in a titled section card as one lazy-list item, sharing the caller's
 * state so a chip tap updates it directly.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtator.app.domain.legaltools.BarMembership

/** کارت مرجع صدور پروانه */
internal class MembershipItem(
    private val membership: MutableState<BarMembership>
) {
    /**
     * دو گزینه: کانون وکلا یا مرکز وکلا.
     */
    @Composable
    fun LazyItemScope.Content() {
        ToolSectionCard(
            title = "مرجع صدور پروانه"
        ) {
            MembershipChipsContent(membership).Content()
        }
    }
}
