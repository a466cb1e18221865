package com.valtarel.me.user.auth

import android.content.SharedPreferences

/**
 * Set this before AuthDataSource is first touched, because its preferences are chosen once, at
 * initialization.
 */
object AuthDataSourceTestHelper {

    /**
     * Testing helper to set mocked sharedPreferences; when set, [AuthDataSource] uses them instead of encrypted ones.
     */
    internal var mockedSharedPreferences: SharedPreferences? = null
}
