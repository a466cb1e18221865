/*
 * Decides whether an exception counts as a network failure and shows the shared no-network dialog
 * through ErrorDisplayUtil; a Retrofit error of kind NETWORK counts, as does one whose own class
 * or direct cause's class is listed below.
 */
package com.valtarel.me.util

import android.content.Context
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import retrofit.RetrofitError

private val networkExceptionTypes = listOf(
    Exception::class.java,
    SocketTimeoutException::class.java,
    SSLHandshakeException::class.java,
    UnknownHostException::class.java
)



@JvmName("isNetworkRelatedExceptionExt")
fun Exception.isNetworkRelatedException(): Boolean {
    val isNetworkKindRetrofitError = this is RetrofitError && this.kind == RetrofitError.Kind.NETWORK
    val isNetworkRelatedException = networkExceptionTypes.any {
        // This compares exact classes, so a subclass of a listed type does not match, and only the
        // immediate cause is checked.
        javaClass == it || cause?.javaClass == it
    }
    return isNetworkKindRetrofitError || isNetworkRelatedException
}

fun showNoInternetDialog(context: Context) {
    ErrorDisplayUtil.get().showDefaultNoNetworkDialog(context)
}
