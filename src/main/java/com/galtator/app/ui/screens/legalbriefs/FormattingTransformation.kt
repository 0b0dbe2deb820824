/*
 * Draws bold, underline and size ranges as styling when the text is displayed, while the
 * underlying text stays unchanged.
 */
package com.galtator.app.ui.screens.legalbriefs

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

internal class FormattingTransformation(
    private val bold: List<FormatRange>,
    private val underline: List<FormatRange>,
    private val sizes: List<SizeRange>
) : VisualTransformation {

    /**
     * The identity offset mapping holds only if styled keeps the characters and length of the text
     * and changes nothing but styles.
     */
    override fun filter(text: AnnotatedString): TransformedText =
        TransformedText(styled(text.text, bold, underline, sizes), OffsetMapping.Identity)
}
