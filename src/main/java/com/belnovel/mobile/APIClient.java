/*
 * Declares the record calls one user can make: send a record, replace one by its activity id, and
 * attach an image. Each returns a Retrofit Call that runs only when it is executed or enqueued.
 */
package com.belnovel.mobile;

import androidx.annotation.NonNull;

import com.belnovel.mobile.record.Record;

import java.io.File;

import retrofit2.Call;

/**
 * Record API calls for one user.
 */
interface APIClient {
    @NonNull Call<SingleRecordResponse> upsertRecord(@NonNull Record record);

    @NonNull Call<SingleRecordResponse> putRecordByActivityId(@NonNull Record record);

    @NonNull Call<MediaResponse> uploadImage(@NonNull Record record, @NonNull File image);
}
