/*
 * Shows the one follow-up question asked when a court resolution still needs a boundary, as a card
 * with one full-width chip per boundary choice. A tap writes the choice's name into boundaryName
 * and sets showProfessionalDetails to false. The caller owns both state holders and passes
 * selectedChoice in separately, so the highlighted chip is whatever choice the caller derives from
 * that state.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.domain.legaltools.TehranCourtJurisdictionData
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
internal fun SingleQuestionItem(
    resolution: TehranCourtJurisdictionData.Resolution,
    selectedChoice: TehranCourtJurisdictionData.BoundaryChoice?,
    boundaryName: MutableState<String?>,
    showProfessionalDetails: MutableState<Boolean>
) {
    // The caller must pass a NeedsBoundary resolution, because any other variant makes this cast
    // throw.
    val boundary = (resolution as TehranCourtJurisdictionData.Resolution.NeedsBoundary)

    ToolSectionCard(
        title = "فقط یک سؤال تکمیلی",
        subtitle = null,
        defaultExpanded = true
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
            Text(
                text = boundary.questionFa,
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.whiteSoft,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp
            )
            // Chips follow the order of boundary.choices. A chip is highlighted when it equals
            // selectedChoice, so none is highlighted while selectedChoice is null. A tap stores
            // only the choice's name, not the choice object.
            boundary.choices.forEach { choice ->
                ToolChoiceChip(
                    label = choice.titleFa,
                    selected = selectedChoice == choice,
                    onClick = {
                        boundaryName.value = choice.name
                        showProfessionalDetails.value = false
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
