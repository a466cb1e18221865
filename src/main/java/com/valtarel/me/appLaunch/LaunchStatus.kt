/*
 * A closed set of launch states in which the singleton objects carry no data, while PolicyReview,
 * LaunchError and UnapprovedCaregiver carry the policies, exception or program user tied to that
 * state, so a when over LaunchStatus can be exhaustive.
 */
package com.valtarel.me.appLaunch

import com.valtarel.me.model.ProgramUser
import com.valtarel.me.policies.model.Policies

sealed class LaunchStatus {
    object Idle : LaunchStatus()
    object Running : LaunchStatus()
    object ForceUpgrade : LaunchStatus()
    class PolicyReview(val policies: Policies) : LaunchStatus()
    class LaunchError(val exception: Exception) : LaunchStatus()
    object NoNetworkSession : LaunchStatus()
    object ValidSession : LaunchStatus()
    object NoUser : LaunchStatus()
    class UnapprovedCaregiver(val programUser: ProgramUser) : LaunchStatus()
    object ShowSecurityPrompt : LaunchStatus()
}
