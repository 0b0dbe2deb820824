/*
 * Wraps one unity ruling in a QuietCard and draws it with RulingCardContent when invoked as a lazy
 * list item.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.domain.laws.UnityRuling

internal class RulingCardItem(
    private val ruling: UnityRuling,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        QuietCard {
            RulingCardContent(ruling)
        }
    }
}
