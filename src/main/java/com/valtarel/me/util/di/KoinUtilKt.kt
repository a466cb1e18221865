/*
 * Helpers for reaching Koin outside injected classes: a reified lookup through a throwaway
 * KoinComponent, and a session scope keyed by the logged-in user's id.
 */
@file:JvmName("KoinUtilKt")

package com.valtarel.me.util.di

import com.valtarel.me.user.ProgramUserRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.java.KoinJavaComponent

inline fun <reified T : Any> getKoinInstance(
    qualifier: Qualifier? = null,
): T = object : KoinComponent {
    val value: T by inject(qualifier)
}.value

fun getUserSessionScope(): Scope {
    val programUser = getKoinInstance<ProgramUserRepository>().programUser
        ?: throw IllegalStateException("Attempting to get user session scope, while no user logged in")
    // Repeated calls for the same user id reuse one scope instead of creating another.
    return KoinJavaComponent.getKoin().getOrCreateScope(programUser.id.toString(), named(USER_SESSION_SCOPE))
}
