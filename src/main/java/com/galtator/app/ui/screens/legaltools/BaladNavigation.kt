/*
 * Opens directions to a matched court in the Balad app. It takes the court name from the
 * resolution and the label and address from the chosen location, then passes them to the shared
 * openNavigation routine.
 */
package com.galtator.app.ui.screens.legaltools

import android.content.Context

import com.galtator.app.domain.legaltools.CourtNavigationResolver
import com.galtator.app.domain.legaltools.TehranCourtJurisdictionData

internal suspend fun openBaladNavigation(
    context: Context,
    resolution: TehranCourtJurisdictionData.Resolution,
    location: TehranCourtJurisdictionData.CourtLocation
) {
    // Callers must pass a Match resolution, because any other variant makes this cast throw.
    val match = (resolution as TehranCourtJurisdictionData.Resolution.Match).value
    openNavigation(
        context = context,
        provider = CourtNavigationResolver.Provider.BALAD,
        preferredPackages = BALAD_PACKAGES,
        neshanPackage = "com.baladmaps",
        courtNameFa = match.courtNameFa,
        locationLabelFa = location.labelFa,
        addressFa = location.addressFa
    )
}
