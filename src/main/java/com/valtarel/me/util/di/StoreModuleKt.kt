/*
 * Publishes remoteStoreModule, built from StoreModuleConfig, to Java callers under class name
 * StoreModuleKt.
 */
@file:JvmName("StoreModuleKt")

package com.valtarel.me.util.di

import org.koin.core.module.Module
import org.koin.dsl.module

val remoteStoreModule: Module = module(createdAtStart = false, moduleDeclaration = StoreModuleConfig)
