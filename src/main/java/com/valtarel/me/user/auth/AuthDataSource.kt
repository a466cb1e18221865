/*
 * Keeps auth tokens and a Gson-serialized Auth in an EncryptedSharedPreferences file, or in the
 * test helper's preferences if those are set before the object is first used. Each token is a
 * delegated property backed by its own PersistedStringProperty, so every read and write goes
 * through an in-memory cache to one fixed entry. Callers fill tokens from login responses or a
 * migrated ProgramUser, ask about login state through the boolean checks, and wipe everything with
 * clearAllTokens.
 */
package com.valtarel.me.user.auth

import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import com.valtarel.me.WellframeApplication
import com.valtarel.me.androidsdk.core.toSha256
import com.valtarel.me.model.Auth
import com.valtarel.me.model.AuthorizedProgramUserResponse
import com.valtarel.me.model.ProgramUser
import timber.log.Timber

/**
 * Singleton DataSource to securely manage auth tokens like Bearer Tokens and profile ID strings.
 * Uses Android Jetpack 'androidx.security.crypto.EncryptedSharedPreferences'
 */
@SuppressLint("StaticFieldLeak")
object AuthDataSource : AuthDataProviding {

    private val application: WellframeApplication = WellframeApplication.getInstance()
    /**
     * The preferences below encrypt entry names with AES256_SIV, which is deterministic so one
     * name always finds the same entry, and values with AES256_GCM.
     */
    private val masterKey = MasterKey
        .Builder(this.application)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()
    private val gson = Gson()

    /**
     * The file name and every entry key come from toSha256 applied to a fixed literal, so changing
     * a literal leaves earlier stored values unreachable.
     */
    private val prefsFileName = "fsh39dfjl23".toSha256()

    private val preLoginAccessTokenKey = "34kjdfhg".toSha256()
    private val preLoginRefreshTokenKey = "nhvldnsdlkj".toSha256()
    private val preLoginAuthIdKey = "nvbkhdfb3f".toSha256()
    private val centralAuthAccessTokenKey =
        "84jfdkljsf".toSha256()
    private val centralAuthRefreshTokenKey =
        "98hjf43fjkh".toSha256()
    private val legacyAccessTokenKey = "mkdjshfsdf23fw".toSha256()

    private val authDataSerializedKey = "zljfdskjsdf809".toSha256()
    private val fusionAuthIdTokenKey = "fgidbfsbg323".toSha256()


