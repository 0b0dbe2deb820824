/*
 * Defines the string route keys for every screen, plus functions that build concrete routes for
 * the screens that need an id or a date. Constants with no braces name fixed routes and are used
 * as they are. Constants with a {name} segment are patterns, and each one has a matching builder
 * function below it that fills the segment in. A builder repeats its pattern's prefix as literal
 * text instead of reading it from the constant, so the two must be edited together.
 */
package com.galtator.app.navigation

/**
 * Holds only compile-time string constants and pure string builders, with no state, so any caller
 * can use it from any thread.
 */
object GaltaTorRoutes {
    /**
     * A route's identity is its string value, not the constant's name, so changing a value changes
     * which screen that string reaches.
     */
    const val Splash = "splash"
    const val AuthBootstrap = "auth_bootstrap"
    const val HomeDashboard = "home_dashboard"
    const val Clients = "clients"
    const val CaseFileDashboard = "case_file_dashboard"
    const val CaseTimelineDashboard = "case_timeline_dashboard"
    const val Calendar = "calendar"
    const val LegalReminder = "legal_reminder"
    const val LegalClub = "legal_club"
    const val LegalTools = "legal_tools"
    const val PersonalReminder = "personal_reminder"

    const val Welcome = "welcome"
    const val IdentityVerification = "identity_verification"
    const val LawyerQuickSignup = "lawyer_quick_signup"
    const val ReferralCode = "referral_code"
    const val ClientPortalInvite = "client_portal_invite"
    const val BiometricSetup = "biometric_setup"
    const val LegalTerms = "legal_terms"
    const val LawyerProfile = "lawyer_profile"
    const val ClientPortalManagement = "client_portal_management"
    const val InviteFriends = "invite_friends"
    const val SmsWallet = "sms_wallet"
    const val PersonalizationSettings = "personalization_settings"
    const val ProfessionalNotifications = "professional_notifications"
    const val BackendIntegration = "backend_integration"
    const val WorkspaceCollaboration = "workspace_collaboration"
    const val ClientPortalSecureSignIn = "client_portal_secure_sign_in"
    const val AppLockSettings = "app_lock_settings"
    const val SecureClientPortal = "secure_client_portal"
    const val FileStorage = "file_storage"
    const val CloudBackup = "cloud_backup"
    const val DocumentSearch = "document_search"
    const val AppSettings = "app_settings"
    const val LanguageDisplay = "language_display"
    const val Privacy = "privacy"
    const val About = "about"
    const val Help = "help"
    /**
     * The value here differs from the constant's name, so searches for "search" by value will not
     * find "global_search".
     */
    const val Search = "global_search"
    const val Support = "support"
    const val FeedbackSuggestions = "feedback_suggestions"
    const val TechnicalSupport = "technical_support"
    const val OptionalProfileCompletion = "optional_profile_completion"
    /**
     * The text in braces is a placeholder that caseNewReminder fills with a numeric id; the
     * literal prefix before the slash must stay equal to the builder's prefix.
     */
    const val CaseNewReminder = "case_new_reminder/{caseId}"
    const val InvitationLogin = "invitation_login"
    const val ReturningLogin = "returning_login"
    const val TermsReaccept = "terms_reaccept"
    const val DeadlineRuleSyncReview = "deadline_rule_sync_review"
    const val DocumentExtractionReview = "document_extraction_review"
    /**
     * This is the only pattern keyed by an extraction job id rather than a case, client or
     * reminder id.
     */
    const val ApprovedExtractionApplyReview = "approved_extraction_apply_review/{extractionJobId}"
    const val PracticalBriefs = "practical_briefs/{caseId}"
    const val Subscription = "subscription"
    const val LegalReminderToday = "legal_reminder_today"
    const val LegalReminderList = "legal_reminder_list"
    const val LegalReminderAll = "legal_reminder_all"
    /**
     * This pattern has three placeholders, filled in the order year, month, day by
     * reminderFromCalendar.
     */
    const val LegalReminderFromCalendar = "legal_reminder_from_calendar/{year}/{month}/{day}"
    const val LegalReminderEdit = "legal_reminder_edit/{reminderId}"
    const val LegalReminderDetail = "legal_reminder_detail/{reminderId}"
    const val LegalReminderHearing = "legal_reminder_hearing"
    const val LegalReminderDeadline = "legal_reminder_deadline"
    const val LegalReminderFollowUp = "legal_reminder_follow_up"
    const val LegalReminderHistory = "legal_reminder_history"
    const val CaseFileDetail = "case_file_detail/{caseId}"
    const val NewCase = "new_case"
    const val CaseEdit = "case_edit/{caseId}"
    const val AllCaseActions = "all_case_actions"
    const val CaseActions = "case_actions/{caseId}"
    const val CaseFinance = "case_finance/{caseId}"
    const val ToolCalculator = "tool_calculator"
    const val ToolArbitration = "tool_arbitration"
    const val ToolAttorneyFee = "tool_attorney_fee"
    const val ToolExecutionFee = "tool_execution_fee"
    const val ToolCourtCosts = "tool_court_costs"
    const val ToolLatePayment = "tool_late_payment"
    const val ToolStampTax = "tool_stamp_tax"
    const val ToolMahr = "tool_mahr"
    const val ToolDiya = "tool_diya"
    const val ToolTehranCourtFinder = "tool_tehran_court_finder"
    const val ToolLawLibrary = "tool_law_library"
    const val CaseDocuments = "case_documents/{caseId}"
    const val DocumentsHub = "documents_hub"
    const val DocumentUpload = "document_upload/{caseId}"
    const val ClientConsent = "client_consent/{clientId}"
    const val ClientPortalInviteForClient = "client_portal_invite_for_client/{clientId}"
    const val ClientPortalInviteForCase = "client_portal_invite_for_case/{caseId}"
    const val NewClient = "new_client"
    const val ClientEdit = "client_edit/{clientId}"
    const val ClientDetail = "client_detail/{clientId}"
    const val CaseTimelineDetail = "case_timeline_detail/{caseId}"
    const val ClientNewCase = "client_new_case/{clientId}"
    const val ClientNewReminder = "client_new_reminder/{clientId}"
    const val ClientRelatedReminders = "client_related_reminders/{clientId}"
    const val ClientRelatedCases = "client_related_cases/{clientId}"

