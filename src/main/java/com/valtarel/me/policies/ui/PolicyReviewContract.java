package com.valtarel.me.policies.ui;

import androidx.annotation.NonNull;

import com.valtarel.me.policies.model.Policies;
import com.valtarel.me.view.BaseView;

/**
 * Pairs the presenter and view for the final review screen. The private constructor keeps it a
 * namespace only.
 */
public class PolicyReviewContract {

    private PolicyReviewContract() {
    }

    /**
     * Presenter interface
     */
    public interface Presenter {

        void showReviewScreen();

        /**
         * Accept the specified policies
         *
         * @param policies policies to accept
         */
        void acceptPolicies(@NonNull Policies policies);

        /**
         * Cancels the acceptance still running, once the view is gone.
         */
        void cancel();
    }

    /**
     * View interface
     *
     */
    public interface View extends BaseView<PolicyReviewContract.Presenter> {

        void showLoadingView();

        void showErrorView();

        /**
         * Show the policy review view.
         */
        void showReviewView();

        /**
         * Show the accepted view if the user has accepted.
         */
        void showAcceptedView();

        /**
         * May be called more than once. ReviewFragment uses a flag so text and listeners are set
         * only once.
         */
        void setupUi();
    }
}
