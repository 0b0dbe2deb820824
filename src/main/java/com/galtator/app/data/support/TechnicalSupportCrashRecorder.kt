/*
 * Installs a process-wide uncaught-exception handler that saves a compact JSON snapshot of the
 * crash to private SharedPreferences and then passes the error to the handler that was installed
 * before. Only the latest crash is kept, under a single key, and latest reads it back for up to
 * fourteen days. install must run before a crash happens for that crash to be recorded.
 */
package com.galtator.app.data.support

import android.content.Context
import com.galtator.app.BuildConfig
import org.json.JSONArray
import org.json.JSONObject

object TechnicalSupportCrashRecorder {
    private const val PREFS = "galtator_technical_support_crash_v1"
    private const val KEY = "latest_crash"
    @Volatile private var installed = false

    fun install(context: Context) {
        // Double-checked with the volatile flag, so repeated or concurrent calls wrap the handler
        // only once; wrapping it twice would save each crash twice.
        if (installed) return
        synchronized(this) {
            if (installed) return
            val appContext = context.applicationContext
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                runCatching { save(appContext, thread, error) }
                previous?.uncaughtException(thread, error)
            }
            installed = true
        }
    }

    fun latest(context: Context): JSONObject? = runCatching {
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY, null)
            ?.let(::JSONObject)
            ?.takeIf { System.currentTimeMillis() - it.optLong("at", 0L) <= 1000L * 60 * 60 * 24 * 14 }
    }.getOrNull()

    private fun save(context: Context, thread: Thread, error: Throwable) {
        val stack = JSONArray()
        // Keeping only the top 14 frames and truncating each string limits how large the stored
        // snapshot can grow.
        error.stackTrace.take(14).forEach { item ->
            stack.put(
                JSONObject()
                    .put("class", item.className.take(180))
                    .put("method", item.methodName.take(100))
                    .put("file", item.fileName?.take(120) ?: JSONObject.NULL)
                    .put("line", item.lineNumber),
            )
        }
        val causes = JSONArray()
        var cause: Throwable? = error.cause
        // Walks at most three levels of the cause chain; once a cause is null, the remaining
        // iterations do nothing.
        repeat(3) {
            cause?.let {
                causes.put(it.javaClass.name.take(180))
                cause = it.cause
            }
        }
        val snapshot = JSONObject()
            .put("at", System.currentTimeMillis())
            .put("exceptionClass", error.javaClass.name.take(180))
            .put("thread", thread.name.take(100))
            .put("appVersion", BuildConfig.VERSION_NAME)
            .put("appVersionCode", BuildConfig.VERSION_CODE)
            .put("stack", stack)
            .put("causeClasses", causes)
        // commit writes synchronously, unlike apply, because the process may end right after the
        // previous handler runs.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY, snapshot.toString())
            .commit()
    }
}
