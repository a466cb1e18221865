/*
 * Lets components register and unregister callbacks for activity results and permission request
 * results with whatever implements this interface. Each add method has a matching remove method,
 * so a listener can be detached when its owner goes away.
 */
package com.valtarel.me.common;

import android.content.Intent;

import androidx.annotation.NonNull;

public interface ActivityResultProcessor {

    void addActivityOnResultListener(@NonNull OnActivityResultListener onActivityResultListener);

    void addRequestPermissionsResultListener(
            @NonNull OnRequestPermissionsResultListener listener
    );

    void removeActivityOnResultListener(@NonNull OnActivityResultListener listener);

    void removeRequestPermissionsResultListener(
            @NonNull OnRequestPermissionsResultListener listener
    );

    interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }


    interface OnRequestPermissionsResultListener {
        void onRequestPermissionsResult(
                int requestCode,
                @NonNull String[] permissions,
                @NonNull int[] grantResults
        );
    }
}
