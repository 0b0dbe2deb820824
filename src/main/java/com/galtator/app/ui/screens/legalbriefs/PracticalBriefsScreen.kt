/*
 * Builds a screen for choosing a practical legal brief template, filling in its fields and then
 * previewing, editing, formatting and copying the rendered text. PracticalBriefsRoute turns the
 * case, client and lawyer profile into a map of default field values. PracticalBriefsScreen keeps
 * all screen state: the chosen template id, the edited field map, the editor text, the edit flag
 * and three lists of formatting ranges. A LaunchedEffect refills that state through
 * resetPracticalBriefsForm whenever the template or the defaults change. On each recomposition
 * PracticalBriefCatalog.render turns the template and edited fields into text. In edit mode,
 * styled instead rebuilds the shown text from the editor contents and the ranges. The remaining
 * composables draw the header, template cards, recipient choice, fields and editor toolbar that
 * this flow uses.
 */
package com.galtator.app.ui.screens.legalbriefs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.text.TextStyle
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.domain.legalbrief.PracticalBriefCatalog
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.BorderStroke
import com.galtator.app.domain.legalbrief.PracticalBriefTemplate
import com.galtator.app.ui.theme.GaltaTorColors
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.outlined.Check
import androidx.compose.ui.draw.shadow
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import com.galtator.app.domain.legalbrief.PracticalBriefField
import androidx.compose.material.icons.filled.FontDownload
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration

/**
 * Entry point for the screen; a null case or client is allowed, and every value taken from it then
 * becomes an empty string instead of failing.
 */
@Composable
fun PracticalBriefsRoute(
    caseUi: LegalCaseUi?,
    clientUi: LegalClientUi?,
    lawyerProfile: LawyerProfile,
    onBack: () -> Unit
) {
    // Keyed on the three inputs, so the map is rebuilt only when one of them changes; because the
    // map is also a LaunchedEffect key in the screen, a rebuilt map resets the form. The branch
    // default keeps only digits, so a branch name such as "Branch 0123A5" becomes "0123", and
    // RECIPIENT_MODE always starts as TEHRAN.
    val values = remember(caseUi, clientUi, lawyerProfile) {
        mapOf(
            "RECIPIENT_MODE" to "TEHRAN",
            "BRANCH" to normalizeBranchNumber(caseUi?.branchName.orEmpty()),
            "COURT_COMPLEX" to caseUi?.courtComplex.orEmpty(),
            "CLIENT_NAME" to clientUi?.displayName.orEmpty(),
            "OPPONENT_NAME" to caseUi?.opponentName.orEmpty(),
            "LAWYER_NAME" to lawyerProfile.fullName,
            "LAWYER_TITLE" to lawyerProfile.professionalTitle
        )
    }

    // With no case the title is empty, and the header then shows its generic subtitle instead of a
    // case line.
    PracticalBriefsScreen(caseUi?.title.orEmpty(), values, onBack)
}

/**
 * Holds every piece of form and editor state and passes the same state objects down to the item
 * composables, so all of them read and write one shared copy.
 */
