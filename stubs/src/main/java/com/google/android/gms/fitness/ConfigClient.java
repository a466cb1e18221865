// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), which no registry
// here serves. Own code written from the app's call sites. Disconnecting drops every subscription
// and listener of the app; the stored history stays.
package com.google.android.gms.fitness;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigClient {
    ConfigClient() {
    }

    public Task<Void> disableFit() {
        FitnessStore.disconnect();
        return Tasks.forResult(null);
    }
}
