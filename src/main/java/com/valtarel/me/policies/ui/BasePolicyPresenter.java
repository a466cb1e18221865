/*
 * Loads the policies a policy screen shows and takes its URL from the subclass. Given policies, it
 * shows them at once. Otherwise it shows loading, syncs from the server, rereads the local cache,
 * refreshes settings and asks whether the policies need review. On the UI thread it then shows the
 * document and, if needed, opens the review screen.
 */
package com.valtarel.me.policies.ui;

import androidx.annotation.NonNull;

import bolts.Capture;
import bolts.Task;

import com.valtarel.me.policies.PoliciesRepository;
import com.valtarel.me.policies.model.Policies;
import com.valtarel.me.settings.repository.SettingsRepository;
import com.valtarel.me.util.LoggingUtil;

import org.koin.java.KoinJavaComponent;

public abstract class BasePolicyPresenter implements PolicyContract.Presenter {

    private final SettingsRepository settingsRepository = KoinJavaComponent.get(SettingsRepository.class);

    @NonNull
    private final PolicyContract.View view;

    public BasePolicyPresenter(@NonNull final PolicyContract.View view) {
        this.view = view;
        // Registers itself with the view, so creating the presenter wires up both sides.
        view.setPresenter(this);
    }

    protected abstract @NonNull String getPolicyUrl(final Policies policies);

    @Override
    public void loadPolicies(final Policies policies, final boolean openedFromSettings) {
        if (policies != null) {
            showPolicies(policies, openedFromSettings);
        } else {
            view.showLoadingView();
            final Capture<Policies> latestPolicies = new Capture<>();
            // A missing verification code throws from synchronizeTask before this chain starts, so
            // that error is not caught by the handler below.
            PoliciesRepository.synchronizeTask()
                    .onSuccessTask(task -> PoliciesRepository.getCachedMostRecentPoliciesTask())
                    .continueWith(task -> {
                        // This runs even when the sync or the cache read failed: the error is
                        // logged and getResult gives null, which later shows the retry view
                        // instead of a document.
                        if (task.isFaulted()) {
                            LoggingUtil.logException(task.getError());
                        }
                        latestPolicies.set(task.getResult());
                        return null;
                    })
                    .onSuccessTask(task -> {
                        settingsRepository.fetchSettings();
                        SettingsRepository.doPoliciesNeedUpdatingTask(latestPolicies.get())
                                .continueWithTask(needsUpdatingTask -> SettingsRepository.doPoliciesNeedUpdatingTask(latestPolicies.get()))
                                .continueWith(needsUpdatingTask -> {
                                    showPolicies(latestPolicies.get(), openedFromSettings);
                                    // A non-null result from the update check is the Policies to
                                    // review, which the view opens on a review screen.
                                    if (needsUpdatingTask.getResult() != null) {
                                        view.showReviewPoliciesView(needsUpdatingTask.getResult());
                                    }
                                    // Runs on the UI thread because these calls change views.
                                    return null;
                                }, Task.UI_THREAD_EXECUTOR);
                        return null;
                    });
        }
    }

    private void showPolicies(final Policies policies, final boolean openedFromSettings) {
        if (policies != null) {
            view.setUrl(getPolicyUrl(policies));
            // When opened from settings, the scroll-to-enable accept button is not shown
            view.showUrl(!openedFromSettings && policies.requiresScrolling());
        } else {
            // Null policies, e.g. after a failed sync with an empty cache, show the retry view.
            view.showErrorView();
        }
    }
}
