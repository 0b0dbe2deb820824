/*
 * Lays out the final-brief section of a lazy list: a heading with a hint, a small gap, then a
 * rounded card whose body comes from PracticalBriefsEditorContent. Every parameter is forwarded
 * unchanged, including the editing flag, the editor value, the bold, underline and size ranges,
 * and the field values map. The caller therefore owns all state, and any change made inside the
 * card reaches every other reader of those same holders.
 */
package com.galtator.app.ui.screens.legalbriefs

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.legalbrief.PracticalBriefTemplate
import com.galtator.app.ui.theme.GaltaTorColors

// Lazy list item showing the final brief text inside a gold-bordered card.
@Composable
internal fun LazyItemScope.PracticalBriefEditorContent(
    editing: MutableState<Boolean>,
    generated: String,
    context: Context,
    defaults: Map<String, String>,
    selected: PracticalBriefTemplate,
    clipboard: ClipboardManager,
    output: AnnotatedString,
    editor: MutableState<TextFieldValue>,
    bold: MutableState<List<FormatRange>>,
    underline: MutableState<List<FormatRange>>,
    sizes: MutableState<List<SizeRange>>,
    values: SnapshotStateMap<String, String>
) {
    // The 18 dp horizontal padding applies to the title, spacer and card alike. The card's content
    // lambda runs in its ColumnScope, so the value returned by PracticalBriefsEditorContent is
    // invoked with this. Its arguments are positional and follow a different order from this
    // function's parameters, so any edit must keep that order.
    Column(Modifier.padding(horizontal = 18.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, content = {

        SectionTitle("متن نهایی لایحه", "برای ویرایش، دکمه طلایی را لمس کنید.")
        Spacer(Modifier.height(6.dp))
        Card(shape = RoundedCornerShape(26.dp), colors = CardDefaults.cardColors(containerColor = GaltaTorColors.navy800.copy(0.98f)), border = BorderStroke(1.2.dp, GaltaTorColors.gold300.copy(0.52f)), content = {
            PracticalBriefsEditorContent(output, generated, selected, defaults, values, editing, editor, bold, underline, sizes, context, clipboard).invoke(this)
        })
    })
}