@Composable
private fun PracticalBriefsScreen(title: String, values: Map<String, String>, onBack: () -> Unit) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // Saved across configuration changes and initially the first template's id; the catalog must
    // not be empty, or first() throws.
    val selectedId = rememberSaveable { mutableStateOf(PracticalBriefCatalog.getTemplates().first().id) }
    // Looked up again on each recomposition; first with a predicate throws if the saved id matches
    // no template in the catalog.
    val template = PracticalBriefCatalog.getTemplates().first { it.id == selectedId.value }
    // Kept with plain remember, so these states start empty after a configuration change, and the
    // LaunchedEffect below then refills them from the defaults.
    val edits = remember { mutableStateMapOf<String, String>() }
    val editorValue = remember { mutableStateOf(TextFieldValue("")) }
    val editing = rememberSaveable { mutableStateOf(false) }
    // Bold, underline and size ranges are character offsets into editorValue's text, so they only
    // make sense while that text stays the same.
    val bold = remember { mutableStateOf(emptyList<FormatRange>()) }
    val underline = remember { mutableStateOf(emptyList<FormatRange>()) }
    val sizes = remember { mutableStateOf(emptyList<SizeRange>()) }

    // Start over from the template's defaults whenever the template or the defaults change.
    LaunchedEffect(selectedId.value, values) {
        // The effect runs after the first composition, so the first frame renders with an empty
        // edit map, and the reset fills it right after.
        resetPracticalBriefsForm(
            template,
            edits,
            values,
            editorValue,
            editing,
            bold,
            underline,
            sizes
        )
    }

    // Recomputed on every recomposition from the live edit map, so each field change shows in the
    // preview at once.
    val generated = PracticalBriefCatalog.render(template, edits)
    // In edit mode the shown text comes from the editor and its ranges, not from the template, so
    // later field edits do not reach it until the form is reset.
    val output = if (editing.value) {
        styled(editorValue.value.text, bold.value, underline.value, sizes.value)
    } else {
        AnnotatedString(generated)
    }

    GaltaTorBackground {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Each helper's result is invoked with the LazyColumn item scope as its receiver.
            item { BriefHeaderItem(title, onBack).invoke(this) }
            item { TemplateSelectionItem(selectedId).invoke(this) }
            item { PracticalBriefsFieldsItem(edits, template, values) }
            item {
                // Gets both the generated text and the styled output, plus the mutable editor
                // state and edit map, so it can change them in place.
                PracticalBriefEditorContent(
                    editing,
                    generated,
                    context,
                    values,
                    template,
                    clipboard,
                    output,
                    editorValue,
                    bold,
                    underline,
                    sizes,
                    edits
                )
            }
        }
    }
}

/**
 * Shows the selected template's card, the recipient choice and one text field for each template
 * field, with every field bound to the shared edit map.
 */
@Composable
private fun PracticalBriefsFieldsItem(edits: SnapshotStateMap<String, String>, template: PracticalBriefTemplate, values: Map<String, String>) {
    // A missing mode counts as TEHRAN, which matches the default that the route and the reset
    // write.
    val mode = edits["RECIPIENT_MODE"] ?: "TEHRAN"
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        SelectedBrief(template)
        Column(Modifier.padding(horizontal = 18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Picking an option writes the mode into the same map the template is rendered from,
            // so the preview and the set of visible fields change together. Any mode other than
            // COUNTY hides the COUNTY field. A field is flagged as auto-filled when its default
            // value is not blank.
            RecipientSelector(mode) { edits["RECIPIENT_MODE"] = it }
            // The complex name belongs to the Tehran form and the county name to the county form.
            template.fields.filterNot { it.key == if (mode == "COUNTY") "COURT_COMPLEX" else "COUNTY" }.forEach { field ->
                SmartField(field, edits[field.key].orEmpty(), values[field.key].orEmpty().isNotBlank()) { edits[field.key] = it }
            }
        }
    }
}

/**
 * Shows the text across the full width in whatever style the caller passes.
 */
@Composable
internal fun BriefPreview(text: String, style: TextStyle) {
    Text(text, modifier = Modifier.fillMaxWidth(), style = style)
}

/**
 * Row content for a copy button: an icon, an 8 dp gap and the label.
 */
internal val copyButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Outlined.ContentCopy, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text("کپی متن نهایی لایحه", fontSize = 15.sp, fontWeight = FontWeight.Black)
}

/**
 * A float size in sp; it has the same number as the 17 sp text style used by the fields.
 */
private const val BASE_SIZE = 17f

/**
 * Resets the form in a fixed order. It clears the map, sets the mode, copies one default for each
 * template field and renders from that refilled map, so the editor text matches the preview
 * exactly. Defaults whose keys are not template fields, other than RECIPIENT_MODE, are dropped. A
 * field with no default gets an empty string rather than being left out.
 */
internal fun resetPracticalBriefsForm(
    template: PracticalBriefTemplate,
    values: SnapshotStateMap<String, String>,
    oldValues: Map<String, String>,
    text: MutableState<TextFieldValue>,
    editMode: MutableState<Boolean>,
    formatRanges: MutableState<List<FormatRange>>,
    currencyRanges: MutableState<List<FormatRange>>,
    sizeRanges: MutableState<List<SizeRange>>
) {
    // Clearing first removes keys left over from the previous template, so they cannot leak into
    // the new render.
    values.clear()
    values["RECIPIENT_MODE"] = oldValues["RECIPIENT_MODE"] ?: "TEHRAN"
    template.fields.forEach { field -> values[field.key] = oldValues[field.key].orEmpty() }
    val rendered = PracticalBriefCatalog.render(template, values)
    // A collapsed selection at the end of the text puts the caret after the last character.
    text.value = TextFieldValue(text = rendered, selection = TextRange(rendered.length))
    // Leaves edit mode, so the screen goes back to the generated preview.
    editMode.value = false
    // All ranges are dropped because their offsets point into the text that was just replaced.
    formatRanges.value = emptyList()
    currencyRanges.value = emptyList()
    sizeRanges.value = emptyList()
}

