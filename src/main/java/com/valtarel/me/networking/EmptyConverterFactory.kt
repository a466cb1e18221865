package com.valtarel.me.networking

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Converter.Factory implementation for Retrofit to handle the case where a response
 * has an empty body. Just returns an empty string in that case.
 */
class EmptyConverterFactory : Converter.Factory() {
    private fun Converter<ResponseBody, Any>.convertOrEmpty(body: ResponseBody): Any? {
        return when (body.contentLength()) {
            // contentLength() is -1 when the length is unknown, so only a body declared as
            // zero-length skips conversion.
            0L -> "" // body is empty skip converting
            else -> convert(body)
        }
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> {
        // Delegates to the converter registered after this factory, so this factory must be added
        // before the real converter.
        val converter: Converter<ResponseBody, Any> =
            retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        return Converter<ResponseBody, Any> { body -> converter.convertOrEmpty(body) }
    }
}
