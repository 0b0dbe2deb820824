/*
 * Works out which Tehran court handles a case from the case kind, the peace matter and a municipal
 * district, and offers ways to open, copy or record the result. The screen keeps its choices in
 * remembered state holders. On each composition it turns them into a Resolution with
 * TehranCourtJurisdictionData.resolve, then picks a result item by the Resolution's type. District
 * numbers come either from address text, through TehranDistrictGeocoder and
 * TehranDistrictAddressResolver, or from the 1–22 grid. The small read, write and pick helpers
 * below change the same state holders from outside the composable. Route and map buttons launch
 * installed apps through view intents, and nothing happens when no app takes the intent.
 */
package com.galtator.app.ui.screens.legaltools

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Directions
import androidx.compose.material.icons.outlined.Map
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.legaltools.TehranCourtJurisdictionData
import com.galtator.app.domain.legaltools.TehranCourtJurisdictionData.BoundaryChoice
import com.galtator.app.domain.legaltools.TehranCourtJurisdictionData.CaseCategory
import com.galtator.app.domain.legaltools.TehranCourtJurisdictionData.PeaceMatter
import com.galtator.app.domain.legaltools.TehranDistrictAddressResolver
import com.galtator.app.domain.legaltools.toPersianDigits
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Finds the Tehran court for a case: the kind of court, the peace matter where it applies, and
 * the municipal district found from the address (or picked by hand).
 */
@Composable
fun TehranCourtFinderScreen(
    onBack: () -> Unit,
    advancedMode: Boolean = false,
    onUseCourt: ((String) -> Unit)? = null,
) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val scope = rememberCoroutineScope()
    // Enums are saved by their name so they survive in saved state, and are turned back with
    // valueOf further down. Only names written from the enums themselves are stored.
    val categoryName = rememberSaveable { mutableStateOf(CaseCategory.CIVIL.name) }
    val peaceMatterName = rememberSaveable { mutableStateOf(PeaceMatter.CIVIL.name) }
    val boundaryName = rememberSaveable { mutableStateOf<String?>(null) }
    val addressQuery = rememberSaveable { mutableStateOf("") }
    val district = rememberSaveable { mutableStateOf<Int?>(null) }
    // isDetecting and placeChoices use plain remember, so they reset when the screen is recreated.
    // The saveable values around them survive.
    val isDetecting = remember { mutableStateOf(false) }
    val placeChoices = remember { mutableStateOf<List<PlaceSearchChoice>>(emptyList()) }
    val geocodeStatus = rememberSaveable { mutableStateOf<String?>(null) }
    val showManualDistrict = rememberSaveable { mutableStateOf(false) }
    val showProfessionalDetails = rememberSaveable { mutableStateOf(false) }
    val vpnWarningDismissed = rememberSaveable { mutableStateOf(false) }
    // The VPN check runs once when the screen enters composition. Turning a VPN on or off later
    // does not change this value.
    val vpnActive = remember { isVpnActive(context) }

    val category = CaseCategory.valueOf(categoryName.value)
    val peaceMatter = PeaceMatter.valueOf(peaceMatterName.value)
    val boundary = boundaryName.value?.let { BoundaryChoice.valueOf(it) }
    // City-wide peace matters are served by one branch whatever the district.
    val citywide = category == CaseCategory.PEACE && peaceMatter != PeaceMatter.CIVIL && peaceMatter != PeaceMatter.CRIMINAL
    // A city-wide peace matter is resolved with the fixed district 1 and no boundary answer. Every
    // other case waits for a district: with none chosen, the resolution stays null. For example,
    // PEACE with a matter other than CIVIL or CRIMINAL resolves at once, while CIVIL with no
    // district gives null.
    val resolution = when {
        citywide -> TehranCourtJurisdictionData.resolve(category, 1, peaceMatter)
        else -> district.value?.let { TehranCourtJurisdictionData.resolve(category, it, peaceMatter, boundary) }
    }

    ToolScaffold(title = "دادگاه صالح در تهران", subtitle = "مجتمع قضایی بر پایه‌ی منطقه شهرداری", onBack = onBack) {
        item { TehranCourtFinderCategoryItem(categoryName, boundaryName, showProfessionalDetails, category) }
        // The peace matter picker appears only for the peace category, since only that category
        // reads the matter.
        if (category == CaseCategory.PEACE) {
            item { TehranCourtFinderPeaceMatterItem(peaceMatter, peaceMatterName, boundaryName, showProfessionalDetails) }
        }
        // The address card is left out for city-wide matters because the district does not change
        // their court.
        if (!citywide) {
            item {
                ToolSectionCard("نشانی") {
                    SearchGuidanceColumn(
                        SearchGuidance(
                            category, vpnActive, vpnWarningDismissed, addressQuery, scope, context, isDetecting,
                            district, boundaryName, placeChoices, geocodeStatus, showManualDistrict, showProfessionalDetails,
                        ),
                    )
                }
            }
        }
        item {
            // Each Resolution type has its own item. A null resolution shows CitywideNoticeItem
            // with the citywide flag, which is false whenever null is reached here, because
            // citywide always resolves.
            when (resolution) {
                null -> CitywideNoticeItem(citywide)
                is TehranCourtJurisdictionData.Resolution.Match -> CourtResultItem(
                    resolution, advancedMode, showProfessionalDetails, onUseCourt, clipboard, context, scope, district,
                )
                is TehranCourtJurisdictionData.Resolution.NeedsBoundary ->
                    SingleQuestionItem(resolution, boundary, boundaryName, showProfessionalDetails)
                is TehranCourtJurisdictionData.Resolution.Unverified -> UnverifiedCourtItem(resolution)
            }
        }
    }
}

