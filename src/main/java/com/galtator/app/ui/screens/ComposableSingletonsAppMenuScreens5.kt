/*
 * Lists the app's data-protection measures in the menu: one InfoCard with an icon, title and
 * summary paragraph, followed by one FeatureLine per measure. It is a ColumnScope extension, so it
 * must be called inside a Column, and its items stack in call order.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PrivacyTip
import androidx.compose.runtime.Composable

@Composable
internal fun ColumnScope.AppMenuPrivacyContent() {
    InfoCard(
        Icons.Outlined.PrivacyTip,
        "حفاظت اطلاعات",
        "دیتابیس پرونده و موکل روی دستگاه رمزگذاری می‌شود، کلید آن به Keystore همین دستگاه متصل است و بکاپ عمومی اندروید برای داده‌های Legal Plus خاموش است. انتقال و بازیابی فقط از مسیر پشتیبان رمزگذاری‌شده خود برنامه انجام می‌شود."
    )
    // Each line is display text only; adding a measure means adding another call here.
    FeatureLine("رمزگذاری دیتابیس محلی با کلید محافظت‌شده دستگاه")
    FeatureLine("توقف موقت PIN پس از تلاش‌های ناموفق پیاپی")
    FeatureLine("عدم ارسال داده حساس به Auto Backup اندروید")
    FeatureLine("نگهداری امن کلیدهای ورود روی دستگاه")
    FeatureLine("جلوگیری از ارتباط اینترنتی ناامن")
    FeatureLine("کنترل اعطا و لغو دسترسی پرونده")
    FeatureLine("دریافت امن پیوست و کنترل فایل‌های مشکوک")
    FeatureLine("بهینه‌سازی تصویر روی دستگاه در همه پلن‌ها، بدون بازنویسی اصل سند")
    FeatureLine("حذف اطلاعات مکانی اضافه از نسخه بهینه‌شده و حفظ امکان کنترل اصالت فایل")
}
