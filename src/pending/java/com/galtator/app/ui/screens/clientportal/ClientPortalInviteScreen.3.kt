package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import java.text.DateFormat
import java.util.Date
import java.util.Locale

internal fun getRouteLongA(state: MutableState<Long?>): Long? = state.value

internal fun getRouteTextA(state: MutableState<String>): String = state.value

internal fun getRouteLongB(state: MutableState<Long?>): Long? = state.value

internal fun getRequestedDocuments(state: MutableState<List<String>>): List<String> = state.value

private fun getIdentityNote(state: MutableState<String>): String = state.value

private fun getContractNote(state: MutableState<String>): String = state.value

private fun getPowerNote(state: MutableState<String>): String = state.value

private fun getJudicialNote(state: MutableState<String>): String = state.value

private fun getExpertNote(state: MutableState<String>): String = state.value

private fun getOwnershipNote(state: MutableState<String>): String = state.value

private fun getFinancialNote(state: MutableState<String>): String = state.value

private fun getOtherNote(state: MutableState<String>): String = state.value

internal fun getRouteFlagA(state: MutableState<Boolean>): Boolean = state.value

internal fun setRouteFlagA(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun getRouteFlagB(state: MutableState<Boolean>): Boolean = state.value

internal fun setRouteFlagB(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun getRouteFlagC(state: MutableState<Boolean>): Boolean = state.value

internal fun setRouteFlagC(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun getRouteFlagD(state: MutableState<Boolean>): Boolean = state.value

internal fun setRouteFlagD(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getRouteFlagE(state: MutableState<Boolean>): Boolean = state.value

internal fun setRouteFlagE(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getRouteTextB(state: MutableState<String>): String = state.value

private fun getRouteTextC(state: MutableState<String>): String = state.value

@Composable
internal fun CompactInviteDeliveryStatus(
    delivered: Boolean,
    phone: String,
    sentAtMillis: Long,
    busy: Boolean,
    onRetry: () -> Unit,
    onCopy: () -> Unit
) {
    val color = if (delivered) GaltaTorColors.success else GaltaTorColors.warning
    // Formatted with a fixed Persian (Iran) locale, whatever the device locale is. Keyed on
    // sentAtMillis, so the text is rebuilt only when the send time changes, and it is kept across
    // recreation.
    val time = rememberSaveable(sentAtMillis) { DateFormat.getTimeInstance(DateFormat.SHORT, Locale("fa","IR")).format(Date(sentAtMillis)) }
    // Only digits are kept before masking. With 11 or more digits, "0912 123 4567" becomes
    // "0912•••567". With 7 to 10 digits, "1234567" becomes "123•••67". With fewer than 7, a fixed
    // label is shown instead of any digits.
    val maskedPhone = rememberSaveable(phone) {
        val clean = phone.filter { it.isDigit() }
        when {
            clean.length >= 11 -> clean.take(4) + "•••" + clean.takeLast(3)
            clean.length >= 7 -> clean.take(3) + "•••" + clean.takeLast(2)
            else -> "شماره موکل"
        }
    }
    // The row is always laid out right-to-left, even when the surrounding screen is not.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Row(Modifier.fillMaxWidth().padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            Icon(if (delivered) Icons.Outlined.CheckCircle else Icons.Outlined.RadioButtonUnchecked, null, Modifier.size(16.dp), tint = color)
            // Phone and time are converted to Persian digits first and then passed through
            // isolateLtr. The whole line is capped at one line and ends in an ellipsis when it
            // overflows.
            GaltaTorText(if (delivered) "پیامک ارسال شد  ·  ${isolateLtr(maskedPhone.toPersianDigitsForPortal())}  ·  ${isolateLtr(time.toPersianDigitsForPortal())}" else "پیامک ارسال نشد", Modifier.weight(1f), color = color, style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Bold, maxLines = 1, overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis, textAlign = androidx.compose.ui.text.style.TextAlign.Right)
            // Retry and copy appear only while delivery has failed. Only retry is disabled while
            // busy, so the link can still be copied during a resend.
            if (!delivered) {
                TextButton(onClick = onRetry, enabled = !busy) { GaltaTorText("ارسال مجدد", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodySmall) }
                IconButton(onClick = onCopy, modifier = Modifier.size(30.dp)) { Icon(Icons.Outlined.ContentCopy, contentDescription = "کپی لینک", tint = GaltaTorColors.ActiveBlue, modifier = Modifier.size(16.dp)) }
            }
        }
    }
}

/**
 * Clears the requested list and all eight notes together, so no note is left over for a document
 * type that is no longer requested.
 */
internal fun clientPortalInviteRouteClearRequestedDocuments(
    requestedDocuments: MutableState<List<String>>,
    identityNote: MutableState<String>,
    contractNote: MutableState<String>,
    powerNote: MutableState<String>,
    judicialNote: MutableState<String>,
    expertNote: MutableState<String>,
    ownershipNote: MutableState<String>,
    financialNote: MutableState<String>,
    otherNote: MutableState<String>
) {
    setRequestedDocuments(requestedDocuments, emptyList<String>())
    setIdentityNote(identityNote, "")
    setContractNote(contractNote, "")
    setPowerNote(powerNote, "")
    setJudicialNote(judicialNote, "")
    setExpertNote(expertNote, "")
    setOwnershipNote(ownershipNote, "")
    setFinancialNote(financialNote, "")
    setOtherNote(otherNote, "")
}

/**
 * Any kind not listed, including an empty string, reads otherNote. The kind strings here must
 * match those in clientPortalInviteRouteSetNote, or a note is written to one field and read from
 * another.
 */
internal fun clientPortalInviteRouteNoteFor(
    identityNote: MutableState<String>,
    contractNote: MutableState<String>,
    powerNote: MutableState<String>,
    judicialNote: MutableState<String>,
    expertNote: MutableState<String>,
    ownershipNote: MutableState<String>,
    financialNote: MutableState<String>,
    otherNote: MutableState<String>,
    kind: String
) = when (kind) {
    "identity" -> getIdentityNote(identityNote)
    "contract" -> getContractNote(contractNote)
    "power" -> getPowerNote(powerNote)
    "judicial" -> getJudicialNote(judicialNote)
    "expert" -> getExpertNote(expertNote)
    "ownership" -> getOwnershipNote(ownershipNote)
    "financial" -> getFinancialNote(financialNote)
    else -> getOtherNote(otherNote)
}

internal fun clientPortalInviteRouteSetNote(
    identityNote: MutableState<String>,
    contractNote: MutableState<String>,
    powerNote: MutableState<String>,
    judicialNote: MutableState<String>,
    expertNote: MutableState<String>,
    ownershipNote: MutableState<String>,
    financialNote: MutableState<String>,
    otherNote: MutableState<String>,
    kind: String,
    value: String
) {
    // An unrecognised kind overwrites otherNote rather than being ignored.
    when (kind) {
        "identity" -> setIdentityNote(identityNote, value)
        "contract" -> setContractNote(contractNote, value)
        "power" -> setPowerNote(powerNote, value)
        "judicial" -> setJudicialNote(judicialNote, value)
        "expert" -> setExpertNote(expertNote, value)
        "ownership" -> setOwnershipNote(ownershipNote, value)
        "financial" -> setFinancialNote(financialNote, value)
        else -> setOtherNote(otherNote, value)
    }
}
