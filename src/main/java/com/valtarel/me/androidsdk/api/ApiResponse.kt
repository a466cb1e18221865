/*
 * Classify HTTP status codes; isClientError matches any 4xx, since 404 / 100 = 4.
 */
package com.valtarel.me.androidsdk.api

fun Int.isUnauthorized() = this == 401

fun Int.isForbidden() = this == 403

fun Int.isClientError() = this / 100 == 4

fun Int.isGone() = this == 410
