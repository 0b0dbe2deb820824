/*
 * Renders a two-column grid of requested-document categories for a client portal invite, with a
 * note field under it for each chosen category. All state is owned by the caller: this composable
 * reads and writes the selected key list and eight note strings through the MutableState objects
 * it is given, so each change triggers recomposition. Tapping a card toggles its key in the list.
 * Note fields are read and written through helper functions that receive the category key and all
 * eight note states. A warning-coloured line shows while the selection is empty.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
internal fun ClientPortalInviteDocumentsContent(
    selectedDocumentKeys: MutableState<List<String>>,
    identityNote: MutableState<String>,
    contractNote: MutableState<String>,
    powerNote: MutableState<String>,
    judicialNote: MutableState<String>,
    expertNote: MutableState<String>,
    ownershipNote: MutableState<String>,
    financialNote: MutableState<String>,
    otherNote: MutableState<String>
) {
    // Children are aligned to the end edge, and the full-width texts are right-aligned as well.
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.End
    ) {
        GaltaTorText(
            text = "یک یا چند مورد را انتخاب کنید. انتخاب هر مدرک با رنگ و علامت ✓ مشخص می‌شود.",
            modifier = Modifier.fillMaxWidth(),
            color = GaltaTorColors.textPrimary.copy(alpha = 0.84f),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Right,
            lineHeight = 21.sp
        )

        // Splits the categories into rows of two, so five categories give rows of 2, 2 and 1.
        REQUESTED_DOCUMENT_CATEGORIES.chunked(2).forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.Top
            ) {
                rowItems.forEach { category ->
                    val selected = category.key in selectedDocumentKeys.value
                    // Each card gets weight 1, so two cards share a row equally.
                    DocumentCategoryCard(
                        category = category,
                        selected = selected,
                        onClick = {
                            selectedDocumentKeys.value =
                                if (category.key in selectedDocumentKeys.value) {
                                    // List minus removes one occurrence; since toggling only
                                    // appends a missing key, the list never holds duplicates.
                                    selectedDocumentKeys.value - category.key
                                } else {
                                    selectedDocumentKeys.value + category.key
                                }
                        },
                        modifier = Modifier.weight(1f)
                    )
                }
                // Keeps a lone card in the last row at half width
                if (rowItems.size == 1) {
                    // The spacer takes the second weighted slot in the row.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }

        // Filters the category list rather than iterating the selection, so note fields follow
        // category order: selecting the second category before the first still shows the first
        // one's field on top.
        REQUESTED_DOCUMENT_CATEGORIES
            .filter { it.key in selectedDocumentKeys.value }
            .forEach { category ->
                GaltaTorTextField(
                    value = clientPortalInviteRouteNoteFor(
                    kind = category.key,
                    identityNote = identityNote,
                    contractNote = contractNote,
                    powerNote = powerNote,
                    judicialNote = judicialNote,
                    expertNote = expertNote,
                    ownershipNote = ownershipNote,
                    financialNote = financialNote,
                    otherNote = otherNote
                ),
                    onValueChange = { value ->
                    clientPortalInviteRouteSetNote(
                        kind = category.key,
                        value = value,
                        identityNote = identityNote,
                        contractNote = contractNote,
                        powerNote = powerNote,
                        judicialNote = judicialNote,
                        expertNote = expertNote,
                        ownershipNote = ownershipNote,
                        financialNote = financialNote,
                        otherNote = otherNote
                    )
                },
                    label = "توضیحات ${category.title}",
                    supportingText = category.hint,
                    singleLine = false,
                    minLines = 2,
                    textSize = 14.sp
                )
            }

        // Disappears as soon as any key is selected.
        if (selectedDocumentKeys.value.isEmpty()) {
            GaltaTorText(
                text = "حداقل یک نوع مدرک را انتخاب کنید.",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.warning,
                textAlign = TextAlign.Right
            )
        }
    }
}
