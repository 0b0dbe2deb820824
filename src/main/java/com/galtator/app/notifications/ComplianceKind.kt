/*
 * Lists three compliance obligations, each with a Persian display title.
 */
package com.galtator.app.notifications

enum class ComplianceKind(val title: String) {
    LICENSE_RENEWAL("تمدید پروانه وکالت"),
    TAX_RETURN("ارسال اظهارنامه مالیاتی"),
    SUPPORT_FUND("پرداخت حق بیمه صندوق حمایت"),
}
