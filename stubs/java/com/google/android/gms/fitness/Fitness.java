/* Stand-in for Google Fit's Fitness entry point (Play services cannot run here): there is no Fit
 * service, so the history keeps each data set inserted through a connected client in memory, where
 * tests read it with getInsertedDataSets(). Inserting through a client that is not connected
 * fails. */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fitness {

    /** Status code for a call made through a client that is not connected. */
    private static final int API_NOT_CONNECTED = 17;

    private static final List<DataSet> sInsertedDataSets =
            Collections.synchronizedList(new ArrayList<DataSet>());

    public static final Api HISTORY_API = new Api("Fitness.HISTORY_API");

    public static final HistoryApi HistoryApi = new HistoryApi() {
        @Override
        public PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet) {
            if (client == null || !client.isConnected()) {
                return new PendingResult<>(new Status(API_NOT_CONNECTED));
            }
            sInsertedDataSets.add(dataSet);
            return new PendingResult<>(new Status(0));
        }
    };

    /** Every data set inserted so far, oldest first; the live list, so a test may clear it. */
    public static List<DataSet> getInsertedDataSets() {
        return sInsertedDataSets;
    }

    private Fitness() {
    }
}
