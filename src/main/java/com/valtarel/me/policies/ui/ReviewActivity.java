/*
 * Runs the re-consent review flow: a state processor decides which fragment fills the container,
 * and this activity adds or replaces it. On a fresh launch onCreate moves forward using the
 * policies from the launch intent and the user from the repository. The processor's resolve
 * methods turn these into bit flags for StateManagement, and createFragment maps the resulting
 * state to an intro, EULA, privacy or submit fragment. Hosted fragments drive the flow through
 * PoliciesFlow, and back and up presses step the processor backward unless it is at START.
 */
package com.valtarel.me.policies.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valtarel.me.R;
import com.valtarel.me.base.BaseActivity;
import com.valtarel.me.base.BaseActivityKt;
import com.valtarel.me.logger.MobileEventLogger;
import com.valtarel.me.model.Hospital;
import com.valtarel.me.model.ProgramUser;
import com.valtarel.me.policies.PoliciesFlow;
import com.valtarel.me.policies.PoliciesFlow.StateManagement.State;
import com.valtarel.me.policies.PoliciesFlow.StateManagement.StateProcessor;
import com.valtarel.me.policies.PoliciesFlow.StateManagement.StateProcessorFragmentImpl;
import com.valtarel.me.policies.PoliciesFlowFragment;
import com.valtarel.me.policies.PoliciesIntentUtil;
import com.valtarel.me.policies.model.Policies;
import com.valtarel.me.user.ProgramUserRepository;

import java.util.Objects;
import java.util.Optional;

import org.koin.java.KoinJavaComponent;

/**
 * Activity hosting the policy review flow
 */
public class ReviewActivity extends BaseActivity implements PoliciesFlow {

    /**
     * Traditional back button pressed label.
     */
    private static final String BACK_LABEL = "back";


    /**
     * Records that this instance has added a fragment, so later fragments replace the current one
     * instead of being added on top.
     */
    private boolean fragmentAdded;
    private final MobileEventLogger eventLogger = new MobileEventLogger();

    /**
     * State processor for reconsent flow
     */
    @NonNull
    private final StateProcessor stateProcessor = new ReviewStateProcessor();

    /**
     * Each resolve method passes flags from resolveFlags plus a flow bit to StateManagement; the
     * error variants pass null as the current state, while the non-error variants pass
     * getCurrentState, so only non-error moves depend on where the flow is.
     */
    private class ReviewStateProcessor extends StateProcessorFragmentImpl {
        @Override
        protected State resolveColdStartState(@Nullable Policies policies, @Nullable ProgramUser programUser) {
            // A cold start has no state to move from, so null is passed with NAV_START_STATE
            // added.
            return StateManagement.INSTANCE.nextState(null, resolveFlags(policies, programUser) | StateManagement.FLOW_NON_SERVER_ERROR | StateManagement.NAV_START_STATE);
        }

        @Override
        protected State resolveNextErrorState(@NonNull State currentState, @Nullable Policies policies, @Nullable ProgramUser programUser) {
            return StateManagement.INSTANCE.nextState(null, resolveFlags(policies, programUser) | StateManagement.FLOW_SERVER_ERROR);
        }

        @Override
        protected State resolveNextNonErrorState(@NonNull State currentState, @Nullable Policies policies, @Nullable ProgramUser programUser) {
            // Of the five resolve methods, only this forward non-error move adds NAV_TO_BY_USER.
            return StateManagement.INSTANCE.nextState(getCurrentState(), resolveFlags(policies, programUser) | StateManagement.FLOW_NON_SERVER_ERROR | StateManagement.NAV_TO_BY_USER);
        }

        @Override
        protected State resolvePreviousErrorState(@NonNull State currentState, @Nullable Policies policies, @Nullable ProgramUser programUser) {
            return StateManagement.INSTANCE.previousState(null, resolveFlags(policies, programUser) | StateManagement.FLOW_SERVER_ERROR);
        }

        @Override
        protected State resolvePreviousNonErrorState(@NonNull State currentState, @Nullable Policies policies, @Nullable ProgramUser programUser) {
            return StateManagement.INSTANCE.previousState(getCurrentState(), resolveFlags(policies, programUser) | StateManagement.FLOW_NON_SERVER_ERROR);
        }

        // Builds the state flags from the policies' scrolling requirement and the user's consent setting
        private int resolveFlags(@Nullable Policies policies, @Nullable ProgramUser programUser) {
            // With no policies only PARENT_FLOW_ONBOARDING is returned, so neither the
            // scrolling bits nor the consent bits are set.
            if(policies == null) {
                return StateManagement.PARENT_FLOW_ONBOARDING;
            }

            boolean requiresScrolling = policies.requiresScrolling();
            boolean specificConsent = hasSpecificConsent(programUser);

            int flags;
            if(requiresScrolling) {
                flags = StateManagement.PARENT_FLOW_ONBOARDING | StateManagement.FLOW_LAWYER_MODE;
            } else {
                flags = StateManagement.PARENT_FLOW_ONBOARDING | StateManagement.FLOW_NON_LAWYER_MODE;
            }
            // Exactly one of the two specific-consent flags is always added. Example: no scrolling and
            // no specific consent give 0x420 | 0x80 = 0x4A0.
            return specificConsent ? flags | StateManagement.FLOW_SPECIFIC_CONSENT_NEEDED : flags | StateManagement.FLOW_SPECIFIC_CONSENT_NOT_NEEDED;
        }

