/*
 * Builds a row of two equally wide shortcut tiles for the laws home list, one to resume reading
 * and one to open bookmarks. The resume tile's subtitle and active flag both come from lastKey,
 * while the bookmarks tile is always active and shows bookmarkCount. Clicks go straight to the
 * supplied callbacks.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material.icons.outlined.History
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds only the values and callbacks the row needs, with no state of its own; a null lastKey
 * stands for no article opened yet.
 */
class LawHomeQuickActions(
    val lastKey: String?,
    val onContinue: () -> Unit,
    val bookmarkCount: Int,
    val onBookmarks: () -> Unit
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope
    ) {
        // weight(1f) on both tiles splits the width left after the 10dp gap equally between them.
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            // Shows the last opened article, or a placeholder when reading has not started yet
            val continueSubtitle: String = lastKey?.let { key -> "\u0645\u0627\u062f\u0647 $key" }
                ?: "\u0647\u0646\u0648\u0632 \u0634\u0631\u0648\u0639 \u0646\u0634\u062f\u0647"
            // Marked active only when lastKey is non-null, though onContinue is passed in both
            // states.
            QuickAction(
                title = "\u0627\u062f\u0627\u0645\u0647 \u0645\u0637\u0627\u0644\u0639\u0647",
                subtitle = continueSubtitle,
                icon = Icons.Outlined.History,
                active = (lastKey != null),
                modifier = Modifier.weight(1f),
                onClick = onContinue
            )
            // The subtitle is the raw count followed by a fixed word, so a count of zero shows as
            // 0 with no special case.
            QuickAction(
                title = "\u0646\u0634\u0627\u0646\u200c\u0634\u062f\u0647\u200c\u0647\u0627",
                subtitle = "$bookmarkCount \u0645\u0627\u062f\u0647",
                icon = Icons.Outlined.BookmarkBorder,
                active = true,
                modifier = Modifier.weight(1f),
                onClick = onBookmarks
            )
        }
    }
}
