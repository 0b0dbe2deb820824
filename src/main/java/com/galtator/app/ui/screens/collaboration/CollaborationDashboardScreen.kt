/*
 * Renders the collaboration dashboard, where members of a workspace are invited, activated or
 * suspended, given per-case access, and where recorded permission decisions are shown. The route
 * composable reads the view model's state and passes view-model method references into a stateless
 * screen, so every change to a member or a grant goes through the view model and returns as a new
 * state. The only state held in the UI is the invitation draft, kept with rememberSaveable. The
 * screen is a single LazyColumn in a fixed order: header, summary, rules, an optional message, the
 * invitation form, members, the selected member's panel, and the audit log. The private
 * composables below only lay out values they are given and report clicks back through their
 * lambdas.
 */
package com.galtator.app.ui.screens.collaboration

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.collaboration.GaltaTorPermission
import com.galtator.app.domain.collaboration.PermissionDecision
import com.galtator.app.domain.collaboration.WorkspaceMemberRole
import com.galtator.app.domain.collaboration.WorkspaceMemberStatus
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.components.GaltaTorTextButton
import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.CollaborationCaseUi
import com.galtator.app.ui.model.PermissionAuditUi
import com.galtator.app.ui.model.WorkspaceMemberUi
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius
import com.galtator.app.ui.theme.GaltaTorSpacing
import com.galtator.app.ui.viewmodel.CollaborationUiState
import com.galtator.app.ui.viewmodel.CollaborationViewModel

/**
 * Connects the view model to the stateless screen; this is the only place in the file that touches
 * CollaborationViewModel, so the screen itself can be previewed or tested with a plain
 * CollaborationUiState and lambdas.
 */
@Composable
fun CollaborationDashboardRoute(
    viewModel: CollaborationViewModel,
    onBack: () -> Unit
) {
    // collectAsState without an initial value is the StateFlow overload, so the first frame uses
    // the flow's current value, and each new emission recomposes the screen.
    val state by viewModel.state.collectAsState()
    // Each callback is a bound method reference, so parameter types must match the view model
    // signatures exactly: onSelectMember takes a member id, and onGrantCase and onRevokeCase take
    // a case id.
    CollaborationDashboardScreen(
        state = state,
        onBack = onBack,
        onSelectMember = viewModel::selectMember,
        onInviteMember = viewModel::inviteMember,
        onActivateMember = viewModel::activateSelectedMember,
        onSuspendMember = viewModel::suspendSelectedMember,
        onGrantCase = viewModel::grantDefaultAccess,
        onRevokeCase = viewModel::revokeAccess,
        onTestPermission = viewModel::testSelectedPermission,
        onClearMessage = viewModel::clearMessage
    )
}

/**
 * Stateless except for the invitation draft: every list, the selection and the message come from
 * state, and every user action is forwarded unchanged through one of the callbacks.
 */
