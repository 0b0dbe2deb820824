/*
 * Renders the editing area for one brief: a toolbar, then either a read-only selectable preview of
 * the generated text or a free-text editor, then a button that copies the final text to the
 * clipboard. All state lives in the holders passed in, so this class only reads and writes them
 * and keeps none of its own. Bold, underline and size marks are stored as character ranges beside
 * the plain text and drawn by a visual transformation, so every text edit has to move those ranges
 * too. The toolbar's edit action seeds the editor with the generated text before the field is
 * first shown.
 */
package com.galtator.app.ui.screens.legalbriefs

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.legalbrief.PracticalBriefTemplate
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Holds the inputs for one brief screen; the selected template, defaults and values are only
 * handed on to resetPracticalBriefsForm, together with every state holder.
 */
internal class PracticalBriefsEditorContent(
    private val output: AnnotatedString,
    private val generated: String,
    private val selected: PracticalBriefTemplate,
    private val defaults: Map<String, String>,
    private val values: SnapshotStateMap<String, String>,
    private val editingState: MutableState<Boolean>,
    private val editorState: MutableState<TextFieldValue>,
    private val boldState: MutableState<List<FormatRange>>,
    private val underlineState: MutableState<List<FormatRange>>,
    private val sizesState: MutableState<List<SizeRange>>,
    private val context: Context,
    private val clipboard: ClipboardManager
) {
    /**
     * Reads editingState and editorState during composition, so the toolbar and body switch as
     * soon as either changes.
     */
    @Composable
    fun invoke(scope: ColumnScope) {
        Column {
            // Edit seeds the field with the generated text and the cursor at its end only when
            // leaving preview, so a second press keeps manual changes. Bold and underline toggle
            // an exact range: the same start and end removes the mark, and any other range is
            // added, so overlapping marks can coexist. With no selection, each action shows a
            // toast instead.
            EditorToolbar(
                isEditing = editingState.value,
                hasSelection = !editorState.value.selection.collapsed,
                onEditClick = {
                    if (!editingState.value) editorState.value = TextFieldValue(generated, selection = TextRange(generated.length))
                    editingState.value = true
                },
                onBoldClick = {
                    val range = editorState.value.selection.selection()
                    if (range != null) boldState.value = if (boldState.value.contains(range)) boldState.value - range else boldState.value + range
                    else Toast.makeText(context, "ابتدا بخش موردنظر متن را انتخاب کنید", Toast.LENGTH_SHORT).show()
                },
                onUnderlineClick = {
                    val range = editorState.value.selection.selection()
                    if (range != null) underlineState.value = if (underlineState.value.contains(range)) underlineState.value - range else underlineState.value + range
                    else Toast.makeText(context, "ابتدا بخش موردنظر متن را انتخاب کنید", Toast.LENGTH_SHORT).show()
                },
                onFontSizeChange = { delta: Float ->
                    val range = editorState.value.selection.selection()
                    if (range != null) {
                        // Steps from the range's last size (17sp by default), kept within 14..22sp
                        val current = sizesState.value.findLast { it.start == range.start && it.end == range.end }?.size ?: 17f
                        // Drops any earlier entry for exactly this range before appending, so each
                        // exact range holds one size; from the default, a delta of 2 gives 19, and
                        // repeated steps stop at 22.
                        sizesState.value = sizesState.value.filterNot { it.start == range.start && it.end == range.end } + SizeRange(range.start, range.end, (current + delta).coerceIn(14f, 22f))
                    } else Toast.makeText(context, "برای تغییر اندازه، بخشی از متن را انتخاب کنید", Toast.LENGTH_SHORT).show()
                },
                onActionClick = {
                    resetPracticalBriefsForm(selected, values, defaults, editorState, editingState, boldState, underlineState, sizesState)
                }
            )
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(GaltaTorColors.navy950.copy(alpha = .48f))
                    .padding(15.dp)
            ) {
                // One style serves both the field and the preview, so both modes start from the
                // same 17sp base that size stepping also assumes.
                val previewStyle = TextStyle(
                    color = GaltaTorColors.textPrimary,
                    fontSize = 17.sp,
                    lineHeight = 28.sp,
                    textAlign = TextAlign.Justify,
                    fontWeight = FontWeight.Medium
                )
                // The field's value carries no styling; the transformation paints the stored marks
                // over the plain text on each recomposition.
                if (editingState.value) OutlinedTextField(
                    value = editorState.value,
                    onValueChange = { next ->
                        val old = editorState.value.text
                        if (next.text != old) {
                            // Moves stored ranges with the edit so they keep covering the same characters
                            val p = old.commonPrefixWith(next.text).length
                            // The suffix is measured only on the text after the prefix so the two
                            // never overlap; for "abcd" to "abXcd" this gives p = 2, s = 2, oldEnd
                            // = 2, delta = 1.
                            val s = old.drop(p).commonSuffixWith(next.text.drop(p)).length
                            val oldEnd = old.length - s
                            val delta = next.text.length - old.length
                            // In that example a bold range 2..4 becomes 2..5, widening to take in
                            // text typed at its start, while 3..4 moves to 4..5; mapNotNull keeps
                            // only ranges for which selection() returns a value.
                            boldState.value = boldState.value.mapNotNull { TextRange(shiftIndex(it.start, p, oldEnd, delta), shiftIndex(it.end, p, oldEnd, delta)).selection() }
                            underlineState.value = underlineState.value.mapNotNull { TextRange(shiftIndex(it.start, p, oldEnd, delta), shiftIndex(it.end, p, oldEnd, delta)).selection() }
                            // Size ranges keep their size and are filtered by an explicit a < b
                            // check instead of selection().
                            sizesState.value = sizesState.value.mapNotNull { r ->
                                val a = shiftIndex(r.start, p, oldEnd, delta)
                                val b = shiftIndex(r.end, p, oldEnd, delta)
                                if (a < b) SizeRange(a, b, r.size) else null
                            }
                        }
                        editorState.value = next
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 420.dp),
                    textStyle = previewStyle,
                    label = { Text("ویرایش دستی کاربر") },
                    shape = RoundedCornerShape(18.dp),
                    colors = briefFieldColors(),
                    visualTransformation = FormattingTransformation(boldState.value, underlineState.value, sizesState.value)
                ) else SelectionContainer { BriefPreview(generated, previewStyle) }
            }
            // Copies the output string given to this class, whichever mode is showing, then
            // confirms with a toast.
            Button(
                onClick = {
                    clipboard.setText(output)
                    Toast.makeText(context, "متن نهایی لایحه کپی شد", Toast.LENGTH_SHORT).show()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(14.dp)
                    .height(54.dp),
                colors = ButtonDefaults.buttonColors(containerColor = GaltaTorColors.gold500, contentColor = GaltaTorColors.navy950),
                content = copyButtonContent
            )
        }
    }

    /**
     * Maps an index in the old text to the new text: indices up to the shared prefix stay, indices
     * at or after the old end of the changed span move by delta, and indices inside the replaced
     * span snap to p.
     */
    private fun shiftIndex(x: Int, p: Int, oldEnd: Int, delta: Int): Int = when {
        // Checked first, so on a pure insertion, where p equals oldEnd, an index at the insertion
        // point stays before the new text.
        x <= p -> x
        // Deleting "bc" from "abcd" gives p = 1, oldEnd = 3, delta = -2, so index 3 becomes 1 and
        // index 2 snaps to 1.
        x >= oldEnd -> x + delta
        else -> p
    }
}