/**
 * Header with a back button, a Word badge, a large icon, the screen title and a subtitle that
 * depends on the case title.
 */
@Composable
internal fun BriefHeader(caseTitle: String, onBack: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Brush.verticalGradient(listOf(GaltaTorColors.navy650, GaltaTorColors.navy900, GaltaTorColors.navy950)))
            .padding(horizontal = 18.dp, vertical = 14.dp)
    ) {
        Column {
            // The top bar keeps a left-to-right order regardless of the app's layout direction
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    // The back button calls the route's onBack; its icon auto-mirrors, but inside
                    // this LTR provider it points left.
                    IconButton(onClick = onBack, modifier = Modifier.border(1.dp, GaltaTorColors.borderGold.copy(alpha = 0.4f), RoundedCornerShape(14.dp))) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "بازگشت", tint = GaltaTorColors.gold300) }
                    Spacer(Modifier.weight(1f))
                    // Static badge with no click handler.
                    Surface(shape = RoundedCornerShape(13.dp), color = GaltaTorColors.gold600.copy(alpha = 0.16f), border = BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = 0.42f))) { Row(modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp), verticalAlignment = Alignment.CenterVertically) { Icon(Icons.Outlined.Description, contentDescription = null, modifier = Modifier.size(16.dp), tint = GaltaTorColors.gold300); Spacer(Modifier.width(5.dp)); Text("Word", color = GaltaTorColors.gold300, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold) } }
                }
            }
            Spacer(Modifier.height(10.dp))
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Box(modifier = Modifier.size(46.dp).clip(RoundedCornerShape(15.dp)).background(GaltaTorColors.gold400.copy(alpha = 0.16f)).border(1.dp, GaltaTorColors.gold300.copy(alpha = 0.45f), RoundedCornerShape(15.dp)), contentAlignment = Alignment.Center) { Icon(Icons.Outlined.Description, contentDescription = null, modifier = Modifier.size(24.dp), tint = GaltaTorColors.gold300) }
                Spacer(Modifier.width(12.dp))
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                    Text("لوایح کاربردی", color = GaltaTorColors.gold300, fontSize = 24.sp, fontWeight = FontWeight.Black, lineHeight = 31.sp)
                    // A blank title, including the empty string the route passes when there is no
                    // case, shows a generic tagline; otherwise the case title follows a label
                    // prefix.
                    Text(if (caseTitle.isBlank()) "انتخاب لایحه، تکمیل سریع و کپی مستقیم" else "پرونده: $caseTitle", color = GaltaTorColors.textSecondary, fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp)
                }
            }
        }
    }
}

/**
 * Fixed 202 by 128 dp card whose gradient, shadow, border width and colour, category chip, corner
 * icon and status line all depend on selected. The whole card is clickable.
 */
