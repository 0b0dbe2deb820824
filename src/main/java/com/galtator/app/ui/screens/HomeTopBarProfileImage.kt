/*
 * Fills the top bar's profile slot with either a bundled silhouette drawable or the user's own
 * photo, depending on whether a photo URI is stored. The name and issuer values are only used on
 * the photo path.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.galtator.app.R
import com.galtator.app.ui.components.ProfilePhoto

internal class HomeTopBarProfileImage(
    private val profilePhotoUri: String,
    private val profileName: String,
    private val profileIssuer: String,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override operator fun invoke(
        columnScope: ColumnScope,
    ) {
        // Any URI that is empty or only whitespace counts as missing and shows the default
        // drawable, cropped to fill the whole slot.
        if (profilePhotoUri.isBlank()) {
            Image(
                painter = painterResource(R.drawable.galtator_pixel_profile_silhouette),
                contentDescription = "تصویر پیش‌فرض وکیل",
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            // The non-blank URI is handed to ProfilePhoto together with the stored name and
            // issuer.
            ProfilePhoto(
                photoUri = profilePhotoUri,
                fallbackName = profileName,
                issuerStored = profileIssuer,
            )
        }
    }
}