/** Court card: name, coverage, each building with its address, and the data note on request. */
@Composable
internal fun CourtResultCard(
    match: TehranCourtJurisdictionData.CourtMatch,
    district: Int?,
    advancedMode: Boolean,
    showProfessionalDetails: Boolean,
    onToggleProfessionalDetails: () -> Unit,
    onUseCourt: (() -> Unit)?,
    onCopyAddress: (String) -> Unit,
    onOpenRouteFirst: (TehranCourtJurisdictionData.CourtLocation) -> Unit,
    onOpenMapAlternative: (TehranCourtJurisdictionData.CourtLocation) -> Unit,
) {
    ToolSectionCard(title = "دادگاه صالح", highlighted = true) {
        Text(match.courtNameFa, color = GaltaTorColors.gold300, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        // The district basis line is drawn only when a district is passed in.
        district?.let { BasisStrip("منطقه ${it.toString().toPersianDigits()} شهرداری تهران — ${match.coverageFa}") }
        // Each court location gets its label, its address and three equal-width buttons for route,
        // map and copying the address.
        match.locations.forEach { location ->
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(location.labelFa, color = GaltaTorColors.whiteSoft, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                Text(location.addressFa, color = GaltaTorColors.textSecondary, fontSize = 12.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    ToolGhostButton("مسیر", Icons.Outlined.Directions, { onOpenRouteFirst(location) }, Modifier.weight(1f))
                    ToolGhostButton("نقشه", Icons.Outlined.Map, { onOpenMapAlternative(location) }, Modifier.weight(1f))
                    ToolGhostButton("کپی", Icons.Outlined.ContentCopy, { onCopyAddress(location.addressFa) }, Modifier.weight(1f))
                }
            }
        }
        // The button that records the court in the case appears only in advanced mode, and only
        // when a callback was given.
        if (advancedMode && onUseCourt != null) {
            Button(onClick = onUseCourt, modifier = Modifier.fillMaxWidth()) { Text("ثبت این مرجع در پرونده") }
        }
        TextButton(onClick = onToggleProfessionalDetails) {
            Text(if (showProfessionalDetails) "بستن جزئیات حرفه‌ای" else "جزئیات حرفه‌ای", color = GaltaTorColors.gold300)
        }
        // The rationale and data note stay hidden until the details toggle is opened.
        if (showProfessionalDetails) {
            BasisStrip(match.rationaleFa)
            BasisStrip(match.dataNoteFa)
        }
    }
}

/** Routes to the court in Neshan, or in Balad when only Balad is installed. */
internal suspend fun openRouteFirstAvailable(
    context: Context,
    resolution: TehranCourtJurisdictionData.Resolution,
    location: TehranCourtJurisdictionData.CourtLocation,
) {
    // A package counts as installed when the package manager gives a launch intent for it.
    val installed = { pkg: String -> context.packageManager.getLaunchIntentForPackage(pkg) != null }
    // The second map is used only when the first app's package is missing and some package in
    // BALAD_PACKAGES is present. In every other case, including when neither is installed, the
    // first app's navigation is tried.
    if (!installed("org.rajman.neshan.traffic.tehran.navigator") && BALAD_PACKAGES.any(installed)) {
        openBaladNavigation(context, resolution, location)
    } else {
        openNeshanNavigation(context, resolution, location)
    }
}

/** Shows the court in Balad, the other map. */
internal suspend fun openMapAlternativeAvailable(
    context: Context,
    resolution: TehranCourtJurisdictionData.Resolution,
    location: TehranCourtJurisdictionData.CourtLocation,
) {
    // Unlike openRouteFirstAvailable, there is no install check here. It goes straight to the
    // second map's navigation.
    openBaladNavigation(context, resolution, location)
}

/** Starts the app that shows this URL; nothing happens when no app takes it. */
internal fun openExternalUrl(context: Context, url: String) {
    try {
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a Context that is not an Activity.
        // Only ActivityNotFoundException is caught, so other exceptions still propagate.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (_: ActivityNotFoundException) {
    }
}

private fun isVpnActive(context: Context): Boolean {
    // With no connectivity service, or with no capabilities for the active network, the result is
    // false.
    val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
    return manager.getNetworkCapabilities(manager.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
}

/** Result of looking an address up. */
internal sealed interface GeocodePlaceResult {
    /**
     * A found district, with optional alternative places, a boundary name, the source used and
     * whether the point lies near a boundary.
     */
    data class Matched(
        val district: Int,
        val alternatives: List<PlaceSearchChoice>,
        val boundaryName: String?,
        val usedGeoJson: Boolean,
        val nearBoundary: Boolean,
        val displayName: String,
        val provider: String,
    ) : GeocodePlaceResult

    /**
     * Candidate places for the user to choose from, when the lookup could not settle on one
     * district.
     */
    data class PartialSuggestions(val suggestions: List<PlaceSearchChoice>) : GeocodePlaceResult
    /**
     * No district was found. The message is meant to be shown to the user.
     */
    data class Failed(val message: String) : GeocodePlaceResult
}

/** Finds the municipal district of an address from the names and numbers written in it. */
internal object TehranDistrictGeocoder {
    /**
     * Returns only Matched or Failed. A Matched result here has no alternatives, no boundary name,
     * no GeoJSON use and no near-boundary flag, and its display name is the raw input unchanged.
     */
    fun searchDistrict(raw: String): GeocodePlaceResult {
        val district = TehranDistrictAddressResolver.resolve(raw)
            ?: return GeocodePlaceResult.Failed("منطقه‌ی این نشانی شناخته نشد؛ نام محله یا خیابان را کامل‌تر بنویسید یا منطقه را دستی انتخاب کنید.")
        return GeocodePlaceResult.Matched(
            district = district,
            alternatives = emptyList(),
            boundaryName = null,
            usedGeoJson = false,
            nearBoundary = false,
            displayName = raw,
            provider = "فهرست محله‌های تهران",
        )
    }
}

/** The district boundaries bundled with the app; null when they cannot be read. */
internal object TehranDistrictBoundaryLoader {
    /**
     * runCatching turns any failure, such as a missing asset or malformed JSON, into null.
     */
    fun load(context: Context): List<Int>? = runCatching {
        val text = context.assets.open("geo/tehran_municipal_districts_v1.json").bufferedReader().use { it.readText() }
        val features = org.json.JSONObject(text).getJSONArray("features")
        // optString gives an empty string when a name is absent, so that feature has no digits and
        // is dropped. All digits in a name are joined, so a name with the digits 1 and 2 yields
        // 12.
        List(features.length()) { features.getJSONObject(it).getJSONObject("properties").optString("name") }
            .mapNotNull { name -> name.filter(Char::isDigit).toIntOrNull() }
    }.getOrNull()
}

/**
 * Plain accessors that let non-composable helpers read and write the screen's state holders
 * without touching .value directly.
 */
internal fun readAddressQuery(state: MutableState<String>): String = state.value
internal fun writeAddressQuery(state: MutableState<String>, value: String) { state.value = value }
internal fun readDistrict(state: MutableState<Int?>): Int? = state.value
internal fun writeDistrict(state: MutableState<Int?>, value: Int?) { state.value = value }
internal fun writeBoundaryName(state: MutableState<String?>, value: String?) { state.value = value }
internal fun readGeocodeStatus(state: MutableState<String?>): String? = state.value
internal fun writeGeocodeStatus(state: MutableState<String?>, value: String?) { state.value = value }
internal fun readPlaceChoices(state: MutableState<List<PlaceSearchChoice>>): List<PlaceSearchChoice> = state.value
internal fun writePlaceChoices(state: MutableState<List<PlaceSearchChoice>>, value: List<PlaceSearchChoice>) { state.value = value }
internal fun writeShowProfessionalDetails(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun readVpnWarningDismissed(state: MutableState<Boolean>): Boolean = state.value
internal fun writeVpnWarningDismissed(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun readIsDetecting(state: MutableState<Boolean>): Boolean = state.value
internal fun writeIsDetecting(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun readShowManualDistrict(state: MutableState<Boolean>): Boolean = state.value
internal fun writeShowManualDistrict(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * Switching the case kind also clears the boundary answer and closes the details, so an answer
 * given under the previous kind is not reused. The chosen district is kept.
 */
internal fun chooseCategory(
    categoryName: MutableState<String>,
    boundaryName: MutableState<String?>,
    showProfessionalDetails: MutableState<Boolean>,
    category: CaseCategory,
) {
    categoryName.value = category.name
    boundaryName.value = null
    showProfessionalDetails.value = false
}

/** Clears the chosen district and opens the manual picker again. */
internal fun MutableState<Int?>.clearDistrictSelection(
    showManualDistrict: MutableState<Boolean>,
    showProfessionalDetails: MutableState<Boolean>,
    showSelectedDistrict: MutableState<Int?>,
    geocodeStatus: MutableState<String?>,
): () -> Unit = {
    showSelectedDistrict.value = null
    geocodeStatus.value = null
    showProfessionalDetails.value = false
    showManualDistrict.value = true
}

/**
 * Returns a lambda that flips the manual picker and closes the details. Nothing changes until the
 * lambda is invoked.
 */
internal fun MutableState<Boolean>.toggleManualDistrict(
    showManualDistrict: MutableState<Boolean>,
    showProfessionalDetails: MutableState<Boolean>,
    showSelectedDistrict: MutableState<Int?>,
    geocodeStatus: MutableState<String?>,
): () -> Unit = {
    showManualDistrict.value = !showManualDistrict.value
    showProfessionalDetails.value = false
}

/**
 * Returns a lambda that stores the picked number in the receiver, clears the boundary answer and
 * the details, and writes a status line. The picker's visibility is left as it is.
 */
internal fun MutableState<Int?>.districtPicked(
    boundaryName: MutableState<String?>,
    showManualDistrict: MutableState<Boolean>,
    showProfessionalDetails: MutableState<Boolean>,
    geocodeStatus: MutableState<String?>,
): (Int) -> Unit = { picked ->
    value = picked
    boundaryName.value = null
    showProfessionalDetails.value = false
    geocodeStatus.value = "منطقه ${picked.toString().toPersianDigits()} به‌صورت دستی انتخاب شد."
}

@Composable
internal fun CategoryLabel(category: CaseCategory) {
    // Shows the address hint of the given category in small muted text.
    Text(category.addressHintFa, color = GaltaTorColors.textMuted, fontSize = 11.sp)
}

/**
 * VPN warning strip whose acknowledge button only calls onDismiss. Hiding the strip is up to the
 * caller.
 */
@Composable
internal fun VpnLocationSearchWarning(onDismiss: () -> Unit) {
    Column {
        ToolWarningStrip("VPN روشن است؛ جست‌وجوی مکان ممکن است نتیجه‌ی نادرست بدهد. برای دقت بیشتر آن را خاموش کنید.")
        TextButton(onClick = onDismiss) { Text("متوجه شدم", color = GaltaTorColors.gold300) }
    }
}

@Composable
internal fun CourtFinderActionButton(
    label: String,
    icon: ImageVector,
    primary: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // One content block serves both button styles, so the icon, spacing and label stay the same.
    // The icon has no content description, so the label alone names the action.
    val content: @Composable () -> Unit = {
        Icon(icon, null, Modifier.size(18.dp))
        Spacer(Modifier.size(8.dp))
        Text(label)
    }
    // The primary flag picks a filled or outlined button. The enabled flag and the modifier are
    // passed to either one.
    if (primary) {
        Button(onClick = onClick, modifier = modifier, enabled = enabled) { content() }
    } else {
        OutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled) { content() }
    }
}

@Composable
internal fun PlaceSearchChoiceList(choices: List<PlaceSearchChoice>, onSelectDistrict: (PlaceSearchChoice) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Each chip is drawn unselected and hands the whole choice to onSelectDistrict. The
        // subtitle and source label appear as supporting text.
        choices.forEach { choice ->
            ToolChoiceChip(
                label = "${choice.title} — منطقه ${choice.district.toString().toPersianDigits()}",
                selected = false,
                onClick = { onSelectDistrict(choice) },
                modifier = Modifier.fillMaxWidth(),
                supportingText = "${choice.subtitle} · ${choice.sourceLabel}",
            )
        }
    }
}

@Composable
internal fun SelectedDistrictStrip(district: Int, onClear: () -> Unit) {
    // The clear button sits beside the district line, which takes the remaining width.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        BasisStrip("منطقه ${district.toString().toPersianDigits()} شهرداری تهران", Modifier.weight(1f))
        TextButton(onClick = onClear) { Text("پاک کردن", color = GaltaTorColors.gold300) }
    }
}

@Composable
internal fun DistrictGrid(selected: Int?, onSelect: (Int) -> Unit) {
    // Chip index 0 stands for district 1, hence it + 1. For example, the tenth chip, index 9,
    // selects district 10. A null selection highlights no chip.
    ChoiceGrid((1..22).map { it.toString().toPersianDigits() to (it == selected) }, columns = 4) { onSelect(it + 1) }
}

/** Chips in rows; onSelect gets the index of the tapped option. */
@Composable
internal fun ChoiceGrid(options: List<Pair<String, Boolean>>, columns: Int = 2, onSelect: (Int) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Options are split into rows of columns chips, keeping their original indexes. For
        // example, 22 districts in 4 columns give 6 rows, the last with 2 chips.
        options.withIndex().chunked(columns).forEach { row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { (index, option) ->
                    ToolChoiceChip(option.first, option.second, { onSelect(index) }, Modifier.weight(1f))
                }
                // The short last row is padded with weighted spacers, so its chips keep the same
                // width as the full rows. In the 22-by-4 example, 2 spacers are added.
                repeat(columns - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}