@Composable
internal fun TemplateCard(
    template: PracticalBriefTemplate,
    selected: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(22.dp)
    val fill = if (selected) {
        Brush.verticalGradient(
            listOf(GaltaTorColors.gold500.copy(alpha = .18f), GaltaTorColors.navy700, GaltaTorColors.navy900)
        )
    } else {
        Brush.verticalGradient(
            listOf(GaltaTorColors.navy700.copy(alpha = .96f), GaltaTorColors.navy850, GaltaTorColors.navy950)
        )
    }

    Box(
        modifier = Modifier
            .width(202.dp)
            .height(128.dp)
            .shadow(elevation = if (selected) 10.dp else 3.dp, shape = shape)
            .clip(shape)
            .background(fill)
            .border(
                width = if (selected) 1.5.dp else 1.dp,
                color = if (selected) GaltaTorColors.gold300 else GaltaTorColors.borderSoft.copy(alpha = .9f),
                shape = shape
            )
            .clickable(onClick = onClick)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 14.dp, vertical = 13.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Surface(
                    shape = RoundedCornerShape(11.dp),
                    color = if (selected) GaltaTorColors.gold400.copy(alpha = .14f) else GaltaTorColors.accentTeal.copy(alpha = .10f),
                    border = BorderStroke(1.dp, if (selected) GaltaTorColors.gold300.copy(alpha = .42f) else GaltaTorColors.accentTeal.copy(alpha = .26f))
                ) {
                    Text(
                        text = template.category,
                        modifier = Modifier.padding(horizontal = 9.dp, vertical = 4.dp),
                        color = if (selected) GaltaTorColors.gold300 else GaltaTorColors.accentTeal,
                        fontSize = 11.5.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
                Spacer(Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(if (selected) GaltaTorColors.gold400.copy(alpha = .16f) else GaltaTorColors.navy950.copy(alpha = .58f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = if (selected) Icons.Outlined.Check else Icons.Outlined.Description,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = if (selected) GaltaTorColors.gold300 else GaltaTorColors.textSecondary
                    )
                }
            }

            Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
                // Titles longer than two lines are cut at two.
                Text(
                    text = template.title,
                    color = GaltaTorColors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Black,
                    lineHeight = 22.sp,
                    maxLines = 2,
                    softWrap = true
                )
                // The status line's text and colour switch with the selected flag.
                Text(
                    text = if (selected) "\u0627\u0646\u062a\u062e\u0627\u0628\u200c\u0634\u062f\u0647 \u2022 \u0645\u0648\u0636\u0648\u0639 \u0641\u0639\u0627\u0644" else "\u0628\u0631\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0644\u0645\u0633 \u06a9\u0646\u06cc\u062f",
                    color = if (selected) GaltaTorColors.gold300 else GaltaTorColors.textMuted,
                    fontSize = 11.5.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

// Draws the selected practical brief as a card: an icon beside its title and description.
@Composable
private fun SelectedBrief(item: PracticalBriefTemplate) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp),
        shape = RoundedCornerShape(22.dp),
        colors = CardDefaults.cardColors(containerColor = GaltaTorColors.navy700.copy(alpha = 0.86f)),
        border = BorderStroke(1.dp, GaltaTorColors.accentTeal.copy(alpha = 0.38f)),
    ) {
        Row(modifier = Modifier.padding(15.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Outlined.Description, null, tint = GaltaTorColors.accentTeal, modifier = Modifier.size(34.dp))
            Spacer(Modifier.width(11.dp))
            Column {
                Text(item.title, color = GaltaTorColors.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.Black)
                Text(item.description, color = GaltaTorColors.textSecondary, fontSize = 13.5.sp, lineHeight = 21.sp)
            }
        }
    }
}

// Lets the user pick the addressed authority ("TEHRAN" or "COUNTY") as two side-by-side options.
@Composable
private fun RecipientSelector(
    selected: String,
    onSelect: (String) -> Unit
) {
    // Heading, two equal-width options and a hint line, stacked with 8 dp gaps.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = "ساختار مرجع مخاطب",
            color = GaltaTorColors.gold300,
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraBold
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(9.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each option sends its exact mode string, and highlighting needs an exact match, so a
            // mode value other than these two highlights neither option.
            RecipientOption(
                title = "تهران",
                subtitle = "مجتمع قضایی",
                selected = selected == "TEHRAN",
                onClick = { onSelect("TEHRAN") },
                modifier = Modifier.weight(1f)
            )

            // The second option sets COUNTY, which swaps the complex field for the county field in
            // the fields list above.
            RecipientOption(
                title = "سایر شهرها",
                subtitle = "دادگستری شهرستان",
                selected = selected == "COUNTY",
                onClick = { onSelect("COUNTY") },
                modifier = Modifier.weight(1f)
            )
        }

        // Fixed hint text that does not change with the selection.
        Text(
            text = "پیش\u200cفرض همه موضوعات: مجتمع قضایی تهران.",
            color = GaltaTorColors.textMuted,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 18.sp
        )
    }
}

/**
 * A clickable option tile at least 67 dp tall; the caller's modifier comes first in the chain,
 * which is how both tiles get equal weight in the row.
 */
@Composable
private fun RecipientOption(
    title: String,
    subtitle: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    Surface(
        modifier = modifier
            .heightIn(min = 67.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(17.dp),
        color = if (selected) {
            GaltaTorColors.gold400.copy(alpha = 0.18f)
        } else {
            GaltaTorColors.navy950.copy(alpha = 0.56f)
        },
        border = BorderStroke(
            width = if (selected) 1.4.dp else 1.dp,
            color = if (selected) {
                GaltaTorColors.gold300
            } else {
                GaltaTorColors.borderSoft
            }
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(9.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                color = if (selected) GaltaTorColors.gold300 else GaltaTorColors.textPrimary,
                fontSize = 14.5.sp,
                fontWeight = FontWeight.Black
            )

            Text(
                text = subtitle,
                color = if (selected) GaltaTorColors.gold400 else GaltaTorColors.textMuted,
                fontSize = 11.5.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

// Draws an outlined text field for a brief field, with a label, a helper line and
// branch-number normalisation for the BRANCH field.
@Composable
fun SmartField(
    field: PracticalBriefField,
    value: String,
    auto: Boolean,
    onValueChange: (String) -> Unit
) {
    val branchField = field.key == "BRANCH"
    // For BRANCH, each change passes through normalizeBranchNumber before it reaches the caller,
    // so typing "12a345" stores "1234". The number keyboard alone does not stop pasted letters;
    // the filter does.
    OutlinedTextField(
        value = value,
        onValueChange = { next ->
            onValueChange(if (branchField) normalizeBranchNumber(next) else next)
        },
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 72.dp),
        textStyle = TextStyle(
            color = GaltaTorColors.textPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Start,
            lineHeight = 25.sp
        ),
        label = {
            Text(
                field.label,
                color = GaltaTorColors.gold300,
                fontSize = 13.5.sp,
                fontWeight = FontWeight.Bold
            )
        },
        supportingText = {
            Text(
                text = "${if (auto) "تکمیل هوشمند • " else "اختیاری • "}${field.helper}",
                color = if (auto) GaltaTorColors.accentTeal else GaltaTorColors.textMuted,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        },
        singleLine = true,
        keyboardOptions = if (branchField) {
            KeyboardOptions(keyboardType = KeyboardType.Number)
        } else {
            KeyboardOptions.Default
        },
        shape = RoundedCornerShape(16.dp),
        colors = briefFieldColors()
    )
}

// Editor toolbar: an edit toggle, bold, underline and font-size buttons, an action button and a hint line.
@Composable
internal fun EditorToolbar(
    isEditing: Boolean,
    hasSelection: Boolean,
    onEditClick: () -> Unit,
    onBoldClick: () -> Unit,
    onUnderlineClick: () -> Unit,
    onFontSizeChange: (Float) -> Unit,
    onActionClick: () -> Unit
) {
    // Toolbar panel with rounded top corners: the edit toggle, a row of format buttons, a
    // selection hint and a mode hint.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(GaltaTorColors.Navy650, GaltaTorColors.Navy850, GaltaTorColors.Navy950)
                )
            )
            .border(
                width = 1.dp,
                color = GaltaTorColors.BorderGold.copy(alpha = 0.46f),
                shape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp)
            )
            .padding(13.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The whole 50 dp strip is the edit toggle; its gradient, icon tint and text switch with
        // isEditing.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(
                    Brush.horizontalGradient(
                        if (isEditing) listOf(GaltaTorColors.Gold500.copy(alpha = 0.34f), GaltaTorColors.Navy700)
                        else listOf(GaltaTorColors.Gold500, GaltaTorColors.Gold300)
                    )
                )
                .clickable { onEditClick() },
            contentAlignment = Alignment.Center
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    Icons.Outlined.Edit,
                    contentDescription = null,
                    tint = if (isEditing) GaltaTorColors.Gold300 else GaltaTorColors.Navy950
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = if (isEditing) "ویرایش متن فعال است" else "ویرایش متن",
                    color = if (isEditing) GaltaTorColors.Gold300 else GaltaTorColors.Navy950,
                    fontSize = 15.5.sp,
                    fontWeight = FontWeight.Black
                )
            }
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Bold and underline only report the click; the caller decides which range to format.
            ToolButton("B", onBoldClick)
            ToolButton("U", onUnderlineClick, true)
            // Size buttons send a step of -1 or +1, and the caller applies it.
            ToolButton("A−", { onFontSizeChange(-1f) })
            ToolButton("A+", { onFontSizeChange(1f) })
            Spacer(Modifier.weight(1f))
            // Shows only whether a selection exists, as reported by the caller.
            Text(
                text = if (hasSelection) "متن انتخاب شد" else "انتخاب متن",
                color = if (hasSelection) GaltaTorColors.Gold300 else GaltaTorColors.TextMuted,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
            // A separate action button whose effect is left entirely to the caller.
            IconButton(onClick = onActionClick) {
                Icon(
                    imageVector = Icons.Default.FontDownload,
                    contentDescription = "فونت و سایز",
                    tint = GaltaTorColors.Gold300
                )
            }
        }

        // The mode hint says formatting applies only to the selected part while editing, and
        // otherwise tells the user to tap the gold edit button.
        Text(
            text = if (isEditing) "قالب‌بندی فقط روی همان بخش انتخاب‌شده اعمال می‌شود." else "متن در حالت پیش‌نمایش است؛ برای تغییر، دکمه طلایی ویرایش متن را لمس کنید.",
            color = if (isEditing) GaltaTorColors.Gold300 else GaltaTorColors.TextMuted,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 20.sp
        )
    }
}

