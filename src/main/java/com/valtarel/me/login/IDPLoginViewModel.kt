/*
 * Carries the web login result from IDPLoginFragment to observers of the activity-scoped instance.
 * Success gives a token-exchange payload, and failure gives a true flag.
 */
package com.valtarel.me.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valtarel.me.user.data.TokenExchangeDto

internal class IDPLoginViewModel : ViewModel() {

    private val tokenExchangeMutable = MutableLiveData<TokenExchangeDto>()
    val tokenExchangeLiveData: LiveData<TokenExchangeDto> = tokenExchangeMutable

    fun setTokenExchange(tokenExchangeDto: TokenExchangeDto) {
        // postValue may be called from any thread, and the value reaches observers later on the
        // main thread.
        tokenExchangeMutable.postValue(tokenExchangeDto)
    }

    private val tokenExchangeFailedMutable = MutableLiveData<Boolean>()
    val tokenExchangeFailedLiveData: LiveData<Boolean> = tokenExchangeFailedMutable

    fun setTokenFailedExchange() {
        tokenExchangeFailedMutable.postValue(true)
    }
}
