/*
 * Lets the user pick which body issued the lawyer's licence by writing one of two BarMembership
 * values into the state the caller passes in. Each chip compares the current state with its own
 * value to show itself as selected, and sets that value on click, so the pair works like radio
 * buttons. The supporting texts match how the result section words its totals for each membership.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.legaltools.BarMembership

/**
 * انتخاب مرجع صدور پروانه — کانون وکلا یا مرکز وکلا.
 */
@Composable
internal fun LazyItemScope.MembershipSectionItem(membership: MutableState<BarMembership>) {
    ToolSectionCard("مرجع صدور پروانه") {
            // Both chips have weight 1f, so they split the row evenly with a 9.dp gap between
            // them. Top alignment keeps the labels level if the supporting texts wrap to different
            // heights.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(9.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The bar association choice is noted as paying stamp, fund and association
                // amounts.
                ToolChoiceChip(
                    label = "کانون وکلا",
                    selected = membership.value == BarMembership.BAR_ASSOCIATION,
                    onClick = { membership.value = BarMembership.BAR_ASSOCIATION },
                    modifier = Modifier.weight(1f),
                    supportingText = "تمبر + صندوق + کانون",
                )
                // The judiciary centre choice is noted as paying stamp only. Clicking it
                // overwrites the shared state, which clears the other chip's selection.
                ToolChoiceChip(
                    label = "مرکز وکلا",
                    selected = membership.value == BarMembership.JUDICIARY_CENTER,
                    onClick = { membership.value = BarMembership.JUDICIARY_CENTER },
                    modifier = Modifier.weight(1f),
                    supportingText = "فقط تمبر",
                )
            }
    }
}
