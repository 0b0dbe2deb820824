/*
 * Builds a right-to-left screen where the user enters a note, a Shamsi date, an hour and a minute,
 * and below that form it lists saved reminders whose trigger time is still ahead.
 * PersonalReminderScreen owns all form state and a revision counter, and passes each value down
 * with a change callback. PersonalReminderContent wraps each value and callback pair in a
 * ForwardingState, so the card content can treat them as MutableState. Every edit callback also
 * clears the error message. Writing to the revision state bumps the counter, and that makes the
 * screen re-read the store and rebuild the upcoming list.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.notifications.PersonalReminderRecord
import com.galtator.app.notifications.PersonalReminderScheduler
import com.galtator.app.notifications.PersonalReminderStore
import com.galtator.app.ui.components.GaltaTorBackButton
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.LocalGaltaTorFieldEmphasis
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import java.time.LocalDate

@Composable
fun PersonalReminderScreen(onBack: () -> Unit = {}) {
    val context = LocalContext.current
    // The store and scheduler are built once from the current context and kept across
    // recompositions.
    val store = remember { PersonalReminderStore(context) }
    val scheduler = remember { PersonalReminderScheduler(context) }
    // Today's date is converted to Jalali once, and its formatted string seeds the date field. The
    // field therefore starts at the day the screen first composed, even if the screen stays open
    // past midnight.
    val todayShamsiDate = remember { JalaliDateConverter.fromGregorianDate(LocalDate.now()) }
    val todayShamsi = remember(todayShamsiDate) { JalaliDateConverter.format(todayShamsiDate) }
    var note by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    var shamsiDate by remember { mutableStateOf(todayShamsi) }
    var minute by remember { mutableStateOf(TextFieldValue("00")) }
    var hour by remember { mutableStateOf(TextFieldValue("09")) }
    // Revision carries no meaning of its own: it is only a key, and each increment invalidates the
    // remembered upcoming list.
    var revision by remember { mutableStateOf(0) }
    // The list is rebuilt only when revision changes, and it compares trigger times against the
    // clock at that moment. A reminder whose time passes while the screen is open stays listed
    // until the next rebuild. Records are sorted earliest first.
    val upcoming = remember(revision) { store.all().filter { it.triggerAtEpochMillis > System.currentTimeMillis() }.sortedBy { it.triggerAtEpochMillis } }

    // Everything beneath this provider lays out right to left and sees the field emphasis flag set
    // to true.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl,
        LocalGaltaTorFieldEmphasis provides true,
    ) {
        GaltaTorBackground {
            PersonalReminderContent(
                upcoming = upcoming,
                onBack = onBack,
                store = store,
                scheduler = scheduler,
                note = note,
                onNoteChange = { note = it; error = null },
                error = error,
                onErrorChange = { error = it },
                shamsiDate = shamsiDate,
                onShamsiDateChange = {
                    shamsiDate = it
                    error = null
                },
                minute = minute,
                onMinuteChange = {
                    minute = it
                    error = null
                },
                hour = hour,
                onHourChange = {
                    hour = it
                    error = null
                },
                onScheduled = { revision += 1 },
            )
        }
    }
}

/**
 * Edits one two-digit time part. Gaining focus selects the whole text, so the next keystroke
 * replaces it. Losing focus with a single digit pads it, so '5' becomes '05', while an empty field
 * stays empty.
 */
