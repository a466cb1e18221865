/*
 * Maps each APIClient call onto a V1ApiService endpoint and fills the URL path from the bound
 * user's organization and user id, plus the record's activity id where the path needs it. Record
 * bodies wrap the single record in a MultiRecordRequest that carries the user's access token.
 * Image uploads send the token as a plain-text multipart part next to the PNG. The user is fixed
 * at construction, so a different user needs a new controller.
 */
package com.belnovel.mobile;

import androidx.annotation.NonNull;

import com.belnovel.mobile.record.Record;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * APIClient over the V1 record API for one user. Each record travels in a MultiRecordRequest
 * with the user's token.
 */
final class ApiController implements APIClient {
    private final V1ApiService service;
    private final User user;

    ApiController(@NonNull final V1ApiService service, @NonNull final User user) {
        this.service = service;
        this.user = user;
    }

    /**
     * A fresh request for each call keeps each body to exactly this one record.
     */
    private MultiRecordRequest requestFor(final Record record) {
        final MultiRecordRequest request = new MultiRecordRequest(user.getAccessToken());
        request.addRecord(record);
        return request;
    }

    @NonNull
    @Override
    public Call<SingleRecordResponse> upsertRecord(@NonNull final Record record) {
        return service.upsertRecords(user.getOrganizationID(), user.getBelnovelUserID(), requestFor(record));
    }

    @NonNull
    @Override
    public Call<SingleRecordResponse> putRecordByActivityId(@NonNull final Record record) {
        // Both this call and uploadImage put the record's activity id into the URL, so the record
        // must already have one.
        return service.putRecord(user.getOrganizationID(), user.getBelnovelUserID(), record.getActivityID(), requestFor(record));
    }

    @NonNull
    @Override
    public Call<MediaResponse> uploadImage(@NonNull final Record record, @NonNull final File image) {
        // The part is named "image" and keeps the file's own name; the body is read from the file
        // when the request is sent, so the file must still exist when the call runs.
        final MultipartBody.Part part = MultipartBody.Part.createFormData("image", image.getName(),
            RequestBody.create(image, MediaType.parse("image/png")));
        return service.uploadMedia(user.getOrganizationID(), user.getBelnovelUserID(), record.getActivityID(),
            RequestBody.create(user.getAccessToken(), MediaType.parse("text/plain")), part);
    }
}
