/*
 * Builds the IllegalStateException message from the duplicate reason: either a repeated first and
 * last name or a repeated mobile number.
 */
package com.galtator.app.domain.casefile

class DuplicateClientException(reason: ClientDuplicateReason) : IllegalStateException(
    when (reason) {
        ClientDuplicateReason.NAME -> "موکلی با همین نام و نام خانوادگی قبلاً ثبت شده است."
        ClientDuplicateReason.MOBILE -> "موکلی با همین شماره همراه قبلاً ثبت شده است."
    },
)