        /**
         * A null user, a user with no hospital, or a null setting each leave the Optional empty,
         * which gives false.
         */
        private boolean hasSpecificConsent(@Nullable ProgramUser programUser) {
            return Optional.ofNullable(programUser)
                    .map(ProgramUser::getHospital)
                    .map(Hospital::getSpecificConsentEnabled)
                    .orElse(false);
        }

        @Override
        protected void applyBackward(@Nullable State newState, @Nullable PoliciesFlowFragment newFragment,
                                     @Nullable Policies policies, @Nullable ProgramUser programUser) {
            // A null state from the backward move leaves the flow through the base class back
            // handling; calling this class's own onBackPressed would call moveBack again.
            if (newState == null) {
                ReviewActivity.super.onBackPressed();
            } else {
                displayFragment(ReviewActivity.this, newFragment);
            }
        }

        @Override
        protected void applyForward(@Nullable State newState, @Nullable PoliciesFlowFragment newFragment,
                                    @Nullable Policies policies, @Nullable ProgramUser programUser) {
            // A null fragment, which createFragment returns for a null or unmapped state, leaves
            // the current screen in place.
            if (newFragment != null) {
                displayFragment(ReviewActivity.this, newFragment);
            }
        }

        @Override
        protected PoliciesFlowFragment createFragment(@Nullable State newState, @Nullable Policies policies,
                                                      @Nullable ProgramUser programUser, @Nullable String defaultBackendError,
                                                      Boolean openedFromSettings) {
            if (newState == null) {
                return null;
            }

            switch (newState) {
                case EULA_REVIEW:
                    return EulaPolicyFragment.create(policies, programUser, openedFromSettings);
                case PRIVACY_REVIEW:
                    return PrivacyPolicyFragment.create(policies, programUser, openedFromSettings);
                // START and SUBMIT both show ReviewFragment; only SUBMIT sets its auto-submit flag
                // to true.
                case START:
                    return ReviewFragment.create(policies, false);
                case SUBMIT:
                    return ReviewFragment.create(policies, true);
                default:
                    return null;
            }
        }
    }

    public static void start(@NonNull Context context, @NonNull Policies policies) {
        Intent intent = new Intent(context, ReviewActivity.class);
        // NEW_TASK allows the start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(PoliciesIntentUtil.addExtraPolicies(intent, policies));
    }

    /**
     * Utility method for displaying a fragment on this Activity.
     *
     * @param activity  the current activity
     * @param fragment  Fragment to be displayed
     */
    static void displayFragment(@NonNull ReviewActivity activity, @NonNull Fragment fragment) {
        activity.commitFragment(fragment);
    }

    private void commitFragment(@NonNull Fragment fragment) {

        // Checking the container as well covers re-creation, where the flag is false again but a
        // fragment has been restored; add is used only when both say nothing is shown.
        if (!fragmentAdded && getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
            fragmentAdded = true;
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }
        // Read after each display, the processor's state sets the up arrow: hidden at START, shown
        // for other states; requireNonNull throws if there is no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(stateProcessor.getCurrentState() != State.START);
    }

    @Override
    public void onBackPressed() {
        // At START the press is ignored, so back does not leave the flow from the first screen;
        // only the EULA and privacy screens log the back tap before stepping back.
        if (stateProcessor.getCurrentState() != State.START) {
            if (stateProcessor.getCurrentState() == State.EULA_REVIEW) {
                eventLogger.logButtonClicked("re-consent eula", "", BACK_LABEL);
            } else if (stateProcessor.getCurrentState() == State.PRIVACY_REVIEW) {
                eventLogger.logButtonClicked("re-consent privacy policy", "", BACK_LABEL);
            }
            stateProcessor.moveBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BaseActivityKt.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID);

        // On re-creation the restored fragment stays and the flow is not started again.
        if(savedInstanceState == null) {
            final ProgramUserRepository programUserRepository = KoinJavaComponent.get(ProgramUserRepository.class);
            // The flow starts with no error message and with the settings flag false.
            moveToNextState(PoliciesIntentUtil.getExtraPolicies(this.getIntent()), programUserRepository.getProgramUser(), null, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through the same back handling, so it is also ignored at START.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void moveToNextState(Policies policies, ProgramUser programUser, String defaultErrorMessage, boolean openedFromSettings) {
        // The processor takes the settings flag before the error message, the reverse of this
        // method's parameters.
        stateProcessor.moveForward(policies, programUser, openedFromSettings, defaultErrorMessage);
    }

    @Override
    public void moveToPreviousState() {
        stateProcessor.moveBack();
    }
}
