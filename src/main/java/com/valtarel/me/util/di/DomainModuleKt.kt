package com.valtarel.me.util.di

import com.valtarel.me.messaging.domain.CableMessageStrategyImpl
import com.valtarel.me.messaging.domain.MessagesStrategy
import com.valtarel.me.messaging.domain.PhoenixMessageStrategyImpl
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Domain Module where solvers, managers, factories or other classes that should follow a certain strategy but that do not do networking are
 */
val domainModule =
    module(createdAtStart = false) {

        // Both bind to MessagesStrategy, so callers must pass the "legacy" or "new" qualifier.
        // Being factories, each lookup builds a new instance.
        factory<MessagesStrategy>(named("legacy")) {
            PhoenixMessageStrategyImpl(get())
        } bind MessagesStrategy::class

        factory<MessagesStrategy>(named("new")) {
            CableMessageStrategyImpl(get(), get())
        } bind MessagesStrategy::class
    }
