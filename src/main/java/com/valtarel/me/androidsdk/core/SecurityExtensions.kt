/*
 * Hashes a string's UTF-8 bytes with SHA-256 and builds the result by appending a hexadecimal
 * fragment for each digest byte.
 */
package com.valtarel.me.androidsdk.core

import java.security.MessageDigest
import kotlin.experimental.and

// TODO: Vulnerable to rainbow tables. Use Salt.
fun String.toSha256(): String {
    // The digest is always 32 bytes, even for an empty string.
    val byteData = MessageDigest.getInstance("SHA-256")
        .apply { update(toByteArray(Charsets.UTF_8)) }
        .digest()
    val sb = StringBuilder()
    for (aByteData in byteData) {
        sb.append(Integer.toString((aByteData and 0xff.toByte()) + 0x100, 16).substring(1))
    }
    return sb.toString()
}
