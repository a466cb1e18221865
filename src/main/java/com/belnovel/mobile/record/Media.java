package com.belnovel.mobile.record;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An image the record API stored for a record.
 */
public class Media implements Serializable {
    @SerializedName("id") @Expose private String id;
    @SerializedName("url") @Expose private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
