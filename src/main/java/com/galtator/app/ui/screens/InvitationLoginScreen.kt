/*
 * Shows an invitation sign-in form inside a scrollable column, with an invite code field, a mobile
 * number field, a role picker and a continue button. All form state is held in rememberSaveable
 * holders, so typed values, the chosen role and the submit flag survive configuration changes.
 * Validation errors stay hidden until the first submit attempt and are then recomputed on every
 * recomposition. Submitting validates both fields directly and calls onCompleted only when both
 * pass. RoleChip draws each role as a bordered card whose colors follow its selection.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorTextButton
import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.InviteRole
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius
import com.galtator.app.ui.theme.GaltaTorSpacing
import com.galtator.app.ui.validators.GaltaTorValidators

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun InvitationLoginScreen(
    onBack: () -> Unit,
    onCompleted: () -> Unit,
) {
    val inviteCode = rememberSaveable { mutableStateOf("") }
    val mobile = rememberSaveable { mutableStateOf("") }
    // Holds an InviteRole entry's name, not the enum itself. The chip whose item.name equals this
    // string is drawn as selected. If no entry has this name, no chip appears selected.
    val role = rememberSaveable { mutableStateOf("Secretary") }
    // Once set to true it is never reset here, so after the first attempt the errors track each
    // keystroke.
    val triedSubmit = rememberSaveable { mutableStateOf(false) }

    // Before the first submit, both errors are null. A user who opens the screen and leaves the
    // fields empty therefore sees no error text until they press continue.
    val inviteCodeError = if (triedSubmit.value) GaltaTorValidators.validateInviteCode(inviteCode.value) else null
    val mobileError = if (triedSubmit.value) GaltaTorValidators.validateIranMobile(mobile.value) else null

    // Runs the validators again rather than reading inviteCodeError and mobileError. Those values
    // come from the last composition, taken before triedSubmit became true, so on the first press
    // they would still be null and let invalid input through.
    fun submit() {
        triedSubmit.value = true
        val ok = GaltaTorValidators.validateInviteCode(inviteCode.value) == null &&
            GaltaTorValidators.validateIranMobile(mobile.value) == null
        if (ok) onCompleted()
    }

    GaltaTorBackground {
        // imePadding and the other inset paddings come after verticalScroll, so they pad the
        // scrolled content. The extra bottom space added while the keyboard is open becomes
        // scrollable, and the lower fields and the button can still be reached.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
                .padding(horizontal = 22.dp, vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // align(Alignment.Start) overrides the column's centered alignment for this button
            // only.
            GaltaTorTextButton(
                text = "بازگشت",
                onClick = onBack,
                modifier = Modifier.align(Alignment.Start),
            )
            Spacer(Modifier.height(GaltaTorSpacing.s))
            GaltaTorText(
                text = "ورود با کد دعوت",
                color = GaltaTorColors.textPrimary,
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            GaltaTorText(
                text = "به Legal Plus خوش آمدید",
                color = GaltaTorColors.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(GaltaTorSpacing.xl))

            GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
                Column(verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.m)) {
                    GaltaTorTextField(
                        value = inviteCode.value,
                        onValueChange = { inviteCode.value = it.take(12) },
                        label = "کد دعوت",
                        error = inviteCodeError,
                        keyboardType = KeyboardType.Ascii,
                    )
                    GaltaTorTextField(
                        value = mobile.value,
                        onValueChange = { mobile.value = GaltaTorValidators.mobile(it) },
                        label = "شماره همراه",
                        error = mobileError,
                        keyboardType = KeyboardType.Phone,
                    )
                    GaltaTorText(
                        text = "نقش خود را انتخاب کنید",
                        color = GaltaTorColors.textPrimary,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // Builds one chip per InviteRole entry in declaration order. Clicking a
                        // chip stores its name, and the change of role.value recomposes every chip
                        // with its new selected state.
                        InviteRole.entries.forEach { item ->
                            RoleChip(
                                title = item.title,
                                selected = role.value == item.name,
                                onClick = { role.value = item.name },
                            )
                        }
                    }
                }
            }

            Spacer(Modifier.height(GaltaTorSpacing.l))
            // Passes a reference to the local submit, so each press runs the flag update and the
            // validation together.
            GaltaTorPrimaryButton(text = "ادامه", onClick = ::submit)
            Spacer(Modifier.height(GaltaTorSpacing.s))
        }
    }
}

@Composable
private fun RoleChip(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The clickable modifier covers the whole card, including its padding, so a press anywhere on
    // the chip selects it.
    Card(
        modifier = Modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(GaltaTorRadius.medium),
        colors = CardDefaults.cardColors(
            containerColor = if (selected) GaltaTorColors.navy700.copy(alpha = 0.75f) else GaltaTorColors.glassSurface,
        ),
        border = BorderStroke(1.dp, if (selected) GaltaTorColors.gold400 else GaltaTorColors.borderSoft),
    ) {
        Box(modifier = Modifier.padding(horizontal = 18.dp, vertical = 14.dp)) {
            GaltaTorText(
                text = title,
                color = if (selected) GaltaTorColors.gold300 else GaltaTorColors.textPrimary,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}
