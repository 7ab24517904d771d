// Stand-in for Play Services Fitness (com.google.android.gms.fitness): the history client; insertData fails,
// as Google Fit is not available here.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HistoryClient {
    public Task<Void> insertData(DataSet dataSet) {
        return Tasks.forException(new IllegalStateException("Google Fit is not available"));
    }
}
