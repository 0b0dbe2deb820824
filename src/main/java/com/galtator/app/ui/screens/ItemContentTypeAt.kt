/*
 * Turns a per-item content-type function into a per-index one by looking up items[index] and
 * passing that document on. An index outside the list throws.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.viewmodel.DocumentWithContext

class ItemContentTypeAt(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<DocumentWithContext>,
) : Function1<Int, Any?> {
  public override fun invoke(index: Int): Any? = contentType(items[index])
}
