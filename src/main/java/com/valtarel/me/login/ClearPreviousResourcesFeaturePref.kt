/*
 * Passes the previous_resources_feature key to removePref on the use case's appPreferences.
 */
package com.valtarel.me.login

import com.valtarel.me.preference.removePref

internal suspend fun clearPreviousResourcesFeaturePref(logoutUserUseCase: LogoutUserUseCase) =
  logoutUserUseCase.appPreferences.removePref("previous_resources_feature")
