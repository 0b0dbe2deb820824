/*
 * Renders the address-search column of the Tehran court finder and drives its district lookup.
 * SearchGuidance bundles caller-owned MutableState holders with a coroutine scope and a context,
 * and every read and write here goes through small read/write helpers on that shared state. Typing
 * clears the previous result. The search button launches a coroutine that loads boundary polygons
 * on the IO dispatcher, asks TehranDistrictGeocoder for a district and maps each result kind onto
 * district, choices and status text. Alternative places, the chosen district, a status strip and
 * an optional manual district grid then render from that same state.
 */
package com.galtator.app.ui.screens.legaltools

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Map
import androidx.compose.material.icons.outlined.OpenInNew
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.legaltools.TehranCourtJurisdictionData.CaseCategory
import com.galtator.app.domain.legaltools.toPersianDigits
import com.galtator.app.ui.theme.GaltaTorColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** وضعیت‌ها و ورودی‌های ستون جست‌وجوی مکان و انتخاب منطقه. */
internal data class SearchGuidance(
    val category: CaseCategory,
    val vpnActive: Boolean,
    val vpnWarningDismissed: MutableState<Boolean>,
    val addressQuery: MutableState<String>,
    val scope: CoroutineScope,
    val context: Context,
    val isDetecting: MutableState<Boolean>,
    val district: MutableState<Int?>,
    val boundaryName: MutableState<String?>,
    val placeChoices: MutableState<List<PlaceSearchChoice>>,
    val geocodeStatus: MutableState<String?>,
    val showManualDistrict: MutableState<Boolean>,
    val showProfessionalDetails: MutableState<Boolean>,
)