@Composable
fun CollaborationDashboardScreen(
    state: CollaborationUiState,
    onBack: () -> Unit,
    onSelectMember: (Long) -> Unit,
    onInviteMember: (String, String, WorkspaceMemberRole) -> Unit,
    onActivateMember: () -> Unit,
    onSuspendMember: () -> Unit,
    onGrantCase: (Long) -> Unit,
    onRevokeCase: (Long) -> Unit,
    onTestPermission: (GaltaTorPermission, Long?) -> Unit,
    onClearMessage: () -> Unit
) {
    // The draft fields survive configuration changes and process recreation because
    // rememberSaveable stores them as plain Strings; submitting does not reset them.
    var displayName by rememberSaveable { mutableStateOf("") }
    var contact by rememberSaveable { mutableStateOf("") }
    // The role is saved as the enum constant's name, not the constant itself, and resolved back on
    // every recomposition on the next line.
    var roleName by rememberSaveable { mutableStateOf(WorkspaceMemberRole.SECRETARY.name) }
    // If the saved name matches no current constant, for example after a role is renamed, the
    // lookup returns null and the selection falls back to SECRETARY instead of failing.
    val selectedRole = WorkspaceMemberRole.values().firstOrNull { it.name == roleName } ?: WorkspaceMemberRole.SECRETARY

    GaltaTorBackground {
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(horizontal = 18.dp),
            contentPadding = PaddingValues(
                top = 34.dp,
                bottom = 42.dp
            ),
            verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.l)
        ) {
            item {
                CollaborationHeader(
                    onBack = onBack
                )
            }

            item {
                WorkspaceSummary(
                    state = state
                )
            }

            item {
                SecurityRuleCard()
            }

            // Copying to a local val allows a smart cast to a non-null String, which is not
            // possible on a property read from another module's class; when the message is null,
            // no item is emitted at all.
            val message = state.message
            if (message != null) {
                item {
                    MessageCard(
                        message = message,
                        onDismiss = onClearMessage
                    )
                }
            }

            // The role list is rebuilt from the enum each time, so chips appear in declaration
            // order, and a new role gets a chip without any change here.
            item {
                InvitationCard(
                    displayName = displayName,
                    contact = contact,
                    selectedRole = selectedRole,
                    roles = WorkspaceMemberRole.values().toList(),
                    onDisplayNameChange = { displayName = it },
                    onContactChange = { contact = it },
                    onRoleSelected = { roleName = it.name },
                    onSubmit = {
                        onInviteMember(
                            displayName,
                            contact,
                            selectedRole
                        )
                    }
                )
            }

            item {
                SectionTitle("اعضا")
            }

            if (state.members.isEmpty()) {
                item {
                    EmptyCard("عضوی وجود ندارد")
                }
            } else {
                // Member items are keyed by id; LazyColumn requires keys to be unique, so two
                // members with the same id would make it throw. The key type is Long, while case
                // and audit keys are prefixed Strings, so the three lists cannot collide with each
                // other.
                items(state.members, key = { it.id }) { member ->
                    MemberCard(
                        member = member,
                        selected = member.id == state.selectedMember?.id,
                        onClick = {
                            onSelectMember(member.id)
                        }
                    )
                }
            }

            // Everything from here up to the audit section is emitted only while a member is
            // selected; the panel disappears when selectedMember becomes null.
            state.selectedMember?.let { selected ->
                item {
                    SelectedMemberActions(
                        member = selected,
                        onActivate = onActivateMember,
                        onSuspend = onSuspendMember
                    )
                }

                item {
                    RoleBoundaryCard(
                        role = selected.role
                    )
                }

                item {
                    SectionTitle("مدیریت عضو")
                }

                // The owner gets a title in place of the case list, so no grant or revoke control
                // is ever shown for the owner account, which matches the owner text in
                // SelectedMemberActions.
                if (selected.isOwner) {
                    item {
                        SectionTitle("مالک")
                    }
                } else if (state.cases.isEmpty()) {
                    item {
                        EmptyCard("پرونده‌ای برای این عضو نیست")
                    }
                } else {
                    // The case list is the same for any selected member; only grantTitle changes,
                    // because it is looked up in that member's grants.
                    items(state.cases, key = { "case-${it.id}" }) { item ->
                        CaseGrantCard(
                            caseItem = item,
                            grantTitle = state.selectedMemberGrants.firstOrNull { it.caseId == item.id && it.isActive }?.levelTitle,
                            onGrant = {
                                onGrantCase(item.id)
                            },
                            onRevoke = {
                                onRevokeCase(item.id)
                            },
                            onTestView = {
                                onTestPermission(
                                    GaltaTorPermission.values().first(),
                                    item.id
                                )
                            },
                            onAction = {}
                        )
                    }
                }
            }

            item {
                SectionTitle("مجوزها")
            }

            // The empty check runs on the full list, before take(40), so a non-empty log always
            // shows at least one card.
            if (state.audit.isEmpty()) {
                item {
                    EmptyCard("رویدادی ثبت نشده است")
                }
            } else {
                // Only the first 40 entries are shown, in the order the state provides; later
                // entries are dropped from the list but stay in state.audit.
                items(state.audit.take(40), key = { "audit-${it.id}" }) { item ->
                    AuditCard(item)
                }
            }

        }
    }
}

/**
 * Back action on the left and the two title lines on the right.
 */
@Composable
private fun CollaborationHeader(
    onBack: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        GaltaTorTextButton("بازگشت", onBack)
        // The weighted spacer takes all remaining width, which pushes the title column against the
        // right edge however short the titles are.
        Spacer(modifier = Modifier.weight(1f))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            GaltaTorText(
                text = "همکاری، نقش‌ها و دسترسی‌ها",
                style = MaterialTheme.typography.headlineSmall,
                color = GaltaTorColors.textPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right
            )
            GaltaTorText(
                text = "Workspace امن دفتر وکالت",
                color = GaltaTorColors.gold300,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Right
            )
        }
    }
}

/**
 * Four summary values, all read straight from state; the counts are turned into strings here and
 * are not recomputed in the UI.
 */
