/*
 * Shows a digit string with a separator between each group of three counted from the right, and
 * maps cursor positions between the raw and grouped text.
 */
package com.galtator.app.ui.screens

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

internal object WalletThousandsTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val source = text.text
        // Reversing, chunking and reversing again groups from the right, so "1234567" becomes 1,
        // 234, 567 joined by the separator.
        val grouped = source.reversed().chunked(3).joinToString("\u066c").reversed()
        return TransformedText(
            AnnotatedString(grouped),
            object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int {
                    if (source.isEmpty()) return 0
                    // For 7 digits at offset 2, (7-2)/3 = 1 separator lies right of the cursor, so
                    // (6/3) - 1 = 1 lies left, giving 3.
                    val sourceSeparators = (source.length - offset).coerceAtLeast(0) / 3
                    val transformedSeparators = ((source.length - 1) / 3 - sourceSeparators).coerceAtLeast(0)
                    return (offset + transformedSeparators).coerceIn(0, grouped.length)
                }

                override fun transformedToOriginal(offset: Int): Int {
                    // Counts the non-separator characters before the cursor, so offset 3 in the
                    // grouped text maps back to 2.
                    val keptChars = grouped.take(offset.coerceIn(0, grouped.length))
                        .count { it != '\u066c' }
                    return keptChars.coerceIn(0, source.length)
                }
            },
        )
    }
}
