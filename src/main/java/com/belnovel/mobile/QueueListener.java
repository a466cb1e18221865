package com.belnovel.mobile;

import com.belnovel.mobile.record.Record;

/**
 * Told by the session queue how each queued record's upload ended.
 */
interface QueueListener {
    void onError(Record record, Throwable e);

    void onRecordProcessed(Record record);
}
