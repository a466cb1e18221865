package com.belnovel.mobile;

/**
 * Persistent store of the logged-in user.
 */
interface UserStorage {
    User getStoredUser();

    User removeStoredUser();

    void storeUser(User user);
}
