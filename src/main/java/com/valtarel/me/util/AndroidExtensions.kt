/*
 * Kotlin helpers for Android UI and system services. Toolbar setup functions return the activity
 * so calls can be chained, and there are toast shortcuts, keyboard show and hide, and network and
 * background-restriction checks. withTitle and withUpButton dereference supportActionBar with !!,
 * so call setUpToolbar first unless the theme already supplies an action bar. hasNetworkConnection
 * and isAppBackgroundActivityRestricted get their services from ProviderUtils instead of a passed
 * Context. observeNetworkChanges turns a connectivity callback into a flow that registers when
 * collection starts and unregisters when the collector stops.
 */
package com.valtarel.me.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.fragment.app.Fragment

import com.valtarel.me.R

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow

fun AppCompatActivity.withTitle(title: String): AppCompatActivity {
    // Throws NullPointerException when the activity has no action bar yet.
    supportActionBar!!.title = title

    // Give the title text views a content description for identification.
    val actionBarId = resources.getIdentifier("action_bar", "id", packageName)
    // The ids are looked up by name at runtime; the safe call below skips the labelling when no
    // matching ViewGroup is found.
    val toolbarId = resources.getIdentifier("toolbar", "id", packageName)
    (findViewById<ViewGroup>(actionBarId) ?: findViewById<View>(toolbarId) as? ViewGroup)?.let {
        // Only direct TextView children are labelled; nested text views keep their description.
        it.children.filterIsInstance(TextView::class.java)
            .forEach { chidTextView -> chidTextView.contentDescription = "$title ID" }
    }
    return this
}

fun postToMainThread(function: () -> Unit) {
    // The function is always queued, so it runs later even when called from the main thread.
    Handler(Looper.getMainLooper()).post { function.invoke() }
}

fun AppCompatActivity.withTitle(@StringRes resId: Int): AppCompatActivity {
    // Delegates to the String overload so the content description is applied as well.
    withTitle(getString(resId))
    return this
}

fun AppCompatActivity.withUpButton(): AppCompatActivity {
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    supportActionBar!!.setDisplayShowHomeEnabled(true)
    return this
}

fun AppCompatActivity.setUpToolbar(): AppCompatActivity {
    // The layout must contain R.id.toolbar; call this before the other action bar helpers.
    setSupportActionBar(findViewById(R.id.toolbar))
    return this
}

fun Context.showLongToast(@StringRes messageId: Int) {
    Toast.makeText(this, messageId, Toast.LENGTH_LONG).show()
}

fun Fragment.showToast(message: String) {
    // requireActivity throws IllegalStateException when the fragment is not attached.
    Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
}

fun Activity.showToast(@StringRes resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

fun Fragment.showToast(@StringRes resId: Int) {
    Toast.makeText(requireActivity(), resId, Toast.LENGTH_SHORT).show()
}

fun Context.showShortToast(@StringRes messageId: Int) {
    Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
}

fun Context.showLongToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

fun Context.showShortToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun hasNetworkConnection(): Boolean {
    val connectivityManager = ProviderUtils.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetwork
    // A null active network yields null capabilities and thus false; any active network counts,
    // whatever its capabilities.
    val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
    return capabilities != null
}

fun View.hideKeyboard(context: Context) {
    val inputMethodManager = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flag 0 requests no special hide behaviour.
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard(context: Context) {
    val inputMethodManager = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * @return `True` when background restriction is in effect for this package.
 */
fun isAppBackgroundActivityRestricted(): Boolean {
    val activityManager = ProviderUtils.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // True when the user has restricted this app's background work.
    return activityManager.isBackgroundRestricted
}

@ExperimentalCoroutinesApi
fun observeNetworkChanges(connectivityManager: ConnectivityManager): Flow<Triple<Network, Boolean, ConnectivityManager.NetworkCallback>> =
    callbackFlow {
        // The callback itself is emitted in each Triple so collectors can identify or unregister
        // it.
        val callback = object : ConnectivityManager.NetworkCallback() {

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // trySend does not suspend; the event is dropped if the channel's buffer is full
                // or closed.
                trySend(Triple(network, true, this))
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                trySend(Triple(network, false, this))
            }

        }

        // The transports are alternatives: a network with internet on Wi-Fi, cellular or Ethernet
        // matches.
        val request = NetworkRequest.Builder().apply {
            addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        }.build()
        connectivityManager.registerNetworkCallback(request, callback)
        // Keeps the flow open until the collector cancels, then releases the callback;
        // callbackFlow fails without awaitClose.
        awaitClose {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }
