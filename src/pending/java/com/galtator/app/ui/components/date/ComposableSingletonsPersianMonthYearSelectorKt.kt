/*
 * Keeps two icon lambdas for the month and year selector as shared instances, each keyed and
 * wrapping the Kt1 or Kt2 object, so callers reuse them.
 */
package com.galtator.app.ui.components.date

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsPersianMonthYearSelectorKt {
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-49818441, false, ComposableSingletonsPersianMonthYearSelectorKt1) as Function2<Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(1909764000, false, ComposableSingletonsPersianMonthYearSelectorKt2) as Function2<Composer, Int, Unit>
}
