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

import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.domain.legalbrief.PracticalBriefCatalog
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi

@Composable
fun PracticalBriefsRoute(
    caseUi: LegalCaseUi?,
    clientUi: LegalClientUi?,
    lawyerProfile: LawyerProfile,
    onBack: () -> Unit
) {
    // Keyed on all three inputs, so a change to any of them yields a new map, and that new map
    // restarts the reset effect below. Missing case or client fields become empty strings.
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

    PracticalBriefsScreen(caseUi?.title.orEmpty(), values, onBack)
}

@Composable
private fun PracticalBriefsScreen(title: String, values: Map<String, String>, onBack: () -> Unit) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // The catalog must be non-empty, since first() throws on an empty list. The id is saved across
    // recreation, so template ids must stay stable.
    val selectedId = rememberSaveable { mutableStateOf(PracticalBriefCatalog.templates.first().id) }
    // This throws if a saved id no longer matches any template.
    val template = PracticalBriefCatalog.templates.first { it.id == selectedId.value }
    // Edits, editor text and format ranges use plain remember and do not survive recreation. The
    // effect below refills them when it first runs.
    val edits = remember { mutableStateMapOf<String, String>() }
    val editorValue = remember { mutableStateOf(TextFieldValue("")) }
    val editing = rememberSaveable { mutableStateOf(false) }
    val bold = remember { mutableStateOf(emptyList<FormatRange>()) }
    val underline = remember { mutableStateOf(emptyList<FormatRange>()) }
    val sizes = remember { mutableStateOf(emptyList<SizeRange>()) }

    // Start over from the template's defaults whenever the template or the defaults change.
    LaunchedEffect(selectedId.value, values) {
        resetPracticalBriefsScreen(
            edits,
            values,
            editorValue,
            editing,
            bold,
            underline,
            sizes,
            template
        )
    }

    val generated = PracticalBriefCatalog.render(template, edits)
    // While editing, the preview shows the editor text with the bold, underline and size ranges
    // applied. Otherwise it shows the plain rendered template.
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
            item { PracticalBriefsTitleItem(title, onBack) }
            item { PracticalBriefsSelectorItem(selectedId) }
            item { PracticalBriefsFieldsItem(edits, template, values) }
            item {
                PracticalBriefsPreviewItem(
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

private const val BASE_SIZE = 17f
