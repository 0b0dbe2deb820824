package com.galtator.app.ui.screens.clientportal

class ItemKey6<T>(
    private val key: (T) -> kotlin.Any,
    private val items: List<T>,
) : kotlin.Function1<Int, kotlin.Any> {
    /**
     * The key is computed from the item at index, which must be in range.
     */
    override operator fun invoke(index: Int): kotlin.Any = key(items[index])
}
