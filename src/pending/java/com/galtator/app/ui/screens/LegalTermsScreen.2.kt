package com.galtator.app.ui.screens

// Terms text constant. LegalTermsScreen.kt holds the Persian text under the same name; this
// piece stays out of the build.
val LEGAL_INVITATION_NON_BROKERAGE_TERMS = "دعوة إلى التفاوض وربط الطلبات — ليست إلزامًا ولا وساطة عامة.\nطلبك عروض واهتمام أولي؛ ليس مدفوع الأجر ولا يُعطي وعودًا بنتيجة.\nالتواصل بعد موافقتنا فقط؛ لا نعمل كوسيط عقاري عام."
