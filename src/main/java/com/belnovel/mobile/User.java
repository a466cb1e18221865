package com.belnovel.mobile;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * The SDK user a session uploads records for. Two users are equal when organization and user id
 * match; the access token may change between logins.
 */
public final class User implements Serializable {

    private static final long serialVersionUID = 0L;

    /**
     * Placeholder user for apps that only read devices. It may scan and read, but records are not
     * uploaded for it and its credentials are never validated.
     */
    public static final User DEFAULT_USER = new User("ExampleOrg", "DEFAULT_USER", "USER_TOKEN");

    @SerializedName("organization_id") @Expose private final String organizationID;
    @SerializedName("user_id") @Expose private final String belnovelUserID;
    @SerializedName("access_token") @Expose private final String accessToken;

    public User(final String organizationID, final String belnovelUserID, final String accessToken) {
        this.organizationID = organizationID;
        this.belnovelUserID = belnovelUserID;
        this.accessToken = accessToken;
    }

    public String getOrganizationID() {
        return organizationID;
    }

    public String getBelnovelUserID() {
        return belnovelUserID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof User)) {
            return false;
        }
        final User user = (User) o;
        return Objects.equals(organizationID, user.organizationID) && Objects.equals(belnovelUserID, user.belnovelUserID);
    }

    @Override
    public int hashCode() {
        return Objects.hash(organizationID, belnovelUserID);
    }

    @NonNull
    @Override
    public String toString() {
        return "User{organizationID=" + organizationID + ", belnovelUserID=" + belnovelUserID + '}';
    }
}
