/*
 * Retrofit description of the version 1 record endpoints, each scoped by organization and user in
 * the URL path. A POST and a PUT send a MultiRecordRequest JSON body to the records collection and
 * to one record by activity id, and a multipart POST attaches media to a record.
 */
package com.belnovel.mobile;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * The record API (version 1).
 */
interface V1ApiService {

    @POST("organizations/{organizationId}/users/{userId}/records")
    Call<SingleRecordResponse> upsertRecords(@Path("organizationId") String organizationId,
                                             @Path("userId") String userId,
                                             @Body MultiRecordRequest request);

    @PUT("organizations/{organizationId}/users/{userId}/records/{activityId}")
    Call<SingleRecordResponse> putRecord(@Path("organizationId") String organizationId,
                                         @Path("userId") String userId,
                                         @Path("activityId") String activityId,
                                         @Body MultiRecordRequest request);

    @Multipart
    @POST("organizations/{organizationId}/users/{userId}/records/{activityId}/media")
    Call<MediaResponse> uploadMedia(@Path("organizationId") String organizationId,
                                    @Path("userId") String userId,
                                    @Path("activityId") String activityId,
                                    @Part("access_token") RequestBody accessToken,
                                    @Part MultipartBody.Part image);
}
