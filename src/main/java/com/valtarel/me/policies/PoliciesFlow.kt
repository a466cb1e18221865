/*
 * Models the policies flow as ordered states tagged with bit flags, and drives moves between them
 * through a fragment-backed processor. Each State has a relativeOrder and a flag mask. nextState
 * and previousState filter the states by a mask and return the nearest state after or before the
 * current order. StateProcessorFragmentImpl keeps the current state paired with its fragment. It
 * picks the next state through abstract resolvers for the cold-start, error or normal case, builds
 * the fragment and stores the pair, then passes both to applyForward or applyBackward.
 */
package com.valtarel.me.policies

import com.valtarel.me.model.ProgramUser
import com.valtarel.me.policies.model.Policies
import com.valtarel.me.util.BitUtil
import com.valtarel.me.util.OpenedFromSettingsIntentUtil
import com.valtarel.me.util.ProgramUserIntentUtil

/**
 * The parameter order differs from StateProcessor.moveForward, where openedFromSettings comes
 * before the error string, so forwarding calls must swap those two arguments.
 */
interface PoliciesFlow {
    fun moveToNextState(
        policies: Policies?,
        programUser: ProgramUser?,
        backendError: String?,
        openedFromSettings: Boolean
    )

    fun moveToPreviousState()

    /**
     * Each constant is a distinct power of two, so masks are built with or. The flags form
     * opposing groups: start, by-user and end navigation; lawyer and non-lawyer; consent needed
     * and not needed; non-error and error; onboarding and review. A state may set both members of
     * a pair to belong to both sides.
     */
    object StateManagement {
        // Determines whether pressing the back button navigates to the previous fragment, or exits the flow.
        const val NAV_START_STATE = 1

        const val NAV_TO_BY_SERVER_ERROR = 2

        const val NAV_TO_BY_USER = 4
        const val NAV_END_STATE = 8

        // Determine whether the state comes from lawyer or non-lawyer mode.
        const val FLOW_LAWYER_MODE = 16
        const val FLOW_NON_LAWYER_MODE = 32

        /**
         * Determines whether the flow has to offer service specific consents
         */
        const val FLOW_SPECIFIC_CONSENT_NEEDED = 64
        const val FLOW_SPECIFIC_CONSENT_NOT_NEEDED = 128

        // Determines whether UI navigated to in the state has to be rendered as error
        const val FLOW_NON_SERVER_ERROR = 256
        const val FLOW_SERVER_ERROR = 512

        // Parent flow the state belongs to
        const val PARENT_FLOW_ONBOARDING = 1024
        const val PARENT_FLOW_REVIEW_POLICIES = 2048


        // Tests this state's own mask against the given flags through BitUtil.hasFlag, which
        // decides how a multi-bit argument is matched.
        private fun State.flagAt(flag: Int): Boolean {
            return BitUtil.hasFlag(this.flags, flag)
        }

        // Keeps every state whose mask matches and sorts them by relativeOrder in the requested
        // direction. It then keeps only the states strictly after the given state (ascending) or
        // strictly before it (descending), and a null state keeps them all. The sort is stable, so
        // START stays ahead of BACKEND_ERROR_REVIEW, both at order 0, in either direction.
        private fun statesWithFlags(
            state: State?,
            flags: Int,
            ascending: Boolean
        ): List<State> {
            return State.values()
                .filter { s -> s.flagAt(flags) }
                .let { states ->
                    if (ascending) {
                        states.sortedBy { it.relativeOrder }
                    } else {
                        states.sortedByDescending { it.relativeOrder }
                    }
                }
                .filter { (state == null) || (if (ascending) it.relativeOrder > state.relativeOrder else it.relativeOrder < state.relativeOrder) }
        }


        /**
         * Next state of the flow
         *
         * @param flags bit-masked flags defining the type of flow e.g. lawyer mode
         * @return the next state of the flow
         */
        fun nextState(current: State?, flags: Int): State? {
            // Example with FLOW_NON_LAWYER_MODE: the states carrying that bit are START (0),
            // BACKEND_ERROR_REVIEW (0) and SUBMIT (3). From START the result is SUBMIT, from
            // SUBMIT it is null, and with a null current it is START.
            return statesWithFlags(current, flags, ascending = true).firstOrNull()
        }

