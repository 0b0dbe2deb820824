package com.galtator.app.ui.screens.clientportal

class ItemContentType7<T>(
    private val contentType: (T) -> kotlin.Any?,
    private val items: List<T>,
) : kotlin.Function1<Int, kotlin.Any?> {
    /**
     * index must be within items; the result may be null.
     */
    override operator fun invoke(index: Int): kotlin.Any? = contentType(items[index])
}
