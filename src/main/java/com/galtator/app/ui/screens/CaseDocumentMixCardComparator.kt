/*
 * Sorts document-type count entries so that the highest count comes first.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.viewmodel.CaseDocumentTypeCountUi

class CaseDocumentMixCardComparator<T> : Comparator<T?> {
  /**
   * The arguments are swapped, so counts 3 and 5 give compareValues(5, 3) > 0 and the entry with 5
   * sorts first.
   */
  public override fun compare(a: T?, b: T?): Int =
      compareValues((b as CaseDocumentTypeCountUi).count, (a as CaseDocumentTypeCountUi).count)
}
