/*
 * Holds an index, a title, twenty-six actions and four Int values, and forwards them all, in that
 * order, to toolsHubLambda when called with a Composer and an Int. Nothing is computed here; every
 * result comes from toolsHubLambda.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.runtime.Composer

/**
 * Fields are fixed at construction and passed by position, so their order must match
 * toolsHubLambda's parameters exactly; since all twenty-six actions share one type, a swap would
 * still compile.
 */
class LegalToolsHubScreenKtExternalSyntheticLambda35(
    private val index: Int,
    private val title: String,
    private val action2: () -> kotlin.Unit,
    private val action3: () -> kotlin.Unit,
    private val action4: () -> kotlin.Unit,
    private val action5: () -> kotlin.Unit,
    private val action6: () -> kotlin.Unit,
    private val action7: () -> kotlin.Unit,
    private val action8: () -> kotlin.Unit,
    private val action9: () -> kotlin.Unit,
    private val action10: () -> kotlin.Unit,
    private val action11: () -> kotlin.Unit,
    private val action12: () -> kotlin.Unit,
    private val action13: () -> kotlin.Unit,
    private val action14: () -> kotlin.Unit,
    private val action15: () -> kotlin.Unit,
    private val action16: () -> kotlin.Unit,
    private val action17: () -> kotlin.Unit,
    private val action18: () -> kotlin.Unit,
    private val action19: () -> kotlin.Unit,
    private val action20: () -> kotlin.Unit,
    private val action21: () -> kotlin.Unit,
    private val action22: () -> kotlin.Unit,
    private val action23: () -> kotlin.Unit,
    private val action24: () -> kotlin.Unit,
    private val action25: () -> kotlin.Unit,
    private val action26: () -> kotlin.Unit,
    private val action27: () -> kotlin.Unit,
    private val value28: Int,
    private val value29: Int,
    private val value30: Int,
    private val value31: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * p1 and p2 arrive untyped and are cast to Composer and Int after the captured values; a null
     * or wrongly typed argument makes the cast throw before toolsHubLambda runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any = toolsHubLambda(
        index,
        title,
        action2,
        action3,
        action4,
        action5,
        action6,
        action7,
        action8,
        action9,
        action10,
        action11,
        action12,
        action13,
        action14,
        action15,
        action16,
        action17,
        action18,
        action19,
        action20,
        action21,
        action22,
        action23,
        action24,
        action25,
        action26,
        action27,
        value28,
        value29,
        value30,
        value31,
        p1 as Composer,
        p2 as Int
    )
}
