/*
 * Displays digit input with a separator after every third digit counted from the right, and maps
 * cursor positions between the raw digits and the grouped text.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

internal object GroupedDigitsTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // Non-digits are dropped, and when there are no digits the text is shown unchanged.
        val source = text.text.filter(Char::isDigit)
        if (source.isEmpty()) return TransformedText(text, OffsetMapping.Identity)

        // Grouping runs from the right: 1234567 is reversed, chunked into threes, joined and
        // reversed again to give 1٬234٬567.
        val grouped = source.reversed().chunked(3).joinToString("٬").reversed()
        // Entry i holds how many separators come before raw offset i; for 1234567 the table is
        // 0,1,1,1,2,2,2,2, so offset 4 maps to 4 + 2 = 6.
        val originalToTransformed = IntArray(source.length + 1)
        var originalIndex = 0
        source.forEachIndexed { index, _ ->
            originalToTransformed[index] = originalIndex
            val remainingDigits = source.length - index - 1
            if (remainingDigits > 0 && remainingDigits % 3 == 0) originalIndex += 1
        }
        originalToTransformed[source.length] = originalIndex

        return TransformedText(
            AnnotatedString(grouped),
            object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int {
                    val safeOffset = offset.coerceIn(0, source.length)
                    return (safeOffset + originalToTransformed[safeOffset]).coerceIn(0, grouped.length)
                }

                override fun transformedToOriginal(offset: Int): Int {
                    val safeOffset = offset.coerceIn(0, grouped.length)
                    // Counts the digits left of the grouped offset, so offset 2 in 1٬234٬567 maps
                    // back to 1.
                    return grouped.take(safeOffset).count(Char::isDigit).coerceIn(0, source.length)
                }
            },
        )
    }
}
