package com.galtator.app.ui.screens.clientportal

class ItemKey14<T>(
    private val key: (T) -> kotlin.Any,
    private val items: List<T>,
) : kotlin.Function1<Int, kotlin.Any> {
    /**
     * The key comes from the item at index; the result is never null.
     */
    override operator fun invoke(index: Int): kotlin.Any = key(items[index])
}
