// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), which no registry
// here serves. Own code written from the app's call sites. Entry point to the clients, which all
// work on the in-memory FitnessStore.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Fitness {
    private Fitness() {
    }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        FitnessStore.attach(context);
        return new HistoryClient();
    }

    public static RecordingClient getRecordingClient(Context context, GoogleSignInAccount account) {
        FitnessStore.attach(context);
        return new RecordingClient();
    }

    public static ConfigClient getConfigClient(Context context, GoogleSignInAccount account) {
        FitnessStore.attach(context);
        return new ConfigClient();
    }
}
