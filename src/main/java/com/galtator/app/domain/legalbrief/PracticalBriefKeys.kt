/*
 * String constants naming the keys of brief fields, plus the two recipient-mode values.
 */
package com.galtator.app.domain.legalbrief

object PracticalBriefKeys {
    const val NOTICE_NUMBER = "NOTICE_NUMBER"
    const val NOTICE_DATE = "NOTICE_DATE"
    const val RECIPIENT_MODE = "RECIPIENT_MODE"
    const val COURT_COMPLEX = "COURT_COMPLEX"
    const val COUNTY = "COUNTY"
    const val BANK_NAME = "BANK_NAME"
    const val BRANCH = "BRANCH"
    const val IBAN = "IBAN"
    const val OPPONENT_NAME = "OPPONENT_NAME"
    const val AMOUNT_RIALS = "AMOUNT_RIALS"
    const val CLIENT_NAME = "CLIENT_NAME"
    const val RECEIPT_NUMBER = "RECEIPT_NUMBER"
    const val LAWYER_NAME = "LAWYER_NAME"
    const val LAWYER_TITLE = "LAWYER_TITLE"

    /**
     * These are values for the RECIPIENT_MODE key, not keys themselves. RECIPIENT_MODE_COUNTY is
     * the same string as the COUNTY key, so only context tells them apart.
     */
    const val RECIPIENT_MODE_TEHRAN = "TEHRAN"
    const val RECIPIENT_MODE_COUNTY = "COUNTY"
}