@Composable
private fun WorkspaceSummary(
    state: CollaborationUiState
) {
    GaltaTorGlassCard(
        modifier = Modifier.fillMaxWidth(),
        goldBorder = true
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.End
        ) {
            GaltaTorText(
                text = state.workspace.title,
                style = MaterialTheme.typography.titleLarge,
                color = GaltaTorColors.textPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right
            )
            DetailLine("مالک", state.workspace.ownerTitle)
            DetailLine("وضعیت", state.workspace.statusTitle)
            DetailLine("اعضای فعال", state.activeMemberCount.toString())
            DetailLine(
                "Grant فعال عضو انتخاب‌شده",
                state.grantedCaseCount.toString()
            )
        }
    }
}

/**
 * Holds only a section title at present; there is no content beneath it.
 */
@Composable
private fun SecurityRuleCard() {
    GaltaTorGlassCard(
        modifier = Modifier.fillMaxWidth()
    ) {
        SectionTitle("قواعد امنیتی")
    }
}

/**
 * Shown only for a non-null message; dismissal calls onClearMessage, which is expected to null the
 * message so the whole item goes away on the next state.
 */
@Composable
private fun MessageCard(
    message: String,
    onDismiss: () -> Unit
) {
    GaltaTorGlassCard(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.End
        ) {
            GaltaTorText(
                text = message,
                style = MaterialTheme.typography.bodyMedium,
                color = GaltaTorColors.textPrimary,
                textAlign = TextAlign.Right
            )
            GaltaTorTextButton(
                text = "بستن پیام",
                onClick = onDismiss
            )
        }
    }
}

/**
 * The form is fully controlled: fields show the values passed in and report edits upward, so the
 * draft lives in the screen's saveable state and not in this card.
 */
@Composable
private fun InvitationCard(
    displayName: String,
    onDisplayNameChange: (String) -> Unit,
    contact: String,
    onContactChange: (String) -> Unit,
    selectedRole: WorkspaceMemberRole,
    roles: List<WorkspaceMemberRole>,
    onRoleSelected: (WorkspaceMemberRole) -> Unit,
    onSubmit: () -> Unit
) {
    GaltaTorGlassCard(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.End
        ) {
            GaltaTorText(
                text = "دعوت عضو جدید",
                style = MaterialTheme.typography.titleLarge,
                color = GaltaTorColors.textPrimary,
                fontWeight = FontWeight.Bold
            )
            GaltaTorTextField(
                value = displayName,
                onValueChange = onDisplayNameChange,
                label = "نام و نام خانوادگی"
            )
            GaltaTorTextField(
                value = contact,
                onValueChange = onContactChange,
                label = "شماره همراه یا ایمیل",
                supportingText = "ارسال واقعی دعوت در Android Client انجام نمی‌شود."
            )
            GaltaTorText(
                text = "نقش",
                style = MaterialTheme.typography.labelLarge,
                color = GaltaTorColors.textSecondary
            )
            // A horizontal lazy row keeps all role chips on one line and lets the user scroll when
            // they are wider than the card; keys use the enum name, which is unique per constant.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(roles, key = { it.name }) { role ->
                    RoleChip(
                        role = role,
                        selected = role == selectedRole,
                        onClick = {
                            onRoleSelected(role)
                        }
                    )
                }
            }
            // Submitting is possible only when both the name and the contact contain a
            // non-whitespace character; no other validation of the contact happens here.
            GaltaTorPrimaryButton(
                text = "ثبت پیش‌نویس دعوت",
                onClick = onSubmit,
                enabled = displayName.isNotBlank() && contact.isNotBlank()
            )
        }
    }
}

/**
 * A pill-shaped selectable label; the selected chip uses dark text on a gold fill, the others
 * secondary text on the strong glass surface.
 */
@Composable
private fun RoleChip(
    role: WorkspaceMemberRole,
    selected: Boolean,
    onClick: () -> Unit
) {
    GaltaTorText(
        text = role.titleFa,
        color = if (selected) GaltaTorColors.navy950 else GaltaTorColors.textSecondary,
        style = MaterialTheme.typography.labelLarge,
        modifier = Modifier
            .clip(RoundedCornerShape(GaltaTorRadius.pill))
            .background(
                if (selected) GaltaTorColors.gold400 else GaltaTorColors.glassSurfaceStrong
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 9.dp)
    )
}

/**
 * The whole card is clickable and reports selection; the gold border is the only visual sign of
 * the selected member.
 */
