/*
 * Shows the profile photo inside a drawer column, passing the name and issuer through and
 * replacing a null photo URI with an empty string.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.galtator.app.ui.components.ProfilePhoto

internal class ProfileDrawerContent(
    private val profilePhotoUri: String?,
    private val profileName: String,
    private val profileIssuer: String
) {
    @Composable
    operator fun ColumnScope.invoke() {
        ProfilePhoto(profilePhotoUri.orEmpty(), profileName, profileIssuer)
    }
}
