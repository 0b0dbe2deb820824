/*
 * Emits a fixed list of six help questions with their answers, each through HelpItem, into the
 * caller's column. The entries appear on screen in the same order as the calls below.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Help page content: common questions and their answers.
 */
internal object AppMenuScreensLambda8 {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Each title and body is passed as a literal string, so adding, changing or reordering
        // help entries means editing these calls directly.
        HelpItem(
            title = "چطور پرونده جدید بسازم؟",
            body = "از صفحه خانه روی «پرونده\u200cها» بزنید و گزینه ایجاد پرونده را انتخاب کنید.",
        )
        HelpItem(
            title = "چطور جلسه یا مهلت ثبت کنم؟",
            body = "بهتر است وارد همان پرونده شوید و از «میز کار این پرونده» گزینه «جلسه و مهلت» را بزنید؛ اطلاعات پرونده از قبل متصل می\u200cماند.",
        )
        HelpItem(
            title = "اسناد و مدارک موکل را از کجا ببینم؟",
            body = "وارد پرونده شوید؛ «اسناد پرونده» و «مدارک موکل» هر دو در میز کار همان پرونده در دسترس هستند.",
        )
        HelpItem(
            title = "کارهایی که باید برای پرونده انجام دهم کجاست؟",
            body = "در میزکار همان پرونده «اقدامات پرونده» را باز کنید. فهرست همه کارهای باز نیز از «کارهای من» در منوی اصلی در دسترس است.",
        )
        HelpItem(
            title = "مانده حق\u200cالوکاله را کجا ببینم؟",
            body = "داخل میزکار پرونده وارد «مالی پرونده» شوید؛ هر قسط را با تاریخ پرداخت ثبت کنید و مانده به\u200cصورت خودکار و همیشه به\u200cروز محاسبه می\u200cشود.",
        )
        HelpItem(
            title = "چطور پروفایل را ویرایش کنم؟",
            body = "روی تصویر وکیل در صفحه خانه یا سربرگ منوی کشویی بزنید.",
        )
    }
}
