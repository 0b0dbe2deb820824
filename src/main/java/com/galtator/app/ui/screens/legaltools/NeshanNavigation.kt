/*
 * Opens directions to a matched court in the Neshan app. It pulls the court name from the
 * resolution and the location's label and address, then forwards them to openNavigation.
 */
package com.galtator.app.ui.screens.legaltools

import android.content.Context

import com.galtator.app.domain.legaltools.CourtNavigationResolver
import com.galtator.app.domain.legaltools.TehranCourtJurisdictionData

internal suspend fun openNeshanNavigation(
    context: Context,
    resolution: TehranCourtJurisdictionData.Resolution,
    location: TehranCourtJurisdictionData.CourtLocation
) {
    // Only a Match resolution is valid here, because any other variant makes this cast throw.
    val match = (resolution as TehranCourtJurisdictionData.Resolution.Match).value
    // One package name is passed as both the preferred package and the neshanPackage argument.
    openNavigation(
        context = context,
        provider = CourtNavigationResolver.Provider.NESHAN,
        preferredPackages = listOf("org.rajman.neshan.traffic.tehran.navigator"),
        neshanPackage = "org.rajman.neshan.traffic.tehran.navigator",
        courtNameFa = match.courtNameFa,
        locationLabelFa = location.labelFa,
        addressFa = location.addressFa
    )
}
