/*
 * Renders the notice bar as animated-visibility content, reading and clearing a shared nullable
 * notice state.
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class AppLockNoticeVisibilityContent(
    private val notice: MutableState<String?>,
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Dismissing sets the notice to null; a null notice is shown as empty text.
        NoticeBar(
            notice.value.orEmpty(),
            { notice.value = null },
        )
    }
}