    /** Prefer using the delegated properties below instead of this */
    private val sharedPreferences: SharedPreferences =
        AuthDataSourceTestHelper.mockedSharedPreferences ?: EncryptedSharedPreferences.create(
            this.application,
            prefsFileName,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

    /**
     * Object fields initialize in declaration order, so each holder must stay after
     * sharedPreferences or it would be built before that field is assigned.
     */
    private val fusionAuthIdTokenProperty =
        PersistedStringProperty(sharedPreferences, fusionAuthIdTokenKey)
    override var fusionAuthIdToken: String? by fusionAuthIdTokenProperty

    private val preLoginAccessTokenProperty =
        PersistedStringProperty(sharedPreferences, preLoginAccessTokenKey)
    override var preLoginAccessToken: String? by preLoginAccessTokenProperty

    private val preLoginRefreshTokenProperty =
        PersistedStringProperty(sharedPreferences, preLoginRefreshTokenKey)
    override var preLoginRefreshToken: String? by preLoginRefreshTokenProperty

    private val preLoginAuthIdProperty =
        PersistedStringProperty(sharedPreferences, preLoginAuthIdKey)
    override var preLoginAuthId: String? by preLoginAuthIdProperty

    private val centralAuthAccessTokenProperty =
        PersistedStringProperty(sharedPreferences, centralAuthAccessTokenKey)
    override var centralAuthAccessToken: String? by centralAuthAccessTokenProperty

    private val centralAuthRefreshTokenProperty =
        PersistedStringProperty(sharedPreferences, centralAuthRefreshTokenKey)
    override var centralAuthRefreshToken: String? by centralAuthRefreshTokenProperty

    private val authDataSerializedProperty =
        PersistedStringProperty(sharedPreferences, authDataSerializedKey)
    private var authDataSerialized: String? by authDataSerializedProperty


    private val legacyAccessTokenProperty =
        PersistedStringProperty(sharedPreferences, legacyAccessTokenKey)
    override var legacyAccessToken: String? by legacyAccessTokenProperty


    /**
     * @return true if a legacy access token, a central-auth refresh token or a pre-login refresh token is stored
     */
    fun hasToken(): Boolean = !(legacyAccessToken.isNullOrBlank() && centralAuthRefreshToken.isNullOrBlank() && preLoginRefreshToken.isNullOrBlank())

    /**
     * @return true if a central-auth or pre-login refresh token is stored
     */
    fun isCentralAuthUser() =
        !(centralAuthRefreshToken.isNullOrBlank() && preLoginRefreshToken.isNullOrBlank())

    /**
     * Unlike hasToken, pre-login tokens are ignored here, so a store holding only a pre-login
     * refresh token gives hasToken true but isPostLogin false.
     */
    override fun isPostLogin(): Boolean =
        !(legacyAccessToken.isNullOrBlank() && centralAuthAccessToken.isNullOrBlank() && centralAuthRefreshToken.isNullOrBlank())

    /**
     * Migrate tokens/auth-data from old user-object to new partial tokens
     */
    fun migrateToAuthDataSourceTokens(programUser: ProgramUser) {
        val gson = Gson()
        // Round-trips the user through JSON so that fields with matching JSON names carry over;
        // tokens left null are then skipped by overwriteTokenFromResponse.
        val response = gson.fromJson<AuthorizedProgramUserResponse>(
            gson.toJson(programUser),
            AuthorizedProgramUserResponse::class.java
        )
        this.overwriteTokenFromResponse(response)
    }


    fun overwriteLegacyToken(legacyToken: String?) {
        // A null argument keeps the stored token; an empty string is written.
        legacyToken?.let {
            this.legacyAccessToken = it
        }
    }

    /**
     * Updates the stored tokens with those present in the response
     */
    fun overwriteTokenFromResponse(response: AuthorizedProgramUserResponse) {
        synchronized(Any()) {
            // authToken goes to centralAuthAccessToken, activeUserToken to legacyAccessToken and
            // refreshToken to centralAuthRefreshToken; a null field keeps the current value, so a
            // response with only authToken changes just the access token.
            response.authToken?.let { authToken ->
                centralAuthAccessToken = authToken
            }
            response.activeUserToken?.let { activeToken ->
                legacyAccessToken = activeToken
            }
            response.refreshToken?.let { refreshToken ->
                centralAuthRefreshToken = refreshToken
            }
        }
    }


    fun setAuthData(value: com.valtarel.me.model.Auth?) {
        authDataSerialized = gson.toJson(value)
    }

    val authData: Auth? get() {
        // Parses on every read, returning a new Auth each time; a null or empty stored string
        // yields null.
        return gson.fromJson(authDataSerialized, Auth::class.java)
    }

    fun clearAllTokens(){
        Timber.d("started clearAllTokens")

        // Empty strings reset each property's cache; clear() below removes the stored entries, but
        // the caches keep these empty values, which the isNullOrBlank checks treat as absent.
        preLoginAccessToken = ""
        preLoginRefreshToken = ""
        preLoginAuthId = ""
        centralAuthAccessToken = ""
        centralAuthRefreshToken = ""
        authDataSerialized = ""
        // Gson writes a null Auth as the text "null", which stays cached after clear(), so
        // authData then returns null.
        setAuthData(null)

        legacyAccessToken = ""

        // Removes every entry in the file, including keys not reset above.
        sharedPreferences.edit().clear().apply()

        Timber.d("finished clearAllTokens")
    }

}
