/*
 * Renders the card for a matched court resolution and gives each card action its own remembered
 * lambda. Copying an address writes it to the clipboard and shows a short toast. The route and map
 * actions launch coroutines in the caller's scope. The professional-details toggle flips state
 * that the caller owns, so the new value outlives this item.
 */
package com.galtator.app.ui.screens.legaltools

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.galtator.app.domain.legaltools.TehranCourtJurisdictionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun LazyItemScope.CourtResultItem(
    resolution: TehranCourtJurisdictionData.Resolution,
    advancedMode: Boolean,
    showProfessionalDetails: MutableState<Boolean>,
    onUseCourt: ((String) -> Unit)?,
    clipboard: ClipboardManager,
    context: Context,
    scope: CoroutineScope,
    district: MutableState<Int?>
) {
    // The cast throws ClassCastException for any resolution other than Match, so callers must
    // route only matches here.
    val match = (resolution as TehranCourtJurisdictionData.Resolution.Match).value
    // Reading the state here subscribes this item to district changes.
    val capturedDistrict = district.value
    CourtResultCard(
        match = match,
        district = capturedDistrict,
        advancedMode = advancedMode,
        showProfessionalDetails = showProfessionalDetails.value,
        onToggleProfessionalDetails = remember(showProfessionalDetails) { { showProfessionalDetails.value = !showProfessionalDetails.value } },
        onUseCourt = onUseCourt?.let { use -> remember(use, resolution) { { use(resolution.value.courtNameFa) } } },
        onCopyAddress = remember(clipboard, context) { { address -> clipboard.setText(AnnotatedString(address)); Toast.makeText(context, "نشانی کپی شد", Toast.LENGTH_SHORT).show() } },
        onOpenRouteFirst = remember(scope, context, resolution) { { location -> scope.launch { openRouteFirstAvailable(context, resolution, location) } } },
        onOpenMapAlternative = remember(scope, context, resolution) { { location -> scope.launch { openMapAlternativeAvailable(context, resolution, location) } } }
    )
}
