package com.galtator.app.ui.screens.clientportal

class ItemContentType7<T>(
    private val contentType: (T) -> kotlin.Any?,
    private val items: List<T>,
) : kotlin.Function1<Int, kotlin.Any?> {
    /**
     * Index p1 must be within items; the result may be null.
     */
    override operator fun invoke(p1: Int): kotlin.Any? = contentType(items[p1])
}
