package com.valtarel.me.testing

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import devicestub.AndroidKeyStoreProvider
import org.koin.core.context.stopKoin
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * The host's side of a try: the server stand-in on 127.0.0.1, the app's environment setting
 * pointed at it (as the hidden environment dialog writes it), and a release-build device.
 */
object Host {

    val server: StubServer by lazy {
        StubServer.trustJvm()
        StubServer().start()
    }

    /** Points the app at the stand-in through its own environment preferences. */
    fun pointAppAtServer() {
        ShadowBuild.setTags("release-keys")
        AndroidKeyStoreProvider.install()
        // Android starts the manifest's providers with the process; Robolectric does not.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.valtarel.me.androidx-startup")
        storeEnvironment(ApplicationProvider.getApplicationContext())
    }

    /** The environment preferences as the dialog stores them; HostApplication writes them before the app starts. */
    fun storeEnvironment(context: Context) {
        context.getSharedPreferences("PerAppSharedPreferences", Context.MODE_PRIVATE).edit()
            .putString("custom environment", "STAGING")
            .putString("custom domain", server.domain())
            .commit()
    }

    /** Runs the main looper until [done] holds, letting background work (network) finish. */
    fun waitFor(timeoutMillis: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Saves a PNG of the activity's window. */
    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Koin is started by each test's Application; it is stopped between tests. */
    fun reset() {
        stopKoin()
    }
}
