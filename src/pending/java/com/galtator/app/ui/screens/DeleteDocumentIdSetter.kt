/*
 * Adapts a (Long) -> Unit callback onto a shared MutableState<Long?>: each call passes the
 * document id and the state holder to setDeleteDocumentId.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.MutableState

internal class DeleteDocumentIdSetter(deleteDocumentIdState: MutableState<Long?>) : Function1<Long, Unit> {
    private final val deleteDocumentIdState: MutableState<Long?>;
    init {
        this.deleteDocumentIdState = deleteDocumentIdState;
    }

    override fun invoke(it: Long) {
        setDeleteDocumentId(this.deleteDocumentIdState, it)
    }
}
