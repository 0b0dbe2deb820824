package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.galtator.app.domain.laws.LawSearchNormalizer
import com.galtator.app.domain.laws.UnityRuling

// Jurisprudence home screen: filters and sorts the unity rulings and wires up the year picker.
@Composable
internal fun JurisprudenceHome(
    title: String,
    rulings: List<UnityRuling>,
    query: String,
    onQueryChange: (String) -> Unit,
    number: String,
    onNumberChange: (String) -> Unit,
    selectedYear: Int?,
    onYearChange: (Int?) -> Unit,
    newestFirst: Boolean,
    onDirectionChange: (Boolean) -> Unit,
    onOpen: (String) -> Unit,
    onBack: () -> Unit
) {
    // Saveable, so an open year dialog survives configuration changes.
    var yearDialog by rememberSaveable { mutableStateOf(false) }
    // Both sides of the number filter go through the same normalizer, so the comparison is exact
    // on normalized forms.
    val trimmedNumber = LawSearchNormalizer.normalize(number)
    val availableYears = remember(rulings) {
        // A single year, the latest one that parses from any ruling; 1405 is used when the list is
        // empty or no date parses.
        rulings.mapNotNull { unityRulingYear(it.dateFa) }.maxOrNull() ?: 1405
    }
    val hasFilters = selectedYear != null || trimmedNumber.isNotBlank() || query.isNotBlank()
    val visibleRulings = remember(rulings, selectedYear, trimmedNumber, query, newestFirst) {
        rulings
            .asSequence()
            .filter { selectedYear == null || unityRulingYear(it.dateFa) == selectedYear }
            .filter { trimmedNumber.isBlank() || LawSearchNormalizer.normalize(it.number) == trimmedNumber }
            .filter {
                // All fields are joined with spaces so query tokens may match across fields; null
                // interpretation or history count as empty.
                query.isBlank() ||
                    LawSearchNormalizer.matchesMeaningfulTokens(
                        listOf(
                            it.subject,
                            it.title,
                            it.summary,
                            it.interpretation.orEmpty(),
                            it.caseHistory.orEmpty(),
                            it.fullText
                        ).joinToString(" "),
                        query
                    )
            }
            .sortedWith(
                if (newestFirst) {
                    // Rulings with a non-numeric number sort after the numeric ones on the same
                    // date: Int.MIN_VALUE is last when descending.
                    compareByDescending<UnityRuling> { unityRulingDateKey(it.dateFa) }
                        .thenByDescending { it.number.toIntOrNull() ?: Int.MIN_VALUE }
                } else {
                    // Int.MAX_VALUE keeps non-numeric numbers last when ascending too, so their
                    // place does not flip with the sort direction.
                    compareBy<UnityRuling> { unityRulingDateKey(it.dateFa) }
                        .thenBy { it.number.toIntOrNull() ?: Int.MAX_VALUE }
                }
            )
            .toList()
    }
    LawFrame(title, "", onBack) {
        item {
            JurisprudenceHomeSearchBar(
                hasFilters = hasFilters,
                query = query,
                onQueryChange = onQueryChange,
                onYearChange = onYearChange,
                onNumberChange = onNumberChange,
                onOpenYears = { yearDialog = true },
                yearDialog = yearDialog,
                selectedYear = selectedYear,
                number = number,
                onDirectionChange = onDirectionChange,
                newestFirst = newestFirst
            )
        }
        item { JurisprudenceHomeSummary(selectedYear, visibleRulings) }
        // Ruling ids must be unique, since lazy list keys may not repeat.
        if (visibleRulings.isEmpty()) item { EmptyLawLibraryText() } else items(
            visibleRulings,
            key = { it.id }
        ) { ruling ->
            JurisprudenceHomeResultCard(ruling) { onOpen(ruling.id) }
        }
    }
    if (yearDialog) {
        JurisprudenceYearPicker(
            selectedYear,
            availableYears,
            { yearDialog = false },
            {
                onYearChange(it)
                yearDialog = false
            },
            {
                // Clearing reports null, which shows every year.
                onYearChange(null)
                yearDialog = false
            }
        )
    }
}
