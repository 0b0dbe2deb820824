/*
 * Holds the Farsi text that SubscriptionCreateBlockedException carries by default when creating
 * new content is blocked.
 */
@file:JvmName("SubscriptionCreateAccessKt")

package com.galtator.app.data.billing

internal const val CREATE_BLOCKED_MESSAGE_FA =
    "دوره آزمایشی یا اشتراک شما پایان یافته است. اطلاعات قبلی قابل مشاهده و ویرایش هستند؛ برای افزودن مورد جدید، اشتراک را تمدید کنید."