@Composable
private fun MemberCard(
    member: WorkspaceMemberUi,
    selected: Boolean,
    onClick: () -> Unit
) {
    GaltaTorGlassCard(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        goldBorder = selected
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.End
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The pill is green only for ACTIVE; every other status, including SUSPENDED, gets
                // the warning color.
                StatusPill(
                    text = member.statusTitle,
                    active = member.status == WorkspaceMemberStatus.ACTIVE
                )
                Spacer(modifier = Modifier.weight(1f))
                GaltaTorText(
                    text = member.displayName,
                    style = MaterialTheme.typography.titleMedium,
                    color = GaltaTorColors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Right
                )
            }
            GaltaTorText(
                text = member.roleTitle,
                color = GaltaTorColors.gold300,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Right
            )
            GaltaTorText(
                text = member.contact,
                color = GaltaTorColors.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Right
            )
        }
    }
}

/**
 * Controls that apply to the currently selected member; the activate and suspend callbacks take no
 * id and act on the view model's selection.
 */
@Composable
private fun SelectedMemberActions(
    member: WorkspaceMemberUi,
    onActivate: () -> Unit,
    onSuspend: () -> Unit
) {
    GaltaTorGlassCard(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.End
        ) {
            GaltaTorText(
                text = "عضو انتخاب‌شده: ${member.displayName}",
                style = MaterialTheme.typography.titleMedium,
                color = GaltaTorColors.textPrimary,
                fontWeight = FontWeight.Bold
            )
            // The owner gets an explanatory line and no buttons at all, so it cannot be suspended
            // from this screen.
            if (member.isOwner) {
                GaltaTorText(
                    text = "حساب وکیل مالک قابل تعلیق یا تغییر نقش نیست.",
                    style = MaterialTheme.typography.bodyMedium,
                    color = GaltaTorColors.textSecondary,
                    textAlign = TextAlign.Right
                )
            } else {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each button is disabled when the member is already in the state it would
                    // set; a member with any other status has both buttons enabled.
                    GaltaTorSecondaryButton(
                        text = "تعلیق",
                        onClick = onSuspend,
                        modifier = Modifier.weight(1f),
                        enabled = member.status != WorkspaceMemberStatus.SUSPENDED
                    )
                    GaltaTorSecondaryButton(
                        text = "فعال‌سازی محلی",
                        onClick = onActivate,
                        modifier = Modifier.weight(1f),
                        enabled = member.status != WorkspaceMemberStatus.ACTIVE
                    )
                }
            }
        }
    }
}

/**
 * Shows a fixed description of what the given role may do; the text is for display only, and no
 * permission is checked here.
 */
@Composable
private fun RoleBoundaryCard(
    role: WorkspaceMemberRole
) {
    // `when` is used as an expression over the enum without an else branch, so adding a
    // WorkspaceMemberRole constant makes this fail to compile until a description is added.
    val description = when (role) {
        WorkspaceMemberRole.OWNER_LAWYER -> {
            "دسترسی کامل؛ مدیریت اعضا، پرونده، سند، یادآوری و سوابق دسترسی."
        }
        WorkspaceMemberRole.COLLEAGUE_LAWYER -> {
            "پرونده‌های واگذارشده؛ ویرایش، سند و یادآوری. مدیریت اعضا و تنظیمات مالک مجاز نیست."
        }
        WorkspaceMemberRole.SECRETARY -> {
            "پرونده‌های عادی و واگذارشده؛ ثبت و ویرایش اداری، سند و یادآوری در حدود دسترسی."
        }
        WorkspaceMemberRole.INTERN -> {
            "فقط پرونده‌های عادی و واگذارشده؛ مشاهده و همکاری محدود و بدون دسترسی به موارد حساس."
        }
        WorkspaceMemberRole.CLIENT -> {
            "فقط پرونده مجاز؛ سند تنها با اشتراک صریح پرتال و درخواست ارسال کنترل‌شده قابل دسترس است."
        }
    }

    GaltaTorGlassCard(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.End
        ) {
            GaltaTorText(
                text = "مرز نقش ${role.titleFa}",
                style = MaterialTheme.typography.titleMedium,
                color = GaltaTorColors.gold300,
                fontWeight = FontWeight.Bold
            )
            GaltaTorText(
                text = description,
                style = MaterialTheme.typography.bodyMedium,
                color = GaltaTorColors.textSecondary,
                textAlign = TextAlign.Right
            )
        }
    }
}

/**
 * One case row for the selected member; a non-null grantTitle means an active grant exists and
 * switches the border, the text color and the action button. onAction is accepted but never used
 * in this composable.
 */