        /**
         * Previous state in the flow
         *
         * @param flags bit-masked flags defining the type of flow e.g. lawyer mode
         * @return the previous state of the flow
         */
        fun previousState(current: State?, flags: Int): State? {
            // Example with FLOW_LAWYER_MODE: from PRIVACY_REVIEW (2) this gives EULA_REVIEW (1).
            // From EULA_REVIEW it gives START, because the tie at order 0 keeps declaration order.
            // From START it gives null, since the strict less-than drops BACKEND_ERROR_REVIEW at
            // the equal order. A null current gives SUBMIT.
            return statesWithFlags(current, flags, ascending = false).firstOrNull()
        }

        // relativeOrder is the position in the flow and may repeat. START and BACKEND_ERROR_REVIEW
        // share order 0 and both carry NAV_START_STATE, so resolvePreviousState returns null from
        // either.
        enum class State(val relativeOrder: Int, val flags: Int) {
            START(
                0,
                FLOW_LAWYER_MODE
                        or FLOW_NON_LAWYER_MODE
                        or FLOW_SPECIFIC_CONSENT_NOT_NEEDED
                        or FLOW_SPECIFIC_CONSENT_NEEDED
                        or NAV_START_STATE
                        or FLOW_NON_SERVER_ERROR
                        or PARENT_FLOW_ONBOARDING
                        or PARENT_FLOW_REVIEW_POLICIES),
            /**
             * Lacks PARENT_FLOW_REVIEW_POLICIES, and is the only state with FLOW_SERVER_ERROR
             * instead of FLOW_NON_SERVER_ERROR.
             */
            BACKEND_ERROR_REVIEW(
                0,
                FLOW_LAWYER_MODE
                        or FLOW_NON_LAWYER_MODE
                        or FLOW_SPECIFIC_CONSENT_NOT_NEEDED
                        or FLOW_SPECIFIC_CONSENT_NEEDED
                        or NAV_START_STATE
                        or FLOW_SERVER_ERROR
                        or PARENT_FLOW_ONBOARDING),
            /**
             * EULA_REVIEW and PRIVACY_REVIEW carry FLOW_LAWYER_MODE but not FLOW_NON_LAWYER_MODE,
             * so a non-lawyer mask goes from order 0 straight to SUBMIT.
             */
            EULA_REVIEW(
                1,
                FLOW_LAWYER_MODE
                        or FLOW_SPECIFIC_CONSENT_NOT_NEEDED
                        or FLOW_SPECIFIC_CONSENT_NEEDED
                        or NAV_TO_BY_USER
                        or FLOW_NON_SERVER_ERROR
                        or PARENT_FLOW_ONBOARDING
                        or PARENT_FLOW_REVIEW_POLICIES),
            PRIVACY_REVIEW(
                2,
                FLOW_LAWYER_MODE
                        or FLOW_SPECIFIC_CONSENT_NOT_NEEDED
                        or FLOW_SPECIFIC_CONSENT_NEEDED
                        or NAV_TO_BY_USER
                        or FLOW_NON_SERVER_ERROR
                        or PARENT_FLOW_ONBOARDING
                        or PARENT_FLOW_REVIEW_POLICIES),

            /**
             * The highest order, and the only state with both NAV_END_STATE and NAV_TO_BY_USER.
             * Every state, this one included, sets both specific-consent flags, so those bits
             * never separate one state from another.
             */
            SUBMIT(
                3,
                FLOW_LAWYER_MODE
                        or FLOW_NON_LAWYER_MODE
                        or FLOW_SPECIFIC_CONSENT_NOT_NEEDED
                        or FLOW_SPECIFIC_CONSENT_NEEDED
                        or NAV_END_STATE
                        or NAV_TO_BY_USER
                        or FLOW_NON_SERVER_ERROR
                        or PARENT_FLOW_ONBOARDING
                        or PARENT_FLOW_REVIEW_POLICIES)
        }

        // moveForward and moveBack replace the current state. getCurrentState reports it, and in
        // the fragment-backed implementation it is null before the first move.
        interface StateProcessor {
            fun moveForward(
                policies: Policies?,
                programUser: ProgramUser?,
                openedFromSettings: Boolean,
                serverError: String?
            )

            fun moveBack()
             fun getCurrentState(): State?
        }

        abstract class StateProcessorFragmentImpl : StateProcessor {

            /**
             * Holds the state and the fragment built for it, replaced together on every move and
             * null until the first one. moveBack reads its inputs back out of this fragment's
             * arguments.
             */
            private var currentStateFragment: Pair<State?, PoliciesFlowFragment?>? = null
            override  fun getCurrentState(): State? = currentStateFragment?.first
            private fun getCurrentFragment(): PoliciesFlowFragment? = currentStateFragment?.second

