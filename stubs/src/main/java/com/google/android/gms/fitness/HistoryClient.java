// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), which no registry
// here serves. Own code written from the app's call sites. Reads the stored history and manages
// data update listeners.
package com.google.android.gms.fitness;

import android.app.PendingIntent;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.DataUpdateListenerRegistrationRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HistoryClient {
    HistoryClient() {
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        return Tasks.forResult(FitnessStore.read(request));
    }

    /** The type's total since local midnight, as one aggregated point (none without data). */
    public Task<DataSet> readDailyTotal(DataType dataType) {
        if (dataType.getAggregateType() == null) {
            return Tasks.forException(new IllegalArgumentException(dataType + " cannot be aggregated"));
        }
        return Tasks.forResult(FitnessStore.dailyTotal(dataType));
    }

    public Task<Void> registerDataUpdateListener(DataUpdateListenerRegistrationRequest request) {
        FitnessStore.register(request);
        return Tasks.forResult(null);
    }

    public Task<Void> unregisterDataUpdateListener(PendingIntent intent) {
        FitnessStore.unregister(intent);
        return Tasks.forResult(null);
    }
}
