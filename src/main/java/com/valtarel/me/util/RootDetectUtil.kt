/*
 * Decides whether the device is rooted by chaining su file checks, an su launch attempt, the
 * RootBeer checks, a scan of this process's mount table and Crashlytics' check, stopping at the
 * first positive. performRootDetection runs that on the IO dispatcher from a main-thread
 * coroutine. On a positive it shows a long toast, waits four seconds and exits.
 */
package com.valtarel.me.util

import android.content.Context
import android.os.Process
import android.util.Log
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.scottyab.rootbeer.RootBeer
import com.valtarel.me.R
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

object RootDetectUtil : KoinComponent {
    /**
     * Substrings matched against each mount table line.
     */
    private val rootPaths = arrayOf(
        "/sbin/.magisk/",
        "/sbin/.core/mirror",
        "/sbin/.core/img",
        "/sbin/.core/db-0/magisk.db"
    )

    // Looks for Magisk paths in this process's mount table
    private fun hasMagiskMounts(): Boolean {
        val filePath = String.format("/proc/%d/mounts", Process.myPid())
        val file = File(filePath)

        var fileInputStream: FileInputStream? = null
        var bufferedReader: BufferedReader? = null
        try {
            fileInputStream = FileInputStream(file)
            bufferedReader = BufferedReader(InputStreamReader(fileInputStream))

            // Returns true on the first line containing any path; a read error is logged and
            // counts as no match. finally closes both readers even on that early return.
            var currentLine: String? = bufferedReader.readLine()
            while (currentLine != null) {
                rootPaths.forEach { rootPath ->
                    if (currentLine?.contains(rootPath) == true) {
                        return true
                    }
                }
                currentLine = bufferedReader.readLine()
            }
        } catch (e: IOException) {
            Log.e("RootDetectUtil", "error reading mount points", e)
        } finally {
            bufferedReader?.close()
            fileInputStream?.close()
        }

        return false
    }

    /**
     * The checks touch files and spawn a process, so run this off the main thread.
     */
    internal fun isRooted(context: Context): Boolean {
        return hasSuFile()
                || canExecuteSu()
                || RootBeer(context).isRootedExceptWhiteListed(RootCheckWhiteList.devices)
                || hasMagiskMounts()
                || CommonUtils.isRooted()
    }

    // Directories where an su binary is found on rooted devices.
    private val suPaths = listOf(
        "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/",
        "/system/bin/", "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/",
        "/system/usr/we-need-root/", "/system/xbin/",
    )

    private fun hasSuFile(): Boolean {
        // Checks for su directly inside each directory, e.g. /system/xbin/su.
        return suPaths.any { File("$it" + "su").exists() }
    }

    private fun canExecuteSu(): Boolean {
        // Only an IOException counts as absent; a started process is neither awaited nor read, so
        // any launch counts as root.
        var isSuExists = true
        try {
            Runtime.getRuntime().exec("su", null, null)
        } catch (e: IOException) {
            isSuExists = false
        }
        return isSuExists
    }

    fun performRootDetection() {
        CoroutineScope(Dispatchers.Main).launch {
            // Koin must be started before this call.
            val context = get<Context>()

            val isRooted = withContext(Dispatchers.IO) {
                isRooted(context)
            }

            if (isRooted) {
                Timber.i("RootDetectUtil Root detected")
                context.showLongToast(R.string.message_deny_rooted_phone_dialog)

                // Gives the toast time to show before exitProcess(0).
                delay(4000)
                exitProcess(0)
            }
        }
    }
}
