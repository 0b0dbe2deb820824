/*
 * Function object that returns null for every item, whatever it is.
 */
package com.galtator.app.ui.screens.laws

object DefaultItemContentType : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
