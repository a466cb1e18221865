package com.valtarel.me.util.di

import org.koin.core.scope.Scope

/**
 * The Koin scope of the signed-in user's session, looked up on each read.
 */
val userSessionScope: Scope
    get() = getUserSessionScope()
