package com.valtarel.me.testing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import com.valtarel.me.R
import com.valtarel.me.appLaunch.SplashActivity
import com.valtarel.me.appLaunch.landing.LandingActivity
import com.valtarel.me.login.LoginActivity
import com.valtarel.me.main.MainActivity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import devicestub.AndroidKeyStoreProvider
import org.koin.core.context.stopKoin
import androidx.startup.InitializationProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.robolectric.RuntimeEnvironment
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowMediaPlayer
import stubserver.State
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

    /** Held until this JVM ends, so that one fork at a time serves the SDK's port. */
    private var sdkPortLock: java.nio.channels.FileLock? = null

    /**
     * The server stand-in also serving the SDK's record API, on the port its base URL names (443). A test class
     * in a parallel fork holds that port until its JVM ends: wait for its lock, then for the port (up to 3 minutes).
     */
    val sdkServer: StubServer by lazy {
        sdkPortLock = java.nio.channels.FileChannel.open(java.nio.file.Paths.get("target/sdk-port.lock"),
            java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE).lock()
        val end = System.currentTimeMillis() + 180_000
        while (runCatching { java.net.ServerSocket(443, 1, java.net.InetAddress.getByName("127.0.0.1")).close() }.isFailure) {
            check(System.currentTimeMillis() < end) { "port 443 stays in use" }
            Thread.sleep(500)
        }
        server.startSdk(443)
    }

    /** The SDK's tries: work runs, the app points at the stand-in, whose record API knows member-1 of org-1 (token-1). */
    fun pointSdkAtServer() {
        runWork()
        pointAppAtServer()
        sdkServer.state.addSdkUser("org-1", "member-1", "token-1")
    }

    /** Ends the SDK's session (it outlives a test) and resets the host. */
    fun endSdkSession() {
        com.belnovel.mobile.Session.getInstance().endSession()
        reset()
    }

    /** The app's own (main) process on a validated network: WorkManager then runs work that needs a connection. */
    fun runWork() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.applicationInfo.processName = context.packageName
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * The phone's Google account, signed in earlier with access to what the [options] ask (as Google's consent
     * leaves it). Call it before anything asks Google sign-in for the account: Google keeps the first answer.
     */
    fun signInToGoogle(vararg options: com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension) {
        val scopes = options.flatMap { it.impliedScopes.orEmpty() }.toSet()
        // This play-services-auth version's factory (email, obfuscated id, granted scopes): public, unnamed.
        val account = com.google.android.gms.auth.api.signin.GoogleSignInAccount.zaa(null, null, "member@gmail.com",
            null, null, null, null, 0L, "member@gmail.com", scopes)
        com.google.android.gms.auth.api.signin.internal.Storage.getInstance(ApplicationProvider.getApplicationContext())
            .saveDefaultGoogleSignInAccount(account, com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN)
    }

    /** Points the app at the stand-in through its own environment preferences. */
    fun pointAppAtServer() {
        ShadowBuild.setTags("release-keys")
        AndroidKeyStoreProvider.install()
        // The device plays any sound the app asks for (the completion ding): half a second long.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        // Android starts the manifest's providers with the process; Robolectric does not.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.valtarel.me.androidx-startup")
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valtarel.me.com.squareup.picasso")
        Robolectric.setupContentProvider(coil.util.CoilContentProvider::class.java, "com.valtarel.me.coil")
        storeEnvironment(ApplicationProvider.getApplicationContext())
    }

    /** The environment preferences as the dialog stores them; HostApplication writes them before the app starts. */
    fun storeEnvironment(context: Context) {
        context.getSharedPreferences("PerAppSharedPreferences", Context.MODE_PRIVATE).edit()
            .putString("custom environment", "STAGING")
            .putString("custom domain", server.domain())
            .commit()
    }

    /**
     * Signs a new user in as a member does: the launcher, the landing screen's Log in, the login form,
     * and the splash's launch tasks. Returns the intent the splash starts the main screen with.
     * [from] is a landing screen's intent already started (as after a log-out); else the launcher's.
     */
    fun signIn(email: String = "ana@example.com", password: String = "secret-pass", from: Intent? = null, prepare: (State.User) -> Unit = {}): Intent {
        // A test may seed the member first (e.g. with consents); otherwise a new member is added.
        prepare(server.state.users.firstOrNull { it.email == email } ?: server.state.addUser(email, password, "CODE1"))
        val start = from ?: nextStarted(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        val landing = Robolectric.buildActivity(LandingActivity::class.java, start).setup().get()
        waitFor { landing.findViewById<Button>(R.id.login_button) != null }
        landing.findViewById<Button>(R.id.login_button).performClick()
        val request = shadowOf(landing).nextStartedActivityForResult
        shadowOf(landing).clearNextStartedActivities()
        val login = Robolectric.buildActivity(LoginActivity::class.java, request.intent).setup().get()
        waitFor { login.findViewById<Button>(R.id.loginSubmitButton) != null }
        login.findViewById<EditText>(R.id.emailEditText).setText(email)
        login.findViewById<EditText>(R.id.passwordEditText).setText(password)
        login.findViewById<Button>(R.id.loginSubmitButton).performClick()
        waitFor { login.isFinishing }
        shadowOf(landing).receiveResult(request.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, nextStarted(landing)).setup().get()
        return nextStarted(splash)
    }

    /** Signs in and opens the main screen as the splash starts it. */
    fun openMain(email: String = "ana@example.com", from: Intent? = null, prepare: (State.User) -> Unit = {}): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, signIn(email, from = from, prepare = prepare)).setup().get()

    /**
     * The member leaves the app and opens it again from the launcher: the process goes to the
     * background and comes back with a new splash. Returns the splash.
     */
    fun relaunch(): SplashActivity {
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        return splash
    }


    /** The next activity [activity] starts, once it has started one. */
    fun nextStarted(activity: Activity): Intent {
        var started: Intent? = null
        waitFor { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    /** The intent [activity] starts for [target], past any others started before it. */
    fun nextStarted(activity: Activity, target: Class<*>): Intent {
        var intent: Intent
        do intent = nextStarted(activity) while (intent.component?.className != target.name)
        return intent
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

    /** The texts of the shown text views in the activity's window, top to bottom as laid out. */
    fun shownTexts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** Taps the list row (a RecyclerView item) that shows [text]. */
    fun tapRow(activity: Activity, text: String) {
        var row: View = find(activity.window.decorView) { it is TextView && it.isShown && it.text.toString() == text }!!
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        row.performClick()
    }

    /** The view [id] of [activity], once it is shown and enabled. */
    fun <T : View> shown(activity: Activity, id: Int): T {
        waitFor { activity.findViewById<View>(id)?.let { it.isShown && it.isEnabled } == true }
        return activity.findViewById(id)
    }

    /** Taps the view [id] of [activity], once it is shown and enabled. */
    fun tap(activity: Activity, id: Int) { shown<View>(activity, id).performClick() }

    /** Taps the first composed node that shows [text], once there is one. */
    fun tap(compose: ComposeTestRule, text: String) {
        waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(text).onFirst().performClick()
    }

    /** Runs [block] while [handler] answers ahead of the stand-in server's own handlers. */
    fun <T> answeringFirst(handler: stubserver.Handler, block: () -> T): T {
        @Suppress("UNCHECKED_CAST")
        val handlers = StubServer::class.java.getDeclaredField("handlers").apply { isAccessible = true }.get(server) as MutableList<stubserver.Handler>
        handlers.add(0, handler)
        try { return block() } finally { handlers.remove(handler) }
    }

    /** The first view under [v], itself included, that [match] accepts. */
    fun find(v: View, match: (View) -> Boolean): View? =
        if (match(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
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
        // FileProvider keeps each authority's roots statically; the next test has another cache dir.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
    }
}
