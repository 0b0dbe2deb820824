package com.galtator.app.navigation

import androidx.compose.ui.input.pointer.PointerInputScope

/** Waits on pointer events forever without consuming them. */
class PointerLoop : suspend PointerInputScope.() -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.awaitPointerEventScope {
            // Never exits normally; only cancelling the pointer input coroutine stops it.
            while (true) {
                awaitPointerEvent()
            }
        }
    }
}