@Composable
private fun CaseGrantCard(
    caseItem: CollaborationCaseUi,
    grantTitle: String?,
    onGrant: () -> Unit,
    onRevoke: () -> Unit,
    onTestView: () -> Unit,
    onAction: () -> Unit
) {
    GaltaTorGlassCard(
        modifier = Modifier.fillMaxWidth(),
        goldBorder = grantTitle != null
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.End
        ) {
            GaltaTorText(
                text = caseItem.title,
                style = MaterialTheme.typography.titleMedium,
                color = GaltaTorColors.textPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right
            )
            DetailLine(
                "بایگانی",
                caseItem.archiveNumber.ifBlank {
                    "ثبت نشده"
                }
            )
            DetailLine(
                "محرمانگی",
                caseItem.confidentialityTitle
            )
            GaltaTorText(
                text = grantTitle ?: "بدون Grant فعال",
                color = if (grantTitle == null) {
                    GaltaTorColors.textMuted
                } else {
                    GaltaTorColors.gold300
                },
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Right
            )
            // Exactly one of grant and revoke is offered, depending on whether an active grant was
            // found for this member and case.
            if (grantTitle == null) {
                GaltaTorSecondaryButton(
                    text = "ثبت Grant پیش‌فرض امن",
                    onClick = onGrant
                )
            } else {
                GaltaTorSecondaryButton(
                    text = "لغو دسترسی پرونده",
                    onClick = onRevoke
                )
            }
            // Always shown, whether or not a grant exists, so a denied decision can also be
            // produced and then appear in the audit list.
            GaltaTorTextButton(
                text = "آزمون مشاهده دسترسی",
                onClick = onTestView
            )
        }
    }
}

/**
 * One permission decision: the decision pill and action title on top, then the reason, the actor
 * and the resource, each on its own line.
 */
@Composable
private fun AuditCard(audit: PermissionAuditUi) {
    GaltaTorGlassCard(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.End
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Green only for ALLOWED; any other decision gets the warning color.
                StatusPill(
                    text = audit.decisionTitle,
                    active = audit.decision == PermissionDecision.ALLOWED
                )
                Spacer(modifier = Modifier.weight(1f))
                GaltaTorText(
                    text = audit.actionTitle,
                    style = MaterialTheme.typography.titleMedium,
                    color = GaltaTorColors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Right
                )
            }
            GaltaTorText(
                text = audit.reason,
                style = MaterialTheme.typography.bodyMedium,
                color = GaltaTorColors.textSecondary,
                textAlign = TextAlign.Right
            )
            GaltaTorText(
                text = audit.actorTitle,
                style = MaterialTheme.typography.labelMedium,
                color = GaltaTorColors.gold300,
                textAlign = TextAlign.Right
            )
            GaltaTorText(
                text = audit.resourceTitle,
                style = MaterialTheme.typography.labelMedium,
                color = GaltaTorColors.textMuted,
                textAlign = TextAlign.Right
            )
        }
    }
}

/**
 * Text and background use the same color, with the background at 12% alpha, so the pill is a light
 * tint of its text color.
 */
@Composable
private fun StatusPill(
    text: String,
    active: Boolean
) {
    GaltaTorText(
        text = text,
        color = if (active) GaltaTorColors.success else GaltaTorColors.warning,
        style = MaterialTheme.typography.labelMedium,
        modifier = Modifier
            .clip(RoundedCornerShape(GaltaTorRadius.pill))
            .background(
                (if (active) GaltaTorColors.success else GaltaTorColors.warning).copy(
                    alpha = 0.12f
                )
            )
            .padding(horizontal = 10.dp, vertical = 5.dp)
    )
}

/**
 * Formats as label, colon, value on one full-width right-aligned line; an empty value still shows
 * the label and colon.
 */
@Composable
private fun DetailLine(
    label: String,
    value: String
) {
    GaltaTorText(
        text = "$label: $value",
        style = MaterialTheme.typography.bodyMedium,
        color = GaltaTorColors.textSecondary,
        textAlign = TextAlign.Right,
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * Full-width, right-aligned heading used for each list section and for the owner marker.
 */
@Composable
private fun SectionTitle(title: String) {
    GaltaTorText(
        text = title,
        style = MaterialTheme.typography.titleLarge,
        color = GaltaTorColors.textPrimary,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Right,
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * Placeholder card shown in place of a list that has no entries.
 */
@Composable
private fun EmptyCard(text: String) {
    GaltaTorGlassCard(
        modifier = Modifier.fillMaxWidth()
    ) {
        GaltaTorText(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            color = GaltaTorColors.textSecondary,
            textAlign = TextAlign.Right,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
