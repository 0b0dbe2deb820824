/*
 * Content-type function that returns null for every item, whatever that item is.
 */
package com.galtator.app.ui.screens

private object ClientRelatedCasesNoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