/**
 * Small clickable chip, 38 dp tall, showing a label; underlined is used by the U button so it
 * previews its own effect.
 */
@Composable
private fun ToolButton(label: String, onClick: () -> Unit, underlined: Boolean = false) {
    Surface(
        modifier = Modifier.height(38.dp).clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        color = GaltaTorColors.gold400.copy(alpha = .10f),
        border = androidx.compose.foundation.BorderStroke(1.dp, GaltaTorColors.borderSoft)
    ) { Box(Modifier.padding(horizontal = 11.dp), contentAlignment = Alignment.Center) { Text(label, color = GaltaTorColors.textSecondary, fontSize = 13.5.sp, fontWeight = FontWeight.Black, textDecoration = if (underlined) TextDecoration.Underline else null) } }
}

/**
 * Two stacked lines, a bold title and a smaller subtitle, 2 dp apart.
 */
@Composable internal fun SectionTitle(title: String, subtitle: String) { Column(verticalArrangement = Arrangement.spacedBy(2.dp)) { Text(title, color = GaltaTorColors.textPrimary, fontSize = 18.sp, lineHeight = 25.sp, fontWeight = FontWeight.Black); Text(subtitle, color = GaltaTorColors.textSecondary, fontSize = 12.5.sp, lineHeight = 19.sp) } }

