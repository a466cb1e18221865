package com.belnovel.mobile.shealth

/**
 * A Samsung Health connection or read failure.
 */
class SHealthException(message: String, cause: Throwable? = null) : Exception(message, cause)
