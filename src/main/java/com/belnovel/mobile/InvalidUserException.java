package com.belnovel.mobile;

import androidx.annotation.Nullable;

/**
 * Thrown or reported when the session has no user, or a user the action does not allow.
 */
public class InvalidUserException extends RuntimeException {
    @Nullable private final User user;

    public InvalidUserException(final String message) {
        this(message, null);
    }

    public InvalidUserException(final String message, @Nullable final User user) {
        super(message);
        this.user = user;
    }

    @Nullable
    public User getUser() {
        return user;
    }
}