            /**
             * Each extractor reads the current fragment's arguments bundle and yields null when
             * there is no fragment or no arguments. They must run before currentStateFragment is
             * replaced.
             */
            private fun extractOpenedFromSettings(): Boolean? =
                getCurrentFragment()?.arguments?.let { args -> OpenedFromSettingsIntentUtil.getExtraOpenedFromSettings(args) }

            private fun extractPolicies(): Policies? =
                getCurrentFragment()?.arguments?.let { args -> PoliciesIntentUtil.getExtraPolicies(args) }

            private fun extractProgramUser(): ProgramUser? =
                getCurrentFragment()?.arguments?.let { args -> ProgramUserIntentUtil.getExtraProgramUser(args) }

            private fun State.hasNavStartFlag() =
                this.flagAt(NAV_START_STATE)

            /**
             * No current state means a cold start. Otherwise a null serverError selects the normal
             * resolver, and any non-null string selects the error resolver.
             */
            private fun resolveNextState(
                currentState: State?,
                policies: Policies?,
                programUser: ProgramUser?,
                serverError: String?
            ): State? {
                return when {
                    currentState == null -> resolveColdStartState(policies, programUser)
                    serverError == null -> resolveNextNonErrorState(currentState, policies, programUser)
                    else -> resolveNextErrorState(currentState, policies, programUser)
                }
            }

            /**
             * Going back from no state, or from a state flagged NAV_START_STATE, yields null.
             * Every other case goes to resolvePreviousNonErrorState.
             */
            private fun resolvePreviousState(
                currentState: State?,
                policies: Policies?,
                programUser: ProgramUser?
            ) = when {
                (currentState == null || currentState.hasNavStartFlag()) -> null
                else -> resolvePreviousNonErrorState(currentState, policies, programUser)
            }


            /**
             * Resolves from the stored state, builds the fragment and stores the new pair before
             * calling applyForward, so getCurrentState already returns the new state inside
             * applyForward. A null state from a resolver is stored too and passed on.
             */
            final override fun moveForward(
                policies: Policies?,
                programUser: ProgramUser?,
                openedFromSettings: Boolean,
                serverError: String?
            ) {
                val newState = resolveNextState(getCurrentState(), policies, programUser, serverError)
                val newFragment = createFragment(newState, policies, programUser, serverError, openedFromSettings)
                currentStateFragment = newState to newFragment
                applyForward(newState, newFragment, policies, programUser)
            }

            /**
             * Takes no arguments, so it recovers policies, user and the opened-from-settings value
             * from the outgoing fragment before replacing it. The new fragment is always created
             * with a null backend error.
             */
            override fun moveBack() {
                val currentState = getCurrentState()
                val policies = extractPolicies()
                val programUser = extractProgramUser()
                val openedFromSettings = extractOpenedFromSettings()

                val newState = resolvePreviousState(currentState, policies, programUser)
                val newFragment = createFragment(newState, policies, programUser, null, openedFromSettings)
                currentStateFragment = newState to newFragment
                applyBackward(newState, newFragment, policies, programUser)
            }

            /**
             * Subclasses supply the state choices, fragment creation and transitions. Null states
             * and fragments can reach them, for example the null state that resolvePreviousState
             * returns at a start state.
             */
            protected abstract fun resolveColdStartState(policies: Policies?, programUser: ProgramUser?): State?
            protected abstract fun resolveNextErrorState(
                currentState: State?,
                policies: Policies?,
                programUser: ProgramUser?
            ): State?

            protected abstract fun resolveNextNonErrorState(
                currentState: State?,
                policies: Policies?,
                programUser: ProgramUser?
            ): State?

            protected abstract fun resolvePreviousErrorState(
                currentState: State?,
                policies: Policies?,
                programUser: ProgramUser?
            ): State?

            protected abstract fun resolvePreviousNonErrorState(
                currentState: State?,
                policies: Policies?,
                programUser: ProgramUser?
            ): State?

            protected abstract fun createFragment(newState: State?, policies: Policies?, programUser: ProgramUser?, backendError: String?, openedFromSettings: Boolean?): PoliciesFlowFragment?

            protected abstract fun applyForward(newState: State?, newFragment: PoliciesFlowFragment?, policies: Policies?, programUser: ProgramUser?)
            protected abstract fun applyBackward(newState: State?, newFragment: PoliciesFlowFragment?, policies: Policies?, programUser: ProgramUser?)
        }
    }
}
