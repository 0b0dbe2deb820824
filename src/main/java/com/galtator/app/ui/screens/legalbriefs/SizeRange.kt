/*
 * Pairs the start and end offsets of a span with a size value for it.
 */
package com.galtator.app.ui.screens.legalbriefs

internal data class SizeRange(val start: Int, val end: Int, val size: Float)
