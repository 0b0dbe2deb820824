/*
 * Renders the brief-topic picker as one lazy list item: a padded column with a section title and a
 * horizontal row of template cards from PracticalBriefCatalog. The chosen template id lives in the
 * caller's MutableState, so a card click writes its id there and recomposition re-marks the cards.
 */
package com.galtator.app.ui.screens.legalbriefs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.legalbrief.PracticalBriefCatalog

internal class TemplateSelectionItem(private val selectedId: MutableState<String>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Column(modifier = Modifier.padding(horizontal = 18.dp)) {
            SectionTitle("انتخاب موضوع لایحه", "موضوع موردنظر را انتخاب کنید.")
            Spacer(Modifier.height(6.dp))
            LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Keying by id keeps card identity stable across recomposition, and duplicate ids
                // would make LazyRow throw. Only the card whose id equals the state is marked, so
                // an id absent from the catalog marks none.
                items(PracticalBriefCatalog.getTemplates(), key = { it.id }) { template ->
                    TemplateCard(
                        template = template,
                        selected = selectedId.value == template.id,
                        onClick = { selectedId.value = template.id }
                    )
                }
            }
        }
    }
}
