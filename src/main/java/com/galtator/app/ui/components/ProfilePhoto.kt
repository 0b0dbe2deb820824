/*
 * Shows a circular profile avatar that loads a user's photo from a URI string off the main thread
 * and falls back to an issuer logo or a generic icon when there is no photo. ProfilePhoto keeps
 * the decoded bitmap in state keyed on photoUri and fills it from a LaunchedEffect that calls
 * decodeProfilePhoto on the IO dispatcher. While the bitmap is null, which includes while loading
 * or after a failure, the fallback chosen from issuerStored is drawn instead. PremiumIssuerLogo
 * draws the issuer image inside layered gold and white circular borders.
 */
package com.galtator.app.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galtator.app.R
import com.galtator.app.data.profile.LawyerLicenseIssuer
import com.galtator.app.ui.theme.GaltaTorColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun ProfilePhoto(
    photoUri: String,
    fallbackName: String,
    issuerStored: String = "",
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Keying remember on photoUri starts a new URI with null state, so the old photo is not shown
    // while the new one loads; keying LaunchedEffect the same way cancels a load still running for
    // the previous URI.
    val bitmap by remember(photoUri) { mutableStateOf<Bitmap?>(null) }.let { state ->
        LaunchedEffect(photoUri) {
            // A blank URI skips decoding and yields null, which selects the fallback.
            state.value = if (photoUri.isBlank()) null else withContext(Dispatchers.IO) {
                // Any exception, such as a missing file or a denied permission, becomes null so
                // the fallback is shown instead of a crash.
                runCatching { decodeProfilePhoto(context, photoUri) }.getOrNull()
            }
        }
        state
    }

    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Copying to a local lets the compiler smart-cast the delegated state to non-null.
        val image = bitmap
        if (image != null) {
            Image(
                bitmap = image.asImageBitmap(),
                contentDescription = fallbackName,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            // The null branch shows a person icon filling 52% of the box, which matches a 100dp
            // box with a 52dp icon.
            when (LawyerLicenseIssuer.fromStored(issuerStored)) {
                LawyerLicenseIssuer.BarAssociation -> PremiumIssuerLogo(
                    R.drawable.avatar_bar_association_official,
                    "نشان رسمی رنگی کانون وکلای دادگستری",
                )
                LawyerLicenseIssuer.JudiciaryCenter -> PremiumIssuerLogo(
                    R.drawable.avatar_judiciary_center_official,
                    "نشان رسمی رنگی مرکز وکلا",
                )
                null -> Icon(
                    Icons.Outlined.Person,
                    contentDescription = "آواتار عمومی",
                    modifier = Modifier.fillMaxSize(0.52f),
                    tint = GaltaTorColors.Gold400,
                )
            }
        }
    }
}

@Composable
private fun PremiumIssuerLogo(
    logoRes: Int,
    contentDescription: String,
) {
    // Sharing one shape keeps the shadow, clip and both borders on the same circle.
    val shape = CircleShape
    val goldBrush = Brush.linearGradient(
        colors = listOf(
            Color.White.copy(alpha = .94f),
            GaltaTorColors.Gold300,
            GaltaTorColors.Gold600,
            GaltaTorColors.Gold300.copy(alpha = .88f),
        ),
    )
    // The 0.96 scale and the unclipped 1dp shadow leave a small margin so the glow stays inside
    // the parent.
    Box(
        modifier = Modifier
            .fillMaxSize(0.96f)
            .shadow(
                elevation = 1.dp,
                shape = shape,
                clip = false,
                ambientColor = GaltaTorColors.Gold600.copy(alpha = .26f),
                spotColor = GaltaTorColors.Gold300.copy(alpha = .34f),
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Fit keeps the whole logo visible inside the circular clip rather than cropping it as the
        // photo is.
        Image(
            painter = painterResource(logoRes),
            contentDescription = contentDescription,
            modifier = Modifier
                .fillMaxSize()
                .clip(shape),
            contentScale = ContentScale.Fit,
        )
        // The outer gold ring is drawn over the logo's edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .border(1.25.dp, goldBrush, shape),
        )
        // The thin white ring sits just inside the gold one. In a 96dp logo box it measures about
        // 91.7dp, giving an inset highlight.
        Box(
            modifier = Modifier
                .fillMaxSize(0.955f)
                .border(0.55.dp, Color.White.copy(alpha = .52f), shape),
        )
    }
}

/**
 * Decodes file-scheme URIs by path and all others through the content resolver. It returns null
 * when the path or stream is missing, and the use block closes the stream.
 */
private fun decodeProfilePhoto(context: Context, value: String): Bitmap? {
    val uri = Uri.parse(value)
    return if (uri.scheme.equals("file", ignoreCase = true)) {
        uri.path?.let(BitmapFactory::decodeFile)
    } else {
        context.contentResolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(input)
        }
    }
}
