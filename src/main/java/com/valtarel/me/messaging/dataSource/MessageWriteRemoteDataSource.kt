/*
 * Sends queued message writes to the messages endpoint one at a time and sorts each into accepted
 * or still pending. In the returned pair, the first list holds the successes and the second the
 * failures. Each list keeps the input order.
 */
package com.valtarel.me.messaging.dataSource

import com.valtarel.me.messaging.data.domain.MessageWrite
import com.valtarel.me.messaging.data.dto.MessageDto
import com.valtarel.me.util.HandleNetworkErrorUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessageWriteRemoteDataSource(
    private val endpoint: MessagesPhoenixEndPoint
) {
    suspend fun patch(
        messageWrites: List<MessageWrite>
    ): Pair<List<MessageWrite>, List<MessageWrite>> {

        val success: MutableList<MessageWrite> = mutableListOf()
        val failed: MutableList<MessageWrite> = mutableListOf()


        return withContext(Dispatchers.IO) {
            for (messageWrite in messageWrites) {
                try {
                    val response = endpoint.post(messageBody = MessageDto(messageWrite.value))
                    // Retrofit counts only 2xx statuses as successful, so a reply such as 500 puts
                    // the write in failed without throwing.
                    if (response.isSuccessful) {
                        success.add(messageWrite)
                    } else {
                        failed.add(messageWrite)
                    }
                } catch (e: Exception) {
                    // A write that throws is logged and kept as failed, so it stays queued.
                    HandleNetworkErrorUtil.handleNetworkException(e, "MessagesPhoenixEndPoint post")
                    failed.add(messageWrite)
                }
            }
            // An empty input returns two empty lists without any network call.
            Pair(success, failed)
        }
    }
}