/**
 * Keeps at most the first four digit characters. isDigit accepts Unicode digits, so non-Latin
 * digits are kept as well. Example: "ab98765" gives "9876".
 */
private fun normalizeBranchNumber(value: String): String = value.filter { it.isDigit() }.take(4)

/**
 * Shared outlined-field colours: the cursor, the focused border and the focused label use gold,
 * and the unfocused border uses the soft border colour.
 */
@Composable
internal fun briefFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    cursorColor = GaltaTorColors.gold300,
    focusedBorderColor = GaltaTorColors.gold300,
    unfocusedBorderColor = GaltaTorColors.borderSoft,
    focusedLabelColor = GaltaTorColors.gold300
)

/**
 * Turns a selection into a forward range. A reversed selection such as TextRange(9, 4) becomes
 * FormatRange(4, 9), while a collapsed one such as TextRange(5, 5) gives null, so a bare caret
 * never becomes a format range.
 */
internal fun TextRange.selection(): FormatRange? = minOf(start, end).let { left -> maxOf(start, end).takeIf { it > left }?.let { FormatRange(left, it) } }

// Ranges that end past the text are skipped.
internal fun styled(text: String, bold: List<FormatRange>, underline: List<FormatRange>, sizes: List<SizeRange>): AnnotatedString {
    // The plain text goes in first, then spans are added in the order bold, underline, size;
    // overlapping spans combine, so a character can be bold, underlined and resized at once.
    // Example: with a 10-character text, bold (2, 6) is applied but size (8, 12) is skipped.
    val builder = AnnotatedString.Builder()
    builder.append(text)
    for (range in bold) {
        if (range.end <= text.length) builder.addStyle(SpanStyle(fontWeight = FontWeight.Black), range.start, range.end)
    }
    for (range in underline) {
        if (range.end <= text.length) builder.addStyle(SpanStyle(textDecoration = TextDecoration.Underline), range.start, range.end)
    }
    for (range in sizes) {
        // The range's size is used as an absolute sp value, not as a step added to the base size.
        if (range.end <= text.length) builder.addStyle(SpanStyle(fontSize = range.size.sp), range.start, range.end)
    }
    return builder.toAnnotatedString()
}
