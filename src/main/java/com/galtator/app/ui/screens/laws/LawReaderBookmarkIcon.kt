/*
 * Shows a filled bookmark icon when bookmarked and an outline one otherwise, always with the
 * Gold400 tint and a fixed content description. The flag is fixed when the object is built, so
 * callers create a new instance on each recomposition.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Bookmark
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.galtator.app.ui.theme.GaltaTorColors

internal class LawReaderBookmarkIcon(
    private val bookmarked: Boolean
) {
    @Composable
    operator fun invoke() {
        Icon(
            if (bookmarked) Icons.Outlined.Bookmark else Icons.Outlined.BookmarkBorder,
            "نشان کردن",
            tint = GaltaTorColors.Gold400
        )
    }
}
