/*
 * Holds the collaboration screen's state in one StateFlow and keeps it in step with the
 * repository. Four collectors started in init stream the workspace, members, active cases and
 * recent audit entries into separate fields of the same state copy. Member selection drives a
 * fifth, replaceable collector that streams grants for the selected member only. User actions run
 * repository calls in the same scope, and every outcome, success or failure, is reported through
 * the single message field. All state writes are read-copy-write on Dispatchers.Main.immediate, so
 * the updates run one at a time.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.collaboration.CollaborationRepository
import com.galtator.app.domain.collaboration.GaltaTorPermission
import com.galtator.app.domain.collaboration.GaltaTorPermissionPolicy
import com.galtator.app.domain.collaboration.WorkspaceMemberDraft
import com.galtator.app.domain.collaboration.WorkspaceMemberRole
import com.galtator.app.domain.collaboration.WorkspaceMemberStatus
import com.galtator.app.ui.model.CollaborationUiMapper
import com.galtator.app.ui.model.WorkspaceMemberUi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CollaborationViewModel(
    private val repository: CollaborationRepository
) {
    /**
     * SupervisorJob keeps one failed collector or action from cancelling the others; clear()
     * cancels them all together.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val _state = MutableStateFlow(CollaborationUiState())
    val state: StateFlow<CollaborationUiState> = _state
    /**
     * Only one grant stream is kept at a time, so grants from a previously selected member are not
     * applied once its job is cancelled.
     */
    private var grantObservationJob: Job? = null

    init {
        scope.launch {
            // A failure to create the default workspace only sets a message, and the workspace
            // collector below still starts.
            runCatching { repository.ensureDefaultWorkspace() }
                .onFailure { setMessage(it.message ?: "راه‌اندازی Workspace ناموفق بود.") }

            repository.observeWorkspace().collectLatest { workspace ->
                if (workspace != null) {
                    _state.value = _state.value.copy(loading = false, workspace = with(CollaborationUiMapper) { workspace.toUi() })
                }
            }
        }

        scope.launch {
            repository.observeMembers().collectLatest { entities ->
                val members = entities.map { with(CollaborationUiMapper) { it.toUi() } }
                // Selection keeps the current member if they are still listed, otherwise picks the
                // first non-owner, then anyone. Example: members [owner 1, 5] with 9 selected
                // gives 5, and with only [owner 1] it gives 1.
                val selectedId = _state.value.selectedMemberId
                    ?.takeIf { id -> members.any { it.id == id } }
                    ?: members.firstOrNull { !it.isOwner }?.id
                    ?: members.firstOrNull()?.id
                _state.value = _state.value.copy(
                    members = members,
                    selectedMemberId = selectedId,
                    selectedMemberGrants = if (selectedId == _state.value.selectedMemberId) _state.value.selectedMemberGrants else emptyList()
                )
                // This runs on every member emission. The guard in observeGrants avoids restarting
                // a stream that is already delivering.
                selectedId?.let { observeGrants(it) }
            }
        }

        scope.launch {
            repository.observeActiveCases().collectLatest { entities ->
                _state.value = _state.value.copy(cases = entities.map { with(CollaborationUiMapper) { it.toCollaborationUi() } })
            }
        }

        scope.launch {
            repository.observeRecentAudit().collectLatest { entities ->
                _state.value = _state.value.copy(audit = entities.map { with(CollaborationUiMapper) { it.toUi() } })
            }
        }
    }

    fun selectMember(memberId: Long) {
        // Reselecting the same member keeps its grants and running stream.
        if (_state.value.selectedMemberId == memberId) return
        _state.value = _state.value.copy(
            selectedMemberId = memberId,
            selectedMemberGrants = emptyList()
        )
        observeGrants(memberId)
    }

    fun inviteMember(
        displayName: String,
        contact: String,
        role: WorkspaceMemberRole
    ) {
        scope.launch {
            // Any '@' marks the contact as an email; everything else is stored as a mobile number.
            // Only the contact is trimmed, not the name.
            val isEmail = contact.contains('@')
            val draft = WorkspaceMemberDraft(
                displayName = displayName,
                mobile = if (isEmail) "" else contact.trim(),
                email = if (isEmail) contact.trim() else "",
                role = role
            )

            val validationIssues = GaltaTorPermissionPolicy.validateMemberDraft(draft)
            if (validationIssues.isNotEmpty()) {
                // All validation messages are joined into one message, and nothing reaches the
                // repository.
                setMessage(validationIssues.joinToString(" ") { it.message })
                return@launch
            }

            repository.inviteMember(draft)
                .onSuccess {
                    setMessage("دعوت عضو ثبت شد؛ فعال‌سازی نهایی باید با احراز هویت Backend انجام شود.")
                }
                .onFailure { throwable ->
                    setMessage(throwable.message ?: "ثبت دعوت ناموفق بود.")
                }
        }
    }

    fun activateSelectedMember() {
        changeSelectedStatus(WorkspaceMemberStatus.ACTIVE)
    }

    fun suspendSelectedMember() {
        changeSelectedStatus(WorkspaceMemberStatus.SUSPENDED)
    }

    fun grantDefaultAccess(caseId: Long) {
        // The member is captured before launching, so a later selection change does not redirect
        // this grant.
        val member = _state.value.selectedMember ?: return
        // Owners are rejected here, before any repository call.
        if (member.isOwner) {
            setMessage("وکیل مالک به Grant پرونده نیاز ندارد.")
            return
        }

        scope.launch {
            repository.grantDefaultCaseAccess(
                memberId = member.id,
                caseId = caseId
            )
                .onSuccess {
                    setMessage("Grant امن پرونده بر اساس نقش ${member.roleTitle} ثبت شد.")
                }
                .onFailure { throwable ->
                    setMessage(throwable.message ?: "ثبت دسترسی پرونده ناموفق بود.")
                }
        }
    }

    fun revokeAccess(caseId: Long) {
        // No owner check is done here, unlike grantDefaultAccess; the repository decides the
        // outcome.
        val memberId = _state.value.selectedMemberId ?: return
        scope.launch {
            repository.revokeCaseAccess(memberId, caseId)
                .onSuccess { setMessage("دسترسی پرونده لغو و Audit شد.") }
                .onFailure { throwable -> setMessage(throwable.message ?: "لغو دسترسی ناموفق بود.") }
        }
    }

    fun testSelectedPermission(permission: GaltaTorPermission, caseId: Long?) {
        scope.launch {
            // actorMemberId and resourceId may be null when nothing is selected or no case is given.
            val result = repository.authorizeAndAudit(
                permission = permission,
                caseId = caseId,
                resourceType = "PERMISSION_PREVIEW",
                resourceId = caseId?.toString(),
                actorMemberId = _state.value.selectedMemberId
            )

            // The message reads as the decision title, a colon, then the reason.
            setMessage(
                buildString {
                    append(result.decision.titleFa)
                    append(": ")
                    append(result.reason)
                }
            )
        }
    }

    fun clearMessage() {
        _state.value = _state.value.copy(message = null)
    }

    fun clear() {
        // Once cancelled, the scope runs no further launches, so this view model cannot be reused
        // after this call.
        scope.cancel()
    }

    private fun changeSelectedStatus(status: WorkspaceMemberStatus) {
        // Goes through selectedMember rather than selectedMemberId, so nothing happens unless the
        // id matches a listed member.
        val memberId = _state.value.selectedMember?.id ?: return
        scope.launch {
            repository.changeMemberStatus(memberId, status)
                .onSuccess { setMessage("وضعیت عضو به «${status.titleFa}» تغییر کرد.") }
                .onFailure { throwable -> setMessage(throwable.message ?: "تغییر وضعیت عضو ناموفق بود.") }
        }
    }

    private fun observeGrants(memberId: Long) {
        // Keep the running observation when it already delivered grants for this member.
        val currentJob = grantObservationJob
        // A stream for the same member that has not yet emitted any grants, or has emitted an
        // empty list, is restarted.
        if (currentJob != null && currentJob.isActive &&
            _state.value.selectedMemberId == memberId &&
            _state.value.selectedMemberGrants.isNotEmpty()
        ) {
            return
        }
        grantObservationJob?.cancel()
        grantObservationJob = scope.launch {
            repository.observeGrantsForMember(memberId).collectLatest { entities ->
                if (_state.value.selectedMemberId == memberId) {
                    _state.value = _state.value.copy(
                        selectedMemberGrants = entities.map { with(CollaborationUiMapper) { it.toUi() } }
                    )
                }
            }
        }
    }

    private fun setMessage(value: String) {
        // A new message replaces any previous one until clearMessage is called.
        _state.value = _state.value.copy(message = value)
    }
}
