/*
 * Shows the personalization settings as a scrolling column of cards and passes each choice to
 * PersonalizationSettingsViewModel. The settings flow alone decides what is shown: radio buttons
 * and switches hold no state of their own, so a choice appears only after the view model publishes
 * new settings. PersonalizationSettingsScreen adapts the route to a NavHostController.
 * PersonalizationSettingsRoute lays out the groups, and the private ChoiceGroup and SwitchRow each
 * draw one enum choice or one boolean.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.galtator.app.data.personalization.GaltaTorContrastId
import com.galtator.app.data.personalization.GaltaTorFontFamilyId
import com.galtator.app.data.personalization.GaltaTorTextColorId
import com.galtator.app.data.personalization.GaltaTorTextScaleId
import com.galtator.app.data.personalization.GaltaTorThemeId
import com.galtator.app.ui.components.GaltaTorBackGlyph
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.viewmodel.PersonalizationSettingsViewModel

/**
 * Binds back to popping the navigation stack, so the route takes only a plain back action and can
 * be driven without a NavHostController.
 */
@Composable
fun PersonalizationSettingsScreen(viewModel: PersonalizationSettingsViewModel, navController: NavHostController) {
    PersonalizationSettingsRoute(viewModel = viewModel, onBack = { navController.popBackStack() })
}

/**
 * Theme, text colour, font, text size, contrast and the two display switches. Each choice goes
 * straight to the view model, and the screen shows what its settings flow holds.
 */
@Composable
fun PersonalizationSettingsRoute(viewModel: PersonalizationSettingsViewModel, onBack: () -> Unit) {
    // collectAsState recomposes the screen whenever the view model emits new settings, and every
    // selected value below is read from this snapshot.
    val settings by viewModel.settings.collectAsState()
    GaltaTorBackground {
        // systemBarsPadding comes before verticalScroll so the scrolling area stays clear of the
        // system bars, while the 18 dp padding after it sits inside the scrolled content and
        // scrolls with it.
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding().verticalScroll(rememberScrollState()).padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                GaltaTorText("شخصی‌سازی", modifier = Modifier.weight(1f), style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, color = GaltaTorColors.textPrimary, textAlign = TextAlign.Right)
                IconButton(onClick = onBack) { GaltaTorBackGlyph() }
            }
            // Each enum's entries are listed in declaration order with displayName as the row
            // text, so a new enum constant gets a row with no change here.
            ChoiceGroup("تم", GaltaTorThemeId.entries, settings.themeId, { it.displayName }, viewModel::selectTheme)
            ChoiceGroup("رنگ متن", GaltaTorTextColorId.entries, settings.textColorId, { it.displayName }, viewModel::selectTextColor)
            ChoiceGroup("فونت", GaltaTorFontFamilyId.entries, settings.fontFamilyId, { it.displayName }, viewModel::selectFontFamily)
            ChoiceGroup("اندازه متن", GaltaTorTextScaleId.entries, settings.textScaleId, { it.displayName }, viewModel::selectTextScale)
            ChoiceGroup("کنتراست", GaltaTorContrastId.entries, settings.contrastId, { it.displayName }, viewModel::selectContrast)
            // The two switches share one card, while each choice group gets a card of its own.
            GaltaTorGlassCard(Modifier.fillMaxWidth()) { Column {
                SwitchRow("کاهش درخشش تزئینی", settings.reduceDecorativeGlow, viewModel::setReduceDecorativeGlow)
                SwitchRow("کارت‌های فشرده", settings.compactCards, viewModel::setCompactCards)
            } }
            // The reset is only a view model call, and the cards change only if the settings flow
            // then emits new values.
            GaltaTorSecondaryButton(text = "بازگشت به تنظیمات پیش‌فرض", onClick = viewModel::resetToDefault)
        }
    }
}

/**
 * Draws one radio row per option inside a glass card. A row is marked when option == selected, so
 * with enum options exactly one row is marked when selected is among them. Tapping the whole row
 * or its radio button calls onSelect with that option, even when it is already selected, so
 * onSelect must accept repeats.
 */
@Composable
private fun <T> ChoiceGroup(title: String, options: List<T>, selected: T, label: (T) -> String, onSelect: (T) -> Unit) {
    GaltaTorGlassCard(Modifier.fillMaxWidth()) { Column {
        GaltaTorText(title, modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
        options.forEach { option ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onSelect(option) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = option == selected, onClick = { onSelect(option) })
                GaltaTorText(label(option), modifier = Modifier.weight(1f), color = GaltaTorColors.textPrimary, textAlign = TextAlign.Right)
            }
        }
    } }
}

/**
 * The switch shows the caller's checked value and reports each toggle through onChange, so it
 * flips only when the caller passes back a new value; the label's weight pushes the switch to the
 * row's end.
 */
@Composable
private fun SwitchRow(title: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        GaltaTorText(title, modifier = Modifier.weight(1f), color = GaltaTorColors.textPrimary, textAlign = TextAlign.Right)
        Switch(checked = checked, onCheckedChange = onChange)
    }
}
