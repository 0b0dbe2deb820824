/*
 * Key function that maps every item to null; the Nothing? return type allows no other result.
 */
package com.galtator.app.ui.screens

private object DefaultItemKey : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
