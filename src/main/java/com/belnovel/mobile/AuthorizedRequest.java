package com.belnovel.mobile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A request body that carries the user's access token.
 */
class AuthorizedRequest {
    @SerializedName("access_token")
    @Expose
    private final String accessToken;

    AuthorizedRequest(final String accessToken) {
        this.accessToken = accessToken;
    }

    String getAccessToken() {
        return accessToken;
    }
}
