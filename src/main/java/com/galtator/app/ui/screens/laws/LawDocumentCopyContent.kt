/*
 * Renders a law document's summary and full text in a padded column. When there is full text, it
 * also shows a full-width gold button that copies that text to the clipboard and confirms with a
 * toast. The composable invoke decides which blocks appear from blank checks on the two strings.
 * The button's handler calls the private copyFullText with the clipboard, document and context
 * given to the constructor.
 */
package com.galtator.app.ui.screens.laws

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.laws.LawDocument
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

internal class LawDocumentCopyContent(
    private val document: LawDocument,
    private val clipboard: androidx.compose.ui.platform.ClipboardManager,
    private val context: Context,
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.padding(18.dp)) {
            // A summary that is empty or only whitespace is skipped, so it takes no space.
            if (document.summary.isNotBlank()) {
                GaltaTorText(
                    text = document.summary,
                    color = GaltaTorColors.textSecondary,
                    fontSize = 13.sp,
                    lineHeight = 22.sp,
                )
            }

            // With a blank fullText, neither the text nor the copy button appears, so the button
            // only exists when there is something to copy.
            if (document.fullText.isNotBlank()) {
                // The 14.dp gap is drawn only when a summary sits above. With no summary, the full
                // text starts right at the column padding.
                if (document.summary.isNotBlank()) Spacer(Modifier.height(14.dp))
                GaltaTorText(
                    text = document.fullText,
                    color = GaltaTorColors.lightNavyHomeContent,
                    fontSize = 17.sp,
                    lineHeight = 29.sp,
                )
                Spacer(Modifier.height(14.dp))
                val colors = ButtonDefaults.buttonColors(
                    containerColor = GaltaTorColors.gold400,
                    contentColor = GaltaTorColors.navy950,
                )
                val modifier = Modifier.fillMaxWidth()
                // Keying remember on clipboard, document and context keeps the same click lambda
                // across recompositions. It is rebuilt only when one of the three changes.
                val onClick = remember(clipboard, document, context) {
                    {
                        copyFullText(
                            clipboard = clipboard,
                            document = document,
                            context = context,
                        )
                    }
                }
                Button(
                    onClick = onClick,
                    modifier = modifier,
                    colors = colors,
                ) {
                    CivilLawLibraryCopyButtonContent()
                }
            }
        }
    }

    private fun copyFullText(
        clipboard: androidx.compose.ui.platform.ClipboardManager,
        document: LawDocument,
        context: Context,
    ) {
        // The full text goes to the clipboard as a plain AnnotatedString with no styling, before
        // the short toast is shown with the given context.
        clipboard.setText(AnnotatedString(document.fullText))
        android.widget.Toast.makeText(
            context,
            "متن سند کپی شد",
            android.widget.Toast.LENGTH_SHORT,
        ).show()
    }
}
