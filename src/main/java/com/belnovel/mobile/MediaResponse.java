package com.belnovel.mobile;

import com.belnovel.mobile.record.Media;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The record API's answer to an image upload.
 */
class MediaResponse {
    @SerializedName("media")
    @Expose
    Media media;
}
