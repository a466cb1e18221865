package com.valtarel.me.androidsdk.util

import androidx.lifecycle.LiveData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets an endpoint return LiveData<T>: the call starts when the LiveData first becomes active and
 * posts the response body, or null when the request fails or the server answers with an error.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java || returnType !is ParameterizedType) {
            return null
        }
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, returnType))
    }
}

private class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<R?>> {
    override fun responseType(): Type = responseType

    override fun adapt(call: Call<R>): LiveData<R?> = object : LiveData<R?>() {
        private val started = AtomicBoolean(false)

        override fun onActive() {
            super.onActive()
            // One request per LiveData, however often observers come and go.
            if (started.compareAndSet(false, true)) {
                call.enqueue(object : Callback<R> {
                    override fun onResponse(call: Call<R>, response: Response<R>) {
                        postValue(response.body())
                    }

                    override fun onFailure(call: Call<R>, throwable: Throwable) {
                        postValue(null)
                    }
                })
            }
        }
    }
}
