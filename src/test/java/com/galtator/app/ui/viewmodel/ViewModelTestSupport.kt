package com.galtator.app.ui.viewmodel

import android.content.Context
import androidx.core.content.FileProvider
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.backend.BackendResult
import com.galtator.stubserver.StandInBackendServer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout

/** Waits for a view model flow to reach the wanted value; the repositories answer on Room's threads. */
internal fun <T> Flow<T>.await(predicate: (T) -> Boolean): T =
    runBlocking { withTimeout(10_000) { first(predicate) } }

private var mainThread: ExecutorService? = null

/** One thread stands for the main thread, so view model state is written in order as on a device. */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun setSingleThreadMain() {
    val thread = Executors.newSingleThreadExecutor().also { mainThread = it }
    Dispatchers.setMain(thread.asCoroutineDispatcher())
}

/** Stops that thread first, then gives Main back, once no view model work still reads it. */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun resetSingleThreadMain() {
    mainThread?.run { shutdownNow(); awaitTermination(5, TimeUnit.SECONDS) }
    repeat(50) {
        if (runCatching { Dispatchers.resetMain() }.isSuccess) return
        Thread.sleep(20)
    }
}

/** Runs [block] on the thread that stands for the main thread, after the work already queued there. */
internal fun onMain(block: () -> Unit) = runBlocking(Dispatchers.Main) { block() }

/**
 * Signs [mobile] in on the stand-in server through the locator's API and refreshes the shared
 * subscription state. Only with [paid] does the stand-in's billing grant the account a year.
 */
internal fun signIn(context: Context, mobile: String, paid: Boolean) = runBlocking {
    StandInBackendServer.start()
    val api = GaltaTorServiceLocator.backendApi(context)
    val challenge = (api.requestSignInOtp(mobile) as BackendResult.Success).value
    api.verifySignInOtp(challenge.challengeId, StandInBackendServer.sentCode("+98" + mobile.drop(1))!!)
    if (paid) StandInBackendServer.grantSubscription("+98" + mobile.drop(1), "annual", days = 365)
    GaltaTorServiceLocator.subscriptionRepository(context).refresh()
}

/**
 * FileProvider keeps each authority's folders for the whole JVM, while Robolectric gives every test its own
 * data folder: a test that makes a FileProvider address forgets the folders of an earlier test first.
 */
internal fun forgetFileProviderFolders() {
    FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
}
