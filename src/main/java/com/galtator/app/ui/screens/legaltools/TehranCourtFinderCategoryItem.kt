/*
 * Shows every case category as an option in a section card and passes the picked one to
 * chooseCategory together with the three shared states.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtator.app.domain.legaltools.TehranCourtJurisdictionData.CaseCategory

@Composable
internal fun LazyItemScope.TehranCourtFinderCategoryItem(
    categoryName: MutableState<String>,
    boundaryName: MutableState<String?>,
    showProfessionalDetails: MutableState<Boolean>,
    category: CaseCategory,
) {
    ToolSectionCard("۱ · نوع مرجع") {
        // onSelect gets an index into options, which was built from CaseCategory.entries in the
        // same order, so entries[it] gives back the chosen category.
        ChoiceGrid(
            options = CaseCategory.entries.map { it.titleFa to (category == it) },
            onSelect = {chooseCategory(categoryName, boundaryName, showProfessionalDetails, CaseCategory.entries[it])},
        )
    }
}
