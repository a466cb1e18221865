/*
 * Koin lookup of FeatureFlagRepository, made when this file's class is first initialized.
 */
@file:JvmName("PushCategoryKt")

package com.valtarel.me.notifications

import com.valtarel.me.featureFlags.FeatureFlagRepository
import org.koin.java.KoinJavaComponent.get

val featureFlagRepository = get<FeatureFlagRepository>(FeatureFlagRepository::class.java)
