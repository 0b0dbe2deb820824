/*
 * Shows one client's communication consent and lets the user grant, renew or revoke it. The route
 * starts a load keyed by the client id and collects the view model's consent and history flows as
 * state. It wraps the content in a forced right-to-left layout. Button presses come back as
 * callbacks: grant/renew and revoke go to the view model, and the document request goes to the
 * caller's invite callback. The internal card and row composables below take only plain values and
 * lambdas and call nothing on the view model themselves.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.components.GaltaTorBackGlyph
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import com.galtator.app.data.clientportal.ClientConsentEntity
import com.galtator.app.data.clientportal.ClientConsentHistoryEntity
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.viewmodel.ClientConsentViewModel
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Kept at top level so every recomposition of ConsentHeader passes the same lambda instance. The
 * 21dp gold icon matches the 21dp glyph of the back icon.
 */
private val consentHomeIcon: @Composable () -> Unit = {
                    Icon(Icons.Outlined.Home, contentDescription = "خانه", modifier = Modifier.size(21.dp), tint = GaltaTorColors.gold300)
                }

/**
 * The glyph sits in a 36dp box and is drawn at 21dp, the same size as the home icon.
 */
private val consentBackIcon: @Composable () -> Unit = { GaltaTorBackGlyph(modifier = Modifier.size(36.dp), size = 21.dp) }

/**
 * Communication consent of one client: the route loads the client's consent and history and
 * records each grant, renewal or revocation in the name of [clientDisplayName], who records it.
 */
@Composable
fun ClientConsentRoute(
    viewModel: ClientConsentViewModel,
    clientId: Long,
    clientMobile: String?,
    clientDisplayName: String,
    onBack: () -> Unit,
    onBackToDashboard: () -> Unit,
    onInvite: () -> Unit,
) {
    // Keyed on clientId, so the load runs on first composition and again only when the id changes,
    // not on every recomposition.
    LaunchedEffect(clientId) { viewModel.load(clientId) }
    // Each emission recomposes the screen; consent is nullable, and a null value renders as
    // inactive with the "nothing recorded yet" text in the details card.
    val consent by viewModel.consent.collectAsState()
    val history by viewModel.history.collectAsState()
    // Right-to-left is forced whatever the device locale, so Rows lay out from the right edge.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        GaltaTorBackground {
            // isActive uses == true, so a null consent counts as inactive. The actions row
            // supplies the method, for example "IN_PERSON". The route adds the possibly-null
            // mobile, the display name and CONSENT_TEXT_VERSION before calling grantOrRenew.
            ClientConsentContent(
                consent = consent,
                history = history,
                isActive = consent?.isActive == true,
                onGrantOrRenew = { method -> viewModel.grantOrRenew(method, clientMobile, clientDisplayName, CONSENT_TEXT_VERSION) },
                onRevoke = { viewModel.revoke(clientDisplayName) },
                onRequestDocuments = onInvite,
                onBack = onBack,
                onHome = onBackToDashboard,
            )
        }
    }
}

/**
 * Sent with every grant or renewal made from this screen.
 */
private const val CONSENT_TEXT_VERSION = "v1"

@Composable
internal fun ConsentHeader(onBack: () -> Unit, onHome: () -> Unit) {
    // Under the route's right-to-left layout, the back button lands at the right edge and the home
    // button at the left.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack, content = consentBackIcon)
        // weight(1f) gives the title all width left between the two icon buttons, so the centred
        // text stays between them however long it is.
        GaltaTorText(
            "رضایت ارتباطی موکل",
            modifier = Modifier.weight(1f),
            color = GaltaTorColors.gold300,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
        )
        IconButton(onClick = onHome, content = consentHomeIcon)
    }
}

@Composable
internal fun ConsentStatusCard(isActive: Boolean) {
    // A gold border marks an active consent; an inactive one gets the card's default border.
    GaltaTorGlassCard(Modifier.fillMaxWidth(), goldBorder = isActive) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // Both the wording and the colour switch together on isActive: success colour when
            // active, warning colour otherwise.
            GaltaTorText(
                if (isActive) "رضایت ارتباطی فعال است" else "رضایت ارتباطی فعال نیست",
                color = if (isActive) GaltaTorColors.success else GaltaTorColors.warning,
                fontWeight = FontWeight.Bold,
            )
            GaltaTorText(
                if (isActive) "ارسال پیامک و لینک امن برای همین شماره همراه مجاز است."
                else "تا ثبت رضایت، پیامک و درخواست مدارک برای این موکل ارسال نمی‌شود.",
                color = GaltaTorColors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
internal fun SecureDocumentRequestCard(onRequestDocuments: () -> Unit) {
    // The button only forwards to onRequestDocuments, which the route wires to its onInvite
    // callback.
    GaltaTorGlassCard(Modifier.fillMaxWidth()) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            GaltaTorText("درخواست امن مدارک", color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold)
            GaltaTorPrimaryButton(text = "ارسال لینک درخواست مدارک", onClick = onRequestDocuments)
        }
    }
}

@Composable
internal fun ConsentDetailsCard(consent: ClientConsentEntity?, history: List<ClientConsentHistoryEntity>) {
    // Built on each composition of this card with the Persian/Iran locale: medium date style with
    // short time. The same formatter serves the consent date and every history row.
    val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale("fa", "IR"))
    GaltaTorGlassCard(Modifier.fillMaxWidth()) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            GaltaTorText("جزئیات و سابقه رضایت", color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold)
            // A missing consent shows only the placeholder line. The history loop below still runs
            // either way.
            if (consent == null) {
                GaltaTorText("هنوز رضایتی برای این موکل ثبت نشده است.", color = GaltaTorColors.textMuted)
            } else {
                // Each summary line appears only when its field is non-null. The mobile number
                // passes through toPersianDigitsForPortal and then isolateLtr before display.
                consent.mobileAtConsent?.let { SummaryLine("شماره همراه", isolateLtr(it.toPersianDigitsForPortal())) }
                consent.recordedBy?.let { SummaryLine("ثبت‌کننده", it) }
                // grantedAtEpochMillis is epoch milliseconds, wrapped in a Date so the formatter
                // can render it.
                consent.grantedAtEpochMillis?.let { SummaryLine("تاریخ ثبت", format.format(Date(it))) }
            }
            // History rows appear in the order the list holds. The three known event types get
            // Persian titles; any other value, for example "EXPIRED", is shown as its raw string.
            history.forEach { event ->
                val title = when (event.eventType) {
                    "GRANTED" -> "ثبت رضایت"
                    "RENEWED" -> "تمدید رضایت"
                    "REVOKED" -> "لغو رضایت"
                    else -> event.eventType
                }
                SummaryLine(title, format.format(Date(event.recordedAtEpochMillis)))
            }
        }
    }
}

@Composable
internal fun ConsentActionsRow(isActive: Boolean, onGrantOrRenew: (String) -> Unit, onRevoke: () -> Unit) {
    // The primary button is always present. Only its label changes with isActive, and it always
    // reports the "IN_PERSON" method.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        GaltaTorPrimaryButton(
            text = if (isActive) "تمدید رضایت حضوری" else "ثبت رضایت حضوری",
            onClick = { onGrantOrRenew("IN_PERSON") },
        )
        // Revocation is offered only while consent is active.
        if (isActive) GaltaTorSecondaryButton(text = "لغو رضایت", onClick = onRevoke)
    }
}
