/*
 * Holds two composable lambdas for the Persian date picker dialog as shared instances. Each one
 * wraps the Kt1 or Kt2 object with a fixed key, so every call site reuses the same object.
 */
package com.galtator.app.ui.components.date

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsGaltaTorPersianDatePickerDialogKt {
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-352521290, false, ComposableSingletonsGaltaTorPersianDatePickerDialogKt1) as Function3<RowScope, Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(1882047613, false, ComposableSingletonsGaltaTorPersianDatePickerDialogKt2) as Function2<Composer, Int, Unit>
}
