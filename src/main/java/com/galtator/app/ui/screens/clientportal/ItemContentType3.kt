package com.galtator.app.ui.screens.clientportal

class ItemContentType3<T>(
    private val contentType: (T) -> kotlin.Any?,
    private val items: List<T>,
) : kotlin.Function1<Int, kotlin.Any?> {
    /**
     * Looks up the item at index, which must be within items.
     */
    override operator fun invoke(index: Int): kotlin.Any? = contentType(items[index])
}