    /**
     * Numbers are inserted as plain decimal text with no zero padding, so month 3 and day 7 give
     * the segments /3/7, never /03/07.
     */
    fun reminderFromCalendar(year: Int, month: Int, day: Int): String =
        "legal_reminder_from_calendar/$year/$month/$day"

    /**
     * Each id builder appends the Long id's decimal text after the pattern's prefix, so an id of
     * 42 gives "legal_reminder_detail/42", and a negative id keeps its minus sign.
     */
    fun reminderDetail(reminderId: Long): String = "legal_reminder_detail/$reminderId"

    fun caseNewReminder(caseId: Long): String = "case_new_reminder/$caseId"

    fun reminderEdit(reminderId: Long): String = "legal_reminder_edit/$reminderId"

    /**
     * Produces the concrete path for the CaseFileDetail pattern, for example caseFileDetail(42)
     * returns "case_file_detail/42".
     */
    fun caseFileDetail(caseId: Long): String = "case_file_detail/$caseId"

    fun practicalBriefs(caseId: Long): String = "practical_briefs/$caseId"

    fun caseActions(caseId: Long): String = "case_actions/$caseId"

    fun caseFinance(caseId: Long): String = "case_finance/$caseId"

    fun caseDocuments(caseId: Long): String = "case_documents/$caseId"

    fun documentUpload(caseId: Long): String = "document_upload/$caseId"

    fun clientConsent(clientId: Long): String = "client_consent/$clientId"

    /**
     * The client and case invite builders share the same base name but differ in suffix and id
     * kind, so choosing the wrong one puts a client id where a case id is expected.
     */
    fun clientPortalInviteForClient(clientId: Long): String = "client_portal_invite_for_client/$clientId"

    fun clientPortalInviteForCase(caseId: Long): String = "client_portal_invite_for_case/$caseId"

    fun caseEdit(caseId: Long): String = "case_edit/$caseId"

    fun clientDetail(clientId: Long): String = "client_detail/$clientId"

    fun clientEdit(clientId: Long): String = "client_edit/$clientId"

    fun clientNewCase(clientId: Long): String = "client_new_case/$clientId"

    fun clientNewReminder(clientId: Long): String = "client_new_reminder/$clientId"

    fun clientRelatedCases(clientId: Long): String = "client_related_cases/$clientId"

    fun clientRelatedReminders(clientId: Long): String = "client_related_reminders/$clientId"

    fun caseTimelineDetail(caseId: Long): String = "case_timeline_detail/$caseId"

    /**
     * The result fills the ApprovedExtractionApplyReview pattern, so a job id of 9 gives
     * "approved_extraction_apply_review/9".
     */
    fun approvedExtractionApplyReview(extractionJobId: Long): String =
        "approved_extraction_apply_review/$extractionJobId"
}
