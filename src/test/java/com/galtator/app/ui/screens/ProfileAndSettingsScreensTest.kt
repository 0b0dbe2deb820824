/*
 * Robolectric Compose tests check that the lawyer profile screen saves an edited address and that
 * language and theme choices on the settings screens are stored. The profile test feeds a fixed
 * LawyerProfile and captures what onSave receives. The settings test switches between three
 * screens with a page state the test itself sets, all sharing one
 * PersonalizationSettingsViewModel, then reads the stored settings through a new repository.
 */
package com.galtator.app.ui.screens

import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.galtator.app.data.personalization.GaltaTorLanguageId
import com.galtator.app.data.personalization.GaltaTorThemeId
import com.galtator.app.data.personalization.PersonalizationSettingsRepository
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.ui.viewmodel.PersonalizationSettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class ProfileAndSettingsScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun anEditedProfileIsSavedWithTheNewAddress() {
        val profile = LawyerProfile(
            licenseNumber = "12345", licenseExpiryDate = "1405/01/01", issuer = "BAR_ASSOCIATION",
            professionalGrade = "FIRST_GRADE", phone = "09121234567", officeAddress = "خیابان قدیم",
        )
        var saved: LawyerProfile? = null
        // onSave hands back the edited profile, kept here for the assertion.
        rule.setContent { LawyerProfileScreen(profile, onBack = {}, onSave = { saved = it }) }
        // The fields become editable only after this button.
        rule.onNodeWithText("ویرایش پروفایل").performClick()
        // The address field is found by its current value.
        rule.onNode(hasSetTextAction() and hasText("خیابان قدیم")).performScrollTo().performTextReplacement("خیابان نو")
        rule.onNodeWithText("ذخیره پروفایل").performScrollTo().performClick()
        rule.waitUntil(5_000) { saved != null }
        // Equality with a copy that changes only the address shows every other field came back
        // unchanged.
        assertEquals(profile.copy(officeAddress = "خیابان نو"), saved)
    }

    @Test
    fun languageAndThemeChoicesAreStored() {
        val viewModel = PersonalizationSettingsViewModel(PersonalizationSettingsRepository(rule.activity))
        // Held outside the composition so both the screens' callbacks and the test can switch
        // pages.
        var page by mutableStateOf("settings")
        rule.setContent {
            val settings by viewModel.settings.collectAsState()
            when (page) {
                "settings" -> AppSettingsScreen(
                    onBack = {}, onProfileClick = {}, onPersonalizationClick = { page = "personalization" },
                    onLanguageDisplayClick = { page = "language" }, onReminderSettingsClick = {}, onCloudBackupClick = {},
                    onSyncSettingsClick = {}, onPrivacyClick = {}, onAppLockClick = {}, appLockActive = false,
                    onLegalTermsClick = {}, onStorageClick = {}, onSmsWalletClick = {}, onSupportClick = {},
                )
                "language" -> LanguageDisplayScreen(settings.languageId, viewModel::selectLanguage, onBack = { page = "settings" })
                else -> PersonalizationSettingsRoute(viewModel, onBack = {})
            }
        }
        rule.onNodeWithText("زبان و نحوه نمایش").performScrollTo().performClick()
        // Selecting a language goes through viewModel.selectLanguage.
        rule.onNodeWithText("English").performClick()
        // Set from the test thread; the snapshot state change recomposes back to the settings
        // screen.
        page = "settings"
        rule.onNodeWithText("شخصی‌سازی").performScrollTo().performClick()
        // The second theme entry is picked by position, and its displayName labels the option to
        // click.
        val theme = GaltaTorThemeId.entries[1]
        rule.onNodeWithText(theme.displayName).performScrollTo().performClick()
        // A separate repository instance is read, not the view model, to check what was stored.
        val stored = PersonalizationSettingsRepository(rule.activity).settings.value
        assertEquals(GaltaTorLanguageId.English, stored.languageId)
        assertEquals(theme, stored.themeId)
    }
}
