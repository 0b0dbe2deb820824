/*
 * Bundles the arguments of one appSettingsScreenLambda call into an object that implements
 * Function2<Composer?, Int, Unit>. It can then be handed to code expecting a composable content
 * slot and later invoked with a composer and an int.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.Composer
import com.galtator.app.data.billing.SubscriptionState

class AppSettingsScreenLambda5(
    private val action0: () -> Unit,
    private val action1: () -> Unit,
    private val action2: () -> Unit,
    private val action3: () -> Unit,
    private val action4: () -> Unit,
    private val action5: () -> Unit,
    private val action6: () -> Unit,
    private val action7: () -> Unit,
    private val action8: () -> Unit,
    private val flag9: Boolean,
    private val action10: () -> Unit,
    private val action11: () -> Unit,
    private val action12: () -> Unit,
    private val action13: () -> Unit,
    private val action14: () -> Unit,
    private val subscriptionState: SubscriptionState,
    private val action16: () -> Unit,
    private val action17: () -> Unit,
    private val action18: () -> Unit,
    private val value19: Int,
    private val value20: Int,
    private val value21: Int,
) : kotlin.jvm.functions.Function2<Composer?, Int, Unit> {
    /**
     * The composer and int received here are appended after the twenty-two captured values, in
     * that order. appSettingsScreenLambda's parameter list must therefore match this sequence
     * exactly: twenty-two captured values, then composer, then value.
     */
    override fun invoke(composer: Composer?, value: Int) {
        appSettingsScreenLambda(action0, action1, action2, action3, action4, action5, action6, action7, action8, flag9, action10, action11, action12, action13, action14, subscriptionState, action16, action17, action18, value19, value20, value21, composer, value)
    }
}
