package com.galtator.app.ui.screens.clientportal

class ItemContentType15<T>(
    private val contentType: (T) -> kotlin.Any?,
    private val items: List<T>,
) : kotlin.Function1<Int, kotlin.Any?> {
    /**
     * Content type comes from the item at index, which must be in range.
     */
    override operator fun invoke(index: Int): kotlin.Any? = contentType(items[index])
}
