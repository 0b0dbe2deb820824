/*
 * Runs AppUpdateCheckWorker end to end against a local HTTPS server that serves a release
 * manifest, and checks that the worker succeeds and posts exactly one update notification. A
 * self-signed key pair is generated with keytool, and the same keystore serves as both key and
 * trust material, so connections made through the default HttpsURLConnection socket factory accept
 * this server. A system property points the worker at the manifest. The default socket factory and
 * the property are process-wide, so the finally block restores both and stops the server even when
 * an assertion fails.
 */
package com.galtator.app.notifications

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.net.InetSocketAddress
import java.nio.file.Files
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppUpdateCheckWorkerTest {
    @Test
    fun aNewerReleaseInTheServedManifestPostsTheUpdateNotification() {
        val password = "changeit".toCharArray()
        val store = Files.createTempDirectory("update-tls").resolve("local.p12")
        // keytool runs as a child process, and waitFor blocks until the PKCS12 file is written,
        // because the next line loads it. The SAN entry is needed because HTTPS hostname checks
        // match the subject alternative name.
        ProcessBuilder(
            "${System.getProperty("java.home")}/bin/keytool", "-genkeypair", "-keystore", store.toString(),
            "-storetype", "PKCS12", "-storepass", "changeit", "-alias", "local", "-keyalg", "RSA",
            "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "2",
        ).start().waitFor()
        val keys = KeyStore.getInstance("PKCS12").apply { Files.newInputStream(store).use { load(it, password) } }
        // The keystore's own certificate is the only trust anchor, so connections using this
        // context accept just this server's certificate.
        val tls = SSLContext.getInstance("TLS").apply {
            init(
                KeyManagerFactory.getInstance("SunX509").apply { init(keys, password) }.keyManagers,
                TrustManagerFactory.getInstance("PKIX").apply { init(keys) }.trustManagers,
                null,
            )
        }
        // Port 0 lets the system pick a free port, and the real port is read back from
        // server.address when base is built.
        val server = HttpsServer.create(InetSocketAddress("localhost", 0), 0)
        server.httpsConfigurator = HttpsConfigurator(tls)
        val base = "https://localhost:${server.address.port}/downloads"
        // Only the manifest path is served. The test expects versionCode 204 to count as newer
        // than the installed build.
        server.createContext("/downloads/app-release.json") { exchange ->
            val body = """{"versionCode":204,"versionName":"1.0.9","apkUrl":"$base/app-1.0.9.apk","notes":"- رفع خطا"}"""
                .toByteArray()
            // The length given to sendResponseHeaders must equal the bytes written. body.size
            // counts UTF-8 bytes, so the Persian notes are measured correctly.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val previousSockets = HttpsURLConnection.getDefaultSSLSocketFactory()
        // Connections that don't set their own factory now trust the local certificate. The
        // previous factory is kept so that finally can put it back.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.socketFactory)
        System.setProperty("GALTATOR_UPDATE_MANIFEST_URL", "$base/app-release.json")
        try {
            val context = ApplicationProvider.getApplicationContext<Application>()
            // The runtime notification permission is granted so that posting isn't blocked.
            shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            // TestListenableWorkerBuilder creates the worker directly, so doWork runs inside
            // runBlocking without any WorkManager scheduling.
            val worker = TestListenableWorkerBuilder<AppUpdateCheckWorker>(context).build()

            assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
            // single() also fails if the worker posted more than one notification.
            val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
            assertEquals("نسخه جدید Legal Plus آماده است", posted.extras.getString(Notification.EXTRA_TITLE))
        } finally {
            System.clearProperty("GALTATOR_UPDATE_MANIFEST_URL")
            HttpsURLConnection.setDefaultSSLSocketFactory(previousSockets)
            server.stop(0)
        }
    }
}
