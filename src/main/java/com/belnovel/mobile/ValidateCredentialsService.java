package com.belnovel.mobile;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Checks a user's credentials with the record API; a 401 means they are no longer valid.
 */
interface ValidateCredentialsService {
    @POST("organizations/{organizationId}/users/{userId}/validate")
    Call<ResponseBody> validate(@Path("organizationId") String organizationId,
                                @Path("userId") String userId,
                                @Header("Authorization") String accessToken,
                                @Body AuthorizedRequest request);
}
