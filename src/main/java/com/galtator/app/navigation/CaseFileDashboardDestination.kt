/*
 * Builds the case-file dashboard for one navigation entry by handing the shared CaseFileViewModel
 * and seven navigation callbacks to CaseFileDashboardRoute. Each callback either pops the back
 * stack or pushes a route, either a fixed string or one built by GaltaTorRoutes.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.ui.screens.CaseFileDashboardRoute
import com.galtator.app.ui.viewmodel.CaseFileViewModel

internal class CaseFileDashboardDestination(
    private val caseFileViewModel: CaseFileViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        val onBack: () -> Unit = {
            navController.popBackStack()

        }
        // Pushes the detail route for the chosen case on top of the dashboard, so Back from the
        // detail returns here.
        val onOpenCase: (Long) -> Unit = { caseId: Long ->
            this.navController.navigate(GaltaTorRoutes.caseFileDetail(caseId))

        }
        val onSearch: () -> Unit = {
            this.navController.navigate("global_search")

        }
        val onTimeline: () -> Unit = { this.navController.navigate("case_timeline_dashboard")

        }
        val onClients: () -> Unit = { this.navController.navigate("clients")

        }
        val onNewCase: () -> Unit = { this.navController.navigate("new_case")

        }
        val onNewClient: () -> Unit = { this.navController.navigate("new_client")

        }
        // Arguments are positional and several share the type () -> Unit, so reordering them would
        // still compile but wire buttons to the wrong screens.
        CaseFileDashboardRoute(caseFileViewModel, onBack, onOpenCase, onSearch, onTimeline, onClients, onNewCase, onNewClient)

    }
    }