/** جست‌وجوی دستی مکان، هشدار VPN، دکمهٔ کشف و فهرست مناطق. */
@Composable
internal fun SearchGuidanceColumn(g: SearchGuidance) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Each edit keeps at most 220 characters and wipes the district, boundary name, status,
        // choices and professional details, so no result from an earlier query stays on screen
        // beside new text.
        OutlinedTextField(
            value = readAddressQuery(g.addressQuery),
            onValueChange = {
                writeAddressQuery(g.addressQuery, it.take(220))
                writeDistrict(g.district, null)
                writeBoundaryName(g.boundaryName, null)
                writeGeocodeStatus(g.geocodeStatus, null)
                writePlaceChoices(g.placeChoices, emptyList())
                writeShowProfessionalDetails(g.showProfessionalDetails, false)
            },
            label = { Text("نام مکان، محله، کوچه یا پلاک (مثلاً میرداماد یا پلاک قدرجدید)") },
            supportingText = { CategoryLabel(g.category) },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(
                color = GaltaTorColors.whiteSoft,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
            ),
            minLines = 2,
            maxLines = 4,
        )
        // The warning shows only while a VPN is active and the user has not dismissed it.
        // Dismissal is stored in caller-owned state, so the warning stays hidden across
        // recompositions.
        if (g.vpnActive && !readVpnWarningDismissed(g.vpnWarningDismissed)) {
            VpnLocationSearchWarning(
                onDismiss = { writeVpnWarningDismissed(g.vpnWarningDismissed, true) },
            )
        }
        // Read once during composition, so the button label and the progress row below come from
        // the same snapshot of the busy flag.
        val detectBusy = readIsDetecting(g.isDetecting)
        val detectAddressLabel = if (detectBusy) {
            "در حال جست‌وجو…"
        } else {
            "جست‌وجوی مکان و تشخیص منطقه"
        }
        // The click handler rereads state when it runs, not the composed snapshot. A second tap
        // while a search is running returns before any state is touched.
        CourtFinderActionButton(
            label = detectAddressLabel,
            icon = Icons.Outlined.Search,
            primary = true,
            onClick = {
                val raw = readAddressQuery(g.addressQuery).trim()
                if (raw.isBlank()) {
                    // An empty or whitespace-only query starts no search. It shows a hint and
                    // opens the manual picker instead.
                    writeGeocodeStatus(g.geocodeStatus, "آدرس را بنویسید؛ یا «انتخاب دستی منطقه» را بزنید.")
                    writeShowManualDistrict(g.showManualDistrict, true)
                    return@CourtFinderActionButton
                }
                if (readIsDetecting(g.isDetecting)) return@CourtFinderActionButton
                writeBoundaryName(g.boundaryName, null)
                writePlaceChoices(g.placeChoices, emptyList())
                writeShowProfessionalDetails(g.showProfessionalDetails, false)
                writeIsDetecting(g.isDetecting, true)
                g.scope.launch {
                    // Only the context is captured for the boundary loader. The query text was
                    // trimmed and frozen in raw before launch, so later typing cannot change this
                    // search.
                    val appContext = g.context
                    // The loader runs on the IO dispatcher. Its result is used only for the region
                    // count in the status text. A null result just drops that count.
                    val polygons = withContext(Dispatchers.IO) {
                        TehranDistrictBoundaryLoader.load(appContext)
                    }
                    // A Matched result sets the district. PartialSuggestions and Failed only
                    // change status and choices, and they leave any district already in state as
                    // it was.
                    when (val res = TehranDistrictGeocoder.searchDistrict(raw)) {
                        is GeocodePlaceResult.Matched -> {
                            writeDistrict(g.district, res.district)
                            // Alternatives from a match become tappable choices below the field.
                            // An empty list hides that section.
                            writePlaceChoices(g.placeChoices, res.alternatives)
                            writeBoundaryName(g.boundaryName, res.boundaryName)
                            // The manual picker and professional details are closed only when the
                            // match came from GeoJSON. An approximate match leaves the picker as
                            // the user had it.
                            if (res.usedGeoJson) {
                                writeShowManualDistrict(g.showManualDistrict, false)
                                writeShowProfessionalDetails(g.showProfessionalDetails, false)
                            }
                            // A quoted caution is appended when the geocoder reports the point
                            // lies near a district border. Otherwise nothing is appended.
                            val near = if (res.nearBoundary) " «این نقطه نزدیک مرز منطقه است؛ برای پرونده حساس کنترل دستی انجام دهید.»" else ""
                            // For example, a GeoJSON match with three loaded polygons appends "(3
                            // منطقه در مرجع محلی)" to the first sentence. A null polygon list
                            // leaves that parenthesis out.
                            val boundarySuffix = if (res.usedGeoJson) {
                                "تشخیص اصلی از روی GeoJSON انجام شد${polygons?.let { " (${it.size} منطقه در مرجع محلی)" } ?: ""}."
                            } else {
                                "این نتیجه تقریبی است؛ مرزهای رسمی را در نقشهٔ کنترل تأیید کنید."
                            }
                            // Status text is built as display name, provider, then the boundary
                            // sentence and the optional border caution.
                            writeGeocodeStatus(
                                g.geocodeStatus,
                                "${res.displayName} — ${res.provider}. $boundarySuffix$near",
                            )
                        }
                        is GeocodePlaceResult.PartialSuggestions -> {
                            // Partial suggestions are not listed here. Only whether the list is
                            // empty picks the second sentence of the status.
                            writePlaceChoices(g.placeChoices, emptyList())
                            val suggestionSuffix = if (res.suggestions.isEmpty()) {
                                "لیست پیشنمایش مشابه در دسترس نیست."
                            } else {
                                "تا شما تأیید کنید (گام دوم) منطقه اعمال نمی‌شود."
                            }
                            writeGeocodeStatus(
                                g.geocodeStatus,
                                "امتیاز دقیق‌تری لازم است؛ فرمت کوتاه (نام محله یا شماره پلاک) یا نام خیابان کامل‌تر را امتحان کنید. $suggestionSuffix",
                            )
                        }
                        is GeocodePlaceResult.Failed -> {
                            // A failure shows the geocoder's own message and changes nothing else.
                            writeGeocodeStatus(g.geocodeStatus, res.message)
                        }
                    }
                    // The busy flag is cleared after every branch of the when, which re-enables
                    // the search button and hides the progress row.
                    writeIsDetecting(g.isDetecting, false)
                }
            },
            modifier = Modifier.fillMaxWidth(),
        )
        // Shown only for the snapshot read above. The row appears on the recomposition that
        // follows writeIsDetecting(true).
        if (detectBusy) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = GaltaTorColors.gold300,
                    strokeWidth = 2.dp,
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    "در حال جست‌وجوی مکان و بررسی منطقه…",
                    color = GaltaTorColors.textMuted,
                    fontSize = 11.sp,
                )
            }
        }
        // A chosen alternative becomes the district, clears the boundary name and the list, and
        // closes the picker. Its district number goes through toPersianDigits in the status; for
        // example, district 6 is written with a Persian digit.
        if (readPlaceChoices(g.placeChoices).isNotEmpty()) {
            PlaceSearchChoiceList(
                choices = readPlaceChoices(g.placeChoices),
                onSelectDistrict = { d ->
                    writeDistrict(g.district, d.district)
                    writeBoundaryName(g.boundaryName, null)
                    writePlaceChoices(g.placeChoices, emptyList())
                    writeShowManualDistrict(g.showManualDistrict, false)
                    writeShowProfessionalDetails(g.showProfessionalDetails, false)
                    val near = if (d.nearBoundary) {
                        " این نقطه نزدیک مرز منطقه است؛ برای پرونده حساس کنترل دستی انجام دهید."
                    } else {
                        ""
                    }
                    writeGeocodeStatus(
                        g.geocodeStatus,
                        "«${d.title}» انتخاب شد؛ منطقه ${d.district.toString().toPersianDigits()} از روی مختصات و GeoJSON تشخیص داده شد.$near",
                    )
                },
            )
        }
        // Read into a local so that the null check and the strip use one value. A MutableState
        // read cannot be smart-cast.
        val chosenDistrictFinal = readDistrict(g.district)
        if (chosenDistrictFinal != null) {
            // The clear callback is built during composition by clearDistrictSelection on the
            // district state and passed to the strip as its onClear.
            SelectedDistrictStrip(
                district = chosenDistrictFinal,
                onClear = g.district.clearDistrictSelection(
                    showManualDistrict = g.showManualDistrict,
                    showProfessionalDetails = g.showProfessionalDetails,
                    showSelectedDistrict = g.district,
                    geocodeStatus = g.geocodeStatus,
                ),
            )
        }
        // This button opens and closes the manual district picker.
        CourtFinderActionButton(
            label = "انتخاب دستی منطقه",
            icon = Icons.Outlined.Map,
            primary = false,
            enabled = true,
            onClick = g.showManualDistrict.toggleManualDistrict(
                showManualDistrict = g.showManualDistrict,
                showProfessionalDetails = g.showProfessionalDetails,
                showSelectedDistrict = g.district,
                geocodeStatus = g.geocodeStatus,
            ),
            modifier = Modifier.fillMaxWidth(),
        )
        // The strip appears whenever any status text is set. Query edits reset the status to null,
        // which hides it.
        val gs = readGeocodeStatus(g.geocodeStatus)
        if (gs != null) BasisStrip(gs)
        // The manual grid opens after a blank search or via the toggle button. A GeoJSON match or
        // a picked alternative closes it.
        if (readShowManualDistrict(g.showManualDistrict)) {
            Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
                Text(
                    text = "منطقه شهرداری را انتخاب کنید",
                    color = GaltaTorColors.whiteSoft,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.fillMaxWidth(),
                )
                // The grid highlights the current district, whichever path set it. Its onSelect
                // comes from districtPicked, which is given the boundary, picker, details and
                // status states.
                DistrictGrid(
                    selected = readDistrict(g.district),
                    onSelect = g.district.districtPicked(
                        boundaryName = g.boundaryName,
                        showManualDistrict = g.showManualDistrict,
                        showProfessionalDetails = g.showProfessionalDetails,
                        geocodeStatus = g.geocodeStatus,
                    ),
                )
                val ctx = g.context
                // Opens the public Tehran map in an external handler through openExternalUrl,
                // using the context captured just above.
                ToolGhostButton(
                    text = "کنترل مرز در نقشه تهران",
                    icon = Icons.Outlined.OpenInNew,
                    onClick = {
                        openExternalUrl(ctx, "https://map.tehran.ir")
                    },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}
