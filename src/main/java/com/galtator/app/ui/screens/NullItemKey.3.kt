/*
 * Key function that ignores its argument and always returns null.
 */
package com.galtator.app.ui.screens

object NullItemKey : Function1<Any?, Void?> {
  public override fun invoke(item: Any?): Void? = null
}
