/*
 * Lists the place-lookup backends, each with its label text in labelFa.
 */
package com.galtator.app.ui.screens.legaltools

internal enum class PlaceProvider(val labelFa: String) {
    ANDROID("Geocoder دستگاه"),
    NOMINATIM("OpenStreetMap / Nominatim"),
    PHOTON("OpenStreetMap / Photon")
}
