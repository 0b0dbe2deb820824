/*
 * Runs the subscription, collaboration, lawyer profile and cloud backup view models on
 * repositories built by GaltaTorServiceLocator, with a test WorkManager. Each test signs in under
 * its own mobile number through the shared signIn helper, so data from one test does not collide
 * with another's. State is read with await instead of value, because view model jobs finish later
 * on the single-thread main set up in start. Teardown signs in an unpaid account so that paid
 * state never carries into the next test.
 */
package com.galtator.app.ui.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtator.app.data.backup.BackupRestorePhase
import com.galtator.app.data.backup.CloudBackupScheduler
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.billing.AppSubscriptionStatus
import com.galtator.app.domain.casefile.LegalCaseDraft
import com.galtator.app.domain.casefile.LegalClientDraft
import com.galtator.app.domain.collaboration.WorkspaceMemberRole
import com.galtator.app.domain.collaboration.WorkspaceMemberStatus
import com.galtator.stubserver.StandInBackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Office and account view models as the app joins them, on Room and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountViewModelsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        setSingleThreadMain()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
    }

    @After
    fun leaveUnpaid() {
        resetSingleThreadMain()
        // Leaves the shared session on an unpaid account, so a later test that does not sign in
        // sees no paid features.
        signIn(app, "09129990009", paid = false)
    }

    @Test
    fun subscriptionShowsWhatTheServerGrants() {
        // The account starts unpaid, which is why the fresh view model shows NONE.
        signIn(app, "09129990001", paid = false)
        val vm = SubscriptionViewModel(GaltaTorServiceLocator.subscriptionRepository(app))
        assertEquals(AppSubscriptionStatus.NONE, vm.state.value.subscription.status)
        // The server keys the grant by the +98 form of the mobile: 09129990001 loses its leading 0
        // and becomes +989129990001.
        StandInBackendServer.grantSubscription("+989129990001", "annual", days = 365)
        // A grant on the server does not reach the view model by itself, so refresh is called, and
        // await then waits for ACTIVE to arrive.
        vm.refresh()
        assertEquals("annual", vm.state.await { it.subscription.status == AppSubscriptionStatus.ACTIVE }.subscription.planId)
    }

    @Test
    fun collaborationInvitesActivatesAndGrantsCaseAccess() {
        signIn(app, "09129990002", paid = true)
        // The client and case are made through the repository before the view model exists, so the
        // case has to show up in the view model's own case list.
        val caseId = runBlocking {
            val caseFiles = GaltaTorServiceLocator.caseFileRepository(app)
            val clientId = caseFiles.createClient(LegalClientDraft(displayName = "شرکت آرین", mobile = "09129990003"))
            caseFiles.createCase(LegalCaseDraft(clientId = clientId, title = "دعوای تجاری"))
        }
        val vm = CollaborationViewModel(GaltaTorServiceLocator.collaborationRepository(app))
        vm.inviteMember("نگار منشی", "09129990004", WorkspaceMemberRole.SECRETARY)
        // The invite has finished and the lists have arrived, and the selection is made on the main
        // thread after the view model's queued writes, so none of them puts the first member back.
        val member = vm.state.await { s -> s.message != null && s.cases.any { it.id == caseId } && s.members.any { it.displayName == "نگار منشی" } }
            .members.first { it.displayName == "نگار منشی" }
        onMain { vm.selectMember(member.id) }
        // activateSelectedMember acts on whatever member is selected, so it must come after the
        // selection on the main thread.
        vm.activateSelectedMember()
        vm.state.await { it.selectedMember?.status == WorkspaceMemberStatus.ACTIVE }
        // Access is granted to the member selected earlier, and the wait checks for an active
        // grant on exactly this case.
        vm.grantDefaultAccess(caseId)
        assertEquals(listOf(caseId), vm.state.await { s -> s.selectedMemberGrants.any { it.isActive && it.caseId == caseId } }.selectedMemberGrants.map { it.caseId })
    }

    @Test
    fun lawyerProfileIsSavedAndRegistrationOnlyFillsWhatIsBlank() {
        // No sign-in is needed here, because the profile is read and written only through the
        // local repository.
        val vm = LawyerProfileViewModel(GaltaTorServiceLocator.lawyerProfileRepository(app))
        vm.save(LawyerProfile(fullName = "  سیما رستمی ", licenseNumber = "12345"))
        // seedRegistrationData keeps the name and license number that were saved and fills only
        // the phone, which was blank.
        vm.seedRegistrationData(fullName = "نام دیگر", mobile = "09129990005", licenseNumber = "99999")
        // A second view model rereads the repository, so the asserts check what was stored and not
        // what the first view model holds in memory. The reread name also shows that save trimmed
        // the surrounding spaces.
        val reread = LawyerProfileViewModel(GaltaTorServiceLocator.lawyerProfileRepository(app)).profile.value
        assertEquals("سیما رستمی", reread.fullName)
        assertEquals("12345", reread.licenseNumber)
        assertEquals("09129990005", reread.phone)
    }

    @Test
    fun cloudBackupRunsOnceTheNetworkIsThereAndRestoresItsRestorePoint() {
        signIn(app, "09129990006", paid = true)
        val caseFiles = GaltaTorServiceLocator.caseFileRepository(app)
        runBlocking { caseFiles.createClient(LegalClientDraft(displayName = "پیش از پشتیبان")) }
        val vm = CloudBackupViewModel(GaltaTorServiceLocator.cloudBackupRepository(app),
            CloudBackupScheduler(app, GaltaTorServiceLocator.backupStatusStore(app)))
        vm.runNow()
        val workManager = WorkManager.getInstance(app)
        // runNow enqueues unique work under this name, and single fails if it was enqueued zero
        // times or more than once.
        val work = workManager.getWorkInfosForUniqueWork("galtator-manual-encrypted-cloud-backup").get().single()
        // The backup waits for a network until the test says there is one.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        // Polls at most 200 times at 50 ms, about 10 seconds in all, before the assertion reads
        // the final state.
        repeat(200) { if (!workManager.getWorkInfoById(work.id).get()!!.state.isFinished) Thread.sleep(50) }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(work.id).get()!!.state)
        vm.refreshRestorePoints()
        val point = vm.restorePoints.await { it.isNotEmpty() }.single()
        // These are the client names as they stood when the backup ran.
        val backedUp = runBlocking { caseFiles.observeClients().first() }.map { it.displayName }
        // This client is added after the backup, so it must be gone once the restore point is
        // applied.
        runBlocking { caseFiles.createClient(LegalClientDraft(displayName = "پس از پشتیبان")) }
        vm.restore(point.id)
        // The wait accepts either end phase, so a failed restore shows up as a wrong phase instead
        // of a timeout.
        assertEquals(BackupRestorePhase.SUCCESS, vm.restoreProgress.await { it.phase in setOf(BackupRestorePhase.SUCCESS, BackupRestorePhase.FAILED) }.phase)
        assertEquals(backedUp, runBlocking { caseFiles.observeClients().first() }.map { it.displayName })
    }
}
