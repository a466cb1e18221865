package com.valtarel.me.policies.ui;

import androidx.annotation.NonNull;

import com.valtarel.me.policies.model.Policies;
import com.valtarel.me.view.BaseView;

/**
 * Pairs the presenter and view for showing one policy page. The private constructor keeps it a
 * namespace only.
 */
public class PolicyContract {

    private PolicyContract() {
    }

    /**
     * Presenter interface
     */
    public interface Presenter {
        void loadPolicies(Policies policies, boolean useCache);
    }


    /**
     * View interface
     *
     */
    public interface View extends BaseView<Presenter> {

        void showLoadingView();

        void showErrorView();

        void showUrl(boolean useCache);

        void setUrl(String url);

        /**
         * Show the review view for the Policies.
         * @param policies The versions and urls for Eula & Privacy
         */
        void showReviewPoliciesView(@NonNull Policies policies);
    }
}
