/*
 * Turns a list index into the content type the given function assigns to the mode at that
 * position.
 */
package com.galtator.app.ui.screens.clientportal

import com.galtator.app.domain.media.ImageOptimizationMode

class ImageOptimizationModeContentTypeLookup(
    private val contentType: Function1<ImageOptimizationMode, Any?>,
    private val items: List<ImageOptimizationMode>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