@Composable
internal fun PremiumTimePart(
    label: String,
    value: TextFieldValue,
    maxValue: Int,
    onChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Input is reduced to at most two ASCII digits, so '۱۸' becomes '18' and '123' becomes '12'.
    // An empty result clears the field. A number up to maxValue is accepted with the caret at the
    // end. A larger number, such as '75' with maxValue 59, is dropped without calling onChange, so
    // the field keeps its previous text.
    OutlinedTextField(
        value = value,
        onValueChange = { candidate ->
            val normalized = candidate.text.normalizeDigits().filter(Char::isDigit).take(2)
            if (normalized.isEmpty()) {
                // Copying the candidate keeps its other properties while resetting the text and
                // putting the caret at the start.
                onChange(candidate.copy(text = "", selection = TextRange(0)))
            } else if (normalized.toIntOrNull()?.let { it <= maxValue } == true) {
                onChange(TextFieldValue(normalized, TextRange(normalized.length)))
            }
        },
        modifier = modifier.onFocusChanged { state ->
            if (state.isFocused) onChange(value.copy(selection = TextRange(0, value.text.length)))
            else if (value.text.length == 1) onChange(TextFieldValue(value.text.padStart(2, '0'), TextRange(2)))
        },
        textStyle = MaterialTheme.typography.headlineMedium.copy(fontSize = 24.sp, fontWeight = FontWeight.Black, textAlign = TextAlign.Center),
        label = { GaltaTorText(label, fontWeight = FontWeight.Bold) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        shape = RoundedCornerShape(18.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = GaltaTorColors.textPrimary,
            unfocusedTextColor = GaltaTorColors.textPrimary,
            focusedContainerColor = GaltaTorColors.glassSurface,
            unfocusedContainerColor = GaltaTorColors.glassSurface,
            focusedBorderColor = GaltaTorColors.gold400,
            unfocusedBorderColor = GaltaTorColors.borderSoft,
            cursorColor = GaltaTorColors.gold400,
        ),
    )
}

// Maps Persian and Arabic-Indic digits to their ASCII equivalents.
internal fun String.normalizeDigits(): String = map {
    when (it) {
        in '\u06F0'..'\u06F9' -> ('0' + (it - '\u06F0'))
        in '\u0660'..'\u0669' -> ('0' + (it - '\u0660'))
        else -> it
    }
}.joinToString("")

/** A MutableState whose reads and writes go to the screen's own state and change callbacks. */
private class ForwardingState<T>(private val read: () -> T, private val write: (T) -> Unit) : MutableState<T> {
    // The getter calls read on every access and the class holds no field. It therefore returns
    // whatever value the composable that built this instance received.
    override var value: T
        get() = read()
        set(newValue) = write(newValue)
    override fun component1(): T = value
    // Destructuring yields the raw write callback, so a setter obtained this way reaches the same
    // screen callback as assigning value.
    override fun component2(): (T) -> Unit = write
}

/**
 * Lays out the header, the entry card and the upcoming list, and holds no state of its own. It
 * rebuilds its ForwardingState wrappers on every recomposition, so their read lambdas always
 * capture the latest parameters.
 */
@Composable
private fun PersonalReminderContent(
    upcoming: List<PersonalReminderRecord>,
    onBack: () -> Unit,
    store: PersonalReminderStore,
    scheduler: PersonalReminderScheduler,
    note: String,
    onNoteChange: (String) -> Unit,
    error: String?,
    onErrorChange: (String?) -> Unit,
    shamsiDate: String,
    onShamsiDateChange: (String) -> Unit,
    minute: TextFieldValue,
    onMinuteChange: (TextFieldValue) -> Unit,
    hour: TextFieldValue,
    onHourChange: (TextFieldValue) -> Unit,
    onScheduled: () -> Unit,
) {
    // The whole screen scrolls vertically and stays below the status bar.
    Column(
        modifier = Modifier.fillMaxSize().statusBarsPadding().verticalScroll(rememberScrollState()).padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The title takes the remaining width through weight, so the back button keeps its natural
        // size. Under right-to-left layout, the back button sits at the right-hand start of the
        // row.
        Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
            GaltaTorBackButton(onClick = onBack)
            GaltaTorText(
                "یادآوری شخصی",
                modifier = Modifier.weight(1f),
                color = GaltaTorColors.textPrimary,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right,
            )
        }
        GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
            Column {
                // Each form value reaches the card as a MutableState backed by the screen's state.
                // Reading revision always gives 0.
                PersonalReminderCardContent(
                    store = store,
                    scheduler = scheduler,
                    note = ForwardingState({ note }, onNoteChange),
                    error = ForwardingState({ error }, onErrorChange),
                    date = ForwardingState({ shamsiDate }, onShamsiDateChange),
                    minute = ForwardingState({ minute }, onMinuteChange),
                    hour = ForwardingState({ hour }, onHourChange),
                    // Only the increment matters to the screen: it re-reads the store.
                    revision = ForwardingState({ 0 }, { onScheduled() }),
                )
            }
        }
        // The heading appears only when at least one upcoming record exists.
        if (upcoming.isNotEmpty()) {
            GaltaTorText("یادآوری\u200cهای پیش رو", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
        }
        // Each record becomes a card showing its text above its Jalali date and time, joined by a
        // middle dot. Cards follow the earliest-first order built by the screen.
        upcoming.forEach { record ->
            GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
                Column(Modifier.fillMaxWidth().padding(14.dp)) {
                    GaltaTorText(record.text, modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.textPrimary, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
                    GaltaTorText("${record.jalaliDate} · ${record.time}", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.textSecondary, textAlign = TextAlign.Right)
                }
            }
        }
    }
}
