package com.galtator.app.ui.screens.clientportal

class ItemKey2<T>(
    private val key: (T) -> kotlin.Any,
    private val items: List<T>,
) : kotlin.Function1<Int, kotlin.Any> {
    /**
     * Delegates to key for items[index]; an out-of-range index throws.
     */
    override operator fun invoke(index: Int): kotlin.Any = key(items[index])
}
