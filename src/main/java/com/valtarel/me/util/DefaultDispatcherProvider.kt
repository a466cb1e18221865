/*
 * Implements DispatcherProvider and keeps all of the interface's default dispatchers unchanged.
 */
package com.valtarel.me.util

class DefaultDispatcherProvider : DispatcherProvider
