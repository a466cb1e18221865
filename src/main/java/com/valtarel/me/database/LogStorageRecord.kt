package com.valtarel.me.database

/**
 * One cached log entry: its encoded data, the stream it is sent to, when it was logged and how
 * often its upload was retried.
 */
data class LogStorageRecord(
    val id: String,
    val streamName: String,
    val data: String,
    val ingressTime: Long,
    val retryCount: Int
) {
    /**
     * The number of bytes the data takes in an upload.
     */
    fun getAPISize(): Long = data.toByteArray(Charsets.UTF_8).size.toLong()
}
