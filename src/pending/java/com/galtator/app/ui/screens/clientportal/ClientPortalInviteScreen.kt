package com.galtator.app.ui.screens.clientportal

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.FolderOpen
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material.icons.outlined.Person

// Persian digits zero to nine.
private const val PORTAL_PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹"

// Document categories a client can be asked to provide.
internal val REQUESTED_DOCUMENT_CATEGORIES = listOf(
    RequestedDocumentCategory(
        id = "identity",
        label = "اوراق هویتی",
        description = "کارت ملی، شناسنامه یا مدرک هویتی مرتبط",
        icon = Icons.Outlined.Badge,
    ),
    RequestedDocumentCategory(
        id = "contract",
        label = "قرارداد و توافقات",
        description = "قرارداد اصلی، الحاقیه یا صفحات امضاشده",
        icon = Icons.Outlined.Description,
    ),
    RequestedDocumentCategory(
        id = "power",
        label = "وکالتنامه",
        description = "وکالتنامه یا تفویض اختیار مرتبط با پرونده",
        icon = Icons.Outlined.Person,
    ),
    RequestedDocumentCategory(
        id = "judicial",
        label = "دادنامه و ابلاغیه",
        description = "دادنامه، ابلاغیه، اخطاریه یا تصمیم مرجع رسیدگی",
        icon = Icons.Outlined.Gavel,
    ),
    RequestedDocumentCategory(
        id = "expert",
        label = "نظریه کارشناسی",
        description = "نظریه کارشناس رسمی یا هیأت کارشناسی",
        icon = Icons.Outlined.Description,
    ),
    RequestedDocumentCategory(
        id = "ownership",
        label = "اسناد مالکیتی",
        description = "سند رسمی، بنچاق یا مدرک مالکیت مرتبط",
        icon = Icons.Outlined.FolderOpen,
    ),
    RequestedDocumentCategory(
        id = "financial",
        label = "رسیدها و مدارک مالی",
        description = "رسید، فیش، حواله، صورت\u200cحساب یا مدرک پرداخت مرتبط",
        icon = Icons.Outlined.Description,
    ),
    RequestedDocumentCategory(
        id = "other",
        label = "سایر مستندات و ادله",
        description = "تصویر، مکاتبه، پیام یا هر مدرک دیگری که لازم است",
        icon = Icons.Outlined.Description,
    ),
)
