/*
 * Shows the client list from the shared CaseFileViewModel's clients and cases, with callbacks that
 * go back, open one client's detail, or start a new client.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.ClientListScreen
import com.galtator.app.ui.viewmodel.CaseFileViewModel

internal class ClientListDestination(
    private val caseFileViewModel: CaseFileViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // collectAsState is called with no initial value, so these sources hold a current value;
        // this screen recomposes whenever either list changes.
        val clients by this.caseFileViewModel.clients.collectAsState()
        val cases by this.caseFileViewModel.cases.collectAsState()
        val onBack: () -> Unit = { navController.popBackStack() }
        val onOpenClient: (Long) -> Unit = { clientId: Long ->
            this.navController.navigate(GaltaTorRoutes.clientDetail(clientId))

        }
        val onNewClient: () -> Unit = { this.navController.navigate("new_client")

        }
        // Positional arguments: the two lambdas of type () -> Unit could be swapped without a
        // compile error.
        ClientListScreen(clients, cases, onBack, onOpenClient, onNewClient)

    }
    }
