/*
 * Maps each backend operation type to a conflict decision. The when has no else branch, so every
 * BackendOperationType value needs a case, and a new value will not compile until a case is added
 * for it. Only the attachment uploads, the portal submission upload and the SMS wallet pull may
 * auto-resolve; every other case requires review.
 */
package com.galtator.app.domain.backend

object BackendConflictPolicy {
    fun decide(operationType: BackendOperationType, aggregateType: String): BackendConflictDecision =
        when (operationType) {
            // aggregateType appears only in this case's reason text; the other branches ignore it.
            BackendOperationType.GENERIC_MUTATION -> BackendConflictDecision(
                strategy = BackendConflictStrategy.ATTORNEY_MANUAL_REVIEW,
                mayAutoResolve = false,
                reasonFa = "تعارض داده حقوقی نیازمند تصمیم صریح کاربر مجاز است: $aggregateType",
            )

            BackendOperationType.ATTACHMENT_UPLOAD,
            BackendOperationType.CLIENT_PORTAL_SUBMISSION_UPLOAD -> BackendConflictDecision(
                strategy = BackendConflictStrategy.MERGE_REMOTE_METADATA,
                mayAutoResolve = true,
                reasonFa = "فقط شناسه، وضعیت اسکن و متادیتای ذخیره‌سازی Backend ادغام می‌شود؛ محتوای حقوقی بازنویسی نمی‌شود.",
            )

            // The OCR request and the OCR result pull share review-before-apply with deadline
            // catalog pulls, so none of them may auto-resolve.
            BackendOperationType.OCR_EXTRACTION_REQUEST,
            BackendOperationType.OCR_EXTRACTION_RESULT_PULL -> BackendConflictDecision(
                strategy = BackendConflictStrategy.REVIEW_BEFORE_APPLY,
                mayAutoResolve = false,
                reasonFa = "خروجی OCR/AI فقط پیشنهاد است و باید در Gate بازبینی وکیل باقی بماند.",
            )

            // The SMS wallet pull is the only server-authoritative case.
            BackendOperationType.SMS_WALLET_PULL -> BackendConflictDecision(
                strategy = BackendConflictStrategy.SERVER_AUTHORITATIVE,
                mayAutoResolve = true,
                reasonFa = "موجودی و گزارش تحویل پیامک فقط از Backend معتبر است.",
            )

            BackendOperationType.DEADLINE_CATALOG_PULL -> BackendConflictDecision(
                strategy = BackendConflictStrategy.REVIEW_BEFORE_APPLY,
                mayAutoResolve = false,
                reasonFa = "قواعد موعد و تقویم جدید باید پیش از اعمال بازبینی شوند.",
            )
        }
}
