/*
 * Turns a list index into the key the given function returns for the mode there.
 */
package com.galtator.app.ui.screens.clientportal

import com.galtator.app.domain.media.ImageOptimizationMode

class ImageOptimizationModeKeyLookup(
    private val key: Function1<ImageOptimizationMode, Any?>,
    private val items: List<ImageOptimizationMode>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
