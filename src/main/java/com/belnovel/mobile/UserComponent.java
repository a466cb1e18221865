/*
 * Groups what belongs to one logged-in user: the User, its API client and its record queue. The
 * Builder takes the app component, the user, the client and the queue before build makes the
 * component.
 */
package com.belnovel.mobile;

import androidx.annotation.NonNull;

/**
 * One logged-in user's API client and record queue.
 */
interface UserComponent {
    @NonNull APIClient getApiClient();

    @NonNull SessionQueue getSessionQueue();

    @NonNull User getUser();

    interface Builder {
        Builder appComponent(@NonNull AppComponent component);

        Builder bindUser(@NonNull User user);

        UserComponent build();

        Builder withApiClient(@NonNull APIClient apiClient);

        Builder withQueue(@NonNull SessionQueue sessionQueue);
    }
}
