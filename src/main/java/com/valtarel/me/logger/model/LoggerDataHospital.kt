/*
 * Wraps only a hospital id as a logger-serializable payload.
 */
package com.valtarel.me.logger.model

import com.valtarel.me.logger.ILoggerSerializable

class LoggerDataHospital(
    val id: Long
) : ILoggerSerializable
