/*
 * Wraps only a program user id as a logger-serializable payload.
 */
package com.valtarel.me.logger.model

import com.valtarel.me.logger.ILoggerSerializable

class LoggerDataProgramUser(
    val id: Long
) : ILoggerSerializable
