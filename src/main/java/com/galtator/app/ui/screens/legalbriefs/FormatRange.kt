/*
 * Holds the start and end offsets of a text span, used for bold and underline ranges.
 */
package com.galtator.app.ui.screens.legalbriefs

internal data class FormatRange(val start: Int, val end: Int)
