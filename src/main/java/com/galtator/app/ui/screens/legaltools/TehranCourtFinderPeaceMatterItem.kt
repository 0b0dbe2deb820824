/*
 * Shows the peace matters as a grid of chips, two per row, inside a section card, with a strip for
 * the selected matter's subtitle underneath. The highlighted chip comes from the peaceMatter
 * parameter. A tap writes only into peaceMatterName, boundaryName and showProfessionalDetails.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.legaltools.TehranCourtJurisdictionData.PeaceMatter

@Composable
internal fun LazyItemScope.TehranCourtFinderPeaceMatterItem(
    peaceMatter: PeaceMatter,
    peaceMatterName: MutableState<String>,
    boundaryName: MutableState<String?>,
    showProfessionalDetails: MutableState<Boolean>,
) {
    ToolSectionCard("۲ · موضوع صلح") {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // chunked(2) makes rows of two; five entries, for example, give rows of 2, 2 and 1.
            PeaceMatter.entries.chunked(2).forEach { row ->
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Every chip has weight 1f, so the chips in a row share its width equally; a
                    // tap stores matter.name, sets boundaryName to null and turns off professional
                    // details.
                    row.forEach { matter ->
                        ToolChoiceChip(
                            label = matter.titleFa,
                            selected = peaceMatter == matter,
                            onClick = {peaceMatterName.value = matter.name
                                boundaryName.value = null
                                showProfessionalDetails.value = false},
                            modifier = Modifier.weight(1f),
                        )
                    }
                    // Keeps a lone chip in the last row at half width
                    if (row.size == 1) Spacer(Modifier.weight(1f))
                }
            }
            // Shows the subtitle of the peaceMatter that was passed in, under all the rows.
            BasisStrip(peaceMatter.subtitleFa)
        }
    }
}
