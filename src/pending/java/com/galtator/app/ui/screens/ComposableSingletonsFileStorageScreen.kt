/*
 * Holds prebuilt composable lambdas for the file storage screen, each kept in a JVM static field
 * so every reader gets the same instance. Each field is built by composableLambdaInstance with an
 * integer key and false as its tracked flag. Each body follows one pattern: test the changed
 * bitmask and the composer's skipping state, open a trace section only while tracing is on, emit
 * the UI, then close the trace. Most bodies are written inline here. lambda-7 and lambda-8 hand
 * their bodies to the separate singleton objects ComposableSingletonsFileStorageScreen8 and
 * ComposableSingletonsFileStorageScreen9.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BusinessCenter
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

object ComposableSingletonsFileStorageScreen {

    /**
     * Lazy list item content that ignores its LazyItemScope receiver and draws
     * StorageOverviewCard. The key 2131430566 is passed both here and to traceEventStart below, so
     * the two must change together. The field is a mutable var, so assigning it changes what every
     * later reader receives.
     */
    @JvmField
    var `lambda-1`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        2131430566,
        false
    ) { _: LazyItemScope, composer: Composer, i: Int ->
        if (i and 17 != 16 || !composer.skipping) {
            // traceEventStart and traceEventEnd are both guarded by isTraceInProgress, so they run
            // only as a pair while a trace is recording. The end call must stay after all UI calls
            // so that it brackets them.
            if (isTraceInProgress()) {
                traceEventStart(
                    2131430566,
                    i,
                    -1,
                    "com.galtator.app.ui.screens.ComposableSingletons\$FileStorageScreenKt.lambda-1.<anonymous> (FileStorageScreen.kt:87)"
                )
            }
            // The card is called with this lambda's composer, so its groups nest inside this
            // lambda's group.
            StorageOverviewCard(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reached only when i and 17 equals 16 and the composer reports skipping, for example
            // i = 16 gives 16 and 17 = 16. The earlier output is kept and the group is closed
            // without running the body. With i = 1 or i = 17 the masked value is 1 or 17, not 16,
            // so the body runs even while skipping.
            composer.skipToGroupEnd()
        }
    } as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Column content with a centered folder icon, a bold headline and a secondary hint, separated
     * by spacers. The spacer heights are 15, 15, 8 and 10 dp, which add up to 48 dp of gaps around
     * the 70 dp icon and the two text blocks.
     */
    @JvmField
    var `lambda-10`: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        -1028185350,
        false
    ) { _: ColumnScope, composer: Composer, i: Int ->
        if (i and 17 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1028185350,
                    i,
                    -1,
                    "com.galtator.app.ui.screens.ComposableSingletons\$FileStorageScreenKt.lambda-10.<anonymous> (FileStorageScreen.kt:190)"
                )
            }
            Spacer(Modifier.height(15.dp))
            // A null contentDescription marks the icon as decorative to accessibility services.
            // The gold300 tint recolors the outlined vector.
            Icon(
                imageVector = Icons.Outlined.Folder,
                contentDescription = null,
                modifier = Modifier.size(70.dp),
                tint = GaltaTorColors.gold300
            )
            Spacer(Modifier.height(15.dp))
            // FARSI_HAS_FILE_STORAGE_ITEMS and FARSI_HAS_FILE_STORAGE_HINT are used unqualified
            // and without an import, so they come from this package. Both texts fill the width and
            // are centered so they line up under the icon.
            GaltaTorText(
                text = FARSI_HAS_FILE_STORAGE_ITEMS,
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textPrimary,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(8.dp))
            GaltaTorText(
                text = FARSI_HAS_FILE_STORAGE_HINT,
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(10.dp))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // The same skip rule applies as in lambda-1: the group is closed unchanged only when i
            // and 17 equals 16 and the composer is skipping.
            composer.skipToGroupEnd()
        }
    } as Function3<ColumnScope, Composer, Int, Unit>

    /**
     * Row content for a label: an 18 dp PersonAdd icon, a 6 dp gap, and a bold gold400 label held
     * to one line.
     */
    @JvmField
    var `lambda-2`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        2015455382,
        false
    ) { _: RowScope, composer: Composer, i: Int ->
        if (i and 17 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2015455382,
                    i,
                    -1,
                    "com.galtator.app.ui.screens.ComposableSingletons\$FileStorageScreenKt.lambda-2.<anonymous> (FileStorageScreen.kt:124)"
                )
            }
            // tint = Color.Unspecified applies no color filter, so the icon keeps its own vector
            // colors.
            Icon(
                imageVector = Icons.Outlined.PersonAdd,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color.Unspecified
            )
            Spacer(Modifier.width(6.dp))
            // The label is a literal escaped string. maxLines = 1 with TextOverflow.Ellipsis cuts
            // it with an ellipsis instead of wrapping when the row is too narrow, which keeps the
            // row one line high.
            GaltaTorText(
                text = "\u0627\u0631\u0633\u0627\u0644 \u0627\u0632 \u0637\u0631\u0641 \u067e\u0631\u0648\u0646\u062f\u0647",
                modifier = Modifier,
                color = GaltaTorColors.gold400,
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Same layout as lambda-2, but with the BusinessCenter icon and a different literal label. A
     * change to sizes, colors or overflow in one of the two leaves them out of step unless both
     * are edited.
     */
    @JvmField
    var `lambda-3`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        667321812,
        false
    ) { _: RowScope, composer: Composer, i: Int ->
        if (i and 17 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    667321812,
                    i,
                    -1,
                    "com.galtator.app.ui.screens.ComposableSingletons\$FileStorageScreenKt.lambda-3.<anonymous> (FileStorageScreen.kt:134)"
                )
            }
            Icon(
                imageVector = Icons.Outlined.BusinessCenter,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color.Unspecified
            )
            Spacer(Modifier.width(6.dp))
            GaltaTorText(
                text = "\u0627\u0631\u0633\u0627\u0644 \u0627\u0632 \u0637\u0631\u0641 \u062f\u0641\u062a\u0631",
                modifier = Modifier,
                color = GaltaTorColors.gold400,
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Content with no receiver that shows FARSI_PERMANENT_DELETE_CONFIRM_TITLE as a full-width,
     * bold headline. It uses the two-bit mask: it skips only when i and 3 equals 2 and the
     * composer is skipping. For example, i = 2 gives 2 and may skip, while i = 3 gives 3 and
     * always runs.
     */
    @JvmField
    var `lambda-4`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        123646575,
        false
    ) { composer: Composer, i: Int ->
        if (i and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    123646575,
                    i,
                    -1,
                    "com.galtator.app.ui.screens.ComposableSingletons\$FileStorageScreenKt.lambda-4.<anonymous> (FileStorageScreen.kt:140)"
                )
            }
            // TextAlign.Right is an absolute alignment, so the text sits at the right edge
            // whatever the layout direction.
            GaltaTorText(
                text = FARSI_PERMANENT_DELETE_CONFIRM_TITLE,
                modifier = Modifier.fillMaxWidth(),
                color = Color.Unspecified,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Row content with only the FARSI_CANCEL label in labelLarge style, using the default
     * modifier, no explicit weight and no alignment.
     */
    @JvmField
    var `lambda-5`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1498099317,
        false
    ) { _: RowScope, composer: Composer, i: Int ->
        if (i and 17 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1498099317,
                    i,
                    -1,
                    "com.galtator.app.ui.screens.ComposableSingletons\$FileStorageScreenKt.lambda-5.<anonymous> (FileStorageScreen.kt:161)"
                )
            }
            GaltaTorText(
                text = FARSI_CANCEL,
                modifier = Modifier,
                color = Color.Unspecified,
                style = MaterialTheme.typography.labelLarge
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Full-width, right-aligned bodyLarge text for FARSI_PERMANENT_DELETE, not bold. Unlike
     * lambda-4 it sets no fontWeight.
     */
    @JvmField
    var `lambda-6`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        16008038,
        false
    ) { composer: Composer, i: Int ->
        if (i and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    16008038,
                    i,
                    -1,
                    "com.galtator.app.ui.screens.ComposableSingletons\$FileStorageScreenKt.lambda-6.<anonymous> (FileStorageScreen.kt:142)"
                )
            }
            GaltaTorText(
                text = FARSI_PERMANENT_DELETE,
                modifier = Modifier.fillMaxWidth(),
                color = Color.Unspecified,
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Right
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * The body is the object ComposableSingletonsFileStorageScreen8. Its traceEventStart uses the
     * same key 777889349, so the two values must stay equal.
     */
    @JvmField
    var `lambda-7`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        777889349,
        false,
        ComposableSingletonsFileStorageScreen8
    ) as Function2<Composer, Int, Unit>

    /**
     * The body is the object ComposableSingletonsFileStorageScreen9, which traces with the
     * matching key -1805600930.
     */
    @JvmField
    var `lambda-8`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1805600930,
        false,
        ComposableSingletonsFileStorageScreen9
    ) as Function2<Composer, Int, Unit>

    /**
     * Every argument to FileUploadBottomSheet is a fixed constant: visible is false, the three
     * callbacks do nothing, isUploading is false and errorMessage is null. Nothing the caller
     * passes can change this sheet's state.
     */
    @JvmField
    var `lambda-9`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -556029362,
        false
    ) { composer: Composer, i: Int ->
        if (i and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -556029362,
                    i,
                    -1,
                    "com.galtator.app.ui.screens.ComposableSingletons\$FileStorageScreenKt.lambda-9.<anonymous> (FileStorageScreen.kt:232)"
                )
            }
            FileUploadBottomSheet(
                visible = false,
                onDismiss = {},
                onUpload = {},
                onUploadConfirmed = {},
                isUploading = false,
                errorMessage = null
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
}
