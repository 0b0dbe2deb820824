/*
 * Renders the body of a PIN settings section inside a Column, switching between a row of action
 * buttons and a four-digit entry flow. All state lives in MutableState holders that the caller
 * passes in. The code reads them to choose what to draw and writes them from click and input
 * callbacks, so the surrounding UI recomposes when they change. When pinFlow is null, the buttons
 * either start a flow or call onClearPin and set notice. During a flow, each complete four-digit
 * entry is handed to submitPinStep together with verifyPin, onSetPin and the holders, and cancel
 * resets the flow state.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.galtator.app.domain.auth.PinVerificationResult
import com.galtator.app.ui.components.GaltaTorPinInput
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorSpacing

/**
 * PIN section body. The state holders belong to the caller and are changed here directly. A null
 * pinFlow means no PIN flow is in progress.
 */
private class PinSectionContent(
    private val hasPin: Boolean,
    private val entered: MutableState<String>,
    private val message: MutableState<String?>,
    private val pinFlow: MutableState<PinFlowStep?>,
    private val verifyPin: (String) -> PinVerificationResult,
    private val firstEntry: MutableState<String>,
    private val onSetPin: (String) -> Unit,
    private val notice: MutableState<String?>,
    private val onClearPin: () -> Unit,
    private val biometricEnabled: Boolean,
) : @Composable ColumnScope.() -> Unit {
    /**
     * The ColumnScope arrives as an explicit parameter because the class implements the receiver
     * function type; it is used only for Modifier.align on the cancel button.
     */
    @Composable
    override fun invoke(scope: ColumnScope) {
        // The header shows in both branches, and its subtitle follows hasPin, which is fixed when
        // this instance is built.
        ControlHeader(
            icon = { Icon(Icons.Rounded.Lock, contentDescription = null) },
            title = "رمز ورود برنامه",
            subtitle = if (hasPin) "رمز چهاررقمی ثبت شده است" else "هنوز رمزی ثبت نشده",
        )
        // Because pinFlow.value is read here, composition depends on it, so any callback that
        // writes null or a step switches between the two branches.
        if (pinFlow.value == null) {
            Spacer(Modifier.height(GaltaTorSpacing.M))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(GaltaTorSpacing.S),
                verticalAlignment = Alignment.Top,
            ) {
                // Changing an existing PIN starts at CURRENT so the old PIN is checked first. With
                // no PIN, it starts at NEW. Leftover input and errors are cleared.
                ActionButton(
                    text = if (hasPin) "تغییر رمز" else "تعیین رمز",
                    primary = !hasPin,
                    modifier = Modifier.weight(1f),
                    onClick = {
                        pinFlow.value = if (hasPin) PinFlowStep.CURRENT else PinFlowStep.NEW
                        entered.value = ""
                        message.value = null
                    },
                )
                // Each button gets weight 1f, so a lone button fills the row and two buttons split
                // it equally around the S gap.
                if (hasPin) {
                    // The notice wording depends on biometricEnabled.
                    ActionButton(
                        text = "حذف رمز",
                        primary = false,
                        destructive = true,
                        modifier = Modifier.weight(1f),
                        onClick = {
                            onClearPin()
                            notice.value = if (biometricEnabled) {
                                "رمز حذف شد. قفل خودکار با اثر انگشت فعال می‌ماند."
                            } else {
                                "رمز حذف شد. قفل خودکار دیگر فعال نیست."
                            }
                        },
                    )
                }
            }
        } else {
            Spacer(Modifier.height(GaltaTorSpacing.M))
            HorizontalDivider(color = GaltaTorColors.borderSoft)
            Spacer(Modifier.height(GaltaTorSpacing.M))
            // The prompt follows the step: CURRENT and NEW have their own text, and any other step
            // value falls to the else branch, which asks for the new PIN again.
            GaltaTorText(
                text = when (pinFlow.value) {
                    PinFlowStep.CURRENT -> "رمز فعلی را وارد کنید"
                    PinFlowStep.NEW -> "رمز تازه را وارد کنید"
                    else -> "رمز تازه را دوباره وارد کنید"
                },
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(Modifier.height(GaltaTorSpacing.M))
            // Every change is written to entered. For example, typing the third digit only updates
            // state, and the fourth digit reaches submitPinStep.
            GaltaTorPinInput(
                value = entered.value,
                onValueChange = {
                    entered.value = it
                    message.value = null
                    if (it.length == 4) {
                        // Submits only once exactly four digits are entered, matching length = 4.
                        // entered is updated and message cleared before this call, so
                        // submitPinStep sees the full value.
                        submitPinStep(
                            verifyPin = verifyPin,
                            onSetPin = onSetPin,
                            pinFlow = pinFlow,
                            entered = entered,
                            message = message,
                            firstEntry = firstEntry,
                            notice = notice,
                        )
                    }
                },
                length = 4,
            )
            // An error shows only while message is non-null. Any keystroke clears it.
            if (message.value != null) {
                Spacer(Modifier.height(GaltaTorSpacing.S))
                GaltaTorText(
                    text = message.value.orEmpty(),
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.error,
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            // Keying remember on the four holders keeps one cancel lambda across recompositions
            // while the caller passes the same state objects; a new holder produces a lambda bound
            // to it.
            TextButton(
                onClick = remember(pinFlow, entered, firstEntry, message) {
                    {
                        // Setting pinFlow to null brings back the button row on the next
                        // composition. Clearing entered, firstEntry and message means a later flow
                        // starts with no digits, no stored first entry and no error, while notice
                        // is left unchanged.
                        pinFlow.value = null
                        entered.value = ""
                        firstEntry.value = ""
                        message.value = null
                    }
                },
                modifier = with(scope) { Modifier.align(Alignment.End) },
            ) {
                GaltaTorText("انصراف", color = GaltaTorColors.textSecondary)
            }
        }
    }
}
