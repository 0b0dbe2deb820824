/*
 * Exposes six composable lambdas for the global search screen as mutable static fields. Each is
 * built by composableLambdaInstance around a stateless object with its own file,
 * ComposableSingletonsGlobalSearchScreen1 through ComposableSingletonsGlobalSearchScreen6. Two of
 * them take a LazyItemScope receiver for list items, and four take only a composer and a changed
 * mask.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsGlobalSearchScreen {

    /**
     * Each key here must equal the key its target object passes to traceEventStart, for example
     * 22547179 for ComposableSingletonsGlobalSearchScreen1.
     */
    @JvmField
    var `lambda-1`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        22547179,
        false,
        ComposableSingletonsGlobalSearchScreen1
    ) as Function3<LazyItemScope, Composer, Int, Unit>

    @JvmField
    var `lambda-2`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        1266005100,
        false,
        ComposableSingletonsGlobalSearchScreen2
    ) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * lambda-3 to lambda-6 use the Function2 shape, so their bodies test the two-bit mask, i and 3
     * against 2, instead of i and 17 against 16.
     */
    @JvmField
    var `lambda-3`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1999925994,
        false,
        ComposableSingletonsGlobalSearchScreen3
    ) as Function2<Composer, Int, Unit>

    @JvmField
    var `lambda-4`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        825072312,
        false,
        ComposableSingletonsGlobalSearchScreen4
    ) as Function2<Composer, Int, Unit>

    @JvmField
    var `lambda-5`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        113798836,
        false,
        ComposableSingletonsGlobalSearchScreen5
    ) as Function2<Composer, Int, Unit>

    @JvmField
    var `lambda-6`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        258208531,
        false,
        ComposableSingletonsGlobalSearchScreen6
    ) as Function2<Composer, Int, Unit>
}
