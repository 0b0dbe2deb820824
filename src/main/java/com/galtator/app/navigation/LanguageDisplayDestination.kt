/*
 * Shows the language picker with the language id from a settings State supplied from outside. A
 * new choice goes to the settings view model, and a back action pops the navigation stack.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.data.personalization.PersonalizationSettings
import com.galtator.app.ui.screens.LanguageDisplayScreen
import com.galtator.app.ui.viewmodel.PersonalizationSettingsViewModel

internal class LanguageDisplayDestination(
    private val viewModel: PersonalizationSettingsViewModel,
    private val navController: NavHostController,
    private val personalizationSettings: State<PersonalizationSettings>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Reading value during composition subscribes this destination to the state, so a changed
        // language id recomposes the screen.
        val settings = personalizationSettings.value
        // A bound reference to selectLanguage, remembered per view model, so the screen keeps one
        // stable callback across recompositions.
        val onLanguageSelected = remember(viewModel) { viewModel::selectLanguage }
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        LanguageDisplayScreen(
            languageId = settings.languageId,
            onLanguageChange = onLanguageSelected,
            onBack = onBack
        )
    }
}
