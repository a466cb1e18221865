// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry here
// serves. Own code written from the app's call sites. Hears of published config updates.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
